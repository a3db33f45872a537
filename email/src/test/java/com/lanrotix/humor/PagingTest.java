/*
 * Seeds one new user with a post and eleven other users, then pages three of that user's lists to
 * their end: the blacklist, my comments and the post topic's members. Each of the eleven other
 * users follows the topic, is blacklisted by the new user and gets one comment on the post, so
 * every list holds eleven rows. pageThrough does the same check on each screen: it waits for a
 * first page of ten, pulls up once, checks the total and that no row repeats, then pulls again and
 * expects the end-of-list toast.
 */
package com.lanrotix.humor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbevik.humor.email.R;
import com.lanrotix.humor.ui.activity.BlackActivity;
import com.lanrotix.humor.ui.activity.MyCommentActivity;
import com.lanrotix.humor.ui.activity.ThemeDetailActivity;
import com.lanrotix.humor.ui.activity.ThemeUserActivity;
import com.orhanobut.hawk.Hawk;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.List;
import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Paging of three lists (my blacklist, a topic's members and my comments): a
 * second page is added once, and an empty one says there is no more.
 */
@RunWith(RobolectricTestRunner.class)
public class PagingTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Fails the test, with the whole answer as its message, on any code but 200, and returns
     * data.userid, or "" when the answer has no data object, which is how a registration hands
     * back the new user's id.
     */
    private static String call(String path, String data) throws Exception {
        JSONObject answer = AppB.call(path, data);
        assertEquals(answer.toString(), 200, answer.getInt("code"));
        return answer.optJSONObject("data") == null ? "" : answer.getJSONObject("data").optString("userid");
    }

    /** Pages a list through to its end: its rows, each shown once. */
    private static void pageThrough(Activity screen, int layout, int list, int rows) throws Exception {
        RecyclerView view = screen.findViewById(list);
        // Reads the adapter's list afresh on every call, so each wait below sees rows as they
        // arrive.
        Supplier<List<?>> data = () -> ((BaseQuickAdapter<?, ?>) view.getAdapter()).getData();
        // Eleven seeded rows on pages of ten put ten rows on the first page and one on the second,
        // so the total is 10 + 1 = 11.
        assertTrue(AppB.until(() -> data.get().size() == 10, 10000));
        AppB.pull(screen.findViewById(layout), true);
        assertTrue(AppB.until(() -> data.get().size() > 10, 10000));
        // The pause gives a second answer for the same page time to land, so a page added twice
        // would show up in the count.
        AppB.later(1000);
        assertEquals(rows, data.get().size());
        // The set size drops below the row count when the same row is held twice, as far as the
        // row class's equals tells rows apart.
        assertEquals(rows, new HashSet<>(data.get()).size());
        // A third page is empty, and the list should then show the no-more-data toast.
        AppB.pull(screen.findViewById(layout), true);
        assertTrue(AppB.until(() -> "没有更多数据了".equals(AppB.toast()), 10000));
    }

    @Test
    public void listsAddTheirNextPageOnce() throws Exception {
        AppB.setUp();
        Hawk.put("new_ip", "127.0.0.1");
        String me = AppB.newUser();
        call("post/publish", "{\"userid\":\"" + me + "\",\"type\":3,\"content\":\"我的第一条\",\"topic_id\":\"翻页\"}");
        // The first entry of the user's post list is the post just published; its topic_id is read
        // back from the server rather than reusing the name sent in the publish call.
        JSONObject mine = AppB.call("my/post", "{\"userid\":\"" + me + "\",\"type\":\"0\"}").getJSONObject("data")
                .getJSONArray("postList").getJSONObject(0);
        String post = mine.getString("id");
        String topicId = mine.getString("topic_id");
        // Eleven rounds are one more than a page of ten, so each list needs exactly two pages.
        for (int i = 0; i < 11; i++) {
            // System.nanoTime keeps each email distinct, so each round registers a new user.
            String other = call("user/register", "{\"type\":\"2\",\"email\":\"p" + System.nanoTime() + "@example.com\",\"nickname\":\"路人\",\"password\":\"123456\"}");
            call("topic/attention", "{\"userid\":\"" + other + "\",\"topic_id\":\"" + topicId + "\"}");
            call("blacklist/index", "{\"userid\":\"" + me + "\",\"by_id\":\"" + other + "\"}");
            call("comment/publish", "{\"userid\":\"" + me + "\",\"type\":0,\"post_id\":\"" + post + "\",\"content\":\"第" + i + "条评论\"}");
        }

        MainActivity main = (MainActivity) AppB.start(new Intent(app, MainActivity.class));
        AppB.click(main.findViewById(R.id.lyt_mine));
        // Row 5 of the mine menu opens the blacklist and row 2, below, opens my comments; both
        // open a new activity, which nextStarted hands back as an intent to start.
        AppB.click(AppB.row(main.findViewById(R.id.mine_bottom_rl), 5));
        Activity black = AppB.start(AppB.nextStarted());
        assertEquals(BlackActivity.class, black.getClass());
        pageThrough(black, R.id.smartrefreshlayout, R.id.recyclerview, 11);
        AppB.click(AppB.row(main.findViewById(R.id.mine_bottom_rl), 2));
        Activity comments = AppB.start(AppB.nextStarted());
        assertEquals(MyCommentActivity.class, comments.getClass());
        pageThrough(comments, R.id.smartrefreshlayout, R.id.recyclerview, 11);

        Activity page = AppB.start(new Intent(app, ThemeDetailActivity.class).putExtra("topic_id", topicId));
        // The topic name must be on screen before the members entry is tapped, since the page
        // fills in from the server.
        assertTrue(AppB.until(() -> AppB.has(page.getWindow().getDecorView(), "#翻页"), 10000));
        AppB.click(page.findViewById(R.id.theme_detail_users_ll));
        Activity members = AppB.start(AppB.nextStarted());
        assertEquals(ThemeUserActivity.class, members.getClass());
        // The members screen uses its own refresh layout and list ids, not the ones the other two
        // lists share.
        pageThrough(members, R.id.user_smartrefreshlayout, R.id.user_recyclerview, 11);
    }
}
