/*
 * Holds a single process-wide list of activities that screens add and remove, so finishAllActivity
 * can close every one still registered.
 */
package com.galvovex.liaoyang.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** Keeps the open activities, so all of them can be finished at exit. */
public class AppManager {

    private static final AppManager instance = new AppManager();
    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAllActivity() {
        // Iterates over a copy because finishing an activity may lead to removeActivity changing
        // the list during the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
