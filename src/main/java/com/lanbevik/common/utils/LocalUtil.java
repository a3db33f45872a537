package com.lanbevik.common.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * The app's cache folders: their size and clearing them.
 */
public class LocalUtil {
    private final Context context;

    public LocalUtil(Context context) {
        this.context = context;
    }

    /**
     * E.g. "0.0K", "12.3M".
     */
    public String getCacheSize() {
        double size = size(context.getCacheDir()) + size(context.getExternalCacheDir());
        if (size < 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.1fK", size / 1024);
        }
        return String.format(Locale.getDefault(), "%.1fM", size / 1024 / 1024);
    }

    public void clearAppCache() {
        delete(context.getCacheDir());
        delete(context.getExternalCacheDir());
    }

    private static long size(File f) {
        if (f == null || !f.exists()) {
            return 0;
        }
        if (f.isFile()) {
            return f.length();
        }
        long sum = 0;
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                sum += size(c);
            }
        }
        return sum;
    }

    private static void delete(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File c : children) {
                delete(c);
                c.delete();
            }
        }
    }
}
