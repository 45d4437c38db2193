package com.galvovex.liaoyang.digital.util;

/**
 * Drops a click that comes within 500 ms of the last accepted one.
 */
public class ClickGuard {
    private static long lastClickTime;

    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 500) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isFastDoubleClick() {
        return isFastClick();
    }
}
