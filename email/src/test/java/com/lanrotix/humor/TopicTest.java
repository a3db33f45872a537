/*
 * Exercises the Discover tab, the topic square, a topic's detail and member pages and the
 * three-tab search against the server that AppB.call reaches, with new_ip pinned in setUp. Each
 * test signs in a listed user (1001, 1002) or registers a fresh one, opens a screen with
 * AppB.start, and follows the app from screen to screen through next, which takes the intent the
 * app last started. The helpers find a text in a view tree, a row in a RecyclerView or a
 * TextView's text, and fail when AppB.until does not see the expected text in time.
 */
package com.lanrotix.humor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SegmentTabLayout;
import com.lanbevik.humor.email.R;
import com.lanrotix.humor.ui.activity.SearchMainActivity;
import com.lanrotix.humor.ui.activity.ThemeActivity;
import com.lanrotix.humor.ui.activity.ThemeDetailActivity;
import com.lanrotix.humor.ui.activity.ThemeUserActivity;
import com.lanrotix.humor.ui.activity.UserInformationActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Topics and search: Discover's followed or recommended topics, the topic square, following a
 * topic, a topic's page and members, searching topics, posts and users.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicTest {

    /**
     * Robolectric's application, the context for the intents that open MainActivity and
     * SearchMainActivity directly.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppB.setUp();
        // Pins the server address, so these tests open screens without going through the splash
        // screen's server choice.
        Hawk.put("new_ip", "127.0.0.1");
    }

    /**
     * Checks the started intent's class before starting it, so a wrong navigation fails here and
     * not later on a bad cast or a missing view.
     */
    private static Activity next(Class<?> opened) throws Exception {
        Intent intent = AppB.nextStarted();
        assertEquals(opened.getName(), intent.getComponent().getClassName());
        return AppB.start(intent);
    }

    /**
     * The text doubles as the assertion message, so a timeout names the text that never showed.
     */
    private static void shows(View root, String text) throws InterruptedException {
        assertTrue(text, AppB.until(() -> AppB.has(root, text), 10000));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row of a list that shows this text. */
    private static View row(RecyclerView list, String text) {
        // Only laid-out children are searched, so the row must be on screen; a row scrolled out of
        // view ends in the AssertionError carrying the text.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppB.has(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text);
    }

    /** The Discover tab of the main screen. */
    private MainActivity discover() throws Exception {
        // Starts a new MainActivity on each call and switches to Discover by clicking lyt_find;
        // the first test calls it a second time to see the list after following.
        MainActivity main = (MainActivity) AppB.start(new Intent(app, MainActivity.class));
        AppB.click(main.findViewById(R.id.lyt_find));
        return main;
    }

    @Test
    public void withoutFollowedTopicsDiscoverRecommendsAndAFollowedOneIsListed() throws Exception {
        // A fresh user follows nothing, so Discover shows the recommended batch under the prompt
        // text.
        AppB.newUser();
        MainActivity main = discover();
        RecyclerView list = main.findViewById(R.id.find_recyclerview);
        shows(list, "冷笑话");
        AppB.settle(true); // the tab loads twice (created, resumed): the later answer binds the rows anew
        assertEquals("您还没有关注任何话题哦", text(main.getWindow().getDecorView(), R.id.home_find_tv));
        assertEquals("换一批", text(main.getWindow().getDecorView(), R.id.find_bt_tv));
        Thread.sleep(500); // a second tap within half a second is dropped
        AppB.click(main.findViewById(R.id.find_bt_tv));
        // 换一批 asks for the next batch; the server has none, so the toast shows and the two rows
        // already shown stay.
        assertTrue(AppB.until(() -> AppB.toasted("没有更多数据了"), 10000));
        assertTrue(AppB.has(list, "冷笑话")); // an empty next batch keeps the shown one
        assertEquals(2, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());

        TextView follow = row(list, "萌宠").findViewById(R.id.them_attention_tv);
        assertEquals("+关注", follow.getText().toString());
        Thread.sleep(500); // a second tap within half a second is dropped
        AppB.click(follow);
        // The label reads 已关注 straight after the click, while the success toast only comes after
        // waiting on the server's answer.
        assertEquals("已关注", follow.getText().toString());
        assertTrue(AppB.until(() -> "关注成功".equals(AppB.toast()), 10000));
        list.getAdapter().notifyDataSetChanged(); // the rows bound anew, as after scrolling away and back
        AppB.later(50);
        // After the rows are bound anew the label still reads 已关注, so the follow is kept in the
        // row's data and not only on the view.
        assertEquals("已关注", text(row(list, "萌宠"), R.id.them_attention_tv));

        // A second Discover now lists the followed topic instead of recommendations, so 冷笑话 is
        // absent.
        RecyclerView followed = discover().findViewById(R.id.find_recyclerview);
        shows(followed, "萌宠");
        assertTrue(!AppB.has(followed, "冷笑话"));
    }

    @Test
    public void theSquareListsEveryTopicAndUnfollowsOne() throws Exception {
        // User 1002 already follows 生活趣事, so the button reads 关注话题 and opens the square rather
        // than fetching another batch.
        AppB.signIn("1002");
        MainActivity main = discover();
        shows(main.findViewById(R.id.find_recyclerview), "生活趣事");
        assertEquals("关注话题", text(main.getWindow().getDecorView(), R.id.home_find_tv));
        AppB.click(main.findViewById(R.id.find_bt_tv));
        Activity square = next(ThemeActivity.class);
        RecyclerView list = square.findViewById(R.id.theme_recyclerview);
        shows(list, "萌宠");
        shows(list, "身边的开心事");
        TextView follow = row(list, "生活趣事").findViewById(R.id.them_attention_tv);
        assertEquals("已关注", follow.getText().toString());
        Thread.sleep(500);
        AppB.click(follow);
        assertEquals("+关注", follow.getText().toString());
        assertTrue(AppB.until(() -> "取消关注成功".equals(AppB.toast()), 10000));
        // The second tap follows again, so 1002 ends the test following 生活趣事 as it began.
        Thread.sleep(500);
        AppB.click(follow);
        assertTrue(AppB.until(() -> "关注成功".equals(AppB.toast()), 10000));
    }

    @Test
    public void aTopicPageShowsItsPostsNewOrHotAndItsMembers() throws Exception {
        // other tests post to this topic too: the newest post is one of this test's own
        String newest = "刚发的冷笑话 " + System.nanoTime();
        // Registers a fresh user named 新人 and posts into topic 1 as that user; the nanoTime suffix
        // keeps the text unique across tests and runs.
        AppB.call("post/publish", "{\"userid\":\"" + AppB.register("新人") + "\",\"type\":3,\"topic_id\":\"1\",\"content\":\"" + newest + "\"}");
        AppB.signIn("1001");
        MainActivity main = discover();
        RecyclerView list = main.findViewById(R.id.find_recyclerview);
        shows(list, "冷笑话");
        AppB.click(row(list, "冷笑话").findViewById(R.id.theme_ll));
        Activity topic = next(ThemeDetailActivity.class);
        View page = topic.getWindow().getDecorView();
        shows(page, "#冷笑话");
        // Only the 成员 suffix is checked, not the count before it.
        assertTrue(text(page, R.id.theme_detail_users).endsWith("成员"));
        assertEquals("冷到发抖的笑话", text(page, R.id.theme_detail_introduction));
        RecyclerView posts = topic.findViewById(R.id.theme_detail_recyclerview);
        shows(posts, newest);
        // Child 0 holds the newest post on the default tab, so the order is checked and not only
        // presence.
        assertTrue(AppB.has(posts.getChildAt(0), newest));
        // The second segment switches to the hot order, whose top post is the blue-sea joke.
        AppB.click(((SegmentTabLayout) topic.findViewById(R.id.theme_detail_tab)).getChildAt(1));
        assertTrue(AppB.until(() -> AppB.has(posts.getChildAt(0), "为什么海是蓝色的？因为鱼在水里吐泡泡：blue blue blue。"), 10000));

        AppB.click(topic.findViewById(R.id.theme_detail_users_ll));
        Activity members = next(ThemeUserActivity.class);
        RecyclerView users = members.findViewById(R.id.user_recyclerview);
        shows(users, "小红");
        AppB.click(row(users, "小明").findViewById(R.id.user_ll));
        // Tapping 小明's row starts a profile carrying user_id 1001.
        assertEquals("1001", AppB.nextStarted().getStringExtra("user_id"));
    }

    @Test
    public void searchFillsTheTopicPostAndUserTabs() throws Exception {
        AppB.signIn("1001");
        MainActivity main = discover();
        AppB.click(main.findViewById(R.id.btn_pre));
        Activity search = next(SearchMainActivity.class);
        // With the box still empty the tap only gives the 请输入搜索内容 toast.
        AppB.click(search.findViewById(R.id.lyt_right));
        assertEquals("请输入搜索内容", AppB.toast());
        // The key has spaces around 猫; the post and the topic holding 猫 still show in the tabs.
        search(search, " 猫 ");
        ViewPager tabs = search.findViewById(R.id.viewPager);
        shows(tabs, "我家猫今天学会了开门。");
        shows(tabs, "猫猫狗狗的日常");
        // A second search replaces the results; 小红 now shows in the 用户 tab.
        search(search, "小");
        shows(tabs, "小红");
        // The third fragment_recyclerview is the 用户 tab; tapping 小红's row opens
        // UserInformationActivity.
        AppB.click(row((RecyclerView) AppB.views(tabs, R.id.fragment_recyclerview).get(2), "小红").findViewById(R.id.user_ll));
        assertEquals(UserInformationActivity.class.getName(), AppB.nextStarted().getComponent().getClassName());
    }

    /** Searches for key, as the user types it and taps 搜索. */
    private static void search(Activity search, String key) {
        ((EditText) search.findViewById(R.id.edt_search)).setText(key);
        // The same lyt_right tap that gave the empty-box toast now searches with the text set.
        AppB.click(search.findViewById(R.id.lyt_right));
    }

    @Test
    public void aNewSearchShowsOnlyItsOwnResultsInEveryTab() throws Exception {
        // a topic, a post and a user of this test's own hold the word
        String word = "搜" + System.nanoTime();
        // newUser(word) gives a user named by the word and topic_id is the word too, so each tab
        // holds one match; the nanoTime suffix keeps other tests' data out.
        AppB.call("post/publish", "{\"userid\":\"" + AppB.newUser(word) + "\",\"type\":3,\"topic_id\":\"" + word + "\",\"content\":\"" + word + "\"}");
        Activity search = AppB.start(new Intent(app, SearchMainActivity.class));
        ViewPager tabs = search.findViewById(R.id.viewPager);
        tabs.setCurrentItem(2); // on the 用户 tab, the far 话题 tab keeps its page
        List<View> lists = AppB.views(tabs, R.id.fragment_recyclerview);
        // Three lists, one per tab, taken once and reused on both passes.
        assertEquals(3, lists.size());
        for (int pass = 0; pass < 2; pass++) { // the second search starts anew after a load-more and an empty search
            search(search, word);
            AppB.settle(true); // every answer in before the next pull
            assertTrue(AppB.until(() -> lists.stream().allMatch(l -> ((BaseQuickAdapter<?, ?>) ((RecyclerView) l).getAdapter()).getData().size() == 1), 10000));
            for (View list : lists) {
                // The toast record is cleared per list, so the wait below sees only this list's
                // 没有更多数据了 and not the one before.
                ShadowToast.reset();
                AppB.pull((ViewGroup) list.getParent(), true);
                assertTrue(AppB.until(() -> AppB.toasted("没有更多数据了"), 10000));
            }
            // The word plus 无 matches nothing, so every list must empty; on the second pass the
            // plain word must again give one row per tab.
            search(search, word + "无");
            assertTrue(AppB.until(() -> lists.stream().allMatch(l -> ((ViewGroup) l).getChildCount() == 0), 10000));
        }
    }
}
