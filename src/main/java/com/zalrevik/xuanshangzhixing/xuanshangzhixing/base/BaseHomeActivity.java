/*
 * Base for screens with a title bar. onCreate hides the window title, sets the layout from
 * addContentView, caches the back view R.id.imageView, then runs initView and initValue.
 * setLeftButton shows the back view with a new image and makes it finish the activity, and the
 * hide methods hide the left or right corner view.
 */
package com.zalrevik.xuanshangzhixing.xuanshangzhixing.base;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zalrevik.xuanshangzhixing.xuanshangzhixing.R;

public abstract class BaseHomeActivity extends FragmentActivity {
    private TextView title_name, right_text;
    private View right_view;
    private View title_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(addContentView());
        // Looked up after setContentView because R.id.imageView comes from the subclass layout,
        // which must contain it for the back-button methods to work.
        title_back = findViewById(R.id.imageView);
        initView();
        initValue();
    }

    public abstract int addContentView();

    public abstract void initView();

    public abstract void initValue();


    /**
     * 把返回按钮设置成新的图片
     *
     * @param title_resId
     * @return
     */
    public View setLeftButton(int title_resId) {
        title_back.setVisibility(View.VISIBLE);
        ((ImageView) title_back).setImageResource(title_resId);
        backFinish();
        return title_back;
    }

    private void backFinish() {
        title_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 隐藏左边按钮
     */
    public void hideTitleBack() {
        title_back.setVisibility(View.GONE);
    }

    /**
     * 新建右图标
     *
     * @param right_resId
     * @return
     */
    public View addRightView(int right_resId) {
        ((ImageView) right_view).setImageResource(right_resId);
        right_view.setVisibility(View.VISIBLE);
        // Drops any earlier listener so that the caller attaches a new one on the returned view.
        right_view.setOnClickListener(null);
        return right_view;
    }

    /**
     * 隐藏右边
     */
    public void hideRightView() {
        right_view.setVisibility(View.GONE);
    }


}
