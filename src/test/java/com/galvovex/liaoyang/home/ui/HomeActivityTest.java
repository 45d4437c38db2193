/*
 * Tests the home screen against the app's news server. Most tests start the app through
 * AppHost.startApp and then act on the screen: they tap bottom tabs, open the drawer, send push or
 * ad intents, post EventBus events and press back. They check fragments, preferences, started
 * intents, toasts and the server's recorded requests. Static app state such as
 * ReaderApplication.isLogin and the base URL carries from one start to the next, so some tests
 * reset it or point it at another server partway through. Private helpers send the back key, drive
 * the drawer's slide and drain the started-activity queue.
 */
package com.galvovex.liaoyang.home.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.liaoyang.AppHost;
import com.galvovex.liaoyang.R;
import com.galvovex.liaoyang.ReaderApplication;
import com.galvovex.liaoyang.bean.Column;
import com.galvovex.liaoyang.core.cache.CacheManager;
import com.galvovex.liaoyang.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.liaoyang.memberCenter.event.MessageEvent;
import com.galvovex.liaoyang.newsdetail.ImageViewActivity;
import com.galvovex.liaoyang.newsdetail.LinkWebViewActivity;
import com.galvovex.liaoyang.newsdetail.LivingListItemDetailActivity;
import com.galvovex.liaoyang.newsdetail.NewsDetailService;
import com.galvovex.liaoyang.newsdetail.bean.SeeLiving;
import com.galvovex.liaoyang.util.JsonUtil;
import com.galvovex.liaoyang.util.PrefsUtil;
import com.galvovex.liaoyang.welcome.beans.ConfigResponse;
import com.galvovex.liaoyang.welcome.ui.SplashActivity;
import com.igexin.sdk.PushManager;

import org.greenrobot.eventbus.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;

import server.NewsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends AppHost {

    /** The launcher opens the home screen, whose bottom tabs are the server's 4003 columns. */
    @Test
    public void startShowsTheServersTabColumns() throws Exception {
        Activity home = AppHost.startApp(server);

        // The tab grid's texts follow the order of the columns the server returns.
        GridView tabs = (GridView) home.findViewById(R.id.gv_home_bottom);
        assertEquals(Arrays.asList("要闻", "数字报", "地方", "我的", "服务"), AppHost.texts(tabs));
        assertEquals(View.VISIBLE, home.findViewById(R.id.container).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.layout_error).getVisibility());
    }

    /** A failed answer shows the error view; a tap on it, once the server answers, shows the tabs. */
    @Test
    public void errorViewRetriesUntilTheColumnsShow() throws Exception {
        // A server that is started and then stopped leaves a free port with nothing listening, so
        // every request from the app fails.
        NewsServer down = NewsServer.start(0);
        down.stop();
        final Activity home = AppHost.startApp(down, false);
        final View error = home.findViewById(R.id.layout_error);
        AppHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return error.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, home.findViewById(R.id.container).getVisibility());

        // Pointing the app back at the live server before the tap lets the retry succeed.
        ReaderApplication.getInstance().setBaseUrl(url(""));
        error.performClick();
        AppHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return error.getVisibility() == View.GONE;
            }
        });
        assertEquals(View.VISIBLE, home.findViewById(R.id.container).getVisibility());
        // Five cells, one for each tab column checked in the first test.
        assertEquals(5, ((GridView) home.findViewById(R.id.gv_home_bottom)).getAdapter().getCount());
    }

    /** A tap on a tab shows its column's fragment, hides the others, highlights it, saves its id, locks the drawer (unlocked on a style-218 pager page). */
    @Test
    public void tabTapShowsThatColumn() throws Exception {
        HomeActivity home = (HomeActivity) AppHost.startApp(server);
        // Tab 2 is the column with id 7. Its fragment is added under tag "7", and the first tab's
        // fragment under tag "1".
        tapTab(home, 2);

        Fragment local = home.getSupportFragmentManager().findFragmentByTag("7");
        assertTrue(local instanceof NewsViewPagerFragment);
        assertTrue(local.isVisible());
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("1").isHidden());
        assertEquals(home.getResources().getColor(R.color.theme_color), tabName(home, 2).getCurrentTextColor());
        assertEquals(home.getResources().getColor(R.color.gray), tabName(home, 0).getCurrentTextColor());
        // The tapped tab's column id is saved under columnId in the columnPrefs preferences.
        assertEquals(7, home.getSharedPreferences("columnPrefs", 0).getInt("columnId", 0));
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, home.drawerLayout.getDrawerLockMode(GravityCompat.START));
        // back on a pager column whose page shown is a style-218 column, the drawer is unlocked
        final ViewPager pager = (ViewPager) local.getView().findViewById(R.id.news_pager);
        // The pager gets its adapter only once the sub-columns arrive from the server, so the test
        // waits for all four pages.
        AppHost.runUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        // Page 2 is the style-218 sub-column that unlocks the drawer.
        pager.setCurrentItem(2);
        tapTab(home, 0);
        // On tab 0 the drawer stays locked whatever page the pager shows.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, home.drawerLayout.getDrawerLockMode(GravityCompat.START));
        tapTab(home, 2);
        // Coming back to tab 2 with page 2 still selected unlocks the drawer.
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, home.drawerLayout.getDrawerLockMode(GravityCompat.START));
        // columns refreshed without the shown one: its fragment does not stay shown under the next tap's
        ArrayList<Column> columns = new ArrayList<>(ReaderApplication.getInstance().columns);
        // Index 2 is the column shown at this point, the one with id 7.
        columns.remove(2);
        EventBus.getDefault().post(new MessageEvent.RefreshDrawerEvent(columns));
        tapTab(home, 0);
        // The dropped column's fragment must be hidden when tab 0 is shown, not left showing under
        // it.
        assertFalse(local.isVisible());
    }

    /** A saved account logs in at start, reaches later subscribers and reports the start task; one without member is removed. */
    @Test
    public void savedLoginLogsInAndABadOneIsRemoved() throws Exception {
        CacheManager cache = CacheManager.get(RuntimeEnvironment.getApplication());
        // A saved login for site 1 with a member. The app reads it at start and logs in with it.
        cache.put("login_siteID_1", "{\"code\":\"1\",\"member\":{\"uid\":\"1\",\"username\":\"test\",\"nickname\":\"测试读者\"}}");
        final HomeActivity first = (HomeActivity) AppHost.startApp(server);
        assertTrue(ReaderApplication.isLogin);
        assertEquals("test", EventBus.getDefault().getStickyEvent(MessageEvent.LoginInfoEvent.class).account.getMember().getUsername());
        AppHost.runUntil(new Callable<Boolean>() { // the drawer shows the member
            public Boolean call() {
                // The member's nickname reaches the drawer only after the sticky login event is
                // handled, so the test polls for it.
                return AppHost.texts(first.navigationDrawerFragment.getView()).contains("测试读者");
            }
        });
        // Waits until the server has recorded a submitTask request. That is the start task being
        // reported for the logged-in member.
        AppHost.runUntil(() -> request("submitTask").length() > 0);

        AppHost.clearStarted(first);
        ReaderApplication.isLogin = false;
        cache.put("login_siteID_1", "{\"code\":\"1\",\"member\":null}");
        AppHost.startApp(server);
        assertFalse(ReaderApplication.isLogin);
        assertNull(cache.getAsString("login_siteID_1"));
    }

    /** A push payload opens the screen its type names, with the extras the code puts. */
    @Test
    public void pushOpensTheScreenOfItsType() throws Exception {
        // Type 4 opens the link screen with the pushed id and URL, and with isFromGeTui set.
        Intent link = pushed("{\"type\":4,\"theNewsID\":7,\"linkurl\":\"http://x/7\"}", LinkWebViewActivity.class);
        assertEquals(7, link.getIntExtra("theNewsID", 0));
        assertEquals("http://x/7", link.getStringExtra("URL"));
        assertTrue(link.getBooleanExtra("isFromGeTui", false));
        assertEquals(1001, pushed("{\"type\":1,\"theNewsID\":1001}", ImageViewActivity.class).getIntExtra("news_id", 0));
        // A numeric linkID of 9 arrives on the special screen as the string "9".
        Intent special = pushed("{\"type\":3,\"theNewsID\":5,\"linkID\":9}", XHSpecialActivity.class);
        assertEquals("9", special.getStringExtra("specialnodeid"));
        assertEquals(5, special.getIntExtra("newsid", 0));
        // Type 6 needs linkID and getui_title. The linkID becomes the fileId of the SeeLiving
        // extra.
        Intent live = pushed("{\"type\":6,\"theNewsID\":5,\"linkID\":\"801\",\"getui_title\":\"直播\"}", LivingListItemDetailActivity.class);
        assertEquals("801", ((SeeLiving) live.getSerializableExtra("seeLiving")).fileId);
        Intent article = pushed("{\"type\":0,\"theNewsID\":1001,\"getui_title\":\"标题\"}", NewsDetailService.NewsDetailActivity.class);
        assertEquals(1001, article.getIntExtra("news_id", 0));
        assertEquals("标题", article.getStringExtra("theTitle"));
    }

    /** An empty or malformed push payload, or one missing a key its type needs, opens nothing. */
    @Test
    public void badPushOpensNothing() throws Exception {
        for (String payload : Arrays.asList("", "{type:", "[1]", "{\"type\":4}", "{\"type\":6,\"theNewsID\":5,\"linkID\":\"801\"}")) {
            assertNull(shadowOf(push(payload)).getNextStartedActivity());
        }
    }

    /** The server's start-up ad article (type 0) opens the article screen once the home screen starts; type 4 the link screen; another type none. */
    @Test
    public void startUpAdOpensTheArticle() throws Exception {
        Activity home = AppHost.startApp(server);
        // startedOf drains every intent the home screen started and keeps the article screen's
        // intent, which the server's type-0 ad produced.
        Intent ad = startedOf(home, NewsDetailService.NewsDetailActivity.class);
        assertEquals(1001, ad.getIntExtra("theNewsID", 0));
        assertEquals("新闻阅读客户端上线", ad.getStringExtra("theTitle"));
        assertTrue(ad.getBooleanExtra("isHasAdArticalContent", false));

        // Builds the ad by hand as an ArticleEntity with articleType 4, so the new home screen
        // opens the link screen with that URL and fileId.
        Intent withLinkAd = new Intent(home, HomeActivity.class).putExtra("isHasAdArticalContent", true)
                .putExtra("AdArticalContent", JsonUtil.fromJson("{\"articleType\":4,\"fileId\":7,\"contentUrl\":\"http://x/ad\"}",
                        ConfigResponse.ArticleEntity.class));
        Intent link = startedOf(AppHost.start(withLinkAd), LinkWebViewActivity.class);
        assertEquals("http://x/ad", link.getStringExtra("URL"));
        assertEquals(7, link.getIntExtra("fileId", 0));

        Activity withOtherAd = AppHost.start(new Intent(home, HomeActivity.class).putExtra("isHasAdArticalContent", true)
                .putExtra("AdArticalContent", JsonUtil.fromJson("{\"articleType\":1,\"fileId\":7}", ConfigResponse.ArticleEntity.class)));
        // Type 1 is not an ad type that opens a screen. Any intent that is started must still name
        // a component, and the loop checks each one until the queue is empty.
        for (Intent i; (i = shadowOf(withOtherAd).getNextStartedActivity()) != null; ) {
            assertTrue(i.getComponent() != null); // an intent without a screen throws on a device
        }
    }

    /** Back closes an open drawer; else it toasts, and a second press within 2 s exits. */
    @Test
    public void backClosesTheDrawerThenExitsOnTheSecondPress() throws Exception {
        final HomeActivity home = (HomeActivity) AppHost.startApp(server);
        // The drawer slides open over time, so the test polls with drawerOpen, which drives the
        // slide.
        home.navigationDrawerFragment.openDrawer();
        AppHost.runUntil(drawerOpen(home, true));
        back(home);
        AppHost.runUntil(drawerOpen(home, false));
        assertFalse(home.isFinishing());

        back(home);
        // The first back press with the drawer closed only shows this toast.
        assertEquals("再按一次返回键退出", ShadowToast.getTextOfLatestToast());
        SecurityManager before = System.getSecurityManager();
        // The second press may call System.exit. Replacing the security manager turns that call
        // into a SecurityException that carries the status, and it allows every other permission
        // check.
        System.setSecurityManager(new SecurityManager() {
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            back(home);
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // The old manager is always put back, so later tests can exit and load classes as
            // before.
            System.setSecurityManager(before);
        }
        assertTrue(home.isFinishing());
    }

    /** A DownloadEvent opens the progress dialog, downloads the chosen columns, toasts when done; Cancel stops it. */
    @Test
    public void offlineDownloadShowsProgressAndFinishes() throws Exception {
        Activity home = AppHost.startApp(server);
        ReaderApplication.getInstance().downloadColumns.add(ReaderApplication.getInstance().columns.get(0));
        EventBus.getDefault().post(new MessageEvent.DownloadEvent());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("下载中", shadowOf(dialog).getTitle().toString());
        // The download runs off the main thread. Its finish shows up as the 下载完成 toast, which also
        // closes the dialog.
        AppHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.showedToast("下载完成");
            }
        });
        assertFalse(dialog.isShowing());
        assertTrue(server.requests.toString().contains("getArticles {"));
        assertTrue(CacheManager.get(home).getAsString("offline_column_1").contains("list"));

        ShadowToast.reset();
        // A socket that accepts connections but never writes back. The app's request stays pending
        // until the test closes it.
        java.net.ServerSocket silent = new java.net.ServerSocket(0); // takes the request, answers only after Cancel
        ReaderApplication.getInstance().setBaseUrl("http://127.0.0.1:" + silent.getLocalPort() + "/");
        EventBus.getDefault().post(new MessageEvent.DownloadEvent());
        // accept returns once the app has connected, so the download is known to be under way
        // before Cancel is pressed.
        java.net.Socket pending = silent.accept();
        AlertDialog second = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        second.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(second.isShowing());
        // Closing the socket makes the pending request fail. The sleep and the idle let that
        // failure reach the main thread.
        pending.close();
        silent.close();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // After Cancel, neither the failure nor a finish shows any toast.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    /** The member-centre drawer is set up without falling back to the splash screen, and opens with its header. */
    @Test
    public void drawerIsSetUpAndOpens() throws Exception {
        HomeActivity home = (HomeActivity) AppHost.startApp(server);
        // startedOf returns null when the home screen started no splash screen, so the drawer
        // setup did not fall back to it.
        assertNull(startedOf(home, SplashActivity.class));
        Fragment drawer = home.getSupportFragmentManager().findFragmentById(R.id.id_left_menu_container);
        assertTrue(drawer == home.navigationDrawerFragment);
        home.navigationDrawerFragment.openDrawer();
        AppHost.runUntil(drawerOpen(home, true));
        assertTrue(AppHost.texts(drawer.getView()).contains("登录"));
    }

    /** Tab rows show name, the style's icon (selected variant on the selected tab) and the red dot. */
    @Test
    public void tabRowsShowIconAndRedDot() throws Exception {
        // A red dot is saved for column 7, which is the tab at index 2.
        RuntimeEnvironment.getApplication().getSharedPreferences("redDot", 0).edit().putBoolean("redDot_7", true).commit();
        HomeActivity home = (HomeActivity) AppHost.startApp(server);
        View cell0 = ((GridView) home.findViewById(R.id.gv_home_bottom)).getChildAt(0);
        View cell2 = ((GridView) home.findViewById(R.id.gv_home_bottom)).getChildAt(2);
        // The first tab is selected at start, so its cell uses the selected icon.
        assertEquals(R.drawable.ico_column_news_selected, iconOf(cell0));
        assertEquals(View.VISIBLE, cell2.findViewById(R.id.left_item_reddoc).getVisibility());
        assertEquals(View.GONE, cell0.findViewById(R.id.left_item_reddoc).getVisibility());
        tapTab(home, 3);
        assertEquals(R.drawable.ico_column_membercenter_selected,
                iconOf(((GridView) home.findViewById(R.id.gv_home_bottom)).getChildAt(3)));
    }

    /** The night-mode row (style 315) in the drawer's column rows saves the mode and switches the theme. */
    @Test
    public void nightModeRowSwitchesTheTheme() throws Exception {
        final HomeActivity home = (HomeActivity) AppHost.startApp(server);
        home.navigationDrawerFragment.openDrawer();
        AppHost.runUntil(drawerOpen(home, true));
        final ListView rows = (ListView) home.navigationDrawerFragment.getView().findViewById(R.id.drawer_columns);
        AppHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The night-mode row is near the end, and only rows on screen are children.
                // Jumping to the last row lays it out, and the poll repeats the jump until the row
                // appears.
                rows.setSelection(rows.getCount() - 1); // scrolled to the end
                return AppHost.texts(rows).contains("夜间模式");
            }
        });
        View night = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Searches only the rows currently laid out, for the one whose texts include 夜间模式, and
            // keeps its switch.
            if (AppHost.texts(rows.getChildAt(i)).contains("夜间模式")) night = rows.getChildAt(i).findViewById(R.id.wiperswitch);
        }
        night.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSharedPreferences("NightModeMsg", 0).getBoolean("nightState", false));
        assertTrue(ReaderApplication.getInstance().isNightMode);
        // Switching the theme re-creates the home screen rather than going back through the splash
        // screen.
        assertNull(startedOf(home, SplashActivity.class));
        // The switch re-creates the screen: its restored column fragment is reused, not doubled.
        HomeActivity again = (HomeActivity) AppHost.openActivities().get(AppHost.openActivities().size() - 1);
        AppHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Waits until the server has recorded exactly four getColumns requests with these
                // parameters before tapping on the new screen.
                return Collections.frequency(server.requests, "getColumns {siteId=1, lastId=0, lastTime=0}") == 4;
            }
        });
        tapTab(again, 2);
        for (Fragment f : again.getSupportFragmentManager().getFragments()) {
            // After tab 2 is tapped, a fragment tagged "1" that is still shown would mean the
            // restored fragment had been doubled.
            assertFalse("1".equals(f.getTag()) && !f.isHidden());
        }
    }

    /** The member tab's push and Wi-Fi-only column rows save their switch and apply it (the push service, the image setting). */
    @Test
    public void pushAndWifiRowsSaveAndApply() throws Exception {
        HomeActivity home = (HomeActivity) AppHost.startApp(server);
        tapTab(home, 3);
        final ListView rows = (ListView) home.findViewById(R.id.membercenter_group4);
        // Waits for the member tab's three rows. Row 1 holds the push switch and row 2 the
        // Wi-Fi-only switch.
        AppHost.runUntil(() -> rows.getChildCount() == 3);
        // Push starts on, so the first click turns it off, saves false and stops the push service.
        rows.getChildAt(1).findViewById(R.id.wiperswitch).performClick();
        assertFalse(home.getSharedPreferences("checkStateMsg", 0).getBoolean("pushState", true));
        assertFalse(PushManager.getInstance().serviceRunning);
        // A second click turns push back on and restarts the service.
        rows.getChildAt(1).findViewById(R.id.wiperswitch).performClick();
        assertTrue(PushManager.getInstance().pushOn && PushManager.getInstance().serviceRunning);
        // The Wi-Fi-only switch saves connState and also sets onlyWifiLoadImage in the app's
        // config.
        rows.getChildAt(2).findViewById(R.id.wiperswitch).performClick();
        assertTrue(home.getSharedPreferences("checkStateMsg", 0).getBoolean("connState", false));
        assertTrue(ReaderApplication.getInstance().appConfig.onlyWifiLoadImage);
    }

    /** A pager column shows its sub-columns from the server as tabs, one fragment each, and swipes between them. */
    @Test
    public void pagerColumnShowsItsSubColumns() throws Exception {
        final HomeActivity home = (HomeActivity) AppHost.startApp(server);
        tapTab(home, 2);
        final NewsViewPagerFragment pager = (NewsViewPagerFragment) home.getSupportFragmentManager().findFragmentByTag("7");
        AppHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The pager's current column becomes 11, the first sub-column, once the server's
                // sub-columns arrive.
                return pager.currentColumn.getColumnId() == 11;
            }
        });
        assertTrue(AppHost.texts(pager.getView()).containsAll(Arrays.asList("本地", "国内")));
        ViewPager viewPager = (ViewPager) pager.getView().findViewById(R.id.news_pager);
        // Swiping to page 1 makes sub-column 12 the current one.
        viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12, pager.currentColumn.getColumnId());
        assertEquals(4, viewPager.getAdapter().getCount());
    }

    private Activity push(String payload) throws Exception {
        // Sets the hisf preference to "true" before each push start.
        PrefsUtil.put(RuntimeEnvironment.getApplication(), "hisf", "true");
        // Each push starts a fresh home screen with isFromGeTui set and the raw payload as
        // getuiData.
        return AppHost.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("isFromGeTui", true).putExtra("getuiData", payload));
    }

    private Intent pushed(String payload, Class<?> screen) throws Exception {
        // Reads the first intent the new screen started and fails unless it targets the given
        // screen class.
        Intent next = shadowOf(push(payload)).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static TextView tabName(HomeActivity home, int position) {
        return (TextView) ((GridView) home.findViewById(R.id.gv_home_bottom)).getChildAt(position).findViewById(R.id.left_item);
    }

    private static int iconOf(View cell) {
        // The icon is identified by the resource id its drawable was created from, as the shadow
        // records it.
        return shadowOf(((ImageView) cell.findViewById(R.id.left_my_comment_icon)).getDrawable()).getCreatedFromResId();
    }

    private static void back(HomeActivity home) {
        // Sends a back key-down straight to onKeyDown. No key-up follows.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private static Callable<Boolean> drawerOpen(final HomeActivity home, final boolean open) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // Nothing is drawn in these tests, so each poll advances the drawer's slide by one
                // step and then reads its state.
                home.drawerLayout.computeScroll(); // no drawing here: drive the slide by hand
                return home.navigationDrawerFragment.isDrawerOpen() == open;
            }
        };
    }

    /** The first activity the screen started of the given class (null if none), out of all it started. */
    static Intent startedOf(Activity activity, Class<?> type) {
        // Drains the whole started-activity queue. A later call on the same screen sees only
        // intents started after this one.
        Intent found = null;
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            // Intents without a component are skipped. The first match is kept and the rest are
            // still drained.
            if (found == null && i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                found = i;
            }
        }
        return found;
    }
}
