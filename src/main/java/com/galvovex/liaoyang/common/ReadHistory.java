/*
 * Keeps recently read article ids as one comma-joined string under "ids" in the "readHistory"
 * prefs. record moves an id to the front, drops entries beyond MAX and saves. getIds parses the
 * string back in the same order.
 */
package com.galvovex.liaoyang.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/** The ids of the articles read, newest first, in prefs "readHistory" (at most 200). */
public class ReadHistory {

    private static final int MAX = 200;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("readHistory", Context.MODE_PRIVATE);
    }

    /** Whether reading history is kept (prefs "readHistory"/"enabled", on by default). */
    public static boolean isEnabled(Context context) {
        return prefs(context).getBoolean("enabled", true);
    }

    public static void record(Activity activity, Context context, int newsId) {
        List<Integer> ids = getIds(context);
        // Removing by Integer object rather than by index deletes an earlier entry of the same id,
        // so each id appears once; for example, [5,3,9] recording 3 becomes [3,5,9].
        ids.remove(Integer.valueOf(newsId));
        ids.add(0, newsId);
        // Trims from the end, where the oldest entries are, down to 200.
        while (ids.size() > MAX) {
            ids.remove(ids.size() - 1);
        }
        prefs(context).edit().putString("ids", TextUtils.join(",", ids)).apply();
    }

    public static List<Integer> getIds(Context context) {
        List<Integer> ids = new ArrayList<>();
        String s = prefs(context).getString("ids", "");
        // An empty string splits into one empty part, which is skipped, so no history gives an
        // empty list.
        for (String part : s.split(",")) {
            if (part.length() > 0) {
                ids.add(Integer.valueOf(part));
            }
        }
        return ids;
    }
}
