package com.galvovex.liaoyang.nightmode.manager;

import android.app.Activity;
import android.support.v7.app.AppCompatDelegate;

/** Switches the app between the day and night themes and redraws the current screen. */
public class NightModeManager {

    private static final NightModeManager instance = new NightModeManager();

    public static NightModeManager getInstance() {
        return instance;
    }

    public void switchToNight(Activity activity) {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        activity.recreate();
    }

    public void switchToDay(Activity activity) {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        activity.recreate();
    }
}
