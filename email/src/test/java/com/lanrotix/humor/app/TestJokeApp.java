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
}
