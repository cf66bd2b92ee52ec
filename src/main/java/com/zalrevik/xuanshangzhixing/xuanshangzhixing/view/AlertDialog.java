/*
 * Builds and shows a message dialog with a single button, with calls that chain. The dialog and
 * its views exist only after builder(), so builder() must come before setMsg, setNegativeButton
 * and show.
 */
package com.zalrevik.xuanshangzhixing.xuanshangzhixing.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalrevik.xuanshangzhixing.xuanshangzhixing.R;

/**
 * Message dialog with one button: new AlertDialog(context).builder().setMsg(..)
 * .setNegativeButton(text, listener).show(). The button runs the listener, then closes the dialog.
 */
public class AlertDialog {
    private Context context;
    private Dialog dialog;
    private TextView txt_msg;
    private TextView btn_neg;

    public AlertDialog(Context context) {
        this.context = context;
    }

    /**
     * Creates the dialog and finds its views; calling setMsg, setNegativeButton or show before
     * this reaches null fields and throws.
     */
    public AlertDialog builder() {
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(R.layout.alertdialog);
        txt_msg = dialog.findViewById(R.id.alertdialog_msg);
        btn_neg = dialog.findViewById(R.id.alertdialog_neg);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        txt_msg.setText(msg);
        return this;
    }

    public AlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        btn_neg.setText(text);
        btn_neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed; the button then only closes the dialog.
                if (listener != null) {
                    listener.onClick(v);
                }
                // The dialog closes after the listener has run, so the listener can still read the
                // dialog's views.
                dialog.dismiss();
            }
        });
        return this;
    }

    public void show() {
        dialog.show();
    }
}
