package com.galvovex.liaoyang.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Per-device column records in prefs "columnPrefs": the last column opened, and how often the
 * articles of each column (by full node name) were browsed and shared.
 */
public class ColumnPrefs {

    private final SharedPreferences prefs;

    private ColumnPrefs(Context context) {
        prefs = context.getSharedPreferences("columnPrefs", Context.MODE_PRIVATE);
    }

    public static ColumnPrefs getInstance(Context context) {
        return new ColumnPrefs(context);
    }

    public void saveColumnId(int columnId) {
        prefs.edit().putInt("columnId", columnId).apply();
    }

    public void recordBrowse(String fileId, String fullNodeName) {
        count("browse_" + fullNodeName);
    }

    public void recordShare(String fileId, String fullNodeName) {
        count("share_" + fullNodeName);
    }

    private void count(String key) {
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
    }
}
