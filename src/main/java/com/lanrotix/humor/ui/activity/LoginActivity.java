/*
 * Hosts a two-page login screen in which a ViewPager shows a phone login fragment and an email
 * login fragment, with a SlidingTabLayout as its tab strip and a back button that closes the
 * screen. ButterKnife binds the views in onCreate, and initView fills the fragment list before the
 * adapter and the tab strip read it. The activity subscribes to EventBus for its lifetime and
 * closes itself when a login or registration event arrives.
 */
package com.lanrotix.humor.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanrotix.humor.base.BaseActivity;
import com.lanrotix.humor.event.LoginEvent;
import com.lanrotix.humor.ui.fragment.EmailLoginFragment;
import com.lanrotix.humor.ui.fragment.LoginFragment;
import com.lanrotix.humor.uitls.StatusBarUtil2;
import com.lanbevik.humor.email.R;
import com.lanbevik.library.utils.AppTool;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.login_return)
    ImageView loginReturn;
    @BindView(R.id.login_tab)
    SlidingTabLayout loginTab;
    @BindView(R.id.login_vp)
    ViewPager loginVp;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    private MyPagerAdapter mAdapter;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Tab titles indexed by page position, which must keep the same length and order as mFragments
     * because the adapter reads both with the same index.
     */
    private final String[] mTitles = {
            "手机号", "邮箱"
    };

    @Override
    protected int layout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        // The order of these adds fixes the page positions: LoginFragment is position 0 and
        // EmailLoginFragment is position 1, matching the order of mTitles.
        mFragments.add(new LoginFragment());
        mFragments.add(new EmailLoginFragment());
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        loginVp.setAdapter(mAdapter);
        loginTab.setViewPager(loginVp, mTitles, this, mFragments);
        loginTab.setCurrentTab(1);
        loginVp.setCurrentItem(0);
        StatusBarUtil2.setGradientColor(this, mToolbar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        AppTool.processMIUI(this, true);
        // The isRegistered guard keeps EventBus from rejecting a second registration of the same
        // subscriber, and onDestroy undoes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Takes the page count and the pages from mFragments and the titles from mTitles at the same
     * position, so having more fragments than titles would make getPageTitle throw
     * ArrayIndexOutOfBoundsException.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    @OnClick(R.id.login_return)
    public void onViewClicked() {
        finish();
    }

    /**
     * Delivered on the main thread so finish() runs on the UI thread. Registration and login
     * events both close the screen, and any other login type leaves it open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        if (event.getLogin_type().equals(LoginEvent.REGIST_IN)) {
            finish();
        } else if (event.getLogin_type().equals(LoginEvent.LOGIN_IN)) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
