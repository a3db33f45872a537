package com.lanrotix.humor.ui.activity;

import android.view.LayoutInflater;
import android.view.View;

import com.lanrotix.humor.base.mvp.BaseNewFragment;
import com.lanbevik.humor.email.R;

/**
 * Fragment that only inflates R.layout.fragment; initView and initData are empty, so it adds no
 * behaviour beyond that layout.
 */
public class HelloFragment extends BaseNewFragment {
    @Override
    protected int layout() {
        return R.layout.fragment;
    }

    @Override
    protected void initView(LayoutInflater inflater, View root) {

    }

    @Override
    protected void initData() {

    }
}
