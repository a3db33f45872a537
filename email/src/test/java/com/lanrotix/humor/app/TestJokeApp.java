package com.lanrotix.humor.app;

import com.facebook.soloader.SoLoader;

/**
 * Robolectric runs this in place of JokeApp (its "Test" + name rule): a test JVM has no native
 * library folder, so Fresco's SoLoader is put in its test mode first; the rest is JokeApp's own
 * start-up.
 */
public class TestJokeApp extends JokeApp {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }

    /**
     * Robolectric ends the app after each test and then clears the main looper: the calls still
     * under way finish first, so that their answers are cleared with it and don't reach the next test.
     */
    @Override
    public void onTerminate() {
        try {
            com.lanrotix.humor.AppB.settle(false);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        super.onTerminate();
    }
}
