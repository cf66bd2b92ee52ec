package com.zalrevik.xuanshangzhixing.xuanshangzhixing.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.zalrevik.xuanshangzhixing.xuanshangzhixing.R;

/**
 * Loading spinner the list screens show until their first page arrives. getInstance gives one
 * spinner per activity: the fragments of one screen share it, so showing it again while it is
 * up does nothing, and the first page that arrives closes it.
 */
public class ZProgressHUD extends Dialog {
    private static ZProgressHUD instance;
    private Context mContext;
    /**
     * Spinner style asked for by the caller; every type shows the same round ProgressBar here.
     */
    private int spinnerType;

    private ZProgressHUD(Context context) {
        super(context, R.style.ZProgressHUDStyle);
        this.mContext = context;
    }

    public static ZProgressHUD getInstance(Context context) {
        if (instance == null || instance.mContext != context) {
            instance = new ZProgressHUD(context);
        }
        return instance;
    }

    public void setSpinnerType(int spinnerType) {
        this.spinnerType = spinnerType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zprogresshud);
    }
}
