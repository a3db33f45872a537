package com.lanbevik.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import com.lanbevik.common.utils.CacheUserUtils;
import com.lanbevik.mvp.activitys.ToLoginActivity;

/**
 * The app's screens: the content is layout(), bound, and initView() runs once onCreate (with the
 * subclass's own part) is done. Activities are started with their Bundle under the extra "bundle";
 * toLogin(...) goes on only for a signed-in user and opens the login screen otherwise.
 */
public abstract class BaseActivity extends AppCompatActivity {
    static final String BUNDLE_KEY = "bundle";

    protected abstract int layout();

    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout());
        ButterKnife.bind(this);
        new Handler(Looper.getMainLooper()).post(this::initView);
    }

    protected Bundle getBundle() {
        return getIntent().getBundleExtra(BUNDLE_KEY);
    }

    protected void hideInput() {
        View v = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && v != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Hook for a granted permission request.
     */
    public void onSucceed(int requestCode) {
    }

    protected void toActivity(Class<?> cls) {
        toActivity(cls, null);
    }

    protected void toActivity(Class<?> cls, Bundle bundle) {
        startActivity(intent(this, cls, bundle));
    }

    protected void toActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        startActivityForResult(intent(this, cls, bundle), requestCode);
    }

    /**
     * Opens cls as the only screen of a new task.
     */
    protected void toNewActivity(Class<?> cls, Bundle bundle) {
        startActivity(intent(this, cls, bundle).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    protected void toLogin(Class<?> cls) {
        toLogin(cls, null);
    }

    protected void toLogin(Class<?> cls, Bundle bundle) {
        toLogin(() -> toActivity(cls, bundle));
    }

    protected void toLogin(Runnable action) {
        runLoggedIn(this, action);
    }

    static Intent intent(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtra(BUNDLE_KEY, bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Runs the action for a signed-in user, else opens the login screen.
     */
    static void runLoggedIn(Context context, Runnable action) {
        if (CacheUserUtils.isLogin()) {
            action.run();
        } else {
            context.startActivity(intent(context, ToLoginActivity.class, null));
        }
    }
}
