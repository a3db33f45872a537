/*
 * Formats a byte count: plain bytes below 1024, otherwise KB, MB or GB with two decimals and a dot
 * as separator (US locale).
 */
package com.hy.picker.core.util;

import java.util.Locale;

public class FileUtils {
    /**
     * Byte count as text: "512B", "1.50KB", "2.00MB", "1.25GB".
     */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size / 1024.0;
        int unit = 0;
        // The loop stops at GB, so 2^41 bytes gives "2048.00GB" rather than a larger unit.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }
}
