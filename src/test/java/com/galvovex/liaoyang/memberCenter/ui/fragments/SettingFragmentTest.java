/*
 * Drives the app's settings screen end to end under Robolectric. Each test starts the app against
 * the inherited test server and opens the settings column from the drawer. It then taps rows,
 * dialogs and switches, and checks the screen that starts, the cache, the shared preferences or
 * the global state that results. openSettings must run first in every test, because it fills the
 * settings field that opens and text read.
 */
package com.galvovex.liaoyang.memberCenter.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AppCompatDelegate;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.liaoyang.AppHost;
import com.galvovex.liaoyang.R;
import com.galvovex.liaoyang.ReaderApplication;
import com.galvovex.liaoyang.core.cache.CacheManager;
import com.galvovex.liaoyang.home.ui.ColumnFragmentActivity;
import com.galvovex.liaoyang.home.ui.HomeServiceWebViewActivity;
import com.galvovex.liaoyang.memberCenter.event.AdapterRefreshEvent;
import com.galvovex.liaoyang.memberCenter.ui.CoverNewsActivity;
import com.galvovex.liaoyang.memberCenter.ui.FeedBackActivity;
import com.galvovex.liaoyang.memberCenter.ui.FontTypeActivity;
import com.galvovex.liaoyang.memberCenter.ui.NewLoginActivity;
import com.galvovex.liaoyang.memberCenter.ui.SettingActivity;
import com.galvovex.liaoyang.zxing.MipcaActivityCapture;

import com.igexin.sdk.PushManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest extends AppHost {

    /**
     * Set by openSettings and read by opens and text; null until openSettings has run.
     */
    private Activity settings;

    /** Starts the app and opens the drawer's "设置" column (style 306). */
    private Activity openSettings() throws Exception {
        Activity home = AppHost.startApp(server);
        final ListView drawer = (ListView) home.findViewById(R.id.drawer_columns);
        AppHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                // More than nine entries are needed so that position 9, read below, exists.
                return drawer.getCount() > 9;
            }
        });
        // Drops earlier starts so the next started activity read after the click is the one the
        // drawer row launched.
        AppHost.clearStarted(home);
        // Checks that position 9 really is the settings column before clicking it, so a reordered
        // drawer fails here and not later.
        assertEquals("设置", ((com.galvovex.liaoyang.bean.Column) drawer.getItemAtPosition(9)).getColumnName());
        drawer.performItemClick(null, 9, 9);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        // Launches the captured intent as an activity and keeps it in the field for the helpers.
        return settings = AppHost.start(next);
    }

    /** The screen a tap on the settings row opens. */
    private String opens(int row) {
        // Cleared before every tap so the start read back is this row's and not one left by an
        // earlier action; a row that starts nothing makes the lookup fail.
        AppHost.clearStarted(settings);
        tap(settings.findViewById(row));
        return shadowOf(settings).getNextStartedActivity().getComponent().getClassName();
    }

    private String text(int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    /** The settings column opens the settings screen: title, version, and each entry opens its screen. */
    @Test
    public void settingsScreenShowsVersionAndOpensEntries() throws Exception {
        openSettings();
        assertEquals("设置", text(R.id.tv_home_title));
        assertEquals("V1.0", text(R.id.setting_version));
        assertEquals(NewLoginActivity.class.getName(), opens(R.id.btn_setting_userinfo));
        assertEquals(ColumnFragmentActivity.class.getName(), opens(R.id.btn_setting_offline));
        assertEquals(CoverNewsActivity.class.getName(), opens(R.id.btn_setting_splash));
        assertEquals(FontTypeActivity.class.getName(), opens(R.id.btn_setting_font_type));
        assertEquals(FeedBackActivity.class.getName(), opens(R.id.btn_setting_feedback));
        assertEquals(HomeServiceWebViewActivity.class.getName(), opens(R.id.btn_setting_invitation));
        assertEquals(MipcaActivityCapture.class.getName(), opens(R.id.btn_setting_zxing));
        // The event carries a font name; the next check expects the settings screen to show it.
        EventBus.getDefault().post(new AdapterRefreshEvent(2, "楷体"));
        assertEquals("楷体", text(R.id.font_type));
    }

    /** In settings: the font size is saved and shown; clearing the cache shows "缓存清理成功" once. */
    @Test
    public void fontSizeAndClearCacheInSettings() throws Exception {
        openSettings();
        tap(settings.findViewById(R.id.btn_setting_fontsize));
        MaterialDialog font = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Index 0 is the first choice; the two checks below expect it to save -5 under the site-1
        // key and to show the label 小.
        font.setSelectedIndex(0);
        tap(font.getActionButton(DialogAction.POSITIVE));
        assertEquals("-5", CacheManager.get(settings).getAsString("detailFontSize_siteID_1"));
        assertEquals("小", text(R.id.fonstsize));

        // Seeds one offline entry and the key list that points at it, so the clean has something
        // to remove and the null check below proves the removal.
        CacheManager.get(settings).put("offline_1", "x");
        CacheManager.get(settings).put("offlineDownloadKey1", Arrays.asList("offline_1"));
        ((TextView) settings.findViewById(R.id.mysetting_clear_tv)).setText("");
        tap(settings.findViewById(R.id.btn_setting_clean));
        tap(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        AppHost.assertOneToast("缓存清理成功");
        assertEquals(null, CacheManager.get(settings).getAsString("offline_1"));
        assertEquals("0MB", text(R.id.mysetting_clear_tv));
    }

    /** In settings: the push, Wi-Fi-only and night switches save and apply their setting. */
    @Test
    public void switchesInSettings() throws Exception {
        openSettings();
        // Each tap flips one switch once from its starting state.
        tap(settings.findViewById(R.id.push_wiperswitch));
        tap(settings.findViewById(R.id.conn_wiperswitch));
        SharedPreferences prefs = settings.getSharedPreferences("checkStateMsg", Context.MODE_PRIVATE);
        // Each read passes the opposite of the expected value as its fallback, so a missing key
        // fails the check instead of passing it.
        assertEquals(false, prefs.getBoolean("pushState", true));
        assertEquals(false, PushManager.getInstance().pushOn);
        assertEquals(true, prefs.getBoolean("connState", false));
        assertEquals(true, ReaderApplication.getInstance().appConfig.onlyWifiLoadImage);
        tap(settings.findViewById(R.id.night_wiperswitch));
        assertEquals(true, settings.getSharedPreferences("NightModeMsg", Context.MODE_PRIVATE).getBoolean("nightState", false));
        // Night mode must reach the process-wide AppCompat default, not only the saved preference.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }
}
