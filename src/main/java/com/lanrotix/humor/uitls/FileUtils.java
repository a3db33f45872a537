package com.lanrotix.humor.uitls;

import java.io.File;

public class FileUtils {

    /**
     * Size in bytes of a file, or of everything below a directory.
     */
    public static long getFileOrFilesSize(String path) {
        return size(new File(path));
    }

    private static long size(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long sum = 0;
        for (File child : children) {
            sum += size(child);
        }
        return sum;
    }
}
