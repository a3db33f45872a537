package com.lanbevik.humor;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Start example of app A (asserts nothing): the stand-in server in-process, Hawk "domain" set to
 * this machine, the launcher activity started as Android starts it, the looper run until the main
 * screen shows the home feed; then prints what each screen shows.
 * Run: /work/bin/mvnx -B test -pl app -am -Dtest=StartAppA -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class StartAppA {

    @Test
    public void start() throws Exception {
        AppA.setUp();
        Activity splash = AppA.launch();
        AppA.until(() -> ((android.widget.TextView) splash.findViewById(R.id.jump_bt)).getText().toString().startsWith("剩余"), 20000);
        System.out.println("== " + splash.getClass().getSimpleName() + ": " + AppA.texts(splash.getWindow().getDecorView()));
        AppA.later(SplashActivity.SPLASH_TIME);
        Intent next = AppA.nextStarted();
        Activity screen = AppA.start(next);
        if (screen instanceof GuideActivity) {
            System.out.println("== GuideActivity: " + AppA.texts(screen.getWindow().getDecorView()));
            screen.findViewById(R.id.guide_start).performClick();
            screen = AppA.start(AppA.nextStarted());
        }
        Activity main = screen;
        AppA.until(() -> {
            RecyclerView list = main.findViewById(R.id.rcy);
            return list != null && list.getChildCount() > 0;
        }, 20000);
        System.out.println("== " + main.getClass().getSimpleName() + ":");
        for (String text : AppA.texts(main.getWindow().getDecorView())) {
            System.out.println(text);
        }
    }
}
