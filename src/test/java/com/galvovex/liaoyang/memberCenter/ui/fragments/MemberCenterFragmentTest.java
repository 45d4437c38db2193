/*
 * Robolectric tests for the member tab, the fourth bottom tab. openMine optionally stores a saved
 * account in CacheManager before startApp, so the app starts logged in. It then opens the tab and
 * waits until the first column group has items. The tests then check the header and drawer texts,
 * the screens each row opens, the font and cache dialogs, and the push, Wi-Fi and night switches.
 * They check these through saved preferences, PushManager fields and ReaderApplication state.
 */
package com.galvovex.liaoyang.memberCenter.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.liaoyang.AppHost;
import com.galvovex.liaoyang.R;
import com.galvovex.liaoyang.ReaderApplication;
import com.galvovex.liaoyang.core.cache.CacheManager;
import com.galvovex.liaoyang.home.ui.InteractionSubmitActivity;
import com.galvovex.liaoyang.memberCenter.ui.AboutActivity;
import com.galvovex.liaoyang.memberCenter.ui.FeedBackActivity;
import com.galvovex.liaoyang.memberCenter.ui.NewLoginActivity;
import com.galvovex.liaoyang.memberCenter.ui.XyActivity;
import com.galvovex.liaoyang.memberCenter.ui.ZCActivity;
import com.galvovex.liaoyang.newsdetail.LinkWebViewActivity;
import com.galvovex.liaoyang.memberCenter.ui.PersonalInfoActivity;
import com.galvovex.liaoyang.push.MyGetuiService;
import com.igexin.sdk.PushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MemberCenterFragmentTest extends AppHost {

    /**
     * Saved login JSON with uid 1, nickname 测试读者 and score 12. The tests expect the score shown to
     * come from the server, so openMine waits for "12积分".
     */
    private static final String ACCOUNT = "{\"code\":\"1\",\"isThirdPartyLogin\":false,\"member\":{\"uid\":\"1\",\"userid\":\"1\","
            + "\"username\":\"test\",\"nickname\":\"测试读者\",\"score\":12,\"head\":\"\"}}";

    private Activity home;

    /** Starts the app (with the saved account or none) and opens the "我的" tab, once its columns show. */
    private MemberCenterFragment openMine(boolean loggedIn) throws Exception {
        // The account must be cached before startApp, because the app reads the login when it
        // starts.
        if (loggedIn) {
            // The cache key includes ReaderApplication.siteId, so the login is only found for that
            // site.
            CacheManager.get(RuntimeEnvironment.getApplication()).put("login_siteID_" + ReaderApplication.siteId, ACCOUNT);
        }
        home = AppHost.startApp(server);
        AppHost.tapTab(home, 3);
        // Found by type, not by tag, through find below.
        final MemberCenterFragment mine = find(MemberCenterFragment.class);
        AppHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Group 1's items come from the server, so an empty count means the columns have
                // not loaded yet.
                return mine.vMember_group1.getCount() > 0;
            }
        });
        return mine;
    }

    /**
     * Scans the fragments attached to the activity and returns the first one of the type. It fails
     * the test with an AssertionError instead of returning null.
     */
    private <T extends Fragment> T find(Class<T> type) {
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private List<String> drawerHeader() {
        return Arrays.asList(((TextView) home.findViewById(R.id.drawer_name)).getText().toString(),
                ((TextView) home.findViewById(R.id.drawer_score)).getText().toString());
    }

    /** The screen a tap on the view opens. */
    private Class<?> opens(View view) throws Exception {
        AppHost.clearStarted(home);
        AppHost.tap(view);
        return Class.forName(shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    private static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** Logged in, the tab shows the account's name and server score and the server's columns in four groups; a header tap opens personal info, whose logout shows the logged-out header here and in the drawer. */
    @Test
    public void loggedInShowsAccountAndColumns() throws Exception {
        final MemberCenterFragment mine = openMine(true);
        // The name and score are filled in asynchronously in both the tab and the drawer, so the
        // test waits until both show "12积分" before comparing.
        AppHost.runUntil(() -> AppHost.texts(mine.member).contains("12积分") && drawerHeader().contains("12积分"));
        assertEquals(Arrays.asList("测试读者", "12积分"), AppHost.texts(mine.member));
        assertEquals(Arrays.asList("我的收藏", "我的评论", "我的消息", "阅读历史"), AppHost.texts(mine.vMember_group1));
        assertEquals(Arrays.asList("我的关注", "我的问政", "我的活动"), AppHost.texts(mine.vMember_group2));
        assertEquals(Arrays.asList("离线下载", "夜间模式", "设置", "关于我们"), AppHost.texts(mine.vMember_group3));
        assertEquals(Arrays.asList("意见反馈", "推送通知", "仅WIFI加载图片"), AppHost.texts(mine.vMember_group4));
        assertEquals(Arrays.asList("测试读者", "12积分"), drawerHeader());
        assertEquals(PersonalInfoActivity.class, opens(mine.loginHeader));
        // Starts PersonalInfoActivity directly and taps logout there; both headers in home must
        // then show the logged-out texts.
        AppHost.tap(AppHost.start(new Intent(home, PersonalInfoActivity.class)).findViewById(R.id.personal_logout));
        assertEquals(Arrays.asList("登录", "登录后更加精彩"), AppHost.texts(mine.member));
        assertEquals(Arrays.asList("登录", "登录后更加精彩"), drawerHeader());
    }

    /** Logged out: "登录" header; header and invite open the login screen. */
    @Test
    public void loggedOutShowsLogin() throws Exception {
        MemberCenterFragment mine = openMine(false);
        assertEquals(Arrays.asList("登录", "登录后更加精彩"), AppHost.texts(mine.member));
        assertEquals(Arrays.asList("登录", "登录后更加精彩"), drawerHeader());
        // Logged out, the name view and the invite row both lead to login rather than to their own
        // screens.
        assertEquals(NewLoginActivity.class, opens(mine.name));
        assertEquals(NewLoginActivity.class, opens(mine.getView().findViewById(R.id.invite)));
    }

    /** Each link row opens its screen; invite carries the account's uid. */
    @Test
    public void linksOpenTheirScreens() throws Exception {
        MemberCenterFragment mine = openMine(true);
        View v = mine.getView();
        assertEquals(LinkWebViewActivity.class, opens(v.findViewById(R.id.invite)));
        assertEquals(InteractionSubmitActivity.class, opens(mine.news_knock_out_layout));
        assertEquals(FeedBackActivity.class, opens(mine.feed_back_layout));
        assertEquals(AboutActivity.class, opens(mine.about_me_layout));
        assertEquals(XyActivity.class, opens(mine.xieyi));
        assertEquals(ZCActivity.class, opens(mine.zc));
    }

    /** The dialog's choice is saved as -5/0/5/10 and shown. */
    @Test
    public void fontSizeIsSavedAndShown() throws Exception {
        // Stores the font-size value 5 for site 1 before startup; the tab must show it as "大".
        CacheManager.get(RuntimeEnvironment.getApplication()).put("detailFontSize_siteID_1", "5");
        MemberCenterFragment mine = openMine(true);
        assertEquals("大", mine.font_tv.getText().toString());
        tap(mine.font_layout);
        MaterialDialog d = dialog();
        // Index 3 must be saved as "10" and shown as "超大", matching the -5/0/5/10 mapping for
        // indexes 0 to 3.
        d.setSelectedIndex(3);
        tap(d.getActionButton(DialogAction.POSITIVE));
        assertEquals("10", CacheManager.get(home).getAsString("detailFontSize_siteID_1"));
        assertEquals("超大", mine.font_tv.getText().toString());
    }

    /** Confirming clears the offline keys, shows "缓存清理成功" once and sets the label. */
    @Test
    public void clearCacheOnce() throws Exception {
        MemberCenterFragment mine = openMine(true);
        CacheManager cache = CacheManager.get(home);
        cache.put("offline_1", "x");
        // Registers "offline_1" under the download key list, so clearing the cache knows which
        // offline entry to remove.
        cache.put("offlineDownloadKey1", Arrays.asList("offline_1"));
        tap(mine.clear_cache_layout);
        tap(dialog().getActionButton(DialogAction.POSITIVE));
        // Fails if the toast is missing or shown more than once.
        AppHost.assertOneToast("缓存清理成功");
        assertEquals(null, cache.getAsString("offline_1"));
        assertEquals("0MB", mine.mysetting_clear_tv.getText().toString());
    }

    /** The app's start turns push on as saved (on by default); the push switch saves "pushState" and turns push off, then on with MyGetuiService. */
    @Test
    public void pushSwitchSavesAndTurnsPush() throws Exception {
        // Resets the PushManager fields so the assertion below proves it is the app's onCreate
        // that turns push on.
        PushManager.getInstance().serviceRunning = PushManager.getInstance().pushOn = false;
        // Runs the application's onCreate again with no saved "pushState", so the default of on
        // applies.
        ReaderApplication.getInstance().onCreate(); // the app's start
        assertEquals(true, PushManager.getInstance().serviceRunning && PushManager.getInstance().pushOn);
        MemberCenterFragment mine = openMine(false);
        SharedPreferences prefs = home.getSharedPreferences("checkStateMsg", Context.MODE_PRIVATE);
        tap(mine.push_switch);
        // The default passed is the opposite of the expected value, so the assertion fails if the
        // switch wrote nothing.
        assertEquals(false, prefs.getBoolean("pushState", true));
        assertEquals(false, PushManager.getInstance().pushOn);
        tap(mine.push_switch);
        assertEquals(true, prefs.getBoolean("pushState", false));
        assertEquals(true, PushManager.getInstance().pushOn);
        assertEquals(MyGetuiService.class, PushManager.getInstance().serviceClass);
    }

    /** The Wi-Fi-only switch saves "connState" into the settings image loading reads. */
    @Test
    public void wifiSwitchSavesAndApplies() throws Exception {
        MemberCenterFragment mine = openMine(false);
        tap(mine.wifi_switch);
        // Image loading reads appConfig.onlyWifiLoadImage, so the switch must update that field as
        // well as the "connState" preference.
        assertEquals(true, home.getSharedPreferences("checkStateMsg", Context.MODE_PRIVATE).getBoolean("connState", false));
        assertEquals(true, ReaderApplication.getInstance().appConfig.onlyWifiLoadImage);
    }

    /** The night switch saves "nightState" and switches the theme to night. */
    @Test
    public void nightSwitchSavesAndSwitchesTheme() throws Exception {
        MemberCenterFragment mine = openMine(false);
        tap(mine.night_switch);
        // Night mode is stored in the separate "NightModeMsg" preferences, and the switch also
        // sets the AppCompat default night mode.
        assertEquals(true, home.getSharedPreferences("NightModeMsg", Context.MODE_PRIVATE).getBoolean("nightState", false));
        assertEquals(true, ReaderApplication.getInstance().isNightMode);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }
}
