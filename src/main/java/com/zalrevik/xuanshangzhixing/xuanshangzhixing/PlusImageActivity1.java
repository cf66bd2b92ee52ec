package com.zalrevik.xuanshangzhixing.xuanshangzhixing;

import android.view.View;

import com.zalrevik.xuanshangzhixing.xuanshangzhixing.photoview.PlusImageActivity;

/**
 * Full-screen viewer the detail screens open for their picture URLs: the "img_list" extra from
 * "position", as PlusImageActivity shows it, for looking only.
 */
public class PlusImageActivity1 extends PlusImageActivity {
    @Override
    public void initValue() {
        super.initValue();
        findViewById(R.id.plusimageactivity_delete).setVisibility(View.GONE);
    }
}
