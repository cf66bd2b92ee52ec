package com.zalrevik.xuanshangzhixing.xuanshangzhixing.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * GridView of the report screen's pictures: a MyGridView, so every cell, the last "add" cell too,
 * is a child view.
 */
public class MyGridView1 extends MyGridView {

    public MyGridView1(Context context) {
        super(context);
    }

    public MyGridView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
