/*
 * Shows two tabs, attention and fans, as pages of a pager. Each page is an AttentionFragment built
 * from its one-based index and the postId taken from the launch bundle. initView reads the bundle,
 * installs the adapter and then selects the tab named by the bundle's state value. Taps on the tab
 * titles and on the back button are routed through onClick, and changeAttention and changeFans
 * keep the pager page and the two title styles in step.
 */
package com.lanbevik.mvp.activitys;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbevik.common.base.BaseActivity;
import com.lanbevik.humor.R;
import com.lanbevik.library.utils.AppTool;
import com.lanbevik.library.view.MyViewPager;
import com.lanbevik.mvp.fragments.AttentionFragment;

/**
 * 关注和粉丝列表
 */

public class AttentionAndFansActivity extends BaseActivity {

    @BindView(R.id.title_attention)
    TextView titleAttention;
    @BindView(R.id.title_fans)
    TextView titleFans;
    @BindView(R.id.attentionandfans_myViewPager)
    MyViewPager attentionandfansMyViewPager;
    private int postId;

    @Override
    protected int layout() {
        return R.layout.activity_attentionandfans;
    }

    @Override
    protected void initView() {
        AppTool.processMIUI(this, true);//状态栏字体颜色
        Bundle bundle = getBundle();
        postId = bundle.getInt("postId");
        // The pager has exactly two pages. Positions 0 and 1 become fragment indexes 1 and 2, so
        // the attention page gets 1 and the fans page gets 2.
        FragmentStatePagerAdapter myFragmentPagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return AttentionFragment.newInstance(position + 1, postId);
            }

            @Override
            public int getCount() {
                return 2;
            }
        };
        attentionandfansMyViewPager.setAdapter(myFragmentPagerAdapter);
        // The attention tab is selected first as the default. A state of 2 then switches to fans,
        // while 1, 0 or any other value leaves attention selected; Bundle.getInt gives 0 when the
        // key is missing.
        changeAttention();
        int state = bundle.getInt("state");//标签默认选中启动
        if (1 == state) {
            changeAttention();
        } else if (2 == state) {
            changeFans();
        }
    }

    /**
     * 切换至关注栏
     */
    private void changeAttention() {
        attentionandfansMyViewPager.setCurrentItem(0);
        // The selected title gets black text and the other gray, and the background drawables are
        // swapped to match.
        titleAttention.setBackgroundResource(R.drawable.attention_unshape);
        titleFans.setBackgroundResource(R.drawable.fans_shape);
        titleAttention.setTextColor(Color.BLACK);
        titleFans.setTextColor(Color.GRAY);
    }

    /**
     * 切换到粉丝栏
     */
    private void changeFans() {
        attentionandfansMyViewPager.setCurrentItem(1);
        titleAttention.setBackgroundResource(R.drawable.attention_shape);
        titleFans.setBackgroundResource(R.drawable.fans_unshape);
        titleAttention.setTextColor(Color.GRAY);
        titleFans.setTextColor(Color.BLACK);
    }

    @OnClick({R.id.attentionandfans_back, R.id.title_attention, R.id.title_fans})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.attentionandfans_back:
                onBackPressed();
                break;
            case R.id.title_attention:
                changeAttention();
                break;
            case R.id.title_fans:
                changeFans();
                break;
        }
    }
}
