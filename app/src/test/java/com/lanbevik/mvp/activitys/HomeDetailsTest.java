/*
 * Robolectric tests of HomeDetailsActivity, each reaching the page the way a user does. setUp
 * signs in and keeps the main activity. open() and tapRow() find a post's row in the home feed by
 * id, loading more pages when needed, click its text, and start the page from the recorded intent,
 * which is kept in opened. The helpers drive gestures and dialogs: pullUp asks the comment list
 * for more, thread opens a comment's reply panel, dialog and typeAndSend work the input dialogs,
 * and rows reads each row's text by scrolling it into view. Tests that need extra comments or
 * views add them through AppA.call before opening the page.
 */
package com.lanbevik.mvp.activitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanbevik.common.entity.CommentDetailBean;
import com.lanbevik.common.entity.HomeBean;
import com.lanbevik.common.entity.ReplyBean;
import com.lanbevik.common.view.MultiImageView;
import com.lanbevik.humor.AppA;
import com.lanbevik.humor.MainActivity;
import com.lanbevik.humor.R;
import com.lanbevik.mvp.adapters.CommentListAdapter;
import com.lanbevik.mvp.adapters.HomePostAdapter;
import com.lanbevik.mvp.adapters.ReplyAdapter;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The post page, opened from a row of the home feed: reading a post of each kind, its comments,
 * a reply thread, pictures full-screen, like/dislike, comments, replies and their likes,
 * reporting, sharing the cached video.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeDetailsTest {
    /**
     * The signed-in main activity; every post page is opened from its home feed.
     */
    private MainActivity main;
    /**
     * The intent of the page tapRow last started. The like test hands main the result for this
     * same intent.
     */
    private Intent opened;

    @Before
    public void setUp() throws Exception {
        AppA.setUp();
        AppA.login("13800000001");
        main = AppA.main();
    }

    /** Opens the page of this post, as the feed row does, once the post has shown. */
    private HomeDetailsActivity open(int postId) throws Exception {
        HomeDetailsActivity details = tapRow(postId);
        TextView content = details.findViewById(R.id.tv_post_content);
        // The page fills in the post after it starts. Waiting for non-empty content keeps the
        // other fields from being read before the data arrives.
        AppA.until(() -> content.getText().length() > 0, 10000);
        return details;
    }

    /** Taps the text of the feed row of this post and opens the page the app asks for. */
    private HomeDetailsActivity tapRow(int postId) throws Exception {
        RecyclerView feed = main.findViewById(R.id.rcy);
        // Waits for the feed's first page of at least 10 rows.
        AppA.until(() -> feed.getAdapter().getItemCount() >= 10, 20000);
        HomePostAdapter adapter = (HomePostAdapter) feed.getAdapter();
        int row = 0;
        while (adapter.getItem(row).getId() != postId) {
            // When the walk reaches the end without the id, scrolling to the last row asks for the
            // next page. For example, with 10 rows row becomes 10, the feed scrolls to 9, and the
            // loop waits for more than 10 rows.
            if (++row == adapter.getItemCount()) { // older posts: load more, as scrolling to the end does
                // A copy is needed because the lambda below may only capture an effectively final
                // value.
                int shown = row;
                feed.scrollToPosition(row - 1);
                AppA.until(() -> adapter.getItemCount() > shown, 10000);
            }
        }
        feed.scrollToPosition(row);
        AppA.later(0);
        feed.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_content).performClick();
        // Kept in the field so a later result can be delivered against the same intent.
        opened = AppA.nextStarted();
        return AppA.start(opened);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void readsATextAPictureAndAVideoPost() throws Exception {
        HomeDetailsActivity text = open(12);
        assertEquals("#每日一笑#闹钟响了三次，我关了三次，它终于放弃了。", text(text, R.id.tv_post_content));
        assertEquals("小明", text(text, R.id.tv_poster));
        assertTrue(text(text, R.id.tv_post_num).endsWith("作品"));
        // The text post's poster has a follow button, and the page shows no video player and no
        // share bar.
        assertEquals(View.VISIBLE, text.findViewById(R.id.tv_attention).getVisibility());
        assertEquals(View.GONE, text.findViewById(R.id.lyt_player).getVisibility());
        assertEquals(View.GONE, text.findViewById(R.id.share_ll).getVisibility());

        HomeDetailsActivity pictures = open(11);
        RecyclerView thumbs = pictures.findViewById(R.id.rcy_img_list);
        // Post 11 shows three thumbnails, and its poster has no follow button.
        assertEquals(3, thumbs.getAdapter().getItemCount());
        assertEquals(View.GONE, pictures.findViewById(R.id.tv_attention).getVisibility());
        assertEquals(View.GONE, pictures.findViewById(R.id.share_ll).getVisibility());

        HomeDetailsActivity video = open(7);
        StandardGSYVideoPlayer player = video.findViewById(R.id.lyt_player);
        // The player's URL is set after the page loads, so the test waits for the player to be
        // visible with a non-empty URL.
        AppA.until(() -> player.getVisibility() == View.VISIBLE && !player.getUrl().isEmpty(), 10000);
        // the stand-in's file, or the copy the app cached when an earlier test played it
        assertTrue(player.getUrl(), player.getUrl().endsWith("video2.mp4") || player.getUrl().contains("/video-cache/"));
    }

    /** Drags the page up at its end, as a finger asking for more. */
    private static void pullUp(Activity a) {
        ((android.widget.FrameLayout) a.findViewById(R.id.scrollView)).scrollTo(0, 100000);
        View ptr = a.findViewById(R.id.lyt_load_detail);
        // A down at y=400 and an up at y=100, 20 ms later, make an upward drag of 300 px on the
        // pull-to-load layout. The scroll before it puts the page at its end.
        ptr.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 400, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    @Test
    public void readsCommentsSortedNewestOrHottestAndPagesToTheEnd() throws Exception {
        HomeDetailsActivity details = open(12);
        RecyclerView comments = details.findViewById(R.id.rcy_comments);
        // Post 12 has two comments. By default they are in the order labelled 普通.
        AppA.until(() -> comments.getAdapter().getItemCount() == 2, 10000);
        AppA.later(0);
        assertEquals(Arrays.asList("我也是这样", "哈哈哈哈"), rows(comments, R.id.tv_comment_lst_content));
        assertEquals("普通", text(details, R.id.tv_sort));
        // The second row's reply link reports its two replies.
        assertEquals("查看2条回复 >", ((TextView) comments.getChildAt(1).findViewById(R.id.tv_comment_lst_number_reply)).getText().toString());

        details.findViewById(R.id.tv_sort).performClick();
        PopupMenu sort = ShadowPopupMenu.getLatestPopupMenu();
        // Choosing 热门 reverses the order of the two comments.
        shadowOf(sort).getOnMenuItemClickListener().onMenuItemClick(sort.getMenu().findItem(R.id.menu_hot));
        AppA.until(() -> "热门".equals(text(details, R.id.tv_sort)), 10000);
        AppA.later(0);
        assertEquals(Arrays.asList("哈哈哈哈", "我也是这样"), rows(comments, R.id.tv_comment_lst_content));

        // Eleven comments are added to post 10, one more than the page size of 10, so the second
        // page holds exactly one.
        for (int i = 1; i <= 11; i++) {
            AppA.call("/api/Comment/save", new JSONObject().put("user_id", 2).put("post_id", 10).put("content", "评论" + i).toString());
        }
        HomeDetailsActivity busy = open(10);
        RecyclerView list = busy.findViewById(R.id.rcy_comments);
        AppA.until(() -> list.getAdapter().getItemCount() == 10, 10000);
        pullUp(busy);
        AppA.until(() -> list.getAdapter().getItemCount() == 11, 10000);
        pullUp(busy);
        // A second pull after the last page must not add rows. The sleep and looper run give any
        // late answer time to land before 11 is asserted.
        Thread.sleep(300);
        AppA.later(0);
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals(View.GONE, busy.findViewById(R.id.iv_no_comments).getVisibility());

        HomeDetailsActivity none = open(6);
        // Post 6 has no comments, so the empty-comments image shows.
        AppA.until(() -> none.findViewById(R.id.iv_no_comments).getVisibility() == View.VISIBLE, 10000);
    }

    /** The texts of one view of each row of a list, scrolled into sight one by one. */
    private static List<String> rows(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            // Running the looper after each scroll binds the holder at i. Without it,
            // findViewHolderForAdapterPosition returns null for rows that were never laid out.
            AppA.later(0);
            out.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText().toString());
        }
        return out;
    }

    /** Taps the row of a comment in the post page: its reply thread slides in. */
    private static View thread(HomeDetailsActivity details, int row, String replies) throws Exception {
        RecyclerView comments = details.findViewById(R.id.rcy_comments);
        // Waits until the list has laid out a child at the wanted row before clicking it.
        AppA.until(() -> comments.getChildCount() > row, 10000);
        comments.getChildAt(row).performClick();
        View thread = details.findViewById(R.id.lyt_comment_content);
        // The thread's header, for example 全部评论(2), shows that the replies have loaded. The 300 ms
        // that follow let the slide-in animation finish.
        AppA.until(() -> replies.equals(text(details, R.id.tv_comment_reply_number)), 10000);
        AppA.later(300);
        return thread;
    }

    private static List<String> replies(View thread) {
        return rows(thread.findViewById(R.id.rcy_reply_reply), R.id.replay_content);
    }

    @Test
    public void opensACommentsReplyThread() throws Exception {
        HomeDetailsActivity details = open(12);
        View thread = thread(details, 1, "全部评论(2)");
        assertEquals(View.VISIBLE, details.findViewById(R.id.window_bg).getVisibility());
        // A translation of zero means the panel has fully slid into place.
        assertEquals(0f, thread.getTranslationY(), 0);
        assertEquals("笑笑", text(details, R.id.tv_commenter_detail));
        assertEquals("哈哈哈哈", text(details, R.id.tv_comment_content_detail));
        // A reply to another reply is shown with a 回复<name>: prefix.
        assertEquals(Arrays.asList("同感", "回复小明:握手"), replies(thread));

        // Clicking the dimmed background closes the thread and hides the background.
        details.findViewById(R.id.window_bg).performClick();
        AppA.later(300);
        assertEquals(View.GONE, details.findViewById(R.id.window_bg).getVisibility());
        HomeDetailsActivity quiet = open(11);
        thread(quiet, 0, "全部评论(0)");
        // A comment with no replies shows the thread's empty view.
        assertEquals(View.VISIBLE, quiet.findViewById(R.id.lyt_no_data).getVisibility());
    }

    /** A single tap, as a finger gives it. */
    private static void tap(View v) {
        long now = android.os.SystemClock.uptimeMillis();
        // Down and up at the same spot, 50 ms apart, form a short single tap rather than a press.
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // Advancing the looper one second lets callbacks posted with a delay run.
        AppA.later(1000);
    }

    @Test
    public void viewsPicturesFullScreenAndAPostersAvatar() throws Exception {
        HomeDetailsActivity details = open(11);
        RecyclerView thumbs = details.findViewById(R.id.rcy_img_list);
        thumbs.scrollToPosition(2);
        AppA.later(0);
        // Clicking the third thumbnail opens the viewer at 3/3; paging to item 0 then shows 1/3.
        thumbs.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_detail_img).performClick();
        ItemBigImgActivity big = AppA.start(AppA.nextStarted());
        assertEquals("3/3", text(big, R.id.tv_pos));
        ViewPager pages = big.findViewById(R.id.vpg_image);
        pages.setCurrentItem(0);
        assertEquals("1/3", text(big, R.id.tv_pos));
        android.widget.ImageView photo = (android.widget.ImageView) pages.getChildAt(0);
        // Waits for the first page's image to load before it is tapped.
        AppA.until(() -> photo.getDrawable() != null, 10000);
        tap(photo);
        // A single tap on the picture finishes the full-screen viewer.
        assertTrue(big.isFinishing());

        details.findViewById(R.id.civ_poster).performClick();
        Activity profile = AppA.start(AppA.nextStarted());
        View avatar = profile.findViewById(R.id.civ_user);
        // Waits until the profile has attached a click listener to the avatar before clicking it.
        AppA.until(() -> avatar.hasOnClickListeners(), 10000);
        avatar.performClick();
        Intent intent = AppA.nextStarted();
        assertEquals(AvatarBigActivity.class.getName(), intent.getComponent().getClassName());
        // The avatar's URL is passed to AvatarBigActivity in the "bundle" extra.
        assertEquals("http://127.0.0.1:8089/uploads/seed-a/avatar1.png", intent.getBundleExtra("bundle").getString("avatar"));
        AppA.start(intent);
    }

    @Test
    public void likesDislikesAndUndoesOnThePostPageAndTheFeedRowFollows() throws Exception {
        HomeDetailsActivity details = open(9);
        TextView like = details.findViewById(R.id.tv_praise_post), dislike = details.findViewById(R.id.tv_bury_post);
        // The count is read first so that the later checks are relative to it: +1 after liking,
        // back to the same value after undoing.
        int likes = Integer.parseInt(like.getText().toString());
        like.performClick();
        AppA.until(() -> like.isSelected(), 10000);
        assertEquals("点赞成功", AppA.toast());
        assertEquals(String.valueOf(likes + 1), like.getText().toString());
        dislike.performClick();
        // While the post is liked, a dislike is refused with 已赞过; the mirror case below gives 已踩过.
        assertEquals("已赞过", AppA.toast());
        like.performClick();
        AppA.until(() -> !like.isSelected(), 10000);
        assertEquals("已取消", AppA.toast());
        assertEquals(String.valueOf(likes), like.getText().toString());

        dislike.performClick();
        AppA.until(() -> dislike.isSelected(), 10000);
        assertEquals("踩成功", AppA.toast());
        like.performClick();
        assertEquals("已踩过", AppA.toast());
        details.onBackPressed();
        // onBackPressed sets the page's result. Handing it to main with RESULT_OK updates the
        // feed's bean for post 9, checked through is_step and is_praise.
        shadowOf(main).receiveResult(opened, Activity.RESULT_OK, shadowOf(details).getResultIntent());
        RecyclerView feed = main.findViewById(R.id.rcy);
        HomePostAdapter rows = (HomePostAdapter) feed.getAdapter();
        int row = 0;
        while (rows.getItem(row).getId() != 9) row++;
        HomeBean.Result.PostBean post = rows.getItem(row);
        assertEquals(1, post.getIs_step());
        assertEquals(0, post.getIs_praise());
        AppA.later(0);
        TextView rowDislike = feed.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.item_bury);
        // The feed row's dislike view follows the bean, and clicking it there undoes the dislike.
        assertTrue(rowDislike.isSelected());
        rowDislike.performClick();
        AppA.until(() -> post.getIs_step() == 0, 10000);
        assertEquals("已取消", AppA.toast());
    }

    /** The last dialog shown that holds this view. */
    private static Dialog dialog(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks the shown dialogs from the newest backwards. The caller must have shown such a
        // dialog: with none, the index passes 0 and get throws.
        for (int i = shown.size() - 1; ; i--) {
            if (shown.get(i).findViewById(id) != null) return shown.get(i);
        }
    }

    /** Types into the input dialog the app just showed and taps its send button. */
    private static void typeAndSend(int edit, int send, String text) {
        Dialog input = dialog(send);
        ((EditText) input.findViewById(edit)).append(text);
        // The send button must already be enabled here because the field now has text; an empty
        // field keeps it disabled.
        assertTrue(input.findViewById(send).isEnabled());
        input.findViewById(send).performClick();
    }

    @Test
    public void commentsWithTextAndWithPictures() throws Exception {
        HomeDetailsActivity details = open(5);
        TextView count = details.findViewById(R.id.tv_comment_post);
        RecyclerView comments = details.findViewById(R.id.rcy_comments);
        details.findViewById(R.id.tv_send_comment).performClick();
        // Sending from the bottom bar with nothing typed only shows a toast.
        assertEquals("没有回复内容", AppA.toast());
        AppA.later(0);

        details.findViewById(R.id.tv_to_comment).performClick();
        AppA.later(10);
        assertFalse(dialog(R.id.tv_send_dlg).findViewById(R.id.tv_send_dlg).isEnabled());
        typeAndSend(R.id.edt_dlg, R.id.tv_send_dlg, "好图");
        AppA.until(() -> "1".equals(count.getText().toString()) && comments.getAdapter().getItemCount() == 1, 10000);
        assertEquals("评论成功,审核中", AppA.toast());
        assertEquals(Arrays.asList("好图"), rows(comments, R.id.tv_comment_lst_content));

        // After media lists three images, clicking the image button opens the picker and pick(2)
        // chooses two of them.
        AppA.media("a.png", "b.png", "c.png");
        details.findViewById(R.id.iv_comment_img).performClick();
        AppA.pick(2);
        typeAndSend(R.id.edt_dlg, R.id.tv_send_dlg, "再来两张");
        AppA.until(() -> comments.getAdapter().getItemCount() == 2, 10000);
        AppA.later(0);
        // The newest comment is in row 0, and its images are the two uploaded URLs.
        MultiImageView images = comments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.miv_images_comment_lst);
        assertEquals(2, images.getData().size());
        assertTrue(images.getData().get(0).startsWith("http://127.0.0.1:8089/uploads/"));
        assertEquals("2", count.getText().toString());
        AppA.later(0);
        details.findViewById(R.id.iv_comment_img).performClick();
        // Reopening the picker shows 0 of 9 chosen, so sending cleared the earlier choice.
        assertEquals("完成(0/9)", text(AppA.start(AppA.nextStarted()), com.hy.picker.R.id.picker_done));
    }

    @Test
    public void repliesToACommentToAReplyAndWithAPicture() throws Exception {
        HomeDetailsActivity details = open(4);
        View thread = thread(details, 0, "全部评论(0)");
        details.findViewById(R.id.tv_send_reply).performClick();
        assertEquals("没有回复内容", AppA.toast());
        AppA.later(0);

        details.findViewById(R.id.tv_to_reply).performClick();
        AppA.later(10);
        // The reply text contains an @ and appears in the thread exactly as typed.
        typeAndSend(R.id.edt_dlg_reply, R.id.tv_send_dlg_reply, "同意a@b.cn");
        AppA.until(() -> "全部评论(1)".equals(text(details, R.id.tv_comment_reply_number)), 10000);
        assertEquals("回复成功", AppA.toast());
        RecyclerView comments = details.findViewById(R.id.rcy_comments);
        // The comment's bean in the list also counts the new reply.
        assertEquals(1, ((CommentListAdapter) comments.getAdapter()).getItem(0).getReply_num());

        AppA.later(0);
        ((RecyclerView) thread.findViewById(R.id.rcy_reply_reply)).getChildAt(0).findViewById(R.id.replay_content).performClick();
        AppA.later(10);
        Dialog input = dialog(R.id.tv_send_dlg_reply);
        assertEquals("@笑笑:", ((EditText) input.findViewById(R.id.edt_dlg_reply)).getText().toString());
        assertFalse(input.findViewById(R.id.tv_send_dlg_reply).isEnabled());
        typeAndSend(R.id.edt_dlg_reply, R.id.tv_send_dlg_reply, "谢谢");
        AppA.until(() -> "全部评论(2)".equals(text(details, R.id.tv_comment_reply_number)), 10000);
        // The second reply keeps the prefill plus the typed text, shown after a 回复<name>: marker.
        assertEquals(Arrays.asList("同意a@b.cn", "回复笑笑:@笑笑:谢谢"), replies(thread));

        AppA.media("d.png");
        AppA.later(0);
        details.findViewById(R.id.iv_img_reply).performClick();
        AppA.later(0);
        AppA.pick(1);
        // No text is typed this time; with a picture picked, send is clicked directly.
        dialog(R.id.tv_send_dlg_reply).findViewById(R.id.tv_send_dlg_reply).performClick();
        AppA.until(() -> "全部评论(3)".equals(text(details, R.id.tv_comment_reply_number)), 10000);
        assertEquals("评论成功,审核中", AppA.toast());
        assertEquals(3, ((CommentListAdapter) comments.getAdapter()).getItem(0).getReply_num());
    }

    /** Taps a view of the first row of a list, as bound now. */
    private static void tapRow(RecyclerView list, int id) {
        // Running the looper first makes sure row 0 is bound before its view is clicked.
        AppA.later(0);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(id).performClick();
    }

    @Test
    public void likesACommentAndAReplyAndUndoes() throws Exception {
        HomeDetailsActivity details = open(11);
        RecyclerView comments = details.findViewById(R.id.rcy_comments);
        AppA.until(() -> comments.getAdapter().getItemCount() > 0, 10000);
        // The test holds this bean and polls its fields. The adapter must therefore update this
        // same object, not replace it.
        CommentDetailBean.CommentResult.CommentBean comment = ((CommentListAdapter) comments.getAdapter()).getItem(0);
        tapRow(comments, R.id.tv_comment_lst_praise);
        // Liking raises both is_praise and the count from 0 to 1; the second click brings both
        // back to 0.
        AppA.until(() -> comment.getIs_praise() == 1 && comment.getPraise() == 1, 10000);
        assertEquals("点赞成功", AppA.toast());
        tapRow(comments, R.id.tv_comment_lst_praise);
        AppA.until(() -> comment.getIs_praise() == 0 && comment.getPraise() == 0, 10000);
        assertEquals("已取消", AppA.toast());

        thread(details, 0, "全部评论(0)");
        TextView praise = details.findViewById(R.id.tv_comment_praise_detail);
        praise.performClick();
        AppA.until(() -> praise.isSelected() && "1".equals(praise.getText().toString()), 10000);
        // Liking inside the thread also updates the comment's bean in the main list.
        assertEquals(1, ((CommentListAdapter) comments.getAdapter()).getItem(0).getPraise());
        praise.performClick();
        AppA.until(() -> !praise.isSelected() && "0".equals(praise.getText().toString()), 10000);

        HomeDetailsActivity other = open(12);
        View thread = thread(other, 1, "全部评论(2)");
        RecyclerView replies = thread.findViewById(R.id.rcy_reply_reply);
        ReplyBean.Result.DataBean reply = ((ReplyAdapter) replies.getAdapter()).getItem(0);
        // The reply's count is read first, because other tests may have liked it too.
        int likes = reply.getPraise();
        tapRow(replies, R.id.reply_praise);
        AppA.until(() -> reply.getIs_praise() == 1 && reply.getPraise() == likes + 1, 10000);
        tapRow(replies, R.id.reply_praise);
        AppA.until(() -> reply.getIs_praise() == 0 && reply.getPraise() == likes, 10000);
        assertEquals("已取消", AppA.toast());
    }

    @Test
    public void reportsAPostWithAReasonOrItsOwnWords() throws Exception {
        HomeDetailsActivity details = open(1);
        details.findViewById(R.id.iv_share).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_report));
        ReportActivity report = AppA.start(AppA.nextStarted());
        AppA.settle(true);
        // Earlier toasts are cleared so that the null check below sees only what submitting with
        // no reason produced.
        ShadowToast.reset();
        report.findViewById(R.id.repost_submit).performClick();
        AppA.settle(true);
        // With no reason chosen, submitting starts nothing and shows no toast.
        assertEquals(null, AppA.nextStarted());
        assertEquals(null, AppA.toast());

        assertEquals(View.GONE, report.findViewById(R.id.report_edit).getVisibility());
        report.findViewById(R.id.report_have).performClick();
        // Only the report_have reason shows the free-text field; choosing another hides it and
        // unchecks report_have.
        assertEquals(View.VISIBLE, report.findViewById(R.id.report_edit).getVisibility());
        report.findViewById(R.id.report_malice).performClick();
        assertEquals(View.GONE, report.findViewById(R.id.report_edit).getVisibility());
        assertFalse(((RadioButton) report.findViewById(R.id.report_have)).isChecked());
        report.findViewById(R.id.report_seqing).performClick();
        // The reasons act as one group: checking one clears the others.
        assertFalse(((RadioButton) report.findViewById(R.id.report_malice)).isChecked());
        report.findViewById(R.id.repost_submit).performClick();
        AppA.settle(true);
        assertEquals("举报成功,我们会尽快处理", AppA.toast());
        Intent home = AppA.nextStarted();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // After a successful report the app starts MainActivity with index 0 in its "bundle"
        // extra. The -1 default would show a missing value.
        assertEquals(0, home.getBundleExtra("bundle").getInt("index", -1));
    }

    @Test
    public void aPostBeyondTheDaysViewsSaysWhyAndOffersPromotion() throws Exception {
        // A fresh user is created and signed in, so no views from earlier tests count against
        // them.
        int me = AppA.login(AppA.newUser()).getId();
        for (int k = 0; k < 20; k++) { // a new user's 20 views of the day
            // The views are spent on post 2 and the test then opens post 12, so the daily limit is
            // expected to hold across posts.
            AppA.call("/api/Post/detail", "{\"user_id\":" + me + ",\"post_id\":2}");
        }
        tapRow(12);
        // Instead of opening the page, the app shows a popup window explaining the limit.
        AppA.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null, 10000);
        View prompt = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("今日浏览次数已用完，推广好友可获得更多次数", ((TextView) prompt.findViewById(R.id.notice_text)).getText().toString());
        prompt.findViewById(R.id.btn_to_promotion).performClick();
        assertEquals(ShareNewActivity.class.getName(), AppA.nextStarted().getComponent().getClassName());
    }

    @Test
    public void sharesTheVideoOnceCachedToWeChatOrQq() throws Exception {
        HomeDetailsActivity details = open(3);
        // The share bar appears only once the video has been cached.
        AppA.until(() -> details.findViewById(R.id.share_ll).getVisibility() == View.VISIBLE, 10000);
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        // The first broadcast is the media scan for the cached file, and that file must not be
        // empty.
        assertTrue(new File(scan.getData().getPath()).length() > 0);

        details.findViewById(R.id.share_wx).performClick();
        Intent chooser = AppA.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Sharing wraps an ACTION_SEND video intent in a chooser. The inner intent targets a fixed
        // activity class and streams the same URI the scan announced.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", send.getComponent().getClassName());
        assertEquals(scan.getData(), send.getParcelableExtra(Intent.EXTRA_STREAM));
        AppA.later(0);
        details.findViewById(R.id.share_qq).performClick();
        send = AppA.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        // The second share button targets a different app's activity class.
        assertEquals("com.tencent.mobileqq.activity.JumpActivity", send.getComponent().getClassName());
    }
}
