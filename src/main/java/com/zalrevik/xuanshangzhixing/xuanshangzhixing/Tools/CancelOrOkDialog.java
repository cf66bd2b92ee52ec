/*
 * Shows a dialog that cannot be cancelled, with a scrolling title and two buttons: cancel only
 * shows a toast saying the user must agree to the report notice in order to register, and OK calls
 * ok().
 */
package com.zalrevik.xuanshangzhixing.xuanshangzhixing.Tools;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrevik.xuanshangzhixing.xuanshangzhixing.R;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.base.DataUrl;

public class CancelOrOkDialog extends Dialog {

    public CancelOrOkDialog(Context context, String title) {
        super(context, R.style.custom_dialog);
        setContentView(R.layout.dialog_cancel_or_ok1);
        // Back cannot close the dialog, and neither button dismisses it here.
        setCancelable(false);
        TextView dialog_title_tv = findViewById(R.id.dialog_title_tv);
        dialog_title_tv.setMovementMethod(ScrollingMovementMethod.getInstance());
        dialog_title_tv.setText(title);
        findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toast uses the activity from DataUrl and is skipped when that activity is
                // null.
                if(DataUrl.maingetActivity()!=null){
                    Toast.makeText(DataUrl.maingetActivity(), "如果您要注册，您必须同意我们的《举报须知》", Toast.LENGTH_SHORT).show();
                }
            }
        });
        findViewById(R.id.ok_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ok();
            }
        });
    }

    /**
     * The body is empty, so OK does nothing unless a subclass overrides ok().
     */
    public void ok(){

    }
}
