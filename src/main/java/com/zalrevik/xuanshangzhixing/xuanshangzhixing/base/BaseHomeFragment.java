/*
 * Lazy-loading fragment base: onCreateView inflates the subclass layout, runs initView and
 * initValue, then checks whether data may load. lazyLoad runs only when the view exists (isInit)
 * and the user-visible hint is true. This is checked at view creation and on every
 * setUserVisibleHint call. isLoad makes stopLoad fire only after a load has happened, and
 * onDestroyView clears both flags.
 */
package com.zalrevik.xuanshangzhixing.xuanshangzhixing.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

public abstract class BaseHomeFragment extends Fragment {

    public View mView;
    private LayoutInflater inflater;
    // 视图是否已初始化
    protected boolean isInit = false;
    protected boolean isLoad = false;
    protected final String TAG = "LazyLoadFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        mView = inflater.inflate(getLayoutResID(), container, false);

        // Set before the init calls and the load check so that isCanLoadData treats the view as
        // ready.
        isInit = true;
        /**初始化的时候去加载数据**/
        initView();
        initValue();
        isCanLoadData();
        return mView;
    }

    public abstract int getLayoutResID();

    public abstract void initView();

    public abstract void initValue();

    public LayoutInflater getInflater() {
        return inflater;
    }

    public View findViewById(int id) {
        return mView.findViewById(id);
    }

    public View getBaseView() {
        return mView;
    }

    /**
     * 视图是否已经对用户可见，系统的方法
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isCanLoadData();
    }

    /**
     * 是否可以加载数据
     * 可以加载数据的条件：
     * 1.视图已经初始化
     * 2.视图对用户可见
     */
    private void isCanLoadData() {
        // A visibility hint that arrives before onCreateView returns here without loading; the
        // check runs again at the end of onCreateView.
        if (!isInit) {
            return;
        }
        // lazyLoad runs on every change to visible, not only the first. The sequence visible,
        // hidden, visible calls lazyLoad, stopLoad, lazyLoad.
        if (getUserVisibleHint()) {
            lazyLoad();
            isLoad = true;
        } else {
            if (isLoad) {
                stopLoad();
            }
        }
    }

    /**
     * 视图销毁的时候讲Fragment是否初始化的状态变为false
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting both flags lets a recreated view load again and stops stopLoad firing for a
        // view that no longer exists.
        isInit = false;
        isLoad = false;
    }

    /**
     * 抽象方法：fragment对用户可见时会触发此方法，具体实现交给子类
     */
    protected abstract void lazyLoad();

    /**
     * 不可见的时候会触发此方法，具体实现交给子类选择重写
     */
    protected void stopLoad() {
    }

    /**
     * 工具方法：显示Toast
     */
    protected void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
