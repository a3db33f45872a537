package com.lanrotix.humor;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

import com.lanbevik.humor.email.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Start example of app B (asserts nothing): the stand-in server in-process, Hawk "domains" set to
 * this machine, the launcher activity started as Android starts it, the looper run until the main
 * screen shows its posts; then prints what the screen shows.
 * Run: /work/bin/mvnx -B test -pl email -am -Dtest=StartAppB -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppB {

    @Test
    public void start() throws Exception {
        AppB.setUp();
        Activity splash = AppB.launch();
        System.out.println("== " + splash.getClass().getSimpleName());
        AppB.grant(splash);
        AppB.until(() -> splash.findViewById(R.id.jump_bt).isEnabled(), 20000);
        System.out.println(AppB.texts(splash.getWindow().getDecorView()));
        AppB.later(5000);
        Intent next = AppB.nextStarted();
        Activity main = AppB.start(next);
        System.out.println("== " + main.getClass().getSimpleName());
        AppB.until(() -> AppB.views(main.getWindow().getDecorView(), R.id.home_list_ry).stream()
                .anyMatch(list -> ((RecyclerView) list).getChildCount() > 0), 20000);
        for (String text : AppB.texts(main.getWindow().getDecorView())) {
            System.out.println(text);
        }
        AppB.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null, 5000);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null) {
            System.out.println("== popup");
            for (String text : AppB.texts(popup.getContentView())) {
                System.out.println(text);
            }
        }
    }
}
