/*
 * Robolectric tests for inviting friends and the recommended apps. One test checks the level,
 * invite code, invitees, share link copy and poster save on the promotion screens of a seeded
 * account. Another test signs in from the home invite icon and checks that the share screen then
 * uses that account's code. A third test opens an app's page from the app list and checks that its
 * download button starts a VIEW intent for the package file.
 */
package com.lanbevik.mvp;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lanbevik.humor.AppA;
import com.lanbevik.humor.MainActivity;
import com.lanbevik.humor.R;
import com.lanbevik.mvp.activitys.AppDetailsActivity;
import com.lanbevik.mvp.activitys.PromotionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Inviting friends (level, invite code, invitees, share link and poster); the
 * recommended apps and an app's page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class PromotionTest {

    @Before
    public void setUp() throws Exception {
        AppA.setUp();
    }

    private static <T extends Activity> T open(Activity from, int id) throws Exception {
        AppA.tap(from.findViewById(id));
        return AppA.start(AppA.nextStarted());
    }

    /**
     * Returns the text of the TextView with this id; a view of another type fails with a
     * ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsMyLevelInviteesAndShareLinkAndPoster() throws Exception {
        MainActivity main = AppA.signedIn("13800000001");
        // Waits for the profile name, so the account's data has loaded before the promotion screen
        // is opened from it.
        AppA.until(() -> "笑笑".equals(text(main, R.id.my_name)), 10000);
        PromotionActivity promotion = open(main, R.id.promotion_info_relative);
        assertEquals("我的邀请码：A10001", text(promotion, R.id.promotion_invitation_code));
        assertEquals("L2 铜牌", text(promotion, R.id.promotion_current_tv));
        assertEquals("L3 银牌", text(promotion, R.id.promotion_next_tv));
        // The progress line gives the number of invitees still needed for the next level.
        assertEquals("离下一次升级还差7人", text(promotion, R.id.promotion_jdt_tv));
        // Only the daily limit after the slash is fixed; the count before it depends on earlier
        // activity.
        assertTrue(text(promotion, R.id.promotion_today_surplus_tv).endsWith("/100"));

        Activity invitees = open(promotion, R.id.btn_next_right);
        String rows = AppA.rows(invitees.findViewById(R.id.recyclerview)).toString();
        assertTrue(rows, rows.contains("大胖") && rows.contains("阿呆") && rows.contains("小明"));

        Activity share = open(promotion, R.id.code_ll);
        AppA.until(() -> "A10001".equals(text(share, R.id.share_promotion_code_tv)), 10000);
        assertEquals("2024-05-01", text(share, R.id.share_time));
        AppA.tap(share.findViewById(R.id.btn_share_link));
        // Only the most recent toast is read, so each check must directly follow the tap that
        // causes it.
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text joins the invite code with the link shown on the same screen, so the
        // link itself is not fixed here.
        assertEquals("我的邀请码：A10001，下载地址：" + text(share, R.id.share_promotion_link_tv), clipboard.getText().toString());
        AppA.tap(share.findViewById(R.id.btn_share_code));
        assertEquals("已保存到相册!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSignInFromTheHomeInviteIconSharesThatAccountsCode() throws Exception {
        MainActivity main = AppA.main();
        AppA.tap(main.findViewById(R.id.main_position));
        // The invite icon first sends a signed-out user to sign in. The sign-in then returns a
        // MainActivity.
        MainActivity signed = AppA.signIn(AppA.start(AppA.nextStarted()), "13800000004", "123456");
        // Lets the sign-in's follow-up work finish before the icon is tapped again.
        AppA.settle(true);
        Activity share = open(signed, R.id.main_position);
        // The code shown must belong to the account that just signed in.
        AppA.until(() -> "A10004".equals(text(share, R.id.share_promotion_code_tv)), 10000);
    }

    @Test
    public void listsRecommendedAppsAndOpensOne() throws Exception {
        MainActivity main = AppA.main(R.id.lyt_main);
        ((ViewPager) main.findViewById(R.id.home_viewPager)).setCurrentItem(5, false);
        RecyclerView apps = main.findViewById(R.id.app_child_re);
        List<List<String>> rows = AppA.rows(apps);
        assertTrue(rows.toString(), rows.toString().contains("[笑话大全]") && rows.toString().contains("[会员中心]"));
        // Taps each row whose texts include the app name; the page opened is then checked by name.
        for (int i = 0; i < apps.getChildCount(); i++) {
            if (AppA.texts(apps.getChildAt(i)).contains("笑话大全")) AppA.tap(apps.getChildAt(i));
        }
        AppDetailsActivity app = AppA.start(AppA.nextStarted());
        AppA.until(() -> "笑话大全".equals(text(app, R.id.app_details_name_tv)), 10000);
        assertEquals("每天更新的笑话合集。", text(app, R.id.app_details_text_tv));
        assertEquals("更新时间:    2024-05-01", text(app, R.id.app_details_time_tv));
        AppA.tap(app.findViewById(R.id.app_details_down_tv));
        Intent download = AppA.nextStarted();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // Only the path end is checked, because the host part of the link comes from the server
        // setup.
        assertTrue(download.getDataString(), download.getDataString().endsWith("/uploads/seed-a/app1.apk"));
    }
}
