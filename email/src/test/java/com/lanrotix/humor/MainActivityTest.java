package com.lanrotix.humor;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbevik.humor.email.R;
import com.lanbevik.library.view.MyViewPager;
import com.lanrotix.humor.model.UserModel;
import com.lanrotix.humor.ui.activity.AddActivity;
import com.lanrotix.humor.ui.activity.LoginActivity;
import com.lanrotix.humor.ui.activity.MessageDetailActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The update check, announcements, the main sections, refreshing home and leaving.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The Robolectric application, whose shadow records started activities and popup windows for
     * the helpers and tests below.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppB.setUp();
        // Put after AppB.setUp, so each test begins from its reset looper, EventBus and HTTP-DNS
        // list, and then also points new_ip at this machine.
        Hawk.put("new_ip", "127.0.0.1");
    }

    private MainActivity main() throws Exception {
        // AppB.start runs create, start and resume plus one idle pass, so the activity comes back
        // laid out while its server answers may still be pending.
        return (MainActivity) AppB.start(new Intent(app, MainActivity.class));
    }

    private PopupWindow announcements() throws InterruptedException {
        // Waits up to 10 s of real time, idling the looper every 20 ms, for any popup window; a
        // timeout fails the test instead of returning null.
        assertTrue(AppB.until(() -> shadowOf(app).getLatestPopupWindow() != null, 10000));
        return shadowOf(app).getLatestPopupWindow();
    }

    /**
     * AppB.views returns every view with the id under the decor view, so more than one list can
     * match; only those already holding child views are kept, and an empty result means the data
     * has not arrived yet.
     */
    private List<RecyclerView> filledLists(MainActivity main, int id) {
        List<RecyclerView> lists = new ArrayList<>();
        for (View view : AppB.views(main.getWindow().getDecorView(), id)) {
            if (((RecyclerView) view).getChildCount() > 0) {
                lists.add((RecyclerView) view);
            }
        }
        return lists;
    }

    /**
     * Signs in locally only: a UserModel with id 1001 goes into Hawk "user" without any server
     * call, which the tab clicks below treat as logged in.
     */
    private static void login() {
        UserModel user = new UserModel();
        user.setUser_id("1001");
        user.setNickname("小明");
        Hawk.put("user", user);
    }

    @Test
    public void withNoNewerVersionTheAnnouncementsPopUp() throws Exception {
        main();
        PopupWindow popup = announcements();
        assertTrue(popup.isShowing());
        assertTrue(AppB.texts(popup.getContentView()).contains("欢迎来到段子 B"));
        popup.getContentView().findViewById(R.id.notice_pop_close).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void aNewerVersionIsOfferedAndPuttingItOffShowsTheAnnouncements() throws Exception {
        // Version code 0 makes the installed app older than the version the server offers, so the
        // update dialog comes first and no popup has been shown yet.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        main();
        assertTrue(AppB.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 1.0", shadowOf(dialog).getTitle().toString());
        assertEquals("首个版本", shadowOf(dialog).getMessage().toString());
        assertTrue(shadowOf(app).getLatestPopupWindow() == null);
        // Putting the update off with the negative button is what lets the announcements popup
        // appear.
        AppB.click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(announcements().isShowing());
    }

    @Test
    public void theAnnouncementsTabListsThemAndOpensOne() throws Exception {
        MainActivity main = main();
        assertTrue(AppB.until(() -> !filledLists(main, R.id.notice_recycler).isEmpty(), 10000));
        // The click only records the intent on the shadow application, so the detail screen is
        // launched by hand from the recorded intent.
        filledLists(main, R.id.notice_recycler).get(0).getChildAt(0).performClick();
        Intent detail = AppB.nextStarted();
        assertEquals(MessageDetailActivity.class.getName(), detail.getComponent().getClassName());
        View page = AppB.start(detail).getWindow().getDecorView();
        assertEquals("【欢迎来到段子 B】", ((TextView) page.findViewById(R.id.message_system_title)).getText().toString());
    }

    @Test
    public void sectionsBehindLoginOpenTheLoginScreenUntilSignedIn() throws Exception {
        MainActivity main = main();
        MyViewPager pager = main.findViewById(R.id.vpg_main);
        // Each of these three entries is gated: with no user the click records LoginActivity and
        // leaves the pager on page 0.
        for (int id : new int[]{R.id.lyt_find, R.id.lyt_msg, R.id.iv_publish}) {
            AppB.click(main.findViewById(id));
            assertEquals(LoginActivity.class.getName(), AppB.nextStarted().getComponent().getClassName());
            assertEquals(0, pager.getCurrentItem());
        }
        // The mine tab opens without login and moves the pager to index 3.
        AppB.click(main.findViewById(R.id.lyt_mine));
        assertEquals(3, pager.getCurrentItem());

        // Once the Hawk user exists, the same entries switch pages and mark their tab as selected,
        // and publish opens AddActivity.
        login();
        AppB.click(main.findViewById(R.id.lyt_find));
        assertEquals(1, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.lyt_find).isSelected());
        assertFalse(main.findViewById(R.id.lyt_mine).isSelected());
        AppB.click(main.findViewById(R.id.lyt_msg));
        assertEquals(2, pager.getCurrentItem());
        AppB.click(main.findViewById(R.id.lyt_main));
        assertEquals(0, pager.getCurrentItem());
        AppB.click(main.findViewById(R.id.iv_publish));
        assertEquals(AddActivity.class.getName(), AppB.nextStarted().getComponent().getClassName());
    }

    @Test
    public void tappingHomeAgainRefreshesTheFeed() throws Exception {
        MainActivity main = main();
        assertTrue(AppB.until(() -> !filledLists(main, R.id.home_list_ry).isEmpty(), 10000));
        RecyclerView feed = filledLists(main, R.id.home_list_ry).get(0);
        ((BaseQuickAdapter<?, ?>) feed.getAdapter()).setNewData(new ArrayList<>());
        assertTrue(AppB.until(() -> feed.getChildCount() == 0, 5000));

        // A tap on home while home is already the current page refreshes it; later(100) advances
        // the looper clock so delayed posts run before the polling starts.
        AppB.click(main.findViewById(R.id.lyt_main));
        AppB.later(100);
        assertTrue(AppB.until(() -> feed.getChildCount() > 0, 10000));
    }

    @Test
    public void backOnceWarnsAndTwiceLeaves() throws Exception {
        MainActivity main = main();
        // The first back press shows the exit toast in the app's toast layout and keeps the
        // activity open; only the second press finishes it.
        main.onBackPressed();
        View toast = ShadowToast.getLatestToast().getView();
        assertEquals("再按一次退出程序 ", ((TextView) toast.findViewById(R.id.tv_toast_text)).getText().toString());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
