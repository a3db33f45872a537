/*
 * Shows one topic's detail screen: a header with image, name and counts, a four-tab pager of
 * fragments, and a join/leave button. initView reads subject_id from the bundle, builds the pager,
 * starts the detail request and wires the app bar so every offset change is posted on EventBus
 * with the current tab type. The detail response picks which of the two button states is shown.
 * attention and cancelAttention flip that state after a reply with code 1, swapping the click
 * listener each time. mResult is handed to setResult up front, so extras put on it later travel
 * with that result.
 */
package com.lanbevik.mvp.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.request.RequestOptions;
import com.flyco.tablayout.SlidingTabLayout;
import com.lanbevik.common.base.BaseActivity;
import com.lanbevik.common.entity.SecretBean;
import com.lanbevik.common.entity.SimpleResult;
import com.lanbevik.common.entity.event.SwipeRefreshEvent;
import com.lanbevik.common.network.JokeClient;
import com.lanbevik.common.network.UICallBack;
import com.lanbevik.common.utils.CacheUserUtils;
import com.lanbevik.common.utils.GlideLoader;
import com.lanbevik.common.utils.SimpleRequest;
import com.lanbevik.humor.R;
import com.lanbevik.library.utils.AppTool;
import com.lanbevik.library.utils.ToastWrapper;
import com.lanbevik.library.view.MyViewPager;
import com.lanbevik.library.view.RoundImageView;
import com.lanbevik.mvp.fragments.SecretListFragment;
import com.lanbevik.mvp.fragments.SecretMemberFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.Locale;

public class SecretActivity extends BaseActivity {

    @BindView(R.id.iv_subject)
    RoundImageView secretTitleImg;

    @BindView(R.id.tv_secret_title)
    TextView secretTitleTv;

    @BindView(R.id.tv_secret_members)
    TextView secretTitleContent;

    @BindView(R.id.tab_secret)
    SlidingTabLayout secretTabLayout;

    @BindView(R.id.vpg_secret)
    MyViewPager secretViewPager;

    @BindView(R.id.tv_join_secret)
    TextView mTvJoin;

    /**
     * Topic id from the launching bundle; it is sent with the detail, join and leave requests and
     * passed to every tab fragment.
     */
    private int subject_id;

    /**
     * The array length fixes the page count, and index 3 is the member tab, which gets
     * SecretMemberFragment instead of a list fragment.
     */
    private static final String[] title = {"推荐", "精华", "热门", "成员"};

    @BindView(R.id.appbar)
    AppBarLayout mAppbar;

    @Override
    protected int layout() {
        return R.layout.activity_secret;
    }

    @Override
    protected void initView() {
        AppTool.processMIUI(this, true);
        // Bundle.getInt yields 0 when the key is absent, so the id is then 0 for every request.
        subject_id = getBundle().getInt("subject_id");
        // A limit of 4 covers the other three pages from any position, so no tab's fragment is
        // torn down while swiping between tabs.
        secretViewPager.setOffscreenPageLimit(4);
        // The result is registered as RESULT_OK before any action, so leaving without joining also
        // returns OK; attention and cancelAttention later add an "attention" extra to this same
        // Intent.
        mResult = new Intent();
        setResult(RESULT_OK, mResult);
        final FragmentStatePagerAdapter pagerAdapter = new FragmentStatePagerAdapter
                (getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return title.length;
            }

            @Override
            public Fragment getItem(int position) {
                // Positions 0 to 2 map to list types 1 to 3, e.g. position 1 creates
                // SecretListFragment with type 2.
                if (position == 3) {
                    return SecretMemberFragment.newInstance(subject_id);
                }
                return SecretListFragment.newInstance(position + 1, subject_id);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return title[position];
            }
        };
        secretViewPager.setAdapter(pagerAdapter);
        secretTabLayout.setViewPager(secretViewPager);
        // Header data is requested after the pager is attached, so the tabs load independently of
        // this response.
        secretDowLoad();

        /**
         * 允许拖动appbar
         */
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) mAppbar
                .getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) lp
                .getBehavior();
        // The null check skips the drag setup when the app bar has no behavior set on its layout
        // params.
        if (behavior != null) {
            // Returning true lets the user drag the app bar by touching it directly, not only
            // through the scrolling content.
            behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                    return true;
                }
            });
        }
        mAppbar.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            int type = secretViewPager.getCurrentItem() + 1;//当前页面类型，从1开始

            // An offset of 0 means the bar is fully expanded; every negative offset posts false,
            // and the event is posted on each offset change, not only when crossing the top.
            if (verticalOffset >= 0) {
                /**
                 * 处于顶部
                 */
                EventBus.getDefault().post(new SwipeRefreshEvent(true, type));
            } else {
                EventBus.getDefault().post(new SwipeRefreshEvent(false, type));
            }

        });

    }

    /**
     * Member count from the last detail response; it stays 0 until then, which is the number the
     * empty-data branch prints. The join listeners return early when it is negative.
     */
    int people_num;

    /**
     * Fetches the topic detail (type 1, page 1) for the cached user and fills the header and join
     * button from it.
     */
    private void secretDowLoad() {
        String secretJson = new SimpleRequest()
                .add("subject_id", subject_id)
                .add("type", 1)
                .add("page", 1)
                .add("user_id", CacheUserUtils.getId())
                .json();

        JokeClient.getInstance().postAsync("/api/Theme/detail", secretJson, new UICallBack<SecretBean>
                () {
            @Override
            public void onResponse(@NonNull SecretBean secretBean) {
                SecretBean.DataBean data = secretBean.getData();
                // Without data only the counts line is set, using the current people_num and 0
                // posts; image, name and button keep their layout values and the button gets no
                // listener.
                if (data == null) {
                    secretTitleContent.setText(String.format(Locale.getDefault(), "该话题共%d人参与 | %d帖子", people_num, 0));
                    return;
                }
                SecretBean.DataBean.DetailBean mDetail = data.getDetail();
                GlideLoader.load(getApplicationContext(), mDetail.getImage()).apply(new RequestOptions().placeholder(R.mipmap.default_round_head).error(R.mipmap.default_round_head)).into(secretTitleImg);
                secretTitleTv.setText(mDetail.getName());
                // Stored in the field so the join click listeners can check it later.
                people_num = mDetail.getPeople_num();
                secretTitleContent.setText(String.format(Locale.getDefault(), "该话题共%d人参与 | %d帖子", people_num, mDetail.getPost_num()));
                int is_join = mDetail.getIs_join();//0 未关注 1 取消
                // 0 shows the join state and 1 the leave state; any other value leaves the button
                // as the layout defined it.
                if (is_join == 0) {
                    mTvJoin.setText("+ 加入");
                    mTvJoin.setTextColor(Color.parseColor("#ffdd02"));
                    mTvJoin.setBackgroundResource(R.drawable.secret_add_shape);
                    mTvJoin.setOnClickListener(v -> {
                        if (people_num < 0) return;
                        // attention is passed to toLogin as a callback rather than called
                        // directly, while leaving calls cancelAttention straight away.
                        toLogin(() -> attention());
                    });
                } else if (1 == is_join) {
                    mTvJoin.setText("取消");
                    mTvJoin.setTextColor(Color.WHITE);
                    mTvJoin.setBackgroundResource(R.drawable.secret_unadd_shape);
                    mTvJoin.setOnClickListener(v -> cancelAttention());
                }
            }
        });
    }

    /**
     * Only the back arrow is bound; it acts like the system back key, so the result held in
     * mResult is what the caller receives.
     */
    @OnClick(R.id.iv_left)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * 话题加入
     */
    final void attention() {
        String attentionJson = new SimpleRequest()
                .add("user_id", CacheUserUtils.getId())
                .add("subject_id", subject_id)
                .json();
        JokeClient.getInstance().postAsync("/api/Theme/attention_subject", attentionJson, new
                UICallBack<SimpleResult>() {
                    @Override
                    public void onResponse(@NonNull SimpleResult result) {
                        // On code 1 the button switches to the leave state, its listener to
                        // cancelAttention, and the "attention" extra to 1; any other code or a
                        // failed request only shows a failure toast and leaves the button
                        // unchanged.
                        if (1 == result.getCode()) {
                            ToastWrapper.show("操作成功");
                            mTvJoin.setText("取消");
                            mTvJoin.setTextColor(Color.WHITE);
                            mTvJoin.setBackgroundResource(R.drawable.secret_unadd_shape);
                            mTvJoin.setOnClickListener(v -> cancelAttention());
                            mResult.putExtra("attention", 1);//关注
                        } else {
                            ToastWrapper.show("操作失败");
                        }
                    }

                    @Override
                    public void onFailedInUI() {
                        // The base failure handling runs before the toast.
                        super.onFailedInUI();
                        ToastWrapper.show("操作失败");
                    }
                });
    }

    /**
     * Created in initView and passed to setResult; join and leave overwrite the same "attention"
     * extra, so the last successful action decides the returned value.
     */
    Intent mResult;//关注信息

    /**
     * 取消话题
     */
    final void cancelAttention() {
        String attentionJson = new SimpleRequest()
                .add("user_id", CacheUserUtils.getId())
                .add("subject_id", subject_id)
                .json();
        JokeClient.getInstance().postAsync("/api/Theme/subject_cancel", attentionJson, new UICallBack<SimpleResult>
                () {
            @Override
            public void onResponse(@NonNull SimpleResult result) {
                // Mirror of attention: code 1 restores the join look, sets the extra to 0 and
                // reattaches the join listener with its negative-count check, so the button can
                // toggle any number of times.
                if (1 == result.getCode()) {
                    ToastWrapper.show("操作成功");
                    mTvJoin.setText("+ 加入");
                    mTvJoin.setTextColor(Color.parseColor("#ffdd02"));
                    mTvJoin.setBackgroundResource(R.drawable.secret_add_shape);
                    mResult.putExtra("attention", 0);
                    mTvJoin.setOnClickListener(v -> {
                        if (people_num < 0) return;
                        toLogin(() -> attention());
                    });
                } else {
                    ToastWrapper.show("操作失败");
                }
            }

            @Override
            public void onFailedInUI() {
                super.onFailedInUI();
                ToastWrapper.show("操作失败");
            }
        });
    }

}
