/*
 * Hosts a tabbed pager of two message pages, a chat list then an interaction list, with the
 * sliding tab strip following the pager.
 */
package com.lanbevik.mvp.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanbevik.common.base.BaseFragment;
import com.lanbevik.humor.R;
import com.lanbevik.mvp.adapters.MessageViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends BaseFragment {

    @BindView(R.id.message_tabLayout)
    SlidingTabLayout messageTabLayout;
    @BindView(R.id.message_viewPager)
    ViewPager messageViewPager;

    @Override
    protected int layout() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initView() {
        messageTabLayout.setLayoutMode(2);

        // A limit of 3 covers more than the two pages, so neither page is destroyed when the other
        // tab is shown.
        messageViewPager.setOffscreenPageLimit(3);
        MessageViewPagerAdapter adapter = new MessageViewPagerAdapter(getChildFragmentManager(),getFragments());
        messageViewPager.setAdapter(adapter);

        // Called after the adapter is set, because the tab strip reads its tabs from the pager's
        // adapter.
        messageTabLayout.setViewPager(messageViewPager);
    }

    /**
     * Creates new fragment instances on every call; the order of the list is the order of the
     * tabs.
     */
    public List<Fragment> getFragments(){
        List<Fragment>fragments=new ArrayList<>();
        fragments.add(new ChatFragment());
        fragments.add(new InteractionFragment());

        return fragments;
    }
}
