package com.lanbevik.humor;

import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;

/**
 * Robolectric runs this in place of JokeApp (its "Test" + name rule): every test starts a new
 * application in the same process, so the image loader one of them set up is dropped first.
 */
public class TestJokeApp extends JokeApp {

    @Override
    public void onCreate() {
        try {
            Field singleton = Picasso.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    /**
     * Robolectric ends the app after each test and then clears the main looper: the calls still
     * under way finish first, so that their answers are cleared with it and don't reach the next test.
     */
    @Override
    public void onTerminate() {
        try {
            AppA.settle(false);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        super.onTerminate();
    }
}
