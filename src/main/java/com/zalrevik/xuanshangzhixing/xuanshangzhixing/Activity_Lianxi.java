/*
 * Shows two contact phone numbers from the server and dials them on tap. initValue starts the GET
 * request and then ties each number's icon and text to a call. The answer fills phones1 and
 * phones2 and their texts, so taps before it arrives pass null numbers to DataUrl.callPhone.
 */
package com.zalrevik.xuanshangzhixing.xuanshangzhixing;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrevik.xuanshangzhixing.xuanshangzhixing.Https.HttpUtils;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.base.BaseHomeActivity;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.base.DataUrl;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.json.json_tel;
import com.google.gson.Gson;

public class Activity_Lianxi extends BaseHomeActivity {
    private ImageView imageView;
    private ImageView phone1;
    private ImageView phone2;
    private TextView pingtai;
    private String phones1,phones2;
    private TextView dianhua;
    @Override
    public int addContentView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //设置状态栏字体颜色
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        return R.layout.lianxi;
    }

    @Override
    public void initValue() {
        getphone(DataUrl.data+DataUrl.phoneurl);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The phone1 icon and the pingtai text both dial phones1. The phone2 icon and the dianhua
        // text both dial phones2.
        phone1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//调用拨打电话
                DataUrl.callPhone(phones1);
            }
        });
        phone2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//调用拨打电话
                DataUrl.callPhone(phones2);
            }
        });
        pingtai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//调用拨打电话
                DataUrl.callPhone(phones1);
            }
        });
        dianhua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//调用拨打电话
                DataUrl.callPhone(phones2);
            }
        });
    }

    @Override
    public void initView() {
        imageView=findViewById(R.id.imageView);
        phone1=findViewById(R.id.phone1);
        phone2=findViewById(R.id.phone2);
        pingtai=findViewById(R.id.pingtai);
        dianhua=findViewById(R.id.dianhua);
    }
    /**
     * Only a non-empty body with code 1 updates anything. An empty body, another code or a failure
     * leaves the texts as the layout set them and the numbers null.
     */
    private void getphone(String url) {
        MainActivity.httpUtils.url(url).
                get(new HttpUtils.Listener() {
                    @Override
                    public void onSucceed(HttpUtils.Task task) {
                        String s=task.result();
                        if (!TextUtils.isEmpty(s))
                        {
                            Gson gson=new Gson();
                            json_tel data=gson.fromJson(s,json_tel.class);
                            int stat=data.getCode();
                            if (stat==1)
                            {
                                // connect_tel goes to phones1 and report_tel to phones2. Each text
                                // is set from the same value its tap dials, so the shown number
                                // matches the called one.
                                phones1=data.getData().getConnect_tel();
                                phones2=data.getData().getReport_tel();
                                pingtai.setText(phones1);
                                dianhua.setText(phones2);
                            }
                        }
                    }
                    @Override
                    public void onFailed(HttpUtils.Task task, HttpUtils.HttpException e) {
                    }
                });
    }
}
