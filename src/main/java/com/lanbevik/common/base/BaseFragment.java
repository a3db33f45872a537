/*
 * Base for fragments. onCreateView inflates layout() and binds the views to the fragment;
 * onViewCreated then calls initView, so subclasses can use the bound views there. A main-thread
 * handler runs postDelayed tasks and is cleared when the view is destroyed. Navigation builds its
 * intents and login checks through the static helpers in BaseActivity.
 */
package com.lanbevik.common.base;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lanbevik.humor.R;

/**
 * The app's fragments: the view is layout(), bound, and initView() runs once it is created.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Shared by postDelayed and onDestroyView; clearing it in onDestroyView stops posted tasks
     * from running after the view is gone.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    protected abstract int layout();

    protected abstract void initView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(layout(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs directly after binding, unlike BaseActivity, which posts initView to the main
        // looper.
        initView();
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * Starts (shown) or stops (hidden) the loading animation on the view.
     */
    protected void isAnimation(boolean start, ImageView loadingView) {
        loadingView.setImageResource(R.drawable.animation_lodding);
        // The cast only holds while animation_lodding is an animation-list drawable.
        AnimationDrawable animation = (AnimationDrawable) loadingView.getDrawable();
        if (start) {
            loadingView.setVisibility(View.VISIBLE);
            animation.start();
        } else {
            loadingView.setVisibility(View.GONE);
            animation.stop();
        }
    }

    protected void postDelayed(Runnable r, long delayMillis) {
        handler.postDelayed(r, delayMillis);
    }

    protected void toActivity(Class<?> cls) {
        // The context is normally the host activity, so intent() adds no new-task flag.
        startActivity(BaseActivity.intent(getContext(), cls, null));
    }

    protected void toActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        startActivityForResult(BaseActivity.intent(getContext(), cls, bundle), requestCode);
    }

    protected void toLogin(Class<?> cls) {
        toLogin(cls, null);
    }

    protected void toLogin(Class<?> cls, Bundle bundle) {
        // For a user who is not signed in, the login screen opens and cls is not started.
        toLogin(() -> startActivity(BaseActivity.intent(getContext(), cls, bundle)));
    }

    protected void toLogin(Runnable action) {
        BaseActivity.runLoggedIn(getContext(), action);
    }
}
