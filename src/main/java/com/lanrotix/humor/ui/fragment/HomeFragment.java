/*
 * Hosts two child pages in a swipeable pager with a sliding tab strip, and starts on the second
 * page. When a HomeRefreshEvent arrives on the main thread, it refreshes the page shown. pages
 * starts with fresh fragments, but each slot is overwritten with whatever instance the adapter
 * restores or creates. The refresh therefore reaches the fragment actually in the pager. EventBus
 * registration starts in initView and ends in onDestroyView.
 */
package com.lanrotix.humor.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanbevik.humor.email.R;
import com.lanbevik.library.view.MyViewPager;
import com.lanrotix.humor.base.mvp.BaseNewFragment;
import com.lanrotix.humor.event.HomeRefreshEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页: the feed of followed users and the recommended feed in two tabs; tapping the home icon
 * again refreshes the tab shown.
 */
public class HomeFragment extends BaseNewFragment {

    private static final String[] TITLES = {"关注", "推荐"};

    /**
     * Index 0 is the followed feed and index 1 the recommended one, matching TITLES.
     */
    private final Fragment[] pages = {new MainAttentionFragment(), HomeListFragment.newInstance(2)};
    private MyViewPager homeViewPager;

    @Override
    protected int layout() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(LayoutInflater inflater, View view) {
        // EventBus throws if the same subscriber registers twice, and this check avoids that.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        homeViewPager = view.findViewById(R.id.home_viewPager);
        homeViewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Object item = super.instantiateItem(container, position);
                // After a state restore, the manager may return a restored fragment without
                // calling getItem. The array is updated so it holds the instance really in the
                // pager.
                pages[position] = (Fragment) item;
                return item;
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        ((SlidingTabLayout) view.findViewById(R.id.home_tabLayout)).setViewPager(homeViewPager);
        // Opens on the recommended tab.
        homeViewPager.setCurrentItem(1);
    }

    @Override
    protected void initData() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeRefresh(HomeRefreshEvent event) {
        // The cast relies on there being only two page types: anything that is not a
        // HomeListFragment is taken as a MainAttentionFragment.
        Fragment page = pages[homeViewPager.getCurrentItem()];
        if (page instanceof HomeListFragment) {
            ((HomeListFragment) page).postRefresh();
        } else {
            ((MainAttentionFragment) page).postRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistered together with the view, so events don't reach a fragment that has no views.
        // initView registers again when the view is rebuilt.
        EventBus.getDefault().unregister(this);
    }
}
