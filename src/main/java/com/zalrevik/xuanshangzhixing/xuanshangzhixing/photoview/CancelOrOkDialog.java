package com.zalrevik.xuanshangzhixing.xuanshangzhixing.photoview;

import android.content.Context;
import android.view.View;

import com.zalrevik.xuanshangzhixing.xuanshangzhixing.R;

/**
 * The picture grid's confirm dialog: Tools.CancelOrOkDialog's ok, with a cancel button that
 * closes the dialog and keeps the picture.
 */
public class CancelOrOkDialog extends com.zalrevik.xuanshangzhixing.xuanshangzhixing.Tools.CancelOrOkDialog {

    public CancelOrOkDialog(Context context, String title) {
        super(context, title);
        findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
