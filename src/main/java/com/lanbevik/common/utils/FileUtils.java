package com.lanbevik.common.utils;

import java.io.File;

public class FileUtils {

    /**
     * The size in bytes of a file, or of all files under a folder.
     */
    public static double getFileOrFilesSize(String path) {
        return size(new File(path));
    }

    private static long size(File f) {
        if (!f.isDirectory()) {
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
}
