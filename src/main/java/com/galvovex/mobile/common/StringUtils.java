package com.galvovex.mobile.common;

/** Text checks. */
public class StringUtils {

    /** True for null, "" and text of only whitespace. */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }
}
