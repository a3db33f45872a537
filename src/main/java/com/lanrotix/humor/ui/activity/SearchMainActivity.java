/*
 * Hosts a three-tab search screen for topics, posts and users in a ViewPager with a sliding tab
 * strip, and opens on the posts tab. A search tap sends the trimmed query to all three fragments
 * at once, so every tab has results whichever page is showing. initView must keep its fields
 * pointing at the fragment instances the pager actually displays, because the search handler calls
 * them directly.
 */
package com.lanrotix.humor.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanrotix.humor.base.BaseActivity;
import com.lanrotix.humor.ui.fragment.SearchPostFragment;
import com.lanrotix.humor.ui.fragment.TopicFragment;
import com.lanrotix.humor.ui.fragment.UserFragment;
import com.lanbevik.humor.email.R;
import com.lanbevik.library.utils.AppTool;

import java.util.ArrayList;

public class SearchMainActivity extends BaseActivity {
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.title_tab)
    SlidingTabLayout titleTab;
    @BindView(R.id.edt_search)
    EditText edtSearch;
    @BindView(R.id.lyt_back)
    FrameLayout lytBack;
    @BindView(R.id.lyt_right)
    FrameLayout lytRight;

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Indexed in step with mFragments, so title i labels fragment i, and a new tab needs an entry
     * in both.
     */
    private final String[] mTitles = {
            "话题", "帖子", "用户"
    };

    private MyPagerAdapter mAdapter;
    private TopicFragment topicFragment;
    private SearchPostFragment  postListFragment;
    private UserFragment  userFragment;
    private int position;
    @Override
    protected int layout() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        // After a restart the pager shows the tabs the system restored, so searches go to them.
        FragmentManager fm = getSupportFragmentManager();
        // FragmentPagerAdapter tags its fragments "android:switcher:" + pager id + ":" + item id,
        // and the item id defaults to the position, so tag ":1" finds a restored posts fragment. A
        // found fragment is reused; otherwise a new one is created.
        Fragment restored = fm.findFragmentByTag("android:switcher:" + viewPager.getId() + ":1");
        postListFragment = restored instanceof SearchPostFragment ? (SearchPostFragment) restored : new SearchPostFragment();
        restored = fm.findFragmentByTag("android:switcher:" + viewPager.getId() + ":0");
        topicFragment = restored instanceof TopicFragment ? (TopicFragment) restored : new TopicFragment();
        restored = fm.findFragmentByTag("android:switcher:" + viewPager.getId() + ":2");
        userFragment = restored instanceof UserFragment ? (UserFragment) restored : new UserFragment();
        // Insertion order sets page positions 0, 1 and 2, and must match both the tags looked up
        // above and mTitles.
        mFragments.add(topicFragment);
        mFragments.add(postListFragment);
        mFragments.add(userFragment);
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
        titleTab.setViewPager(viewPager, mTitles, this, mFragments);
        // Position 1 is the posts tab, so the screen opens there.
        viewPager.setCurrentItem(1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int positionVal) {
                position=positionVal;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        AppTool.  processMIUI(this,true);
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

        /**
         * The pager calls this only for a position that has no fragment under its tag in the
         * FragmentManager, and returning the shared list entry keeps the pager and the fields on
         * the same instance.
         */
        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    @OnClick({R.id.lyt_back, R.id.lyt_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lyt_back:
                finish();
                break;
            case R.id.lyt_right:
                // A query that is empty after trimming shows a toast and sends nothing. Otherwise
                // the keyboard is hidden and the same trimmed text goes to every tab.
                if(TextUtils.isEmpty(edtSearch.getText().toString().trim())){
                    Toast.makeText(this,"请输入搜索内容",Toast.LENGTH_SHORT).show();
                    return;
                }
                AppTool. hideKeyboard(edtSearch);
                topicFragment.searchData(edtSearch.getText().toString().trim());
                postListFragment.searchData(edtSearch.getText().toString().trim());
                userFragment.searchData(edtSearch.getText().toString().trim());
                break;
        }
    }
}
