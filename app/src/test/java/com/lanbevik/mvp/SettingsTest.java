/*
 * Robolectric tests for the settings screen and feedback. They cover the private-message switch,
 * clearing the cache, checking for and downloading an update, the already-current case, and
 * feedback that must not be blank. State is checked on the server where it exists. The download
 * test runs the download service directly, then checks the install intent and the file that was
 * written. Unlike the other suites, this class sets no screen qualifier.
 */
package com.lanbevik.mvp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.DialogInterface;
import android.widget.Switch;
import android.widget.TextView;

import com.hy.picker.core.util.FileUtils;
import com.lanbevik.common.utils.CacheUserUtils;
import com.lanbevik.common.utils.version.VersionDownloadService;
import com.lanbevik.humor.AppA;
import com.lanbevik.humor.R;
import com.lanbevik.mvp.activitys.FeedbackActivity;
import com.lanbevik.mvp.activitys.SetActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Allowing or blocking private messages, clearing the cache, checking for a new version
 * and downloading it, sending feedback; the version comparison.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() throws Exception {
        AppA.setUp();
    }

    private static <T extends Activity> T open(Activity from, int id) throws Exception {
        AppA.tap(from.findViewById(id));
        return AppA.start(AppA.nextStarted());
    }

    /**
     * Reads is_message for a user, sending only visit_id in the request.
     */
    private static int isMessage(int user) throws Exception {
        return AppA.call("/api/User/index", "{\"visit_id\":" + user + "}").getJSONObject("data").getInt("is_message");
    }

    @Test
    public void blocksAndAllowsPrivateMessages() throws Exception {
        // A fresh user starts with private messages allowed, so the switch starts checked.
        SetActivity set = open(AppA.signedIn(AppA.newUser()), R.id.my_three_set);
        int me = CacheUserUtils.getId();
        Switch letters = set.findViewById(R.id.open_letter);
        assertTrue(letters.isChecked());
        letters.setChecked(false);
        AppA.until(() -> "设置成功".equals(AppA.toast()), 10000);
        // Turning the switch off stores 2 on the server, and turning it back on stores 1.
        assertEquals(2, isMessage(me));
        letters.setChecked(true);
        AppA.settle(true);
        assertEquals(1, isMessage(me));
    }

    @Test
    public void clearsTheCache() throws Exception {
        // Writes 3000 bytes under the cache dir, so the size shown on the screen cannot be zero.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pictures/a.jpg");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[3000]);
        SetActivity set = open(AppA.signedIn("13800000004"), R.id.my_three_set);
        TextView size = set.findViewById(R.id.message_cleanTv);
        // Compares with formatFileSize(0) rather than literal text, so the check does not depend
        // on how sizes are formatted.
        assertFalse(FileUtils.formatFileSize(0).equals(size.getText().toString()));
        AppA.tap(set.findViewById(R.id.message_cleanRelative));
        assertFalse(cached.exists());
        assertEquals(FileUtils.formatFileSize(0), size.getText().toString());
    }

    @Test
    public void findsANewVersionAndDownloadsIt() throws Exception {
        SetActivity set = open(AppA.signedIn("13800000004"), R.id.my_three_set);
        // The version shown is the app's own version name, before any server check.
        assertEquals("1.0", ((TextView) set.findViewById(R.id.set_versionName)).getText().toString());
        AppA.tap(set.findViewById(R.id.set_versionRelative));
        AppA.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 1.1.0", shadowOf(offer).getTitle().toString());
        AppA.tap(offer.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent download;
        // Other services may have been started earlier. Started services are taken one at a time
        // until the download service's intent comes up.
        do {
            download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!download.getComponent().getClassName().equals(VersionDownloadService.class.getName()));
        // Runs the service's work on this thread, so the file is written before the install
        // activity is awaited.
        Robolectric.buildIntentService(VersionDownloadService.class, download).handleIntent();
        AppA.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10000);
        Intent install = AppA.nextStarted();
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "1.1.0/humor-1.1.0.apk");
        // The install link is a file-provider URI for the file under the external cache dir, in a
        // folder named after the version.
        assertEquals("content://com.lanbevik.humor.file_provider/external_cache/1.1.0/humor-1.1.0.apk", install.getDataString());
        // Checks that the file content starts with the expected text.
        assertTrue(new String(Files.readAllBytes(apk.toPath()), "UTF-8").startsWith("stand-in update package"));
    }

    @Test
    public void saysTheVersionIsCurrentWhenTheServersIsNotNewer() throws Exception {
        // Sets the installed versionCode equal to the server's code. The server then has nothing
        // newer to offer.
        PackageInfo installed = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        installed.versionCode = AppA.call("/api/Auth/version", "{\"type\":\"1\"}").getJSONObject("data").getInt("code");
        SetActivity set = open(AppA.signedIn("13800000004"), R.id.my_three_set);
        AppA.tap(set.findViewById(R.id.set_versionRelative));
        AppA.until(() -> "当前版本已经是最新的".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // An update offer would show a dialog, so no dialog at all proves no update was offered.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void sendsFeedbackButNotAnEmptyOne() throws Exception {
        FeedbackActivity feedback = open(AppA.signedIn("13800000004"), R.id.my_yijianRelative);
        // Input of only spaces is rejected like empty input.
        AppA.type(feedback, R.id.yijian_edit, "   ");
        AppA.tap(feedback.findViewById(R.id.repost_submit));
        assertEquals("内容不能为空", AppA.toast());
        AppA.type(feedback, R.id.yijian_edit, "希望多一些冷笑话");
        AppA.tap(feedback.findViewById(R.id.repost_submit));
        AppA.until(() -> "感谢您的反馈".equals(AppA.toast()), 10000);
        // Sending feedback successfully closes the screen.
        assertTrue(feedback.isFinishing());
    }
}
