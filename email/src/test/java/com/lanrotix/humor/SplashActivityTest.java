/*
 * Drives the launcher activity under Robolectric through the AppB helpers. Each test launches it,
 * answers its permission request, then checks jump_bt, what Hawk has saved and which intent was
 * started next. Server choice is read back from the new_ip, up_domain, domains and ms_share_url
 * entries. The two server tests only change an input (the domains list, the first HTTP DNS
 * address) before the shared granted start.
 */
package com.lanrotix.humor;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import com.lanbevik.humor.email.R;
import com.lanrotix.humor.base.mvp.Api;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Permissions, server choice, the splash ad with its countdown and skip, the daily device
 * count.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() throws Exception {
        AppB.setUp();
    }

    /**
     * Shared granted start: once jump_bt is enabled the server is chosen and the ad shown, so
     * callers act right away on the returned activity.
     */
    private Activity startAndGrant() throws Exception {
        Activity splash = AppB.launch();
        AppB.grant(splash);
        assertTrue(AppB.until(() -> splash.findViewById(R.id.jump_bt).isEnabled(), 20000));
        return splash;
    }

    @Test
    public void asksPermissionsThenShowsTheAdAndCountsDownIntoTheMainScreen() throws Exception {
        Activity splash = AppB.launch();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE},
                shadowOf(splash).getLastRequestedPermission().requestedPermissions);
        // Without a grant the button is still disabled 1000 later: nothing past the permission
        // request has run.
        AppB.later(1000);
        assertFalse(splash.findViewById(R.id.jump_bt).isEnabled());

        AppB.grant(splash);
        assertTrue(AppB.until(() -> splash.findViewById(R.id.jump_bt).isEnabled(), 20000));
        assertEquals("127.0.0.1", Hawk.get("new_ip"));
        assertEquals("127.0.0.1", Hawk.get("up_domain"));
        assertEquals(Collections.singletonList("localhost"), Hawk.get("domains"));
        assertTrue(Hawk.<String>get("ms_share_url").startsWith("http://127.0.0.1:8088"));
        Button jump = splash.findViewById(R.id.jump_bt);
        // Right after enabling, the button already counts 4 left; 5000 later it reads 正在进入 and
        // MainActivity has been started.
        assertEquals("剩余   4", jump.getText().toString());
        // The daily count leaves today's date as yyyy-MM-dd under LoginTime, so the same format is
        // built here to compare.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertTrue(AppB.until(() -> today.equals(Hawk.get("LoginTime", "")), 10000));

        AppB.later(5000);
        assertEquals("正在进入", jump.getText().toString());
        Intent next = AppB.nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void skipEntersTheMainScreenAtOnce() throws Exception {
        Activity splash = startAndGrant();
        AppB.click(splash.findViewById(R.id.jump_bt));
        assertEquals(MainActivity.class.getName(), AppB.nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void anUnknownServerNameIsPassedOverForTheNext() throws Exception {
        // nohost.invalid cannot resolve, so the start passes over it to localhost and still saves
        // 127.0.0.1.
        Hawk.put("domains", Arrays.asList("nohost.invalid", "localhost"));
        startAndGrant();
        assertEquals("127.0.0.1", Hawk.get("new_ip"));
    }

    @Test
    public void withoutHttpDnsTheSystemResolverAnswerIsKept() throws Exception {
        Api.HTTPDNS_URL_list.set(0, "http://localhost:1/d?dn=");
        startAndGrant();
        assertEquals("127.0.0.1", Hawk.get("new_ip"));
    }

    @Test
    public void deniedPermissionsStartNothing() throws Exception {
        Activity splash = AppB.launch();
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        // Both permissions denied (-1 is PackageManager.PERMISSION_DENIED); even after the sleep
        // and the 6000 advance the button stays disabled, no new_ip is saved and no next screen
        // starts.
        splash.onRequestPermissionsResult(124, asked, new int[]{-1, -1});
        Thread.sleep(500);
        AppB.later(6000);
        assertFalse(splash.findViewById(R.id.jump_bt).isEnabled());
        assertNull(Hawk.get("new_ip"));
        Intent next = AppB.nextStarted();
        assertTrue(next == null || next.getComponent() == null);
    }
}
