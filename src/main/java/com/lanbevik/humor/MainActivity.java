package com.lanbevik.humor;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lanbevik.common.base.BaseActivity;
import com.lanbevik.common.entity.event.HomeIconClickEvent;
import com.lanbevik.common.event.MessageEvent;
import com.lanbevik.mvp.activitys.AddActivity;
import com.lanbevik.mvp.fragments.FindFragment;
import com.lanbevik.mvp.fragments.HomeFragment;
import com.lanbevik.mvp.fragments.MessageFragment;
import com.lanbevik.mvp.fragments.MyFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.PrivateConversationProvider;

/**
 * The main screen: the tabs home, find, messages and mine (the Bundle's "index" picks the first
 * one shown) and the publish button. Tapping the shown home tab again refreshes the feed.
 */
public class MainActivity extends BaseActivity {
    private static final int[] TABS = {R.id.lyt_main, R.id.lyt_find, R.id.lyt_msg, R.id.lyt_mine};
    private ViewPager pager;
    private TextView msgNum;

    @Override
    protected int layout() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        pager = findViewById(R.id.vpg_main);
        msgNum = findViewById(R.id.tv_msg_num);
        // the tabs' fragments expect their views to live as long as this screen
        pager.setOffscreenPageLimit(TABS.length - 1);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 1:
                        return new FindFragment();
                    case 2:
                        return new MessageFragment();
                    case 3:
                        return new MyFragment();
                    default:
                        return new HomeFragment();
                }
            }

            @Override
            public int getCount() {
                return TABS.length;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        for (int i = 0; i < TABS.length; i++) {
            final int index = i;
            findViewById(TABS[i]).setOnClickListener(v -> {
                if (index == 0 && pager.getCurrentItem() == 0) {
                    EventBus.getDefault().post(new HomeIconClickEvent());
                }
                pager.setCurrentItem(index, false);
            });
        }
        findViewById(R.id.iv_publish).setOnClickListener(v -> toLogin(AddActivity.class));
        Bundle bundle = getBundle();
        int index = bundle == null ? 0 : bundle.getInt("index", 0);
        pager.setCurrentItem(index, false);
        select(index);
    }

    private void select(int position) {
        for (int i = 0; i < TABS.length; i++) {
            findViewById(TABS[i]).setSelected(i == position);
        }
    }

    /**
     * The IM connection is up: show the unread count on the messages tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        int count = RongIM.getInstance().getTotalUnreadCount();
        msgNum.setText(String.valueOf(count));
        msgNum.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * How one-to-one conversations show in the IM conversation list.
     */
    public static class MyPrivateConversationProvider extends PrivateConversationProvider {
    }
}
