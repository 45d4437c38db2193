package com.galvovex.liaoyang.common;

import java.util.Map;

/** Reads list rows (maps of text). */
public class MapUtils {

    /** The value as text, "" when absent. */
    public static String getString(Map<String, ?> map, String key) {
        Object v = map == null ? null : map.get(key);
        return v == null ? "" : String.valueOf(v);
    }

    /** The value as a number, 0 when absent or not a number. */
    public static int getInt(Map<String, ?> map, String key) {
        try {
            return (int) Double.parseDouble(getString(map, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
