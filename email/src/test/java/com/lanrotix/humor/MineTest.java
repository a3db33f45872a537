/*
 * Exercises the 我的 tab of MainActivity and the screens it opens, against the local server that
 * AppB.setUp starts, with Hawk "new_ip" and "up_domain" pointed at 127.0.0.1. A test signs in
 * either as a seeded account by id (AppB.signIn) or as a fresh registration (AppB.newUser), then
 * opens the tab with mine(). When a user is signed in, mine() waits until the tab shows the Hawk
 * user's nickname. Taps are followed by next(): the shadow application records the started intent,
 * and next() checks its class and launches it with AppB.start. Changes on the server side are read
 * back with account() or direct AppB.call requests.
 */
package com.lanrotix.humor;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbevik.humor.email.R;
import com.lanrotix.humor.ui.activity.AppDetailsActivity;
import com.lanrotix.humor.ui.activity.BackActivity;
import com.lanrotix.humor.ui.activity.CheckActivity;
import com.lanrotix.humor.ui.activity.GodCommentActivity;
import com.lanrotix.humor.ui.activity.HelpActivity;
import com.lanrotix.humor.ui.activity.HelpDetailActivity;
import com.lanrotix.humor.ui.activity.HomeDetailActivity;
import com.lanrotix.humor.ui.activity.ItemBigImgActivity;
import com.lanrotix.humor.ui.activity.LoginActivity;
import com.lanrotix.humor.ui.activity.MineInformationActivity;
import com.lanrotix.humor.ui.activity.MyCommentActivity;
import com.lanrotix.humor.ui.activity.MyGodCommentActivity;
import com.lanrotix.humor.ui.activity.MyPostActivity;
import com.lanrotix.humor.ui.activity.MyPromotionActivity;
import com.lanrotix.humor.ui.activity.PromotionActivity;
import com.lanrotix.humor.ui.activity.UserEidtActivity;
import com.lanrotix.humor.ui.activity.UserListActivity;
import com.lanrotix.humor.ui.activity.AppActivity;
import com.lanrotix.humor.uitls.UserUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.hawk.Hawk;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 我的 tab: the account summary, the profile, my posts, collections and likes, my comments,
 * the god-comment area, promotion, recommended apps, help, feedback.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * The Robolectric application; its shadow is not used here, but MyPromotionActivity is started
     * from it directly.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppB.setUp();
        Hawk.put("new_ip", "127.0.0.1");
        // up_domain is set alongside new_ip; the avatar upload below goes through the same local
        // server.
        Hawk.put("up_domain", "127.0.0.1");
    }

    /** The main screen on its 我的 tab, the account loaded when signed in. */
    private MainActivity mine() throws Exception {
        Thread.sleep(500); // the tab loads at most once in half a second
        // Every call starts a new MainActivity, so the tab reloads whatever Hawk and the server
        // hold at that moment.
        MainActivity main = (MainActivity) AppB.start(new Intent(app, MainActivity.class));
        AppB.click(main.findViewById(R.id.lyt_mine));
        // When signed in, the wait for the nickname means the account request has answered, so
        // callers can read the tab's fields without racing it.
        if (UserUtils.isUserLogin()) {
            String name = UserUtils.getUserInfo().getNickname();
            assertTrue(AppB.until(() -> name.equals(text(main, R.id.mine_name_tv)), 10000));
        }
        return main;
    }

    /** Taps an entry of the tab's grid and starts the screen it opens. */
    private static Activity entry(MainActivity main, int position, Class<?> opened) throws Exception {
        // The grid position picks the entry; AppB.row scrolls it into view first, because
        // findViewHolderForAdapterPosition gives null for rows that are not laid out.
        RecyclerView grid = main.findViewById(R.id.mine_bottom_rl);
        AppB.click(AppB.row(grid, position));
        return next(opened);
    }

    private static Activity next(Class<?> opened) throws Exception {
        // getNextStartedActivity removes the intent it returns, so a second next() for the same
        // tap would see another intent or null.
        Intent intent = AppB.nextStarted();
        assertEquals(opened.getName(), intent.getComponent().getClassName());
        return AppB.start(intent);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The list, once it shows this text. */
    private static RecyclerView shows(Activity activity, int id, String text) throws InterruptedException {
        // The message is the expected text, so a timeout names what never showed; texts() only
        // counts visible TextViews with a visible rect, so rows scrolled out of view don't match.
        RecyclerView list = activity.findViewById(id);
        assertTrue(text, AppB.until(() -> AppB.texts(list).contains(text), 10000));
        return list;
    }

    /** A field of the account as the stand-in keeps it. */
    private static String account(String userid, String field) {
        // Checked exceptions become AssertionError so that this can run inside the BooleanSupplier
        // lambdas given to AppB.until; optString gives an empty string for a missing field.
        try {
            return AppB.call("auth/info", "{\"userid\":\"" + userid + "\"}").getJSONObject("data").optString(field);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void theTabShowsTheAccountOnceSignedInAndItsEntriesNeedLogin() throws Exception {
        MainActivity main = mine();
        // Signed out, the name slot shows the login prompt and the counter shows 0/0.
        assertEquals("点击登录", text(main, R.id.mine_name_tv));
        assertEquals("0/0", text(main, R.id.mine_video_num));
        AppB.click(main.findViewById(R.id.mine_fans_ll));
        assertEquals(LoginActivity.class.getName(), AppB.nextStarted().getComponent().getClassName());
        // Grid entry 1 is gated too: with no user it opens LoginActivity.
        entry(main, 1, LoginActivity.class);

        AppB.signIn("1001");
        // A fresh MainActivity after signIn loads user 1001's counts from the server.
        main = mine();
        assertEquals("1", text(main, R.id.mine_fans_tv));
        assertEquals("1", text(main, R.id.mine_attention_tv));
        assertEquals("0/20", text(main, R.id.mine_msg_num));
        // Hawk's stored user agrees with the fans count on screen.
        assertEquals("1", Hawk.<com.lanrotix.humor.model.UserModel>get("user").getFans_num());
        AppB.click(main.findViewById(R.id.mine_attention_ll));
        Intent follows = AppB.nextStarted();
        assertEquals(UserListActivity.class.getName(), follows.getComponent().getClassName());
        // The follow list opens for the signed-in user's own id.
        assertEquals("1001", follows.getStringExtra("user_id"));
    }

    @Test
    public void theProfileChangesNameSignatureBirthdaySexAndAvatar() throws Exception {
        // A new user starts from known values: nickname 新人 and the male button checked.
        String me = AppB.newUser();
        MainActivity main = mine();
        AppB.click(main.findViewById(R.id.mine_information_ll));
        Activity profile = next(MineInformationActivity.class);
        assertEquals("新人", text(profile, R.id.mine_name_tv));
        assertTrue(((RadioButton) profile.findViewById(R.id.mine_sex_man_rb)).isChecked());

        AppB.click(profile.findViewById(R.id.mine_name_tv));
        // The edit screen is started for result; the test launches it itself and later hands its
        // result intent back through receiveResult, as the system would.
        ShadowActivity.IntentForResult asked = shadowOf(profile).getNextStartedActivityForResult();
        Activity edit = AppB.start(asked.intent);
        assertEquals(UserEidtActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals("新人", ((EditText) edit.findViewById(R.id.edit_et)).getText().toString());
        ((EditText) edit.findViewById(R.id.edit_et)).setText(" ");
        AppB.click(edit.findViewById(R.id.user_edit_tv));
        assertEquals("请输入昵称", AppB.toast());
        ((EditText) edit.findViewById(R.id.edit_et)).setText("老王");
        AppB.click(edit.findViewById(R.id.user_edit_tv));
        // Delivering the result makes the profile send the change; the toast confirms the answer,
        // and account() confirms that the server stored 老王.
        shadowOf(profile).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertTrue(AppB.until(() -> "修改成功,请等待审核通过".equals(AppB.toast()), 10000));
        assertEquals("老王", account(me, "nickname"));

        AppB.click(profile.findViewById(R.id.mine_sig_tv));
        asked = shadowOf(profile).getNextStartedActivityForResult();
        edit = AppB.start(asked.intent);
        ((EditText) edit.findViewById(R.id.edit_et)).setText("今天也要开心");
        AppB.click(edit.findViewById(R.id.user_edit_tv));
        shadowOf(profile).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        // No toast is checked here; instead, the server copy is polled through account() inside
        // the lambda.
        assertTrue(AppB.until(() -> account(me, "signature").equals("今天也要开心"), 10000));

        AppB.click(profile.findViewById(R.id.mine_birthday_tv));
        List<View> wheels = new ArrayList<>();
        Dialog picker = null;
        // Takes the first dialog that is still showing and gathers its NumberPickers in tree
        // order; the expected 2000-02-29 shows that they are the year, month and day wheels.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && wheels.isEmpty()) {
                collectWheels(shown.getWindow().getDecorView(), wheels);
                picker = shown;
            }
        }
        ((NumberPicker) wheels.get(0)).setValue(2000);
        ((NumberPicker) wheels.get(1)).setValue(2);
        ((NumberPicker) wheels.get(2)).setValue(29);
        ArrayList<View> submit = new ArrayList<>();
        // The confirm button is found by its 确定 text rather than by an id.
        picker.getWindow().getDecorView().findViewsWithText(submit, "确定", View.FIND_VIEWS_WITH_TEXT);
        AppB.click(submit.get(0));
        // The field updates at once on the screen, before the server copy is polled.
        assertEquals("2000-02-29", text(profile, R.id.mine_birthday_tv));
        assertTrue(AppB.until(() -> account(me, "birth").equals("2000-02-29"), 10000));

        AppB.click(profile.findViewById(R.id.mine_sex_woman_rb));
        // Checking the female button sends sex "2" to the server.
        assertTrue(AppB.until(() -> account(me, "sex").equals("2"), 10000));

        AppB.settle(true); // the stand-in holds each change before the app has its answer: all answers in first
        // An 8x8 PNG in the cache directory gives the picked media a real file to upload.
        File picture = new File(app.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AppB.click(profile.findViewById(R.id.mine_avatar_img));
        asked = shadowOf(profile).getNextStartedActivityForResult();
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(new LocalMedia(picture.getPath(), 0, "image/png", 8, 8));
        // Fakes the picker's answer: a LocalMedia list under the picture_result extra, delivered
        // with RESULT_OK.
        shadowOf(profile).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra("picture_result", picked));
        assertTrue(AppB.until(() -> "修改成功".equals(AppB.toast()), 10000));
        // The server now stores an uploaded path as the avatar.
        assertTrue(account(me, "avatar").contains("/uploads/"));
    }

    /**
     * Depth-first; a NumberPicker is added without searching inside it, so its own child views are
     * never collected.
     */
    private static void collectWheels(View view, List<View> out) {
        if (view instanceof NumberPicker) {
            out.add(view);
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collectWheels(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void myPostsCollectionsAndLikesListTheirPosts() throws Exception {
        AppB.signIn("1002");
        MainActivity main = mine();
        // Each row holds a grid position, the header title expected, and one post text; positions
        // 1, 3 and 4 all open MyPostActivity, whose title follows the entry that was tapped.
        String[][] lists = {{"1", "我的贴子", "下班路上看到的一幕。"}, {"3", "我的收藏", "我家猫今天学会了开门。"}, {"4", "我的点赞", "我家猫今天学会了开门。"}};
        for (String[] list : lists) {
            Activity posts = entry(main, Integer.parseInt(list[0]), MyPostActivity.class);
            assertEquals(list[1], text(posts, R.id.head_title));
            shows(posts, R.id.recyclerview, list[2]);
        }
    }

    @Test
    public void myCommentsShowTheirPostsAndOpenThem() throws Exception {
        AppB.signIn("1001");
        Activity comments = entry(mine(), 2, MyCommentActivity.class);
        // A comment row shows the reply target and the text together.
        RecyclerView rows = shows(comments, R.id.recyclerview, "回复 小红:哈哈哈，冷到我了");
        Thread.sleep(500); // the card takes no second tap within half a second
        // The post card inside the row opens HomeDetailActivity, with the post id passed as a
        // string extra.
        AppB.click(rows.getChildAt(0).findViewById(R.id.comment_post_rl));
        Intent post = AppB.nextStarted();
        assertEquals(HomeDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("1", post.getStringExtra("post_id"));
        // The head_right toggle switches the sort label to 最新.
        AppB.click(comments.findViewById(R.id.head_right));
        assertEquals("最新", text(comments, R.id.head_right));
    }

    @Test
    public void aGodCommenterSeesTheLevelAndOthersApplyWithTwoGodComments() throws Exception {
        AppB.signIn("1001");
        // For user 1001, entry 0 opens the level screen with 1/5 and a level image that is laid
        // out on screen.
        Activity level = entry(mine(), 0, MyGodCommentActivity.class);
        assertEquals("1/5", text(level, R.id.my_comment_num_tv));
        assertTrue(AppB.onScreen(level.findViewById(R.id.my_comment_lv_img)));

        // A fresh user gets the apply screen instead, with 0条 and the apply button disabled.
        String me = AppB.newUser();
        Activity apply = entry(mine(), 0, GodCommentActivity.class);
        assertEquals("0条", text(apply, R.id.comment_num_tv));
        assertFalse(apply.findViewById(R.id.comment_bt).isEnabled());

        // Setup through direct calls: publish a post, read its id back from my/post, add two
        // comments, then have 1001 recommend each of the new user's comments.
        AppB.call("post/publish", "{\"userid\":\"" + me + "\",\"type\":3,\"content\":\"神评候选\",\"topic_id\":\"1\"}");
        String post = AppB.call("my/post", "{\"userid\":\"" + me + "\",\"type\":\"0\"}").getJSONObject("data").getJSONArray("postList").getJSONObject(0).getString("id");
        for (int i = 0; i < 2; i++) {
            AppB.call("comment/publish", "{\"userid\":\"" + me + "\",\"type\":0,\"post_id\":\"" + post + "\",\"content\":\"妙" + i + "\"}");
        }
        JSONArray mine = AppB.call("my/comment", "{\"userid\":\"" + me + "\",\"type\":1}").getJSONArray("data");
        for (int i = 0; i < mine.length(); i++) {
            AppB.call("comment/recommend", "{\"userid\":\"1001\",\"comment_id\":\"" + mine.getJSONObject(i).getString("id") + "\"}");
        }
        // A new tab load now counts the two recommended comments, and the apply tap goes through
        // to CheckActivity.
        apply = entry(mine(), 0, GodCommentActivity.class);
        assertEquals("2条", text(apply, R.id.comment_num_tv));
        AppB.click(apply.findViewById(R.id.comment_bt));
        next(CheckActivity.class);
        assertTrue(AppB.until(() -> "申请已提交，请等待审核".equals(AppB.toast()), 10000));
    }

    @Test
    public void promotionShowsTheLevelCodeAndInvitees() throws Exception {
        AppB.signIn("1001");
        MainActivity main = mine();
        AppB.click(main.findViewById(R.id.mine_num_ll));
        Activity promotion = next(PromotionActivity.class);
        // User 1001's invite code, daily count, level and progress text as the server returns
        // them.
        assertEquals("我的邀请码：B1001", text(promotion, R.id.promotion_invitation_code));
        assertEquals("0/20", text(promotion, R.id.promotion_today_numb_tv));
        assertEquals("L1 铁牌", text(promotion, R.id.promotion_current_tv));
        assertEquals("离下一次升级还差2人", text(promotion, R.id.promotion_jdt_tv));
        AppB.click(promotion.findViewById(R.id.head_right));
        Activity invited = next(MyPromotionActivity.class);
        RecyclerView rows = shows(invited, R.id.recyclerview, "小红");
        // An invitee's phone number shows masked.
        assertTrue(AppB.texts(rows).contains("138****0002"));

        // A new inviter gets 11 invitees registered with its code: 10 show at first, and the pull
        // up loads the 11th.
        String inviter = AppB.newUser();
        String code = AppB.call("auth/info", "{\"userid\":\"" + inviter + "\"}").getJSONObject("data").getString("invite_code");
        for (int i = 0; i < 11; i++) {
            AppB.register("受邀", code);
        }
        RecyclerView many = AppB.start(new Intent(app, MyPromotionActivity.class)).findViewById(R.id.recyclerview);
        IntSupplier shown = () -> ((BaseQuickAdapter<?, ?>) many.getAdapter()).getData().size();
        assertTrue(AppB.until(() -> shown.getAsInt() == 10, 10000));
        // With up=true, pull scrolls to the last row and drags upward over the refresh layout that
        // is the list's parent.
        AppB.pull((ViewGroup) many.getParent(), true);
        assertTrue(AppB.until(() -> shown.getAsInt() == 11, 10000));
    }

    @Test
    public void recommendedAppsOpenTheirPageAndDownload() throws Exception {
        AppB.signIn("1001");
        // Entry 8 opens the recommended apps screen.
        Activity apps = entry(mine(), 8, AppActivity.class);
        RecyclerView grid = shows(apps, R.id.app_child_re, "笑话大全");
        AppB.click(apps.findViewById(R.id.banner_img));
        Intent banner = AppB.nextStarted();
        // The banner starts an ACTION_VIEW intent for the server's root URL.
        assertEquals(Intent.ACTION_VIEW, banner.getAction());
        assertEquals("http://127.0.0.1:8088/", banner.getDataString());

        AppB.click(AppB.row(grid, 1));
        Activity details = next(AppDetailsActivity.class);
        assertTrue(AppB.until(() -> "段子 A".equals(text(details, R.id.app_details_name_tv)), 10000));
        // Row 1's app shows the login text and hides the download button.
        assertTrue(details.findViewById(R.id.app_details_login_tv).isShown());
        assertFalse(details.findViewById(R.id.app_details_down_tv).isShown());
        RecyclerView shots = details.findViewById(R.id.app_details_rv);
        assertTrue(AppB.until(() -> shots.getChildCount() == 1, 10000));
        // Its one screenshot opens the image viewer at position 1/1.
        AppB.click(shots.getChildAt(0));
        Activity viewer = next(ItemBigImgActivity.class);
        assertFalse(viewer.isFinishing());
        assertEquals("1/1", text(viewer, R.id.tv_pos));

        AppB.click(AppB.row(grid, 2));
        Activity other = next(AppDetailsActivity.class);
        // Row 2's app shows the download button, which starts an ACTION_VIEW intent for the
        // server's root URL.
        assertTrue(AppB.until(() -> other.findViewById(R.id.app_details_down_tv).isShown(), 10000));
        assertEquals("更新时间:    2024-03-01", text(other, R.id.app_details_time_tv));
        AppB.click(other.findViewById(R.id.app_details_down_tv));
        Intent download = AppB.nextStarted();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://127.0.0.1:8088/", download.getDataString());
    }

    @Test
    public void helpAnswersAndFeedbackIsSent() throws Exception {
        AppB.signIn("1001");
        // Entry 6 opens help; the first question opens its answer with the title and content from
        // the server.
        Activity help = entry(mine(), 6, HelpActivity.class);
        RecyclerView rows = shows(help, R.id.help_recyclerview, "如何发帖？");
        AppB.click(rows.getChildAt(0));
        Activity answer = next(HelpDetailActivity.class);
        assertEquals("如何发帖？", text(answer, R.id.help_title));
        assertEquals("点击首页下方的加号，选择文字、图片或视频。", text(answer, R.id.help_content));

        AppB.click(help.findViewById(R.id.help_back_tv));
        Activity feedback = next(BackActivity.class);
        // An empty submit only shows the prompt toast; the filled one finishes the screen and then
        // shows 提交成功.
        AppB.click(feedback.findViewById(R.id.user_edit_tv));
        assertEquals("请输入内容", AppB.toast());
        ((EditText) feedback.findViewById(R.id.back_et)).setText("希望多些冷笑话");
        AppB.click(feedback.findViewById(R.id.user_edit_tv));
        assertTrue(AppB.until(feedback::isFinishing, 10000));
        assertEquals("提交成功", AppB.toast());
    }
}
