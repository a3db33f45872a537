package com.lanrotix.humor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanbevik.humor.email.R;
import com.lanrotix.humor.ui.activity.BlackActivity;
import com.lanrotix.humor.ui.activity.MsgDetailActivity;
import com.lanrotix.humor.ui.activity.UserInformationActivity;
import com.lanrotix.humor.ui.activity.UserListActivity;
import com.orhanobut.hawk.Hawk;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.function.IntSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * People and messages: a user's page, following, follow and fan lists, blocking, my blacklist,
 * conversations, a private chat.
 */
@RunWith(RobolectricTestRunner.class)
public class PeopleTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppB.setUp();
        Hawk.put("new_ip", "127.0.0.1");
    }

    /**
     * Needs a click to have asked for an activity first, and fails on the class name before the
     * wrong screen is ever started.
     */
    private static Activity next(Class<?> opened) throws Exception {
        Intent intent = AppB.nextStarted();
        assertEquals(opened.getName(), intent.getComponent().getClassName());
        return AppB.start(intent);
    }

    /**
     * The id must name a TextView or a subclass of it, or the cast throws.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Waits until the view under root shows text. */
    private static void shows(View root, String text) throws InterruptedException {
        // The awaited text is the assertion message, so a timeout names what never appeared.
        assertTrue(text, AppB.until(() -> AppB.has(root, text), 10000));
    }

    /** A user's page as a row of a user list opens it. */
    private Activity page(String userid) throws Exception {
        // Waits for a non-empty name so callers read the other fields only after the page has
        // loaded.
        Activity page = AppB.start(new Intent(app, UserInformationActivity.class).putExtra("user_id", userid));
        assertTrue(AppB.until(() -> text(page, R.id.user_name).length() > 0, 10000));
        return page;
    }

    /** A tap on a button that takes no second tap within half a second. */
    private static void tap(View view) throws InterruptedException {
        // Tests that tap the same button twice, such as the follow toggle, rely on this pause to
        // space their taps.
        Thread.sleep(500);
        AppB.click(view);
    }

    private static String call(String path, String userid, String more) throws Exception {
        // The JSON is built by concatenation, so more must start with a comma or be empty; the
        // answer comes back as a string and its code is not checked.
        return AppB.call(path, "{\"userid\":\"" + userid + "\"" + more + "}").toString();
    }

    @Test
    public void myFollowsLeadToAPageWithProfileTopicsPostsAndComments() throws Exception {
        // This test reads the fixed data of user 1002, whose follows include the users checked
        // below.
        AppB.signIn("1002");
        MainActivity main = (MainActivity) AppB.start(new Intent(app, MainActivity.class));
        AppB.click(main.findViewById(R.id.lyt_mine));
        AppB.click(main.findViewById(R.id.mine_attention_ll));
        Activity follows = next(UserListActivity.class);
        assertEquals("关注", text(follows, R.id.head_title));
        RecyclerView rows = follows.findViewById(R.id.recyclerview);
        shows(rows, "每天一个冷笑话");
        shows(rows, "这个人很懒，什么都没有写");
        // The two follows can come back in either order, so the row whose first child shows the
        // name is picked, falling back to the second row.
        View ming = rows.getChildAt(AppB.has(rows.getChildAt(0), "小明") ? 0 : 1);
        AppB.click(ming.findViewById(R.id.user_ll));

        Activity page = next(UserInformationActivity.class);
        View root = page.getWindow().getDecorView();
        shows(root, "小明");
        assertEquals("初级神评师", text(page, R.id.user_lv_tv));
        assertEquals("每天一个冷笑话", text(page, R.id.user_sig));
        assertEquals("已关注", text(page, R.id.user_information_attention_tv));
        assertEquals("1", text(page, R.id.user_fans_num));
        shows(page.findViewById(R.id.user_information_theme_rv), "萌宠");
        ViewPager tabs = page.findViewById(R.id.user_vp);
        shows(tabs, "全部帖子(1)");
        shows(tabs, "我家猫今天学会了开门。");
        // Moving to the second tab is what loads the comment list and its title count.
        tabs.setCurrentItem(1);
        shows(tabs, "全部评论(1)");

        AppB.click(page.findViewById(R.id.user_fans_ll));
        Intent fans = AppB.nextStarted();
        assertEquals(UserListActivity.class.getName(), fans.getComponent().getClassName());
        Activity list = AppB.start(fans);
        assertEquals("关注TA的人", text(list, R.id.head_title));
        shows(list.findViewById(R.id.recyclerview), "小红");
    }

    @Test
    public void followingTogglesAndTellsAMutualFollow() throws Exception {
        String me = AppB.newUser();
        // Making 1003 follow the new user first means following back reads as mutual rather than
        // plain followed.
        call("attention/index", "1003", ",\"by_id\":\"" + me + "\"");
        Activity page = page("1003");
        TextView follow = page.findViewById(R.id.user_information_attention_tv);
        assertEquals("+关注", follow.getText().toString());
        tap(follow);
        assertTrue(AppB.until(() -> "互相关注".equals(follow.getText().toString()), 10000));
        tap(follow);
        assertTrue(AppB.until(() -> "+关注".equals(follow.getText().toString()), 10000));
        assertEquals("取消关注成功", AppB.toast());

        // User 1000 has no follow from the new user, so a follow shows the plain followed state
        // and its toast.
        Activity other = page("1000");
        TextView follow2 = other.findViewById(R.id.user_information_attention_tv);
        tap(follow2);
        assertTrue(AppB.until(() -> "已关注".equals(follow2.getText().toString()), 10000));
        assertEquals("关注成功", AppB.toast());
        assertTrue(call("attention/list", me, ",\"type\":\"0\"").contains("段子君"));
        // The more button shows on another user's page and is hidden on one's own.
        assertFalse(page("1003").findViewById(R.id.more_tv).getVisibility() == View.GONE);
        assertEquals(View.GONE, page(me).findViewById(R.id.more_tv).getVisibility());
    }

    @Test
    public void blockingFromAPageRemovesTheConversationAndUnblocks() throws Exception {
        String me = AppB.newUser();
        // One sent message is enough to put a conversation with 1003 in the message tab.
        call("message/send", me, ",\"friend_id\":\"1003\",\"content\":\"你好\"");
        MainActivity main = (MainActivity) AppB.start(new Intent(app, MainActivity.class));
        AppB.click(main.findViewById(R.id.lyt_msg));
        RecyclerView conversations = main.findViewById(R.id.fragment_recyclerview);
        shows(conversations, "阿强");

        Activity page = page("1003");
        AppB.click(page.findViewById(R.id.more_tv));
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        assertEquals("加入黑名单", text(pop.getContentView(), R.id.pop_black_tv));
        tap(pop.getContentView().findViewById(R.id.pop_black_tv));
        assertTrue(AppB.until(() -> "拉黑成功".equals(AppB.toast()), 10000));
        // Blocking also leaves the blocked id under the friend_id key.
        assertEquals("1003", Hawk.get("friend_id"));
        assertTrue(AppB.until(() -> !AppB.has(conversations, "阿强"), 10000));
        assertTrue(call("blacklist/list", me, "").contains("阿强"));
        // Message receive answering an empty data array shows the conversation was dropped on the
        // server too.
        assertTrue(call("message/receive", me, "").contains("\"data\":[]"));

        // The same page is reused, and the popup's label now offers removal, so the same item
        // unblocks.
        AppB.click(page.findViewById(R.id.more_tv));
        pop = shadowOf(app).getLatestPopupWindow();
        assertEquals("移出黑名单", text(pop.getContentView(), R.id.pop_black_tv));
        tap(pop.getContentView().findViewById(R.id.pop_black_tv));
        assertTrue(AppB.until(() -> "移除成功".equals(AppB.toast()), 10000));
        assertFalse(call("blacklist/list", me, "").contains("阿强"));
    }

    @Test
    public void theBlacklistRemovesAPersonAfterAsking() throws Exception {
        String me = AppB.newUser();
        call("blacklist/index", me, ",\"by_id\":\"1002\"");
        MainActivity main = (MainActivity) AppB.start(new Intent(app, MainActivity.class));
        AppB.click(main.findViewById(R.id.lyt_mine));
        AppB.click(AppB.row(main.findViewById(R.id.mine_bottom_rl), 5));
        Activity black = next(BlackActivity.class);
        RecyclerView rows = black.findViewById(R.id.recyclerview);
        shows(rows, "小红");
        // The first row's remove button asks first; only the dialog's positive button removes.
        AppB.click(rows.getChildAt(0).findViewById(R.id.item_black_tv));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定要将此人移除黑名单吗?", shadowOf(ask).getMessage().toString());
        AppB.click(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(AppB.until(() -> "移除成功".equals(AppB.toast()), 10000));
        // Once the last row goes, the list shows its empty-state text.
        shows(rows, "暂无数据");
        assertFalse(call("blacklist/list", me, "").contains("小红"));
    }

    /** Taps the first conversation of the list; the chat it opens. */
    private static Activity firstChat(RecyclerView conversations) throws Exception {
        // The click goes to the avatar's parent view, the part of the row that opens the chat.
        AppB.click((View) conversations.getChildAt(0).findViewById(R.id.msg_user_avatar).getParent());
        return next(MsgDetailActivity.class);
    }

    @Test
    public void aConversationOpensTheChatWhereMessagesAreSent() throws Exception {
        String me = AppB.newUser();
        call("message/send", "1002", ",\"friend_id\":\"" + me + "\",\"content\":\"欢迎新人\"");
        MainActivity main = (MainActivity) AppB.start(new Intent(app, MainActivity.class));
        AppB.click(main.findViewById(R.id.lyt_msg));
        RecyclerView conversations = main.findViewById(R.id.fragment_recyclerview);
        shows(conversations, "欢迎新人");
        // One unread message from 1002 shows as a badge of 1 on the first conversation.
        assertEquals("1", text(conversations.getChildAt(0), R.id.msg_unread_tv));
        Activity chat = firstChat(conversations);
        assertEquals("小红", text(chat, R.id.head_title));
        RecyclerView bubbles = chat.findViewById(R.id.msg_recyclerview);
        shows(bubbles, "欢迎新人");
        // An empty send is refused with a toast at once, with no server call, so no wait is
        // needed.
        AppB.click(chat.findViewById(R.id.comment_send_tv));
        assertEquals("发送内容不能为空！", AppB.toast());
        ((EditText) chat.findViewById(R.id.comment_content_et)).setText("谢谢");
        AppB.click(chat.findViewById(R.id.comment_send_tv));
        shows(bubbles, "谢谢");
        assertTrue(AppB.until(() -> "发送成功".equals(AppB.toast()), 10000));
        // Read as 1002, the last entry of the chat history must be the reply just sent.
        JSONArray history = AppB.call("message/info", "{\"userid\":\"1002\",\"friend_id\":\"" + me + "\"}").getJSONArray("data");
        assertEquals("谢谢", history.getJSONObject(history.length() - 1).getString("content"));

        // Starting the chat again from its own intent reloads it, and the sent bubble must then
        // show neither the error mark nor the loading view.
        RecyclerView again = AppB.start(chat.getIntent()).findViewById(R.id.msg_recyclerview);
        shows(again, "谢谢");
        View sent = again.getChildAt(again.getChildCount() - 1);
        assertTrue(AppB.has(sent, "谢谢"));
        assertEquals(View.GONE, sent.findViewById(R.id.msg_error_img).getVisibility());
        assertEquals(View.GONE, sent.findViewById(com.lanbevik.library.R.id.loading).getVisibility());
    }

    @Test
    public void comingBackFromAChatListsEachConversationOnce() throws Exception {
        String me = AppB.newUser();
        // Twelve senders make twelve conversations, which is ten on the first page and two on the
        // next.
        for (int i = 0; i < 12; i++) {
            call("message/send", AppB.register("路人"), ",\"friend_id\":\"" + me + "\",\"content\":\"第" + i + "条\"");
        }
        // A controller is used so the test can pause, resume and destroy the screen itself.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        AppB.click(screen.get().findViewById(R.id.lyt_msg));
        RecyclerView conversations = screen.get().findViewById(R.id.fragment_recyclerview);
        IntSupplier rows = () -> conversations.getAdapter().getItemCount();
        assertTrue(AppB.until(() -> rows.getAsInt() == 10, 10000));
        AppB.settle(true); // the tab loads twice as it shows (onResume and setUserVisibleHint): both answers first
        AppB.pull((ViewGroup) conversations.getParent(), true);
        assertTrue(AppB.until(() -> rows.getAsInt() == 12, 10000));
        firstChat(conversations);
        // Pausing and resuming reloads the list from its first page, so the count should fall from
        // 12 to 10 rather than grow.
        screen.pause().resume();
        assertTrue(AppB.until(() -> rows.getAsInt() != 12, 10000));
        assertEquals(10, rows.getAsInt());
        screen.pause().resume(); // loads the list again, and the screen is left before the answer comes
        // The screen is destroyed while the reload is still out, and settling lets that late
        // answer arrive within the test.
        screen.pause().stop().destroy();
        AppB.settle(true);
    }

    @Test
    public void aRefusedMessageShowsItsErrorMarkWhichSendsItAgain() throws Exception {
        String me = AppB.newUser();
        call("message/send", "1002", ",\"friend_id\":\"" + me + "\",\"content\":\"别回我\"");
        // With 1002 blocking the new user, the reply below is refused by the server.
        call("blacklist/index", "1002", ",\"by_id\":\"" + me + "\"");
        MainActivity main = (MainActivity) AppB.start(new Intent(app, MainActivity.class));
        AppB.click(main.findViewById(R.id.lyt_msg));
        RecyclerView conversations = main.findViewById(R.id.fragment_recyclerview);
        shows(conversations, "别回我");
        Activity chat = firstChat(conversations);
        RecyclerView bubbles = chat.findViewById(R.id.msg_recyclerview);
        shows(bubbles, "别回我");
        ((EditText) chat.findViewById(R.id.comment_content_et)).setText("为什么");
        AppB.click(chat.findViewById(R.id.comment_send_tv));
        assertTrue(AppB.until(() -> "对方已将你拉黑".equals(AppB.toast()), 10000));
        // The refused message is the last item in the adapter.
        int last = bubbles.getAdapter().getItemCount() - 1;
        View mark = AppB.row(bubbles, last).findViewById(R.id.msg_error_img);
        assertTrue(AppB.onScreen(mark));
        // The same call made a second time is expected to lift the block, since the resend below
        // must succeed.
        call("blacklist/index", "1002", ",\"by_id\":\"" + me + "\"");
        tap(mark);
        assertTrue(AppB.until(() -> "发送成功".equals(AppB.toast()), 10000));
        // The row is fetched again rather than reusing mark, because the list may have bound the
        // row anew after the resend.
        assertFalse(AppB.row(bubbles, last).findViewById(R.id.msg_error_img).isShown());
        assertTrue(call("message/info", "1002", ",\"friend_id\":\"" + me + "\"").contains("为什么"));
    }

    @Test
    public void aConversationIsDeletedFromItsSwipeMenu() throws Exception {
        String me = AppB.newUser();
        call("message/send", "1002", ",\"friend_id\":\"" + me + "\",\"content\":\"在吗\"");
        MainActivity main = (MainActivity) AppB.start(new Intent(app, MainActivity.class));
        AppB.click(main.findViewById(R.id.lyt_msg));
        RecyclerView conversations = main.findViewById(R.id.fragment_recyclerview);
        shows(conversations, "在吗");
        ArrayList<View> delete = new ArrayList<>();
        // The swipe menu's delete item is found by its text within the first row, and its parent
        // view takes the click.
        conversations.getChildAt(0).findViewsWithText(delete, "删除", View.FIND_VIEWS_WITH_TEXT);
        AppB.click((View) delete.get(0).getParent());
        assertTrue(AppB.until(() -> !AppB.has(conversations, "在吗"), 10000));
        // The conversation must be gone on the server as well as on screen.
        assertTrue(call("message/receive", me, "").contains("\"data\":[]"));
    }
}
