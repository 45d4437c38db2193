// Stand-in for the iFlytek statistics collector (FlowerCollector): keeps what it was told.
package com.iflytek.sunflower;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class FlowerCollector {
    /**
     * Only records calls here; the real collector reports them to iFlytek's statistics service.
     */
    public static final List<String> calls = new ArrayList<>();

    public static void onEvent(Context context, String eventId) {
        calls.add("event:" + eventId);
    }

    public static void onResume(Context context) {
        calls.add("resume");
    }

    public static void onPause(Context context) {
        calls.add("pause");
    }

    public static void onPageStart(String page) {
        calls.add("pageStart:" + page);
    }

    public static void onPageEnd(String page) {
        calls.add("pageEnd:" + page);
    }
}
