/*
 * Tests a post's detail screen, its comment list and comment threads against the local backend,
 * under Robolectric. The static helpers seed data through the backend API (users, posts, comments,
 * replies) and then drive the screens. `comment` and `newestPost` are also used in other tests,
 * and `thread` builds on `newestPost`. Each test makes its users and posts first, then opens the
 * newest post, so the data a test just made is the first feed row. Rows are counted with row 0 as
 * the post or comment head, so the first comment or reply is row 1.
 */
package com.lanrotix.humor.feed;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanbevik.humor.email.R;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrotix.humor.AppB;
import com.lanrotix.humor.model.CommentFather;
import com.lanrotix.humor.model.CommentSon;
import com.lanrotix.humor.ui.activity.CommentDetailActivity;
import com.lanrotix.humor.ui.activity.HomeDetailActivity;
import com.lanrotix.humor.ui.adapter.CommentAdapter;
import com.lanrotix.humor.ui.adapter.CommentDetailAdapter;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.server.StandInServer;
import standin.server.b.BackendB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A post with its comments, commenting, a comment thread and replies, liking comments and
 * replies, god comments.
 */
@RunWith(RobolectricTestRunner.class)
public class PostTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test and resets the app state that `AppB` keeps, so each test starts
        // from nothing.
        AppB.setUp();
        // Points the app's API host, kept under the Hawk key new_ip, at the loopback backend that
        // `AppB.call` also reaches.
        Hawk.put("new_ip", "127.0.0.1");
    }

    /** Comments on a post (reply to a comment when to is given) as the user; the new comment's id. */
    static String comment(String userid, String post, String to, String content) throws Exception {
        // With no target the request is a top-level comment, type 0. With a target "c5" the
        // fragment becomes "type":1,"reply_id":"c5".
        String reply = to == null ? "\"type\":0" : "\"type\":1,\"reply_id\":\"" + to + "\"";
        AppB.call("comment/publish", "{\"userid\":\"" + userid + "\",\"post_id\":\"" + post + "\"," + reply + ",\"content\":\"" + content + "\"}");
        // Reads the new comment back: the post's comment page for a top-level comment, or the
        // target comment's thread for a reply.
        JSONObject answer = to == null ? AppB.call("post/content", "{\"post_id\":\"" + post + "\",\"page\":1,\"type\":1}").getJSONObject("data")
                : AppB.call("comment/detail", "{\"comment_id\":\"" + to + "\",\"page\":1}").getJSONObject("data");
        JSONArray list = answer.getJSONArray(to == null ? "comment" : "commentReply");
        // The helper takes the new top-level comment to be entry 0 of that page and a new reply to
        // be the last entry of the thread. Comments are keyed "id" and replies "c_id".
        return to == null ? list.getJSONObject(0).getString("id") : list.getJSONObject(list.length() - 1).getString("c_id");
    }

    /** The newest post, opened from the first row of the feed (its comment icon when toComments). */
    static HomeDetailActivity newestPost(boolean toComments) throws Exception {
        // Each call builds a fresh main screen, so row 0 is the post published most recently.
        RecyclerView feed = FeedTest.feed(FeedTest.main());
        // Both the comment icon and the body of row 0 open the detail screen. The icon marks the
        // intent to jump to the comments, and the next assertion checks that flag.
        AppB.click(AppB.row(feed, 0).findViewById(toComments ? R.id.home_item_comment : R.id.video_ll));
        Intent intent = AppB.nextStarted();
        assertEquals(toComments, intent.getBooleanExtra("comment", false));
        HomeDetailActivity detail = (HomeDetailActivity) AppB.start(intent);
        // The author name is empty until the post has loaded, so a non-empty name means the detail
        // is ready.
        assertTrue(AppB.until(() -> text(detail, R.id.home_item_name).length() > 0, 10000));
        return detail;
    }

    /**
     * A post screen and a thread screen keep their lists under different ids. Any activity that is
     * not a `HomeDetailActivity` is read as a thread screen.
     */
    static RecyclerView comments(Activity detail) {
        return detail.findViewById(detail instanceof HomeDetailActivity ? R.id.home_detail_ry : R.id.comment_recyclerview);
    }

    /**
     * Returns the adapter's own data, so it shows the loaded page rather than the bound rows.
     */
    static List<CommentFather> shown(HomeDetailActivity detail) {
        return ((CommentAdapter) comments(detail).getAdapter()).getData();
    }

    /** The text of a view of the screen or of the head of its list. */
    static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Head fields such as the author name live in row 0 of the list, not in the activity's
        // layout. When the activity has no view with the id, the head row is searched instead.
        return ((TextView) (view != null ? view : AppB.row(comments(activity), 0).findViewById(id))).getText().toString();
    }

    /** The empty view's text of a list, or null. */
    static String empty(RecyclerView list) {
        // The empty view is the adapter's last item. A row without an `empty_text` view gives
        // null. This needs at least one item in the adapter.
        View row = AppB.row(list, list.getAdapter().getItemCount() - 1);
        TextView text = row.findViewById(R.id.empty_text);
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void aPostShowsItsCommentsHotOrNewPagesOnAndOpensAThread() throws Exception {
        // Builds 11 comments so that a page of 10 leaves one for loading more.
        String author = AppB.newUser("楼主");
        String post = FeedTest.publish(author, "有十一条评论的帖子");
        String first = comment(author, post, null, "评论1");
        for (int i = 2; i <= 11; i++) {
            comment(author, post, null, "评论" + i);
        }
        // Liking the oldest comment makes it lead the default hot order. The assertion that it is
        // first rests on this.
        AppB.call("comment/praise", "{\"userid\":\"" + author + "\",\"comment_id\":\"" + first + "\"}");
        AppB.newUser("读者");
        HomeDetailActivity detail = newestPost(false);
        assertEquals("楼主", text(detail, R.id.home_item_name));
        assertEquals("有十一条评论的帖子", text(detail, R.id.home_item_content));
        assertEquals("#冷笑话", text(detail, R.id.home_item_theme));
        assertEquals("11", text(detail, R.id.home_item_comment));
        assertEquals("+关注", text(detail, R.id.attention_tv));
        // The ad list is nested in the post's head row. Its first ad starts a view intent whose
        // data is the loopback address.
        AppB.click(AppB.row(AppB.row(comments(detail), 0).findViewById(R.id.home_detail_ads_rv), 0));
        assertEquals("http://127.0.0.1:8088/", AppB.nextStarted().getDataString());
        // Only the first page of 10 of the 11 comments is loaded at first.
        assertEquals(10, shown(detail).size());
        assertEquals("评论1", shown(detail).get(0).getMc_text());

        SmartRefreshLayout layout = detail.findViewById(R.id.home_detail_rl);
        // Holding the backend's lock while loading more keeps that load unfinished when the hot
        // tab is tapped. The "still loading" toast is expected only then.
        synchronized (StandInServer.shared().backend(BackendB.class)) {
            AppB.pull(layout, true);
            AppB.click(detail.findViewById(R.id.head_hot));
            assertTrue(AppB.toasted("数据正在加载，请等待数据加载完成在进行此操作!"));
        }
        // Once the lock is released the pending page arrives, giving 10 + 1 = 11 comments.
        assertTrue(AppB.until(() -> shown(detail).size() == 11, 10000));
        // A second pull finds no page left and should toast that there is no more data.
        AppB.pull(layout, true);
        assertTrue(AppB.until(() -> AppB.toasted("没有更多数据了"), 10000));

        // The sort switch sits in the head row. Tapping it changes the label to newest and reloads
        // from page 1.
        AppB.click(AppB.row(comments(detail), 0).findViewById(R.id.home_detail_comment));
        assertEquals("最新", text(detail, R.id.home_detail_comment));
        // With newest first, the 11th comment leads and the list is back to a single page of 10.
        assertTrue(AppB.until(() -> "评论11".equals(shown(detail).get(0).getMc_text()), 10000));
        assertEquals(10, shown(detail).size());

        // Row 1 is the first comment, so its thread intent must carry that comment's id and the
        // post id.
        AppB.click(AppB.row(comments(detail), 1).findViewById(R.id.comment_ll));
        Intent thread = AppB.nextStarted();
        assertEquals(CommentDetailActivity.class.getName(), thread.getComponent().getClassName());
        assertEquals(post, thread.getStringExtra("post_id"));
        assertEquals(shown(detail).get(0).getMc_id(), thread.getStringExtra("comment_id"));
    }

    @Test
    public void aReusedCommentRowShowsOnlyItsOwnReplies() throws Exception {
        String author = AppB.newUser("楼主");
        String post = FeedTest.publish(author, "回复多少不一");
        String many = comment(author, post, null, "三条回复");
        for (int i = 1; i <= 3; i++) {
            comment(author, post, many, "回复" + i);
        }
        // The inner call makes a second comment and returns its id, and the outer call replies to
        // it once.
        comment(author, post, comment(author, post, null, "一条回复"), "回复");
        HomeDetailActivity detail = newestPost(false);
        CommentAdapter adapter = (CommentAdapter) comments(detail).getAdapter();
        int[] at = new int[2];
        for (int i = 0; i < shown(detail).size(); i++) {
            // at[0] takes the row of the three-reply comment and at[1] the row of the other one.
            // With exactly two comments, every other text lands in at[1].
            at[shown(detail).get(i).getMc_text().equals("三条回复") ? 0 : 1] = i + 1; // row 0 is the post
        }
        View row = AppB.row(comments(detail), at[0]);
        assertEquals(View.VISIBLE, row.findViewById(R.id.comment_reply_all).getVisibility());
        // Binding the holder that already shows three replies to the one-reply comment copies what
        // a reused row goes through. Reply views left visible from the earlier binding would fail
        // the checks below.
        adapter.bindViewHolder((BaseViewHolder) comments(detail).getChildViewHolder(row), at[1]);
        assertEquals(View.GONE, row.findViewById(R.id.comment_reply_2).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.comment_reply_all).getVisibility());
    }

    @Test
    public void aCommentNeedsTextAndGoesToReview() throws Exception {
        String post = FeedTest.publish(AppB.newUser("楼主"), "还没有评论");
        String me = AppB.newUser("沙发");
        // The post is opened through its comment icon, so the list shows the comment area straight
        // away.
        HomeDetailActivity detail = newestPost(true);
        // With no comments the list holds only its empty view, found by `empty` at the last
        // position.
        assertTrue(AppB.until(() -> "沙发空缺中!".equals(empty(comments(detail))), 10000));
        // Sending with an empty input must be refused by a toast before any request is made.
        AppB.click(detail.findViewById(R.id.comment_send_tv));
        assertTrue(AppB.toasted("评论内容不能为空"));

        EditText input = detail.findViewById(R.id.comment_content_et);
        input.setText("沙发是我的");
        AppB.click(detail.findViewById(R.id.comment_send_tv));
        assertTrue(AppB.until(() -> AppB.toasted("评论成功，请等待审核通过"), 10000));
        // The input is cleared after a successful send.
        assertEquals("", input.getText().toString());
        // Reads the comment back from the backend, since the screen only says it awaits review.
        JSONObject stored = AppB.call("post/content", "{\"post_id\":\"" + post + "\",\"page\":1}").getJSONObject("data")
                .getJSONArray("comment").getJSONObject(0);
        assertEquals(me, stored.getString("userid"));
        assertEquals("沙发是我的", stored.getString("content"));
    }

    /** The thread of the first comment shown on the newest post. */
    static CommentDetailActivity thread() throws Exception {
        HomeDetailActivity detail = newestPost(false);
        // Row 1 is the first comment under the post head.
        AppB.click(AppB.row(comments(detail), 1).findViewById(R.id.comment_ll));
        CommentDetailActivity thread = (CommentDetailActivity) AppB.start(AppB.nextStarted());
        // The head comment's name is filled only after the thread has loaded.
        assertTrue(AppB.until(() -> text(thread, R.id.comment_name).length() > 0, 10000));
        return thread;
    }

    /**
     * Returns the thread adapter's data, which holds the replies and not the head comment.
     */
    static List<CommentSon> replies(CommentDetailActivity thread) {
        return ((CommentDetailAdapter) comments(thread).getAdapter()).getData();
    }

    @Test
    public void aThreadListsRepliesAndAnswersTheCommentOrAReply() throws Exception {
        String post = FeedTest.publish(AppB.newUser("楼主"), "讨论帖");
        String commenter = AppB.newUser("评论者");
        String comment = comment(commenter, post, null, "楼主说得好");
        String replier = AppB.newUser("回复者");
        comment(replier, post, comment, "同意");
        AppB.newUser("我");
        CommentDetailActivity thread = thread();
        assertEquals("评论者", text(thread, R.id.comment_name));
        assertEquals("楼主说得好", text(thread, R.id.comment_content));
        assertEquals(1, replies(thread).size());
        // Row 0 is the head comment, so the single reply is row 1.
        View reply = AppB.row(comments(thread), 1);
        assertEquals("回复者", ((TextView) reply.findViewById(R.id.comment_name)).getText().toString());
        // A reply's text is prefixed with the name of the one it answers, here the commenter.
        assertEquals("回复 评论者:同意", ((TextView) reply.findViewById(R.id.comment_content)).getText().toString());
        AppB.tap(reply.findViewById(R.id.comment_avatar));
        assertEquals(replier, AppB.nextStarted().getStringExtra("user_id"));

        AppB.click(thread.findViewById(R.id.comment_send_tv));
        assertTrue(AppB.toasted("评论内容不能为空！"));
        EditText input = thread.findViewById(R.id.comment_content_et);
        // Tapping a reply makes the next send answer that reply, and the hint shows its author.
        AppB.click(reply);
        assertEquals("回复  回复者:", input.getHint().toString());
        input.setText("回你");
        AppB.click(thread.findViewById(R.id.comment_send_tv));
        assertTrue(AppB.until(() -> AppB.toasted("评论成功，请等待审核通过"), 10000));
        assertEquals("", input.getText().toString());
        // No reply is tapped this time, so this send answers the head comment.
        input.setText("回楼");
        AppB.click(thread.findViewById(R.id.comment_send_tv));
        // Waiting on the cleared input tells this send apart from the first, whose toast has the
        // same text.
        assertTrue(AppB.until(() -> input.getText().length() == 0, 10000));

        JSONArray stored = AppB.call("comment/detail", "{\"comment_id\":\"" + comment + "\",\"page\":1}").getJSONObject("data").getJSONArray("commentReply");
        // The thread now has 3 replies, oldest first: the seeded one, then the answer to the
        // replier, then the answer to the commenter.
        assertEquals(3, stored.length());
        assertEquals("回你", stored.getJSONObject(1).getString("content"));
        assertEquals(replier, stored.getJSONObject(1).getJSONObject("to").getString("userid"));
        assertEquals("回楼", stored.getJSONObject(2).getString("content"));
        assertEquals(commenter, stored.getJSONObject(2).getJSONObject("to").getString("userid"));
    }

    @Test
    public void likingACommentOrAReplyTogglesIt() throws Exception {
        String post = FeedTest.publish(AppB.newUser("楼主"), "点赞评论");
        String comment = comment(AppB.newUser("评论者"), post, null, "可赞的评论");
        comment(AppB.newUser("回复者"), post, comment, "可赞的回复");
        String me = AppB.newUser("我");
        HomeDetailActivity detail = newestPost(false);
        // Row 1 is the comment. Its like view is both the toggle and the count label.
        AppB.tap(AppB.row(comments(detail), 1).findViewById(R.id.comment_praise));
        assertTrue(AppB.until(() -> AppB.row(comments(detail), 1).findViewById(R.id.comment_praise).isSelected(), 10000));
        assertTrue(AppB.toasted("点赞成功"));
        assertEquals("1", ((TextView) AppB.row(comments(detail), 1).findViewById(R.id.comment_praise)).getText().toString());

        AppB.click(AppB.row(comments(detail), 1).findViewById(R.id.comment_ll));
        CommentDetailActivity thread = (CommentDetailActivity) AppB.start(AppB.nextStarted());
        // The thread loads its own copy of the like, so the head shows the count and the selected
        // state made on the post screen.
        assertTrue(AppB.until(() -> "1".equals(text(thread, R.id.comment_praise)), 10000));
        TextView head = AppB.row(comments(thread), 0).findViewById(R.id.comment_praise);
        assertTrue(head.isSelected());
        AppB.tap(head);
        assertTrue(AppB.until(() -> AppB.toasted("取消点赞成功"), 10000));
        assertFalse(head.isSelected());
        assertEquals("0", head.getText().toString());

        AppB.tap(AppB.row(comments(thread), 1).findViewById(R.id.comment_praise));
        // The reply's like is checked on the adapter data, then on the row bound from it.
        assertTrue(AppB.until(() -> "1".equals(replies(thread).get(0).getIs_praise()), 10000));
        TextView reply = AppB.row(comments(thread), 1).findViewById(R.id.comment_praise);
        assertTrue(reply.isSelected());
        assertEquals("1", reply.getText().toString());
        // Passing the user id asks the backend for this user's like flags. The comment is unliked
        // again, while the reply stays liked.
        JSONObject stored = AppB.call("comment/detail", "{\"comment_id\":\"" + comment + "\",\"page\":1,\"userid\":\"" + me + "\"}").getJSONObject("data");
        assertEquals("0", stored.getString("is_praise"));
        assertEquals("1", stored.getJSONArray("commentReply").getJSONObject(0).getString("is_praise"));
    }

    @Test
    public void onlyAGodCommenterRecommendsAndOnlyOnce() throws Exception {
        // Two comments by the same user. Shown newest first, "二" is row 1 and "一" is row 2.
        String post = FeedTest.publish(AppB.newUser("楼主"), "等神评");
        String commenter = AppB.newUser("评论者");
        String first = comment(commenter, post, null, "神评候选一");
        comment(commenter, post, null, "神评候选二");
        AppB.newUser("普通人");
        // For an ordinary user the recommend control in a comment row is hidden.
        assertEquals(View.GONE, AppB.row(comments(newestPost(false)), 1).findViewById(R.id.comment_add_hot).getVisibility());

        // Signs in as account 1001, for which the steps below show the recommend control.
        AppB.signIn("1001");
        HomeDetailActivity detail = newestPost(false);
        View hot = AppB.row(comments(detail), 1).findViewById(R.id.comment_add_hot);
        assertTrue(AppB.onScreen(hot));
        assertFalse(hot.isSelected());
        AppB.tap(hot);
        assertTrue(AppB.until(() -> AppB.toasted("推荐成功"), 10000));
        // The row is looked up again after the recommend succeeds, since the list may have bound a
        // new view.
        hot = AppB.row(comments(detail), 1).findViewById(R.id.comment_add_hot);
        assertTrue(hot.isSelected());
        AppB.tap(hot);
        // A second tap on a recommended comment is refused with a toast.
        assertTrue(AppB.toasted("此评论已被推荐，请推荐其它评论!"));

        AppB.click(AppB.row(comments(detail), 2).findViewById(R.id.comment_ll));
        CommentDetailActivity thread = (CommentDetailActivity) AppB.start(AppB.nextStarted());
        assertTrue(AppB.until(() -> "神评候选一".equals(text(thread, R.id.comment_content)), 10000));
        // The first candidate has no replies, so the thread shows its empty view.
        assertEquals("这条评论还没有人回复哦!", empty(comments(thread)));
        // The thread's header button can recommend its head comment too. Its selected state shows
        // the result.
        View recommend = thread.findViewById(R.id.head_right);
        assertEquals(View.VISIBLE, recommend.getVisibility());
        assertFalse(recommend.isSelected());
        AppB.tap(recommend);
        assertTrue(AppB.until(recommend::isSelected, 10000));
        // The backend confirms that the first candidate, recommended from its thread, is marked.
        assertEquals("1", AppB.call("comment/detail", "{\"comment_id\":\"" + first + "\",\"page\":1,\"userid\":\"1001\"}")
                .getJSONObject("data").getString("is_recommend"));
        // Row 1 is the comment recommended from the list earlier. Its thread head shows the badge
        // and the control.
        AppB.click(AppB.row(comments(detail), 1).findViewById(R.id.comment_ll));
        CommentDetailActivity god = (CommentDetailActivity) AppB.start(AppB.nextStarted());
        View head = AppB.row(comments(god), 0);
        assertTrue(AppB.until(() -> AppB.onScreen(head.findViewById(R.id.comment_god_img)), 10000));
        assertTrue(AppB.onScreen(head.findViewById(R.id.comment_add_hot)));

        // The feed's first row now shows a best comment. Either candidate may be the one shown, so
        // only the shared prefix is checked.
        View row = AppB.row(FeedTest.feed(FeedTest.main()), 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.best_comment_rl).getVisibility());
        assertTrue(((TextView) row.findViewById(R.id.comment_content)).getText().toString().startsWith("神评候选"));
    }
}
