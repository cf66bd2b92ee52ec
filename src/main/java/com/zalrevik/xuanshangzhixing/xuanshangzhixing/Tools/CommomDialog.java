package com.zalrevik.xuanshangzhixing.xuanshangzhixing.Tools;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.widget.TextView;

import com.zalrevik.xuanshangzhixing.xuanshangzhixing.R;

/**
 * Dialog that answers a WebView JsResult. The layout has no close-by-touch, so the user must close
 * it with a button.
 */
public class CommomDialog extends Dialog implements View.OnClickListener{
    private Context mContext;
    private TextView contentTxt;// 内容
    private TextView submitTxt;// 确定
    private String contentStr;// 从外界设置的message
    // 确定文本和取消文本的显示内容
    private String positiveName, negativeName;
    private OnCloseListener listener;
    /**
     * Must be non-null, since the submit button confirms it and cancel or back cancels it.
     */
    final JsResult result;

    /**
     * Default theme and no message; contentTxt is then set to null text.
     */
    public CommomDialog(Context context,final JsResult result) {
        super(context);
        this.mContext = context;
        this.result=result;
    }
    /**
     * @param message  呼出框上的显示内容。
     */
    public CommomDialog(Context context, String message,JsResult result) {
        super(context, R.style.dialog1);
        this.mContext = context;
        this.contentStr = message;
        this.result=result;
    }

    public CommomDialog(Context context, int theme, String message,JsResult result) {
        super(context, theme);
        this.mContext = context;
        this.contentStr = message;
        this.result=result;
    }

    public CommomDialog(Context context, int theme, String message, JsResult result,
                        OnCloseListener listener) {
        super(context, theme);
        this.mContext = context;
        this.contentStr = message;
        this.listener = listener;
        this.result=result;
    }

    protected CommomDialog(Context context, boolean cancelable,
                           DialogInterface.OnCancelListener cancelListener,JsResult result) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
        this.result=result;
    }

    /**
     * <p>Title: setPositiveButton</p>
     * <p>Description: 设置确定按钮显示的文本。</p>
     */
    public CommomDialog setPositiveButton(String name) {
        this.positiveName = name;
        return this;
    }

    /**
     * <p>Title: setNegativeButton</p>
     * <p>Description: 设置取消按钮上显示的文本</p>
     */
    public CommomDialog setNegativeButton(String name) {
        this.negativeName = name;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_qiandao);
        // Outside touches do nothing, so the JsResult is answered only from a button or back.
        setCanceledOnTouchOutside(false);
        initView();
    }

    /**
     * <p>Title: initView</p>
     * <p>Description:控件的初始化 </p>
     *
     */
    private void initView() {
        contentTxt = findViewById(R.id.content);
        submitTxt = findViewById(R.id.submit);
        submitTxt.setOnClickListener(this);
        contentTxt.setText(contentStr);

        // Keeps the layout's own text when no name was set.
        if (!TextUtils.isEmpty(positiveName)) {
            submitTxt.setText(positiveName);

        }

        if (!TextUtils.isEmpty(negativeName)) {

        }
    }

    /**
     * 点击取消时触发的回调。
     */
    public interface OnCloseListener {
        public void onClick(Dialog dialog, boolean confirm);
    }

    /**
     * Back cancels the dialog, and the JsResult with it.
     */
    @Override
    public void cancel() {
        result.cancel();
        super.cancel();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
       // Confirms the JsResult, then closes the dialog.
       if (i == R.id.submit) {
           result.confirm();
           dismiss();

        } else if (i == R.id.cancel) {
            // 关闭dialog
            if (listener != null) {
                // The listener is told false, and the JsResult is cancelled.
                listener.onClick(CommomDialog.this, false);

            }
            result.cancel();
            dismiss();

        }
    }

}
