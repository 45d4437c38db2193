/*
 * Sums the bytes of a file tree recursively and formats a byte count for display in KB, MB or GB.
 */
package com.galvovex.liaoyang.common;

import java.io.File;
import java.util.Locale;

/** Cache folder sizes. */
public class CacheUtils {

    /** Bytes under a file or folder. */
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles gives null for a folder it cannot read, which counts as 0 bytes.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /** Bytes as text: "0MB" below 1 KB, else KB/MB/GB with two decimals. */
    public static String formatSize(double size) {
        double kb = size / 1024;
        // Anything under 1024 bytes shows as "0MB". For example, 2048 bytes is 2 KB and shows as
        // "2.00KB", and 3145728 bytes shows as "3.00MB".
        if (kb < 1) {
            return "0MB";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            // A fixed locale keeps the decimal point as "." whatever the device language is.
            return String.format(Locale.CHINA, "%.2fKB", kb);
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return String.format(Locale.CHINA, "%.2fMB", mb);
        }
        return String.format(Locale.CHINA, "%.2fGB", gb);
    }
}
