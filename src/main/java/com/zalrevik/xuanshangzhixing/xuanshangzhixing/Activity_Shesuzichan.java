/*
 * Offers two links that hand a URI to another app through gotoShop. The taobao text view opens an
 * app-scheme URI only if isPkgInstalled finds its package, and otherwise shows a toast. The
 * jingdong text view opens an https URI with no check. The image view closes the screen. initView
 * must run before initValue, because initValue sets listeners on the views that initView finds.
 */
package com.zalrevik.xuanshangzhixing.xuanshangzhixing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrevik.xuanshangzhixing.xuanshangzhixing.base.BaseHomeActivity;

public class Activity_Shesuzichan extends BaseHomeActivity {
    private TextView taobao;
    private TextView jingdong;
    private String jdAppStr_shop = "https://mauction.jd.com/courtProductList.html?vendorId=641159&page=1&sTop=0";
    private ImageView imageView;

    @Override
    public int addContentView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        return R.layout.activity_shesuzichan;
    }

    @Override
    public void initValue() {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        taobao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The app-scheme URI can only be handled when that package is present. Checking
                // first lets the user see a toast instead of a silent failure inside gotoShop.
                if (isPkgInstalled(Activity_Shesuzichan.this, "com.taobao.taobao")) {
                    gotoShop(Activity_Shesuzichan.this, "taobao://h5.m.taobao.com/app/rxauction/www/gov-org-2/index.html?seller_id=2036339706&orgProv=%5B\"2036339706\"%5D&spm=a219w.8867610.courtlist.2036339706&pvid=9451637426_1594285082648&scm=20140647.0.0.0.12529781.icons.1&oldscm=1007.home_icon.paim.d&path=12529781%2C7894974%2C8867610");
                } else {
                    Toast.makeText(Activity_Shesuzichan.this, "您还未装淘宝客户端！", Toast.LENGTH_LONG).show();
                }

            }
        });
        jingdong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoShop(Activity_Shesuzichan.this, jdAppStr_shop);

            }
        });

    }

    @Override
    public void initView() {
        taobao = findViewById(R.id.taobao);
        jingdong = findViewById(R.id.jingdong);
        imageView=findViewById(R.id.imageView);

    }
    /**
     * Fires an ACTION_VIEW intent for the URI and lets the system choose the handler. Any
     * exception, such as no matching activity, is only printed, so the user sees nothing.
     */
    public static void gotoShop(Activity context, String uri) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(uri));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is not found, which leaves pi
     * null. The method therefore returns true only when package info was returned.
     */
    public static boolean isPkgInstalled(Context context, String pkgName) {
        PackageInfo pi = null;
        try {
            pi = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi == null ? false : true;
    }
}
