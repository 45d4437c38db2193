package com.galvovex.liaoyang.memberCenter.ui;

import android.app.Activity;
import android.content.SharedPreferences;

import com.galvovex.liaoyang.R;
import com.galvovex.liaoyang.ReaderApplication;
import com.galvovex.liaoyang.base.BaseActivity;
import com.galvovex.liaoyang.memberCenter.ui.fragments.SettingFragment;
import com.galvovex.liaoyang.nightmode.manager.NightModeManager;

/**
 * Settings screen (column style 306): hosts SettingFragment. Also holds the app's one night-mode
 * switch, setNightMode, used by the member centre, the settings and the column rows.
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_host;
    }

    @Override
    protected void initViews() {
        if (getSupportFragmentManager().findFragmentById(R.id.setting_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.setting_container, new SettingFragment()).commit();
        }
    }

    /**
     * Static so other screens can switch the mode. The in-memory flag and the stored value are
     * updated before the theme changes.
     */
    public static void setNightMode(BaseActivity currentActivity, boolean nightState) {

        ReaderApplication app = ((ReaderApplication) (currentActivity.getApplication()));
        app.isNightMode = nightState;
        SharedPreferences nightModePrefs = app.getSharedPreferences("NightModeMsg", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = nightModePrefs.edit();
        editor.putBoolean("nightState", nightState);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so onHiddenChanged reads the new value straight away.
        editor.apply();

        // For night the theme switches before the card colour is set; for day the colour is set
        // before the switch.
        if (nightState) {
            NightModeManager.getInstance().switchToNight(currentActivity);
            app.appConfig.setCardBackgroundColor(currentActivity.getResources().getColor(R.color.card_bg_night));
        } else {
            app.appConfig.setCardBackgroundColor(currentActivity.getResources().getColor(R.color.card_bg_day));
            NightModeManager.getInstance().switchToDay(currentActivity);

        }

    }
}
