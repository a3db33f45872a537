package com.lanrotix.humor.uitls;

public class TimeUtils {

    private static long lastClickTime;

    /**
     * True when called again within half a second of the last call that returned false.
     */
    public static synchronized boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
