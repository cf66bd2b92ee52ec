/*
 * Shows the page at DataUrl.data plus /yinsi.html in a WebView with JavaScript turned on. A back
 * image closes the screen.
 */
package com.zalrevik.xuanshangzhixing.xuanshangzhixing;

import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.zalrevik.xuanshangzhixing.xuanshangzhixing.base.BaseHomeActivity;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.base.DataUrl;

public class Activity_Tiaokuan extends BaseHomeActivity {
    private ImageView title_back;
    private WebView webView;

    @Override
    public int addContentView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        return R.layout.activity_lianxi;
    }

    @Override
    public void initValue() {
        // The WebView is looked up here, not in initView. The page URL is the server base in
        // DataUrl.data joined with a fixed path, so changing that base moves the page too.
        webView = findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);


        webView.loadUrl(DataUrl.data + "/yinsi.html");

    }

    @Override
    public void initView() {
        title_back = findViewById(R.id.back);
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


}
