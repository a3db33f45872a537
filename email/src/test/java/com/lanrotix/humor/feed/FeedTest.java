/*
 * Exercises the home feed, the follow feed and the actions on a feed row against the server
 * reached through AppB.call, with new_ip pinned in setUp. Tests publish or follow through direct
 * server calls, open the main screen with main(), which closes the announcement popup, then locate
 * their row through feed and positionOf and act on it, reading each started intent with
 * AppB.nextStarted. page finds a page fragment among HomeFragment's children; posts and shown read
 * the adapters' data so checks compare data rather than views. FileImageDecoder is installed only
 * for the gallery test, through @Config.
 */
package com.lanrotix.humor.feed;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.ImageDecoder;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanbevik.humor.email.R;
import com.lanrotix.humor.AppB;
import com.lanrotix.humor.MainActivity;
import com.lanrotix.humor.app.JokeApp;
import com.lanrotix.humor.event.LoginEvent;
import com.lanrotix.humor.model.UserModel;
import com.lanrotix.humor.ui.activity.NewVideoPlayerActivity;
import com.lanrotix.humor.ui.adapter.AttentionAdapter;
import com.lanrotix.humor.ui.fragment.MainAttentionFragment;
import com.lanbevik.library.utils.EncryptUtils;
import com.lanrotix.humor.base.mvp.Api;
import com.lanrotix.humor.model.HomeBean;
import com.lanrotix.humor.model.PhotoInfo;
import com.lanrotix.humor.ui.activity.LoginActivity;
import com.lanrotix.humor.ui.adapter.HomeListAdapter;
import com.lanrotix.humor.ui.fragment.HomeFragment;
import com.lanrotix.humor.ui.fragment.HomeListFragment;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.ToIntFunction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home feed, the follow feed, and what a feed row does: like, collect, video, report, delete,
 * share.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    /**
     * Robolectric's application, whose shadow gives the latest popup window and the next started
     * activity.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppB.setUp();
        Hawk.put("new_ip", "127.0.0.1");
    }

    /** Publishes a text post as the user; its id. */
    static String publish(String userid, String content) throws Exception {
        // Posts text (type 3) into topic 1; the id is then taken from entry 0 of this user's own
        // list (type 2, page 1), relied on to be the post just published since the list runs
        // newest first.
        AppB.call("post/publish", "{\"userid\":\"" + userid + "\",\"type\":3,\"topic_id\":1,\"content\":\"" + content + "\"}");
        return AppB.call("post/list", "{\"type\":2,\"page\":1,\"userid\":\"" + userid + "\"}")
                .getJSONObject("data").getJSONArray("postList").getJSONObject(0).getString("id");
    }

    static <T extends Fragment> T page(MainActivity main, Class<T> type) {
        // Searches only the children of HomeFragment and returns the first fragment of the type;
        // with no such page the AssertionError names the type.
        for (Fragment home : main.getSupportFragmentManager().getFragments()) {
            if (home instanceof HomeFragment) {
                for (Fragment page : home.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(page)) {
                        return type.cast(page);
                    }
                }
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    /** The main screen, its recommended feed loaded. */
    static RecyclerView feed(MainActivity main) throws Exception {
        // Waits for at least one item; a feed still empty after 10000 fails here rather than in
        // the test's own checks.
        RecyclerView list = page(main, HomeListFragment.class).getView().findViewById(R.id.home_list_ry);
        assertTrue(AppB.until(() -> list.getAdapter().getItemCount() > 0, 10000));
        return list;
    }

    static List<HomeBean.Result.PostBean> posts(RecyclerView feed) {
        // Reads the adapter's data, so checks cover loaded posts even when their rows are not laid
        // out.
        return ((HomeListAdapter) feed.getAdapter()).getData();
    }

    /** The main screen, its announcements closed. */
    static MainActivity main() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = (MainActivity) AppB.start(new Intent(app, MainActivity.class));
        // The announcement shows as a popup once the main screen loads; it is waited for and
        // closed before the feed is used.
        assertTrue(AppB.until(() -> shadowOf(app).getLatestPopupWindow() != null, 10000));
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.notice_pop_close).performClick();
        return main;
    }

    /** The position of the post with this id in the feed, loading pages until it shows (others' posts come first). */
    static int positionOf(RecyclerView feed, int id) throws Exception {
        SmartRefreshLayout layout = (SmartRefreshLayout) feed.getParent();
        // A one-element array lets the lambda store the found index, since a lambda can only
        // capture effectively final locals.
        int[] found = {-1};
        assertTrue(AppB.until(() -> {
            List<HomeBean.Result.PostBean> posts = posts(feed);
            // The loop stops at the first match; each non-match before it sets found back to -1.
            for (int i = 0; i < posts.size() && found[0] < 0; i++) {
                found[0] = posts.get(i).getId() == id ? i : -1;
            }
            // When the id is not loaded yet and the layout is idle, one more page is pulled; the
            // state check keeps a second pull from starting while a load is under way. With the id
            // on page 3, for example, two pulls are made across the re-checks until runs.
            if (found[0] < 0 && layout.getState() == RefreshState.None) {
                AppB.pull(layout, true);
            }
            return found[0] >= 0;
        }, 20000));
        return found[0];
    }

    @Test
    public void theFeedShowsTheNewestPostsPagesOnRefreshesAndOpensAds() throws Exception {
        // Six posts by a fresh user are the newest six, so row 0 shows 第6条.
        String author = AppB.newUser("新人");
        for (int i = 1; i <= 6; i++) {
            publish(author, "第" + i + "条");
        }
        // With the saved user removed the feed loads signed out, which is why the video_ll tap
        // later leads to LoginActivity.
        Hawk.delete("user");
        MainActivity main = main();
        RecyclerView feed = feed(main);
        SmartRefreshLayout layout = main.findViewById(R.id.home_list_smart);
        // One page holds 10 posts.
        assertEquals(10, posts(feed).size());
        View first = AppB.row(feed, 0);
        assertEquals("第6条", ((TextView) first.findViewById(R.id.home_item_content)).getText().toString());
        assertEquals("#冷笑话", ((TextView) first.findViewById(R.id.home_item_theme)).getText().toString());

        Hawk.put("new_ip", "nohost.invalid"); // a load-more that fails is asked for again
        AppB.pull(layout, true);
        // The failed load leaves the layout idle again with the network toast.
        assertTrue(AppB.until(() -> AppB.toasted("网络异常，请检查网络") && layout.getState() == RefreshState.None, 10000));
        Hawk.put("new_ip", "127.0.0.1");
        feed.scrollToPosition(0); // scrolling back to the end asks again
        AppB.later(50);
        AppB.pull(layout, true);
        assertTrue(AppB.until(() -> posts(feed).size() > 10, 10000));
        // Index 10 must be the first post of page 2 as the server gives it with no user, so the
        // retried load asked for page 2 and did not skip to page 3.
        assertEquals(AppB.call("post/list", "{\"type\":2,\"page\":2,\"userid\":\"\"}").getJSONObject("data")
                .getJSONArray("postList").getJSONObject(0).getInt("id"), posts(feed).get(10).getId());
        // Keeps pulling while idle until the server answers with no more data, so the whole feed
        // is loaded.
        assertTrue(AppB.until(() -> {
            if (layout.getState() == RefreshState.None && !AppB.toasted("没有更多数据了")) {
                AppB.pull(layout, true);
            }
            return AppB.toasted("没有更多数据了") && layout.getState() == RefreshState.None;
        }, 20000));

        int ad = positionOf(feed, 4); // the seeded ad
        // The ad image opens its link with ACTION_VIEW, outside the app's own screens.
        AppB.click(AppB.row(feed, ad).findViewById(R.id.home_item_multiImageView_ads));
        Intent link = AppB.nextStarted();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://127.0.0.1:8088/", link.getDataString());

        AppB.click(AppB.row(feed, 0).findViewById(R.id.video_ll));
        assertEquals(LoginActivity.class.getName(), AppB.nextStarted().getComponent().getClassName());

        publish(author, "刚刚发的");
        // A pull-down refresh reloads page 1 in place of the list, so the count drops back to 10
        // and the new post leads.
        AppB.pull(layout, false);
        assertTrue(AppB.until(() -> posts(feed).size() == 10 && "刚刚发的".equals(posts(feed).get(0).getContent()), 10000));
    }

    @Test
    public void theFollowFeedNeedsLoginThenShowsThePostsOfWhomIFollow() throws Exception {
        // Before any sign-in the follow page shows no_login, and its login text opens
        // LoginActivity.
        MainActivity main = main();
        View follow = page(main, MainAttentionFragment.class).getView();
        assertEquals(View.VISIBLE, follow.findViewById(R.id.no_login).getVisibility());
        AppB.click(follow.findViewById(R.id.login_tv));
        assertEquals(LoginActivity.class.getName(), AppB.nextStarted().getComponent().getClassName());

        String author = AppB.newUser("新人");
        publish(author, "关注的人发的");
        String me = AppB.newUser("新人");
        // The follow is made directly on the server; posting LoginEvent.LOGIN_IN on EventBus then
        // makes the page load, and it lists just the one post by author.
        AppB.call("attention/index", "{\"userid\":\"" + me + "\",\"by_id\":\"" + author + "\"}");
        EventBus.getDefault().post(new LoginEvent(LoginEvent.LOGIN_IN));
        RecyclerView list = follow.findViewById(R.id.home_list_ry);
        assertTrue(AppB.until(() -> list.getAdapter().getItemCount() == 1, 10000));
        assertEquals("关注的人发的", posts(list).get(0).getContent());
        assertEquals(View.GONE, follow.findViewById(R.id.no_login).getVisibility());
    }

    /**
     * Asks the server directly for a page of recommended user ids, to compare in order with what
     * the page shows.
     */
    private static List<String> recommended(String me, int page) throws Exception {
        JSONArray users = AppB.call("attention/recommend", "{\"page\":" + page + ",\"userid\":\"" + me + "\"}")
                .getJSONObject("data").getJSONArray("recommendList");
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < users.length(); i++) {
            ids.add(users.getJSONObject(i).getString("userid"));
        }
        return ids;
    }

    /**
     * User ids in the order AttentionAdapter holds them.
     */
    private static List<String> shown(RecyclerView users) {
        List<String> ids = new ArrayList<>();
        for (UserModel user : ((AttentionAdapter) users.getAdapter()).getData()) {
            ids.add(user.getUser_id());
        }
        return ids;
    }

    @Test
    public void followingNobodyRecommendsPeopleABatchAtATime() throws Exception {
        // Ten extra users give the recommendation more people than one batch, so a second page
        // exists to change to.
        for (int i = 0; i < 10; i++) {
            AppB.newUser("新人");
        }
        String me = AppB.newUser("新人");
        View follow = page(main(), MainAttentionFragment.class).getView();
        RecyclerView users = follow.findViewById(R.id.user_ry);
        assertTrue(AppB.until(() -> users.getAdapter().getItemCount() > 0, 10000));
        // Following nobody, the page shows the recommend view and hides the post list.
        assertEquals(View.VISIBLE, follow.findViewById(R.id.home_attention_view).getVisibility());
        assertEquals(View.GONE, follow.findViewById(R.id.home_list_smart).getVisibility());
        assertEquals(recommended(me, 1), shown(users));
        TextView card = AppB.row(users, 0).findViewById(R.id.attention_information);
        // Fans count, three spaces, posts count: for example 3粉丝   0动态.
        assertTrue(card.getText().toString().matches("\\d+粉丝   \\d+动态"));

        // change_tv loads recommendation page 2, and the shown list must equal it in order.
        AppB.click(follow.findViewById(R.id.change_tv));
        List<String> next = recommended(me, 2);
        assertTrue(AppB.until(() -> shown(users).equals(next), 10000));

        AppB.tap(AppB.row(users, 0).findViewById(R.id.attention_tv));
        assertTrue(AppB.until(() -> AppB.toasted("关注成功"), 10000));
        users.getAdapter().notifyItemChanged(0); // the row bound anew, as after scrolling away and back
        assertEquals("已关注", ((TextView) AppB.row(users, 0).findViewById(R.id.attention_tv)).getText().toString());
    }

    /** A tap on this button of the first row turns it on and counts it; the opened post turns it off again. */
    private void togglesOnTheRowAndInTheOpenedPost(int button, ToIntFunction<HomeBean.Result.PostBean> count, String on, String off) throws Exception {
        // A fresh user has liked and collected nothing, so the tap turns the button on and adds
        // one.
        AppB.newUser("新人");
        RecyclerView feed = feed(main());
        // The count before the tap, say 5, must read 6 on the row after the on toast, and 5 again
        // in the opened post after the off toast.
        int before = count.applyAsInt(posts(feed).get(0));
        AppB.click(AppB.row(feed, 0).findViewById(button));
        assertTrue(AppB.until(() -> AppB.toasted(on), 10000));
        TextView row = AppB.row(feed, 0).findViewById(button);
        assertTrue(row.isSelected());
        assertEquals(String.valueOf(before + 1), row.getText().toString());

        // video_ll opens the post's detail; its own button shows the state the row set once the
        // detail has loaded.
        AppB.click(AppB.row(feed, 0).findViewById(R.id.video_ll));
        Activity detail = AppB.start(AppB.nextStarted());
        TextView inDetail = detail.findViewById(button);
        assertTrue(AppB.until(inDetail::isSelected, 10000));
        AppB.tap(inDetail);
        assertTrue(AppB.until(() -> AppB.toasted(off), 10000));
        assertFalse(inDetail.isSelected());
        assertEquals(String.valueOf(before), inDetail.getText().toString());
    }

    @Test
    public void aLikeShowsOnTheRowAndTheOpenedPostTakesItBack() throws Exception {
        togglesOnTheRowAndInTheOpenedPost(R.id.home_item_praise, HomeBean.Result.PostBean::getPraise_num, "点赞成功", "取消点赞成功");
    }

    @Test
    public void collectingTogglesOnTheRowAndInTheOpenedPost() throws Exception {
        // Collecting is counted in trample_num, so that getter is what the row's number is checked
        // against.
        togglesOnTheRowAndInTheOpenedPost(R.id.home_item_collection, HomeBean.Result.PostBean::getTrample_num, "收藏成功", "取消收藏成功");
    }

    @Test
    public void aVideoRowCountsTheViewAndPlaysInThePlayer() throws Exception {
        AppB.newUser("新人");
        RecyclerView feed = feed(main());
        int video = positionOf(feed, 3); // the seeded video
        String url = posts(feed).get(video).getVideoArr().getVideo();
        AppB.click(AppB.row(feed, video).findViewById(R.id.video_img));
        // The started player is waited for instead of read straight after the click.
        assertTrue(AppB.until(() -> shadowOf(app).peekNextStartedActivity() != null, 10000));
        Intent play = AppB.nextStarted();
        assertEquals(NewVideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(url, play.getStringExtra(NewVideoPlayerActivity.VIDEO_URL));
        NewVideoPlayerActivity player = (NewVideoPlayerActivity) AppB.start(play);
        // The player is given the cache proxy's URL for the video, not the raw URL carried in the
        // intent.
        assertEquals(JokeApp.getProxy(app).getProxyUrl(url), player.getGSYVideoPlayer().getUrl());
    }

    private View morePopup(RecyclerView feed, int row) {
        // Opens the row's more menu and returns the content of the latest popup shown.
        AppB.click(AppB.row(feed, row).findViewById(R.id.home_item_more));
        return shadowOf(app).getLatestPopupWindow().getContentView();
    }

    @Test
    public void reportingAPostNeedsAReasonAndTheReasonsExcludeEachOther() throws Exception {
        AppB.newUser("新人");
        RecyclerView feed = feed(main());
        String post = String.valueOf(posts(feed).get(0).getId());
        View popup = morePopup(feed, 0);
        // A fresh user owns no post, so row 0's menu offers 举报, not 删除.
        assertEquals(Arrays.asList("举报", "分享", "取消"), AppB.texts(popup));
        AppB.click(popup.findViewById(R.id.pop_report_tv));
        Intent intent = AppB.nextStarted();
        assertEquals(post, intent.getStringExtra("post_id"));
        Activity report = AppB.start(intent);
        // Submitting with no reason chosen only gives the 请选择投诉内容 toast.
        AppB.click(report.findViewById(R.id.repost_submit));
        assertTrue(AppB.toasted("请选择投诉内容"));

        RadioButton seqing = report.findViewById(R.id.report_seqing);
        RadioButton marketing = report.findViewById(R.id.report_marketing);
        RadioButton have = report.findViewById(R.id.report_have);
        // Each click on another reason unchecks the last, round the cycle seqing, marketing, have,
        // seqing, so the three act as one group.
        AppB.click(seqing);
        AppB.click(marketing);
        assertFalse(seqing.isChecked());
        AppB.click(have);
        assertFalse(marketing.isChecked());
        AppB.click(seqing);
        assertFalse(have.isChecked());
        AppB.click(report.findViewById(R.id.repost_submit));
        assertTrue(AppB.until(() -> AppB.toasted("提交成功"), 10000));
        assertTrue(report.isFinishing());
        // The same intent opens a second report page to check that repost_goBack is shown and
        // closes it.
        Activity again = AppB.start(intent);
        View back = again.findViewById(R.id.repost_goBack);
        assertTrue(AppB.onScreen(back));
        AppB.click(back);
        assertTrue(again.isFinishing());
    }

    @Test
    public void myOwnPostIsDeletedFromTheRowOrFromTheOpenedPost() throws Exception {
        String me = AppB.newUser("新人");
        // Two own posts take rows 0 and 1; deleting row 0 (删我二) leaves 删我一 on top.
        String first = publish(me, "删我一");
        String second = publish(me, "删我二");
        RecyclerView feed = feed(main());
        View popup = morePopup(feed, 0);
        // On one's own post pop_report_tv reads 删除 and deletes instead of reporting.
        assertEquals("删除", ((TextView) popup.findViewById(R.id.pop_report_tv)).getText().toString());
        AppB.click(popup.findViewById(R.id.pop_report_tv));
        assertTrue(AppB.until(() -> AppB.toasted("删除成功"), 10000));
        assertEquals("删我一", posts(feed).get(0).getContent());

        AppB.click(AppB.row(feed, 0).findViewById(R.id.video_ll));
        Activity detail = AppB.start(AppB.nextStarted());
        TextView name = detail.findViewById(R.id.home_item_name);
        assertTrue(AppB.until(() -> name.getText().length() > 0, 10000));
        // head_right opens the detail's menu, whose pop_report_tv deletes the opened post and
        // finishes the detail.
        AppB.click(detail.findViewById(R.id.head_right));
        AppB.click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pop_report_tv));
        assertTrue(AppB.until(detail::isFinishing, 10000));
        assertTrue(AppB.toasted("删除成功"));
        // After the second delete the feed is not empty and no longer starts with 删我一, and the
        // server answers 404 for both posts.
        assertFalse(posts(feed).isEmpty() || "删我一".equals(posts(feed).get(0).getContent()));
        for (String id : new String[]{first, second}) {
            assertEquals(404, AppB.call("post/content", "{\"post_id\":\"" + id + "\",\"page\":1}").getInt("code"));
        }
    }

    @Test
    public void theSharePageFillsTheInviteAndCopiesIt() throws Exception {
        AppB.signIn("1001");
        RecyclerView feed = feed(main());
        AppB.click(morePopup(feed, 0).findViewById(R.id.pop_share_tv));
        Activity share = AppB.start(AppB.nextStarted());
        TextView link = share.findViewById(R.id.share_promotion_link_tv);
        assertTrue(AppB.until(() -> link.getText().length() > 0, 10000));
        assertEquals("http://127.0.0.1:8088", link.getText().toString());
        // The code shown is B followed by the signed-in user's id, 1001.
        assertEquals("B1001", ((TextView) share.findViewById(R.id.share_promotion_code_tv)).getText().toString());
        assertNotNull(((ImageView) share.findViewById(R.id.share_image)).getDrawable());

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        AppB.click(share.findViewById(R.id.btn_share_link));
        assertTrue(AppB.toasted("已复制"));
        // The copied invite joins the code and the download link into one sentence;
        // share_promotion_copy_tv copies the code alone.
        assertEquals("我在段子 B 等你，邀请码 B1001，下载地址 http://127.0.0.1:8088", clipboard.getText().toString());
        AppB.click(share.findViewById(R.id.share_promotion_copy_tv));
        assertEquals("B1001", clipboard.getText().toString());
        // Saving the invite image puts a picture in the gallery and toasts 已保存到相册!.
        AppB.tap(share.findViewById(R.id.btn_share_code));
        assertTrue(AppB.toasted("已保存到相册!"));
    }

    /** Robolectric's ImageDecoder lacks SDK 35's file constructor (the gallery copy): it reads the file as a stream. */
    @Implements(ImageDecoder.class)
    public static class FileImageDecoder extends ShadowImageDecoder {
        @Implementation
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean animated, ImageDecoder.Source source) {
            // Wraps the descriptor in a stream and goes through the stream-based nCreate, so the
            // length argument is not used.
            return nCreate(new FileInputStream(fd), new byte[16384], animated, source);
        }
    }

    @Test
    @Config(shadows = FileImageDecoder.class)
    public void picturesOpenFullScreenAndOneIsSavedToTheGallery() throws Exception {
        // FileImageDecoder is active only in this test, through its @Config.
        AppB.newUser("新人");
        RecyclerView feed = feed(main());
        int pictures = positionOf(feed, 2); // the seeded post of two pictures
        List<PhotoInfo> images = posts(feed).get(pictures).getThumb();
        ViewGroup grid = AppB.row(feed, pictures).findViewById(R.id.home_item_multiImageView);
        // Child 1 of the grid's first row is the second picture, so the viewer opens at position 1
        // and shows 2/2 for two pictures.
        AppB.tap(((ViewGroup) grid.getChildAt(0)).getChildAt(1));
        Intent intent = AppB.nextStarted();
        assertEquals(1, intent.getIntExtra("position", -1));
        Activity big = AppB.start(intent);
        assertEquals("2/" + images.size(), ((TextView) big.findViewById(R.id.tv_pos)).getText().toString());

        assertTrue(AppB.onScreen(big.findViewById(R.id.ic_down)));
        AppB.click(big.findViewById(R.id.ic_down));
        assertTrue(AppB.until(() -> AppB.toasted("下载成功,图片已保存在相册中"), 10000));
        assertTrue(ShadowToast.showedToast("正在下载图片"));
        // The saved file is named by the MD5 of the picture's mi_image string plus .png, under
        // Api.PATH_PICTURE.
        File saved = new File(Api.PATH_PICTURE, EncryptUtils.encryptMD5ToString(images.get(1).getMi_image()) + ".png");
        assertTrue(saved.length() > 0);

        View page = ((ViewPager) big.findViewById(R.id.vpg_image)).getChildAt(0).findViewById(R.id.imgView);
        // A down and an up at the same point 10 ms apart make one tap, which closes the viewer by
        // the end of the 500 advance.
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
        AppB.later(500);
        assertTrue(big.isFinishing());
    }
}
