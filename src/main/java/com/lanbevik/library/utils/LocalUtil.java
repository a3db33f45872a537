/*
 * Measures and empties the app's internal and external cache folders. Both operations walk the
 * same two directories recursively: one sums file lengths, the other deletes children before their
 * parent.
 */
package com.lanbevik.library.utils;

import android.content.Context;

import com.hy.picker.core.util.FileUtils;

import java.io.File;

/**
 * Size and clearing of the app's cache folders (internal and external).
 */
public class LocalUtil {
    private final Context context;

    /**
     * May be built before the activity is attached: the folders are looked up on each call.
     */
    public LocalUtil(Context context) {
        this.context = context;
    }

    public String getCacheSize() {
        long size = 0;
        for (File dir : cacheDirs()) {
            size += sizeOf(dir);
        }
        return FileUtils.formatFileSize(size);
    }

    public void clearAppCache() {
        for (File dir : cacheDirs()) {
            // Only the folders' contents go, not the cache folders themselves; a null folder, as
            // an absent external cache gives, is skipped.
            File[] children = dir == null ? null : dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
    }

    private File[] cacheDirs() {
        return new File[]{context.getCacheDir(), context.getExternalCacheDir()};
    }

    private static long sizeOf(File file) {
        if (file == null) {
            return 0;
        }
        // listFiles gives null for a plain file, and then the file's own length is the size
        // counted.
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    private static void delete(File file) {
        // Children are removed first because File.delete only removes an empty directory; a failed
        // delete is ignored and the walk goes on.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
