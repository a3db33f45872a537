/*
 * Robolectric tests for the social screens: the follow and fan lists, the home follow tab, another
 * user's profile with posts and comments, following and unfollowing, private messages, and
 * deleting my own content. Tests reach screens through taps, using open and profileFromMyFollows.
 * They compare what is shown with server answers from AppA.call, so results stay valid when other
 * tests have added data. Several tests change server state and then change it back, such as the
 * follow toggles. The attention helper tells the list fragments apart by their "type" argument: 1
 * is the follow list, 2 is fans and 3 is the home follow tab.
 */
package com.lanbevik.mvp;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanbevik.common.utils.CacheUserUtils;
import com.lanbevik.humor.AppA;
import com.lanbevik.humor.MainActivity;
import com.lanbevik.humor.R;
import com.lanbevik.mvp.activitys.AttentionAndFansActivity;
import com.lanbevik.mvp.activitys.ConversationActivity;
import com.lanbevik.mvp.activitys.PersonCenterActivity;
import com.lanbevik.mvp.activitys.ToLoginActivity;
import com.lanbevik.mvp.fragments.AttentionFragment;
import com.lanbevik.mvp.fragments.UserCommentFragment;
import com.lanbevik.mvp.fragments.UserPostFragment;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Follows and fans and the home follow tab, a user's profile with posts and comments,
 * following and unfollowing there, deleting my own post and comment, a private message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class PeopleTest {

    @Before
    public void setUp() throws Exception {
        AppA.setUp();
    }

    private static <T extends Activity> T open(Activity from, int id) throws Exception {
        AppA.tap(from.findViewById(id));
        return AppA.start(AppA.nextStarted());
    }

    /**
     * Each list fragment here puts its rows in a view with the same id, so the fragment alone
     * picks the list. The fragment must already have a view.
     */
    private static RecyclerView list(android.support.v4.app.Fragment fragment) {
        return fragment.getView().findViewById(R.id.pullable_rcy);
    }

    /**
     * Returns the first AttentionFragment in the activity whose "type" argument matches. It throws
     * an AssertionError when none matches, so a missing list fails with a clear message.
     */
    private static AttentionFragment attention(android.support.v4.app.FragmentActivity activity, int type) {
        for (AttentionFragment f : AppA.fragments(activity, AttentionFragment.class)) {
            if (f.getArguments().getInt("type") == type) return f;
        }
        throw new AssertionError("no list of type " + type);
    }

    /**
     * With one List argument, its elements are used; otherwise the varargs are used. Both are
     * turned into strings and collected into a set, so row order and duplicates are ignored. For
     * example, set(rows) where rows is [[x, y]] gives {"[x, y]"}, which equals set("[x, y]").
     */
    private static Set<String> set(Object... rows) {
        return Arrays.stream(rows.length == 1 && rows[0] instanceof List ? ((List<?>) rows[0]).toArray() : rows)
                .map(String::valueOf).collect(Collectors.toSet());
    }

    @Test
    public void showsWhomIFollowMyFansAndTheHomeFollowTab() throws Exception {
        // Signed out: page 4 of the home pager holds the type-3 follow fragment. It shows a
        // sign-in prompt in place of rows, and tapping the prompt must launch ToLoginActivity.
        MainActivity out = AppA.main(R.id.lyt_main);
        ((ViewPager) out.findViewById(R.id.home_viewPager)).setCurrentItem(4, false);
        View login = attention(out, 3).getView().findViewById(R.id.no_data_tv);
        assertEquals("请先登录", ((TextView) login).getText().toString());
        AppA.tap(login);
        assertEquals(ToLoginActivity.class.getName(), AppA.nextStarted().getComponent().getClassName());

        MainActivity main = AppA.signedIn("13800000001");
        AttentionAndFansActivity lists = open(main, R.id.my_linearAttention);
        // Goes back to the main screen's home tab after opening the lists. Both activities are
        // then live, and the home follow tab and the follow list can be checked one after the
        // other.
        AppA.tap(main.findViewById(R.id.lyt_main));
        ((ViewPager) main.findViewById(R.id.home_viewPager)).setCurrentItem(4, false);
        assertTrue(AppA.rows(list(attention(main, 3))).toString().contains("大胖"));
        assertEquals(set("[大胖, 吃饱了才有力气笑, 关注]", "[阿呆, 关注]"), set(AppA.rows(list(attention(lists, 1)))));
        AppA.tap(lists.findViewById(R.id.title_fans));
        // Page 1 of the pager is the fans list (type 2). Its rows are read only after the slide
        // has been given time.
        AppA.frames(lists, 1000); // the page slides in
        assertEquals(1, ((ViewPager) lists.findViewById(R.id.attentionandfans_myViewPager)).getCurrentItem());
        assertEquals(set("[小明, 关注]", "[大胖, 吃饱了才有力气笑, 关注]"), set(AppA.rows(list(attention(lists, 2)))));
    }

    /** The profile of the user of this name, as a row of my follow list opens it. */
    private static PersonCenterActivity profileFromMyFollows(String name) throws Exception {
        return profileFromMyFollows("13800000001", name);
    }

    /**
     * Signs in with mobile, opens the follow list and taps each row whose first text equals name.
     * It then waits up to 10000 ms for the profile header to show that name, because the profile
     * fills its fields after it starts.
     */
    private static PersonCenterActivity profileFromMyFollows(String mobile, String name) throws Exception {
        AttentionAndFansActivity lists = open(AppA.signedIn(mobile), R.id.my_linearAttention);
        RecyclerView follows = list(attention(lists, 1));
        List<List<String>> rows = AppA.rows(follows);
        // Rows and child views are matched by position, so this relies on each row being laid out
        // as a child. The loop does not stop at the first match.
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).get(0).equals(name)) AppA.tap(follows.getChildAt(i));
        }
        PersonCenterActivity profile = AppA.start(AppA.nextStarted());
        AppA.until(() -> name.equals(((TextView) profile.findViewById(R.id.tv_user)).getText().toString()), 10000);
        return profile;
    }

    /**
     * Returns the string under key in the i-th object of a server data array.
     */
    private static String content(JSONArray rows, int i, String key) throws Exception {
        return rows.getJSONObject(i).getString(key);
    }

    @Test
    public void showsAUsersProfileWithPostsAndComments() throws Exception {
        PersonCenterActivity profile = profileFromMyFollows("大胖");
        assertEquals("吃饱了才有力气笑", ((TextView) profile.findViewById(R.id.tv_signature)).getText().toString());
        assertEquals("上海", ((TextView) profile.findViewById(R.id.tv_location)).getText().toString());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.lyt_other).getVisibility());
        // User 1 visits user 2, page 1. The same body drives the post-list and comment-list calls,
        // so the screen is compared with the server's current data, not fixed text.
        String query = "{\"user_id\":1,\"visit_id\":2,\"page\":1}";
        JSONArray posts = AppA.call("/api/User/post_list", query).getJSONObject("data").getJSONArray("data");
        RecyclerView postList = list(AppA.fragments(profile, UserPostFragment.class).get(0));
        // Row 0 is the post-count header. A child count above 1 therefore means at least one post
        // has arrived.
        AppA.until(() -> postList.getChildCount() > 1, 10000);
        String shown = AppA.rows(postList).toString();
        // The header is the number of posts followed by a fixed suffix. For example, a page of 3
        // posts must show "3篇发帖", and the newest post's content must appear among the rows.
        assertTrue(shown, shown.contains(posts.length() + "篇发帖") && shown.contains(content(posts, 0, "content")));

        AppA.tap(profile.findViewById(R.id.tv_tab_comment));
        JSONArray comments = AppA.call("/api/User/comment_list", query).getJSONObject("data").getJSONArray("data");
        RecyclerView list = list(AppA.fragments(profile, UserCommentFragment.class).get(0));
        // other tests comment as this user too: the newest two comments come first
        String first = content(comments, 0, "comment_content"), second = content(comments, 1, "comment_content");
        // Polls the rendered texts, because the comment list loads after the tab tap.
        AppA.until(() -> AppA.texts(list).toString().contains(first) && AppA.texts(list).toString().contains(second), 10000);
        shown = AppA.rows(list).toString();
        assertTrue(shown, shown.contains(first) && shown.contains(second));
    }

    @Test
    public void followsAndUnfollowsOnTheProfile() throws Exception {
        PersonCenterActivity profile = profileFromMyFollows("阿呆");
        TextView follow = profile.findViewById(R.id.tv_attention), fans = profile.findViewById(R.id.tv_fans_number);
        // The fan count is read once, before any change. The drop and the restore are then checked
        // against this number whatever other tests did: 5 before becomes 4 after unfollowing and 5
        // again after following.
        int before = Integer.parseInt(fans.getText().toString());
        assertEquals("已关注", follow.getText().toString());
        AppA.tap(follow);
        AppA.until(() -> "+ 关注".equals(follow.getText().toString()), 10000);
        assertEquals("已取消关注", AppA.toast());
        assertEquals(String.valueOf(before - 1), fans.getText().toString());
        // Checks on the server, not just the label, that user 1 no longer follows user 3.
        assertEquals(0, AppA.call("/api/User/index", "{\"user_id\":1,\"visit_id\":3}").getJSONObject("data").getInt("is_attention"));
        // Following again puts back the state that the other tests expect from this account.
        AppA.tap(follow);
        AppA.until(() -> "已关注".equals(follow.getText().toString()), 10000);
        assertEquals("关注成功", AppA.toast());
        assertEquals(String.valueOf(before), fans.getText().toString());
        assertEquals(1, AppA.call("/api/User/index", "{\"user_id\":1,\"visit_id\":3}").getJSONObject("data").getInt("is_attention"));
    }

    @Test
    public void sendsAPrivateMessageThroughTheImService() throws Exception {
        PersonCenterActivity profile = profileFromMyFollows("大胖");
        TextView send = profile.findViewById(R.id.tv_send_msg);
        assertEquals(View.VISIBLE, send.getVisibility());
        AppA.tap(send);
        Intent chat = AppA.nextStarted();
        assertEquals("rong://com.lanbevik.humor/conversation/private?targetId=2&title=%E5%A4%A7%E8%83%96", chat.getDataString());
        chat.setComponent(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(chat, 0).getComponentInfo().getComponentName());
        ConversationActivity conversation = AppA.start(chat);
        assertEquals("大胖", ((TextView) conversation.findViewById(R.id.conversation_name)).getText().toString());
    }

    @Test
    public void aLevelFiveUserChatsWithoutADailyLimit() throws Exception {
        // A fresh account is signed in by API to get its id and its promotion code. Then 50 new
        // users register with that code before a chat is opened.
        String mobile = AppA.newUser();
        int me = AppA.call("/api/Auth/loginMobile", "{\"mobile\":\"" + mobile + "\",\"password\":\"123456\"}").getJSONObject("data").getInt("id");
        String code = AppA.call("/api/User/index", "{\"user_id\":" + me + ",\"visit_id\":" + me + "}")
                .getJSONObject("data").getString("mu_promotion_code");
        for (int k = 0; k < 50; k++) AppA.newUser(code);
        // Makes the account follow user 2, so that user appears in the follow list that
        // profileFromMyFollows walks.
        AppA.call("/api/Attention/save", "{\"user_id\":" + me + ",\"by_id\":2}");
        PersonCenterActivity profile = profileFromMyFollows(mobile, "大胖");
        AppA.tap(profile.findViewById(R.id.tv_send_msg));
        // The chat must still open with the same conversation link as in the test above.
        assertEquals("rong://com.lanbevik.humor/conversation/private?targetId=2&title=%E5%A4%A7%E8%83%96", AppA.nextStarted().getDataString());
    }

    @Test
    public void deletesMyOwnPostAndComment() throws Exception {
        MainActivity main = AppA.signedIn(AppA.newUser());
        // A JSON fragment spliced into request bodies: id 42 gives {"user_id":42,"type":3,...}. A
        // fresh user starts with no posts or comments, so the counts below are exact.
        String me = "\"user_id\":" + CacheUserUtils.getId();
        AppA.call("/api/Post/video", "{" + me + ",\"type\":3,\"content\":\"我的第一条段子\"}");
        AppA.call("/api/Comment/save", "{" + me + ",\"post_id\":1,\"content\":\"我的评论\"}");
        PersonCenterActivity profile = open(main, R.id.my_submissionRelative);
        // On my own profile this block is hidden, while on another user's profile it is visible.
        assertEquals(View.GONE, profile.findViewById(R.id.lyt_other).getVisibility());
        UserPostFragment posts = AppA.fragments(profile, UserPostFragment.class).get(0);
        RecyclerView postList = list(posts);
        AppA.until(() -> postList.getChildCount() > 1, 10000);
        List<List<String>> rows = AppA.rows(postList);
        // A header reading one post, followed by the post created above in row 1.
        assertEquals("[1篇发帖]", rows.get(0).toString());
        assertTrue(rows.get(1).toString(), rows.get(1).toString().contains("我的第一条段子"));
        AppA.tap(postList.getChildAt(1).findViewById(R.id.iv_delete));
        AppA.until(() -> "删除成功".equals(AppA.toast()), 10000);
        // After the only post is deleted, the list shows its empty-state view.
        assertEquals(View.VISIBLE, posts.getView().findViewById(R.id.lyt_no_data).getVisibility());

        AppA.tap(profile.findViewById(R.id.tv_tab_comment));
        RecyclerView comments = list(AppA.fragments(profile, UserCommentFragment.class).get(0));
        AppA.until(() -> comments.getChildCount() > 1, 10000);
        assertTrue(AppA.rows(comments).get(1).contains("我的评论"));
        AppA.tap(comments.getChildAt(1).findViewById(R.id.iv_delete_comment));
        // One item left means only the header remains after the comment's removal.
        AppA.until(() -> comments.getAdapter().getItemCount() == 1, 10000);
        assertEquals("删除成功", AppA.toast());
        // The server must report no comments left for this user.
        assertEquals(0, AppA.call("/api/User/comment_list", "{" + me + ",\"visit_id\":" + CacheUserUtils.getId() + "}")
                .getJSONObject("data").getJSONArray("data").length());
    }

    /**
     * Returns is_attention for viewer visiting user: 1 when viewer follows user, 0 when not.
     */
    private static int is(String viewer, int user) throws Exception {
        return AppA.call("/api/User/index", "{\"user_id\":" + viewer + ",\"visit_id\":" + user + "}").getJSONObject("data").getInt("is_attention");
    }

    @Test
    public void aFanIsFollowedBackAndThenUnfollowedFromTheFansList() throws Exception {
        AttentionAndFansActivity lists = open(AppA.signedIn("13800000001"), R.id.my_linearFans);
        AppA.frames(lists, 1000);
        RecyclerView fans = list(attention(lists, 2));
        // Finds the fan's row by its exact texts. The same index is used for both taps and for the
        // final check.
        int ming = AppA.rows(fans).indexOf(Arrays.asList("小明", "关注"));
        int count = fans.getAdapter().getItemCount();
        AppA.tap(fans.getChildAt(ming).findViewById(R.id.attentionandfans_button));
        AppA.until(() -> "关注成功".equals(AppA.toast()), 10000);
        assertEquals(1, is("1", 4));
        // Lets pending work finish after the toast, so the row's redraw is done before the same
        // button is tapped again.
        AppA.settle(true);
        AppA.tap(fans.getChildAt(ming).findViewById(R.id.attentionandfans_button));
        AppA.until(() -> "已取消关注".equals(AppA.toast()), 10000);
        assertEquals(0, is("1", 4));
        AppA.settle(true);
        // Following back and then unfollowing must leave the fans list with the same size, and
        // this row with the same texts as before.
        assertEquals(count, fans.getAdapter().getItemCount());
        assertEquals(Arrays.asList("小明", "关注"), AppA.rows(fans).get(ming));
    }
}
