/*
 * Feeds a ViewPager the caller's list of fragments, one page per element, and titles each page
 * from a fixed two-entry array.
 */
package com.lanbevik.mvp.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The message screen's two pages: chats and interactions.
 */
public class MessageViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * Matched to the fragments list by index, so the list must hold at most two fragments; for
     * position 2 or more, getPageTitle throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] TITLES = {"聊天", "互动"};
    private final List<Fragment> fragments;

    public MessageViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
