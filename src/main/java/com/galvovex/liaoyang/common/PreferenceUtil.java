/*
 * Writes a map of values through one editor, choosing the typed setter by each value's runtime
 * class, and applies them together.
 */
package com.galvovex.liaoyang.common;

import android.content.SharedPreferences;

import java.util.Map;

/** Saves several values at once into a SharedPreferences, typed by each value. */
public class PreferenceUtil {

    public static void save(SharedPreferences prefs, Map<String, ?> values) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, ?> e : values.entrySet()) {
            Object v = e.getValue();
            if (v instanceof Boolean) {
                editor.putBoolean(e.getKey(), (Boolean) v);
            } else if (v instanceof Integer) {
                editor.putInt(e.getKey(), (Integer) v);
            } else if (v instanceof Long) {
                editor.putLong(e.getKey(), (Long) v);
            } else if (v instanceof Float) {
                editor.putFloat(e.getKey(), (Float) v);
            } else {
                // Any other type, such as Double, is stored as its String.valueOf text, and a null
                // value is passed to putString as null.
                editor.putString(e.getKey(), v == null ? null : String.valueOf(v));
            }
        }
        // apply updates memory at once and writes to disk in the background.
        editor.apply();
    }
}
