/*
 * Checks the home screen's tabbed feed under Robolectric. Each tab's view is reached through the
 * ViewPager's adapter, and what it shows is compared with pages read straight from /api/Post/index
 * for the matching type: tab 0 with type 1, tab 1 with type 2. The feed fills asynchronously, so
 * the tests poll with AppA.until. Server data is changed through AppA.call to watch refreshes and
 * points react. The first test browses signed out; the others sign in.
 */
package com.lanbevik.mvp.fragments;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanbevik.humor.AppA;
import com.lanbevik.humor.MainActivity;
import com.lanbevik.humor.R;
import com.lanbevik.mvp.activitys.ToLoginActivity;
import com.lanbevik.mvp.adapters.HomePostAdapter;

import com.orhanobut.hawk.Hawk;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The home feed by tab, refresh and paging; its banners.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
    /**
     * Each test sets this before calling tab(), which reads it.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppA.setUp();
    }

    private View tab(int position) {
        // instantiateItem returns the fragment the adapter keeps for that position; its getView()
        // is null until that fragment has created its view.
        ViewPager pager = main.findViewById(R.id.home_viewPager);
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    /**
     * Reads a feed page as the server answers it, without the app in between.
     */
    private static JSONArray page(int type, int page) throws Exception {
        return AppA.call("/api/Post/index", new JSONObject().put("type", type).put("page", page).toString())
                .getJSONObject("data").getJSONArray("data");
    }

    @Test
    public void browsesTheFeedByTabRefreshesAndLoadsMoreUntilTheEnd() throws Exception {
        main = AppA.main();
        RecyclerView feed = tab(0).findViewById(R.id.rcy);
        // The first page holds 10 posts; the later counts build on that.
        AppA.until(() -> feed.getAdapter().getItemCount() == 10, 20000);
        JSONArray first = page(1, 1);
        AppA.until(() -> feed.getChildCount() > 0, 5000);
        // endsWith allows the row to show other text before the post's content.
        assertTrue(((TextView) feed.getChildAt(0).findViewById(R.id.tv_content)).getText().toString()
                .endsWith(first.getJSONObject(0).getString("content")));

        // Scrolling to the last of the first ten rows loads page 2. With 4 posts on page 2, for
        // example, the count goes to 14; scrolling to row 13 then finds nothing new, and the count
        // stays 14.
        int more = page(1, 2).length();
        feed.scrollToPosition(9);
        AppA.until(() -> feed.getAdapter().getItemCount() == 10 + more, 10000);
        feed.scrollToPosition(9 + more);
        AppA.until(() -> "没有更新内容".equals(AppA.toast()), 10000);
        assertEquals(10 + more, feed.getAdapter().getItemCount());

        // Adds one text post by user 2 directly on the server, so the refresh has exactly one new
        // item to report.
        AppA.call("/api/Post/video", new JSONObject().put("user_id", 2).put("type", 3).put("content", "新段子").toString());
        SwipeRefreshLayout refresh = tab(0).findViewById(R.id.lyt_refresh);
        // The floating button shows the refresh indicator at once, but the reload runs half a
        // second later, hence later(500) before waiting for it to stop.
        main.findViewById(R.id.main_float).performClick();
        assertTrue(refresh.isRefreshing());
        AppA.later(500);
        AppA.until(() -> !refresh.isRefreshing(), 10000);
        assertEquals("1条新内容", AppA.toast());
        // The new post is added at the top of the loaded rows rather than replacing them: 11 +
        // more.
        assertEquals(11 + more, feed.getAdapter().getItemCount());
        assertEquals("新段子", ((HomePostAdapter) feed.getAdapter()).getItem(0).getContent());

        ((ViewPager) main.findViewById(R.id.home_viewPager)).setCurrentItem(1);
        RecyclerView videos = tab(1).findViewById(R.id.rcy);
        int shown = page(2, 1).length();
        AppA.until(() -> videos.getAdapter().getItemCount() == shown && videos.getChildCount() > 0, 10000);
        for (int i = 0; i < videos.getChildCount(); i++) {
            assertTrue(videos.getChildAt(i).findViewById(R.id.lyt_player) != null);
        }
        videos.getChildAt(0).findViewById(R.id.tv_praise).performClick();
        // Liking while signed out opens the login screen instead.
        assertEquals(ToLoginActivity.class.getName(), AppA.nextStarted().getComponent().getClassName());
    }

    @Test
    public void tabsLeftBeforeTheirAnswerOrTheFeedsRefreshKeepTheirViews() throws Exception {
        main = AppA.signedIn("13800000002");
        AppA.tap(main.findViewById(R.id.lyt_main));
        main.findViewById(R.id.lyt_mine).performClick(); // the profile is asked for again,
        main.findViewById(R.id.lyt_main).performClick(); // and the home tab shown before it answers
        AppA.settle(true);
        main.findViewById(R.id.lyt_main).performClick(); // the feed refreshes half a second later,
        main.findViewById(R.id.lyt_mine).performClick(); // with the mine tab shown by then
        AppA.later(500);
        AppA.settle(true);
        // The profile name is still shown after both races, so neither late answer emptied the
        // tab's views.
        assertEquals("大胖", ((TextView) main.findViewById(R.id.my_name)).getText().toString());
    }

    @Test
    public void showsEachTabsBannersAndCountsTheFirstTapOfTheDay() throws Exception {
        AppA.login("13800000003");
        main = AppA.main();
        TextView title = tab(0).findViewById(com.hy.picker.R.id.title);
        AppA.until(() -> title.getText().length() > 0, 10000);
        assertEquals("推荐：本周最佳段子", title.getText().toString());
        TextView attention = tab(4).findViewById(com.hy.picker.R.id.title), apps = tab(5).findViewById(com.hy.picker.R.id.title);
        AppA.until(() -> attention.getText().length() > 0 && apps.getText().length() > 0, 10000);
        assertEquals("关注更多有趣的人", attention.getText().toString());
        assertEquals("精选应用", apps.getText().toString());

        // Counts the entries on page 1 of user 3's points list before the tap.
        int points = points();
        ViewGroup pages = (ViewGroup) ((ViewGroup) tab(0).findViewById(R.id.banner)).getChildAt(0);
        pages.getChildAt(0).performClick();
        Intent browser = AppA.nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://127.0.0.1:8089/uploads/seed-a/banner1.png", browser.getDataString());
        // The tap stores today's date under ADSTime, which stops later taps on the same day from
        // counting.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), Hawk.get("ADSTime"));
        // The first tap of the day adds one points entry; it reaches the server asynchronously,
        // hence the wait.
        AppA.until(() -> points() == points + 1, 10000);
        pages.getChildAt(0).performClick();
        // Real time plus a looper pass give a second award the chance to appear; the count must
        // still be points + 1.
        Thread.sleep(300);
        AppA.later(0);
        assertEquals(points + 1, points());
    }

    private static int points() {
        try {
            // Any failure is rethrown unchecked, so points() can sit inside the polling lambda.
            return AppA.call("/api/Integral/index", new JSONObject().put("user_id", 3).put("page", 1).toString())
                    .getJSONObject("data").getJSONArray("data").length();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void sharesAPostThroughTheShareSheet() throws Exception {
        AppA.login("13800000002");
        main = AppA.main();
        RecyclerView feed = tab(0).findViewById(R.id.rcy);
        AppA.until(() -> feed.getChildCount() > 0, 20000);
        feed.getChildAt(0).findViewById(R.id.tv_share).performClick();
        AppA.settle(true);
        Intent chooser = AppA.nextStarted();
        // Sharing wraps an ACTION_SEND text intent in a chooser; the text carries the share
        // message and the poster's link.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("快来一起笑 http://127.0.0.1:8089/uploads/seed-a/poster.png", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
