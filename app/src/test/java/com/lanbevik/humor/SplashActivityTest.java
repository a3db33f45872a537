/*
 * Drives the launch path from the launcher intent: the splash picks a server from the Hawk
 * "domain" list, stores it, reports this device, counts down, then opens the guide or the main
 * screen. Each test gives the device a fresh ANDROID_ID and reads the server's device total
 * through devices(). The tests wait for the countdown label's prefix before checking what start-up
 * stored, and advance the looper clock by SPLASH_TIME to fire the timed start.
 */
package com.lanbevik.humor;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lanbevik.common.utils.PreUtils;
import com.orhanobut.hawk.Hawk;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Opening the app — the server chosen through Post/domain and HttpDNS, the splash ad with its
 * countdown, the daily device count, then the main screen with the home feed.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private String device;

    @Before
    public void setUp() throws Exception {
        AppA.setUp();
        // A fresh UUID each test means the server has not yet counted this device.
        device = UUID.randomUUID().toString();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, device);
    }

    /**
     * Each probe names a new random device, so the probe itself adds one to the total it reads
     * back.
     */
    private int devices() throws Exception {
        return call("/api/Post/device", new JSONObject().put("device", "probe-" + UUID.randomUUID()))
                .getJSONObject("data").getInt("devices");
    }

    private static JSONObject call(String path, JSONObject json) throws Exception {
        return AppA.call(path, json.toString());
    }

    private static TextView countdown(Activity splash) {
        // The same view shows the countdown and, when tapped, skips it.
        return splash.findViewById(R.id.jump_bt);
    }

    @Test
    public void opensMainScreenWithTheFeedThroughTheChosenServer() throws Exception {
        int before = devices();
        Activity splash = AppA.launch();
        AppA.until(() -> countdown(splash).getText().toString().startsWith("剩余"), 20000);

        assertEquals("127.0.0.1", Hawk.get("ip"));
        assertEquals(Collections.singletonList("localhost"), Hawk.get("domain"));
        assertEquals("localhost", Hawk.get("up_domain"));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), Hawk.get("LoginTime"));
        // The expected total is before + 2: one for the launch's own report and one for this
        // second probe.
        assertEquals(before + 2, devices());

        AppA.later(SplashActivity.SPLASH_TIME);
        assertEquals("正在进入", countdown(splash).getText().toString());
        assertTrue(splash.isFinishing());
        Activity guide = AppA.start(AppA.nextStarted());
        assertTrue(guide instanceof GuideActivity);
        guide.findViewById(R.id.guide_start).performClick();
        // Tapping start sets the flag that the second test presets in order to skip the guide.
        assertTrue(PreUtils.getBoolean(guide, "guide_showed", false));

        Activity main = AppA.start(AppA.nextStarted());
        assertTrue(main instanceof MainActivity);
        RecyclerView feed = main.findViewById(R.id.rcy);
        AppA.until(() -> feed.getChildCount() > 0, 20000);
        // This fetches page 1 of type 1 as a signed-out user (user_id 0) sees it. The first row's
        // text must end with that item's content.
        JSONObject first = call("/api/Post/index", new JSONObject().put("type", 1).put("page", 1).put("user_id", 0))
                .getJSONObject("data").getJSONArray("data").getJSONObject(0);
        TextView content = feed.getChildAt(0).findViewById(R.id.tv_content);
        assertTrue(content.getText().toString().endsWith(first.getString("content")));
    }

    @Test
    public void countsTheDeviceOncePerDayAndGoesStraightToMainAfterTheGuide() throws Exception {
        // Today's date in LoginTime marks the device as already counted today, so only the probe
        // raises the total (before + 1).
        Hawk.put("LoginTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        PreUtils.putBoolean(RuntimeEnvironment.getApplication(), "guide_showed", true);
        int before = devices();
        Activity splash = AppA.launch();
        AppA.until(() -> countdown(splash).getText().toString().startsWith("剩余"), 20000);
        assertEquals(before + 1, devices());

        AppA.later(SplashActivity.SPLASH_TIME);
        Intent next = AppA.nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void triesTheNextDomainWhenOneDoesNotResolveOrAnswer() throws Exception {
        // The list holds an unresolvable name, then an address expected not to answer, then
        // localhost. The longer 30 s wait leaves room for the second one to time out.
        Hawk.put("domain", Arrays.asList("no-such-host.invalid", "10.255.255.1", "localhost"));
        Activity splash = AppA.launch();
        AppA.until(() -> countdown(splash).getText().toString().startsWith("剩余"), 30000);
        assertEquals("127.0.0.1", Hawk.get("ip"));
        assertEquals("127.0.0.1", Hawk.get("up_ip"));
        // After start-up, the tried list is replaced by the single domain the chosen server
        // returned.
        assertEquals(Collections.singletonList("localhost"), Hawk.get("domain"));

        AppA.tap(countdown(splash));
        assertTrue(splash.isFinishing());
        assertEquals(GuideActivity.class.getName(), AppA.nextStarted().getComponent().getClassName());
        AppA.later(SplashActivity.SPLASH_TIME);
        // With the countdown skipped, the timed start must not open a second screen.
        assertNull(AppA.nextStarted()); // skipping cancels the timed start
    }
}
