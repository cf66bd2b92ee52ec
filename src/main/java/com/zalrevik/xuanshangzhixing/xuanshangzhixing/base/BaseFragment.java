/*
 * Fragment base that inflates the layout from getLayoutResID without attaching it to the
 * container, then calls initView and then initValue before returning the view. findViewById and
 * getBaseView work on that inflated root, so they are only usable after onCreateView.
 */
package com.zalrevik.xuanshangzhixing.xuanshangzhixing.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

    public View mView;
    private LayoutInflater inflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        mView = inflater.inflate(getLayoutResID(), container, false);
        initView();
        initValue();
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

}
