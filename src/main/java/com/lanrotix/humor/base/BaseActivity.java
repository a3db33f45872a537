package com.lanrotix.humor.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import com.lanrotix.humor.ui.activity.LoginActivity;
import com.lanrotix.humor.uitls.UserUtils;

import java.util.ArrayList;

/**
 * Base of app B's screens: swipe-back, and the actions that need a signed-in user.
 */
public abstract class BaseActivity extends CommonBaseActivity {

    /**
     * HTTP-DNS query prefixes still to try while choosing a server.
     */
    protected ArrayList<String> httpdns = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mSwipeBackHelper = new BGASwipeBackHelper(this, this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs action when a user is signed in, else opens the login screen.
     */
    public void toLogin(Runnable action) {
        if (UserUtils.isUserLogin()) {
            action.run();
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    protected void toLogin(Class<? extends Activity> target) {
        toLogin(target, null);
    }

    protected void toLogin(Class<? extends Activity> target, Bundle bundle) {
        toLogin(() -> toActivity(target, bundle));
    }

    public void intentTo(Intent intent) {
        startActivity(intent);
    }

    protected void intentToResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    public void closeActivity() {
        finish();
    }
}
