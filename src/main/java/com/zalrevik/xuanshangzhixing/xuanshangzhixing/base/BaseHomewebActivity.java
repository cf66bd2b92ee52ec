/*
 * Base for screens with a custom title bar. onCreate hides the window title, sets the subclass
 * layout, caches the back view from R.id.imageView, then calls initView, initValue and onInitTitle
 * in that order. setLeftButton makes the back view finish the activity, and both setTitle
 * overloads write to the title text view only when title_name has been found.
 */
package com.zalrevik.xuanshangzhixing.xuanshangzhixing.base;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zalrevik.xuanshangzhixing.xuanshangzhixing.R;

public abstract class BaseHomewebActivity extends FragmentActivity {
    private TextView title_name, right_text;
    private View right_view;
    private View title_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content is set, so it comes ahead of
        // setContentView and here even ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(addContentView());
        // Looked up after setContentView because the view belongs to the subclass layout, which
        // must contain R.id.imageView for the back-button methods to work.
        title_back = findViewById(R.id.imageView);
        initView();
        initValue();
        onInitTitle();
    }

    public abstract int addContentView();

    public abstract void initView();

    public abstract void initValue();

    public abstract void onInitTitle();

    private void initContentView() {
        title_name = this.findViewById(R.id.titletext);
        right_view.setVisibility(View.GONE);
        right_text.setVisibility(View.GONE);
    }

    /**
     * 设置返回按钮监听
     */
    private void setTitleBackClickListener() {
        title_back = findViewById(R.id.imageView);
        backFinish();
    }

    /**
     * 把返回按钮设置成新的图片
     *
     * @param title_resId
     * @return
     */
    public View setLeftButton(int title_resId) {
        // Shows the back view, swaps its image and attaches the finish listener again, returning
        // the view so callers can adjust it further.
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
     * @return
     */
    public View addRightView() {
        right_view.setVisibility(View.VISIBLE);
        return right_view;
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
        // Drops any earlier listener; the caller sets a new one on the returned view.
        right_view.setOnClickListener(null);
        return right_view;
    }

    /**
     * 隐藏右边
     */
    public void hideRightView() {
        right_view.setVisibility(View.GONE);
    }

    /**
     * 设置标题内容
     *
     * @param title 标题内容
     */
    public void setTitle(String title) {
        // Does nothing while title_name is null, so the text only changes once the title view has
        // been found.
        if (title_name != null)
            title_name.setText(title);
    }

    /**
     * 重写设置标题
     */
    @Override
    public void setTitle(int titleId) {
        if (title_name != null) {
            // Resolves the string resource first so that the int overload writes the same title
            // text view as the String overload instead of the window title.
            String oldTitle = getResources().getString(titleId);
            title_name.setText(oldTitle);
        }
    }

}
