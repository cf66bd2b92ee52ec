/*
 * Displays a help layout whose only behaviour is a back image that closes the activity, with the
 * same light status bar setup as the case detail screen.
 */
package com.zalrevik.xuanshangzhixing.xuanshangzhixing;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.zalrevik.xuanshangzhixing.xuanshangzhixing.base.BaseHomeActivity;

/** 帮助*/

public class Activity_Bangzhu extends BaseHomeActivity{
    private ImageView imageView;
    @Override
    public int addContentView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        return R.layout.activity_bangzhuzhongxin;
    }

    @Override
    public void initValue() {
        // This uses imageView from initView, so initView must have run first; otherwise this line
        // throws NullPointerException.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        imageView = findViewById(R.id.imageView);
    }
}
