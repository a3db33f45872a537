package com.lanrotix.humor.base.mvp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanrotix.humor.base.BaseActivity;

/**
 * Base of app B's fragments: inflates layout(), hands it to initView, then loads with initData
 * once the view is in place.
 */
public abstract class BaseNewFragment extends Fragment {

    protected abstract int layout();

    protected abstract void initView(LayoutInflater inflater, View view);

    protected abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(layout(), container, false);
        initView(inflater, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    protected void toLogin(Class<? extends Activity> target) {
        toLogin(target, null);
    }

    /**
     * Opens target with bundle (read there with getBundle()) when a user is signed in, else the
     * login screen.
     */
    protected void toLogin(Class<? extends Activity> target, Bundle bundle) {
        ((BaseActivity) getActivity()).toLogin(() -> {
            Intent intent = new Intent(getActivity(), target);
            if (bundle != null) {
                intent.putExtra("bundle", bundle);
            }
            startActivity(intent);
        });
    }
}
