/*
 * Robolectric tests of the find tab. Each test signs in a seeded user by mobile number, opens the
 * tab through find(), and reads the screen's lists and toasts. The tests cover recommended and
 * joined topics, a topic page with its join toggle, searching posts and users with the half-minute
 * throttle and paging, and the location button. Several expected values are read back through
 * AppA.call from the same endpoints the screens show, so posts that other tests add to shared
 * topics do not break the checks. The paging test deletes every post it adds in a finally block.
 */
package com.lanbevik.mvp;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.lanbevik.common.utils.CacheUserUtils;
import com.lanbevik.common.utils.MLocationClient;
import com.lanbevik.humor.AppA;
import com.lanbevik.humor.MainActivity;
import com.lanbevik.humor.R;
import com.lanbevik.mvp.activitys.MoreWordActivity;
import com.lanbevik.mvp.activitys.SearchPostActivity;
import com.lanbevik.mvp.activitys.SecretActivity;
import com.lanbevik.mvp.adapters.SearchPostAdapter;
import com.lanbevik.mvp.fragments.SecretListFragment;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Discovering topics, a topic with its lists, joining and leaving it, searching posts
 * and users, locating me.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class TopicsTest {

    @Before
    public void setUp() throws Exception {
        AppA.setUp();
    }

    /**
     * Returns the main activity after signing in as this mobile number and tapping the find tab.
     * Callers then read that tab's lists from main's view tree.
     */
    private static MainActivity find(String mobile) throws Exception {
        MainActivity main = AppA.signedIn(mobile);
        AppA.tap(main.findViewById(R.id.lyt_find));
        return main;
    }

    @Test
    public void discoversRecommendedAndJoinedTopics() throws Exception {
        MainActivity main = find("13800000001");
        List<List<String>> recommended = AppA.rows(main.findViewById(R.id.find_recycler));
        // There are exactly three recommended rows, each holding only the topic name. containsAll
        // checks membership without fixing their order.
        assertEquals(3, recommended.size());
        assertTrue(recommended.containsAll(Arrays.asList(Arrays.asList("每日一笑"), Arrays.asList("萌宠日常"), Arrays.asList("冷笑话"))));
        // All joined rows are flattened to one string so a substring check works whatever the row
        // layout is. This user has joined two of the three recommended topics, but not 冷笑话.
        String joined = AppA.rows(main.findViewById(R.id.find_footerRecycler)).toString();
        assertTrue(joined, joined.contains("每日一笑") && joined.contains("萌宠日常") && !joined.contains("冷笑话"));
        AppA.tap(main.findViewById(R.id.find_more));
        // The find_more tap only records an intent; AppA.start builds MoreWordActivity from it.
        MoreWordActivity all = AppA.start(AppA.nextStarted());
        String topics = AppA.rows(all.findViewById(R.id.moreword_recycler)).toString();
        assertTrue(topics, topics.contains("每日一笑") && topics.contains("萌宠日常") && topics.contains("冷笑话") && !topics.contains("脑洞大开"));
    }

    @Test
    public void opensATopicWithItsPostsAndLeavesAndJoinsIt() throws Exception {
        MainActivity main = find("13800000002");
        RecyclerView joined = main.findViewById(R.id.find_footerRecycler);
        List<List<String>> rows = AppA.rows(joined);
        // This user's first joined topic is 每日一笑. Tapping its row starts the topic page for a
        // result. The request is kept so that the page's result can be handed back to main later.
        assertEquals("每日一笑", rows.get(0).get(0));
        AppA.tap(joined.getChildAt(0));
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        SecretActivity topic = AppA.start(asked.intent);
        TextView join = topic.findViewById(R.id.tv_join_secret);
        // The join button reads 取消 only once the page knows the user is a member. Waiting for it
        // means the topic data has arrived before the title and counts are read.
        AppA.until(() -> "取消".equals(join.getText().toString()), 10000);
        assertEquals("每日一笑", ((TextView) topic.findViewById(R.id.tv_secret_title)).getText().toString());
        String members = ((TextView) topic.findViewById(R.id.tv_secret_members)).getText().toString();
        // The member and post counts are matched by pattern rather than by value, because other
        // tests change both.
        assertTrue(members, members.matches("该话题共\\d+人参与 \\| \\d+帖子"));
        // The first SecretListFragment on the page is the recommended list whose rows are checked.
        SecretListFragment recommended = AppA.fragments(topic, SecretListFragment.class).get(0);
        // other tests post to this topic too: the newest post the stand-in has is the first row
        String newest = AppA.call("/api/Theme/detail", "{\"subject_id\":1,\"type\":1,\"page\":1}")
                .getJSONObject("data").getJSONArray("post").getJSONObject(0).getString("content");
        // Polls the fragment's list until its texts include that newest content.
        AppA.until(() -> AppA.texts(recommended.getView().findViewById(R.id.rcy)).toString().contains(newest), 10000);

        // Tapping 取消 leaves the topic: the label flips to + 加入 and a success toast shows.
        AppA.tap(join);
        AppA.until(() -> "+ 加入".equals(join.getText().toString()), 10000);
        assertEquals("操作成功", AppA.toast());
        AppA.tap(topic.findViewById(R.id.iv_left));
        // Robolectric does not deliver activity results by itself. receiveResult hands main the
        // code and intent the topic page set, and main's joined list must then have one row fewer.
        shadowOf(main).receiveResult(asked.intent, shadowOf(topic).getResultCode(), shadowOf(topic).getResultIntent());
        assertEquals(rows.size() - 1, joined.getAdapter().getItemCount());

        // Joining again returns the user to the topic, so the seeded membership is as it was
        // before the test.
        AppA.tap(join);
        AppA.until(() -> "取消".equals(join.getText().toString()), 10000);
        assertEquals("操作成功", AppA.toast());
    }

    @Test
    public void searchesPostsAndUsersOncePerHalfMinute() throws Exception {
        AppA.tap(find("13800000003").findViewById(R.id.tv_find));
        SearchPostActivity search = AppA.start(AppA.nextStarted());
        EditText keyword = search.findViewById(R.id.edt_search);
        // A blank keyword sent from the keyboard's search action and an empty one sent by the
        // right-hand button give different messages, so both paths are checked.
        keyword.setText(" ");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("搜索内容不能为空！", ShadowToast.getTextOfLatestToast());
        AppA.type(search, R.id.edt_search, "");
        AppA.tap(search.findViewById(R.id.lyt_right));
        assertEquals("请输入关键字搜索", AppA.toast());

        AppA.type(search, R.id.edt_search, "笑");
        AppA.tap(search.findViewById(R.id.lyt_right));
        String users = AppA.rows(search.findViewById(R.id.rcy_user)).toString();
        // A user row's texts are the name followed by the follow label.
        assertTrue(users, users.contains("[笑笑, 关注]"));
        // The expected first post comes from page 1 of the search endpoint itself, so the check
        // holds however many posts other tests have added.
        String first = found("笑").getJSONObject(0).getString("content");
        String posts = AppA.rows(search.findViewById(R.id.rcy_post)).get(0).toString();
        assertTrue(posts, posts.contains(first));
        // A second search within 30 seconds is refused with the throttle message.
        AppA.tap(search.findViewById(R.id.lyt_right));
        assertEquals("您请求的太频繁了，30秒请求一次", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewSearchShowsOnlyItsResultsAndAVideoStopsOnceScrolledAway() throws Exception {
        for (int k = 0; k < 11; k++) { // more than a page under 萌宠日常, newer than its videos
            // Each call adds a type-3 post in subject 2 as user 2. With 11 newer posts, the first
            // search page of 10 rows holds only these, so a video row can first appear at index 10
            // or later.
            AppA.call("/api/Post/video", new JSONObject().put("user_id", 2).put("type", 3).put("subject_id", 2).put("content", "萌宠翻页" + k).toString());
        }
        try {
            AppA.tap(find("13800000003").findViewById(R.id.tv_find));
            SearchPostActivity search = AppA.start(AppA.nextStarted());
            AppA.type(search, R.id.edt_search, "萌宠日常");
            AppA.tap(search.findViewById(R.id.lyt_right));
            RecyclerView posts = search.findViewById(R.id.rcy_post);
            SearchPostAdapter adapter = (SearchPostAdapter) posts.getAdapter();
            // Page one holds exactly 10 rows.
            AppA.until(() -> adapter.getItemCount() == 10, 10000);
            posts.scrollToPosition(9); // the list's end asks for the next page
            AppA.until(() -> adapter.getItemCount() > 10, 10000);
            // Starting at 10 skips page one. The loop walks forward to the first row of type 2,
            // which is the row whose player is then started.
            int video = 10;
            while (adapter.getItem(video).getType() != 2) video++;
            posts.scrollToPosition(video);
            // Running the looper lets the scroll lay out, so the view holder at that position
            // exists when it is looked up.
            AppA.later(0);
            ((StandardGSYVideoPlayer) posts.findViewHolderForAdapterPosition(video).itemView.findViewById(R.id.lyt_player)).getStartButton().performClick();
            assertTrue(GSYVideoManager.instance().isPlaying());
            // Scrolling back to the top moves the playing row off screen, and playback must stop.
            posts.scrollToPosition(0);
            AppA.later(0);
            assertFalse(GSYVideoManager.instance().isPlaying());

            AppA.later(30000); // the search button's half minute
            AppA.type(search, R.id.edt_search, "冷笑话");
            AppA.tap(search.findViewById(R.id.lyt_right));
            JSONArray found = found("冷笑话");
            // The adapter must hold exactly as many rows as the endpoint's page 1, starting with
            // the same id. That shows the earlier 萌宠日常 rows were replaced, not appended to.
            AppA.until(() -> adapter.getItemCount() == found.length(), 10000);
            assertEquals(found.getJSONObject(0).getInt("id"), adapter.getItem(0).getId());
        } finally { // short rows atop the home feed would keep it from scrolling in other tests
            // One search returns only page 1, so the loop repeats until the prefix finds nothing,
            // deleting every post on each page it gets.
            for (JSONArray rows; (rows = found("萌宠翻页")).length() > 0; ) {
                for (int i = 0; i < rows.length(); i++) {
                    AppA.call("/api/Post/delete", new JSONObject().put("user_id", 2).put("post_id", rows.getJSONObject(i).getInt("id")).toString());
                }
            }
        }
    }

    /**
     * Page 1 of the search endpoint's post array for a keyword. The tests use it as their expected
     * result.
     */
    private static JSONArray found(String keyword) throws Exception {
        return AppA.call("/api/Search/index", new JSONObject().put("keyword", keyword).put("page", 1).toString())
                .getJSONObject("data").getJSONArray("post");
    }

    @Test
    public void locatesMeThroughTheLocationClient() throws Exception {
        // Both location permissions are granted on the application before the tap. The test then
        // expects the location client's service to start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        AppA.tap(find("13800000004").findViewById(R.id.iv_location_find));
        StringBuilder located = new StringBuilder();
        AppA.until(() -> { // the location client starts its service from its own thread
            // Each poll drains every started-service intent and appends its component. The
            // location service may come before or after others, so all are collected.
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) located.append(i.getComponent());
            return located.toString().contains("com.amap.api.location.APSService");
        }, 10000);
        // A location is built by hand and given straight to the listener held in MLocationClient,
        // as the client would deliver one.
        AMapLocation fix = new AMapLocation("gps");
        fix.setLongitude(116.4);
        fix.setLatitude(39.9);
        MLocationClient.mLocationListener.onLocationChanged(fix);
        assertEquals("定位成功", AppA.toast());
        // The cast truncates 116.4 to 116 and 39.9 to 39, so the check does not depend on the
        // decimals the cache keeps.
        assertEquals(116L, (long) CacheUserUtils.getLongitude());
        assertEquals(39L, (long) CacheUserUtils.getLatitude());
    }
}
