/*
 * Hosts the home screen's six titled tabs in a swipeable pager with a sliding tab strip. The
 * fragment registers on the default EventBus in initView and unregisters in onDestroyView. The
 * floating button and each HomeIconClickEvent post a HomeRefreshEvent that carries the current
 * tab's 1-based index. Refreshes triggered by the icon are throttled to one per ten seconds.
 */
package com.lanbevik.mvp.fragments;

import android.animation.ObjectAnimator;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanbevik.common.base.BaseFragment;
import com.lanbevik.common.entity.event.HomeIconClickEvent;
import com.lanbevik.common.entity.event.HomeRefreshEvent;
import com.lanbevik.common.utils.CacheUserUtils;
import com.lanbevik.humor.R;
import com.lanbevik.library.view.MyViewPager;
import com.lanbevik.mvp.activitys.ShareNewActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.home_tabLayout)
    SlidingTabLayout homeTabLayout;
    @BindView(R.id.main_position)
    ImageView mainPosition;
    @BindView(R.id.main_float)
    FloatingActionButton mainFloat;
    @BindView(R.id.home_viewPager)
    MyViewPager homeViewPager;

    /**
     * The order must match getItem's position mapping, and its length sets the page count.
     */
    private static final String[] title = new String[]{"推荐","视频","图片","段子","关注","应用"};

    /**
     * Time of the last refresh triggered by the icon. Starting at 0 lets the first event through.
     */
    private long lastMills = 0;

    @Override
    protected int layout() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        // The guard avoids registering twice, which EventBus rejects, if initView runs again on
        // the same instance.
        if (! EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        homeTabLayout.setTextBold(0);
        // With six pages, a limit of 6 covers the other five, so no page is destroyed while
        // swiping.
        homeViewPager.setOffscreenPageLimit(6);

        FragmentStatePagerAdapter pagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {

            @Override
            public int getCount() {
                return title.length;
            }

            @Override
            public Fragment getItem(int position) {
                // Positions 0–3 become HomeListFragment types 1–4, position 4 is the followed feed
                // for the cached user, and position 5 is AppFragment.
                if (position<4){
                    return HomeListFragment.newInstance(position + 1);
                }else if (position == 4){
                    return AttentionFragment.newInstance(3, CacheUserUtils.getId());
                }else {
                    return new AppFragment();
                }
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return title[position];
            }
        };
        homeViewPager.setAdapter(pagerAdapter);
        homeTabLayout.setViewPager(homeViewPager);

    }


    @OnClick({R.id.main_position,R.id.main_float})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.main_position:
                toLogin(ShareNewActivity.class);
                break;
            case R.id.main_float:
                buttonClick(mainFloat);
                // Sends the current tab's 1-based index, e.g. the video tab at position 1 posts 2,
                // the same number newInstance gave that tab.
                EventBus.getDefault().post(new HomeRefreshEvent(homeViewPager.getCurrentItem() + 1));
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomeIconClickEvent event) {
        long curMills = System.currentTimeMillis();
        // The ten-second window is measured from the last refresh actually posted. For example, a
        // click 4 s after a refresh is ignored and does not move lastMills.
        if (curMills - lastMills >= 10 * 1000) {
            EventBus.getDefault().post(new HomeRefreshEvent(homeViewPager.getCurrentItem() + 1));
            lastMills = curMills;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    public void buttonClick(View view){

        // Spins the button one full turn in 500 ms as click feedback.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation",0f,360f);
        animator.setDuration(500);
        animator.start();
    }
}
