/*
 * Hosts two tabs, notices and messages, in a ViewPager driven by a SlidingTabLayout. initView
 * creates one NoticeFragment and one MsgFragment, wraps them in a FragmentPagerAdapter built on
 * the child fragment manager, and links the tab strip to the pager with the title array. It then
 * opens on the messages tab. The pager adapter serves the pre-built instances from mFragments by
 * index, so the titles and fragments must stay in the same order.
 */
package com.lanrotix.humor.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanrotix.humor.app.JokeApp;
import com.lanrotix.humor.base.mvp.BaseNewFragment;
import com.lanbevik.humor.email.R;

import java.util.ArrayList;

/**
 * 公告与消息两个页签的fragment
 */
public class NewsFragment extends BaseNewFragment {
    @BindView(R.id.news_ll)
    LinearLayout newsLl;
    Unbinder unbinder;
    @BindView(R.id.title_tab)
    SlidingTabLayout titleTab;
    @BindView(R.id.viewPager_news)
    ViewPager viewPager;
    private MyPagerAdapter mAdapter;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Index-aligned with mFragments: 0 is the notice page and 1 is the message page.
     */
    private final String[] mTitles = {"公告", "消息"};
    @Override
    protected int layout() {
        return R.layout.fragment_news;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView(LayoutInflater inflater, View view) {
        unbinder= ButterKnife.bind(this,view);
        // Top padding equal to the status bar height, so the tabs sit below it.
        newsLl.setPadding(0, JokeApp.getStatusBarHeight(getContext()),0,0);
        // Insertion order fixes the tab indexes used by mTitles and setCurrentItem.
        mFragments.add(new NoticeFragment());
        mFragments.add(new MsgFragment());
        // Uses the child fragment manager because the pages are nested inside this fragment.
        mAdapter = new MyPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(mAdapter);
        titleTab.setViewPager(viewPager, mTitles, getActivity(), mFragments);
        // Opens on index 1, the MsgFragment tab.
        viewPager.setCurrentItem(1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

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
            // Returns the same pre-built instance for each position rather than creating a new
            // one.
            return mFragments.get(position);
        }
    }
}
