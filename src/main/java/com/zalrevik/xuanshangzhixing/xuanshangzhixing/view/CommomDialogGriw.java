/*
 * Dialog that shows one picture large, loaded with Glide once the dialog is first created. A tap
 * on the picture calls OnCloseListener with this dialog and true; the dialog does not close
 * itself, so the listener decides whether to dismiss it.
 */
package com.zalrevik.xuanshangzhixing.xuanshangzhixing.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.R;

/**
 * Dialog that shows one grid picture large. A tap on the picture tells the listener true, and
 * the listener closes the dialog.
 */
public class CommomDialogGriw extends Dialog implements View.OnClickListener {
    private Context mContext;
    private ImageView imageView;
    // 在网格中的位置
    private int position;
    // 图片地址
    private String imageUrl;
    private OnCloseListener listener;

    /**
     * theme is the dialog's style resource; nothing is shown or loaded until the dialog is shown
     * and onCreate runs.
     */
    public CommomDialogGriw(Context context, int position, int theme, String imageUrl,
                            OnCloseListener listener) {
        super(context, theme);
        this.mContext = context;
        this.position = position;
        this.imageUrl = imageUrl;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.commomdialoggriw);
        // initView needs the content view set just before, since it looks up the picture's
        // ImageView there.
        initView();
    }

    private void initView() {
        imageView = findViewById(R.id.commomdialoggriw_image);
        imageView.setOnClickListener(this);
        Glide.with(mContext).load(imageUrl).into(imageView);
    }

    /**
     * 点击图片时触发的回调。
     */
    public interface OnCloseListener {
        /**
         * confirm is always true here, since a tap on the picture is the only event the dialog
         * reports.
         */
        public void onClick(Dialog dialog, boolean confirm);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The dialog passes itself so the listener can dismiss it; with no listener a tap does
            // nothing.
            listener.onClick(CommomDialogGriw.this, true);
        }
    }
}
