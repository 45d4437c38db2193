package com.galvovex.liaoyang;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import com.galvovex.liaoyang.core.cache.CacheManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import server.NewsServer;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app in its host for the tests and StartApp: points it at a NewsServer, starts it. */
public class AppHost {

    /** The tests' news server (tests extend this class): each test starts logged out, with the bus and click guards clear. */
    protected NewsServer server;

    /** The running test's server, whose requests a timed-out wait reports. */
    private static NewsServer current;

    @Before
    public void startServer() throws Exception {
        server = NewsServer.start(0);
        current = server;
        // the screens in touch mode, as under a user's finger: out of it, a list that gets the focus selects its first row and scrolls its header away
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        ReaderApplication.getInstance().setBaseUrl(url(""));
        ReaderApplication.isLogin = false;
        leaveBus();
        EventBus.getDefault().removeAllStickyEvents();
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true); // a lost re-enable
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The server's address of a path. */
    protected String url(String path) {
        return "http://127.0.0.1:" + server.port() + "/" + path;
    }

    /** The last request of that endpoint the server got ("" if none). */
    protected String request(String name) {
        String found = "";
        synchronized (server.requests) {
            for (String r : server.requests) {
                found = r.startsWith(name + " ") ? r : found;
            }
        }
        return found;
    }

    /** Starts the app, shows the services tab and opens its cell at the position. */
    protected Activity openService(int position) throws Exception {
        Activity home = startApp(server);
        RecyclerView grid = services(home);
        clearStarted(home);
        grid.getChildAt(position).performClick();
        return start(shadowOf(home).getNextStartedActivity());
    }

    /** Points the app at the server and starts the manifest's launcher activity. */
    public static Activity launch(NewsServer server) throws Exception {
        current = server;
        leaveBus();
        org.greenrobot.eventbus.EventBus.getDefault().removeAllStickyEvents();
        ReaderApplication.getInstance().setBaseUrl("http://127.0.0.1:" + server.port() + "/");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens that earlier screens opened: the next one started is the launcher's
        }
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(launch);
    }

    /** Starts the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the app and follows the launcher to the screen it opens, once its columns show. */
    public static Activity startApp(NewsServer server) throws Exception {
        return startApp(server, true);
    }

    /** Starts the app and follows the launcher to the screen it opens, waiting for the columns or not. */
    public static Activity startApp(NewsServer server, boolean waitForColumns) throws Exception {
        final Activity splash = launch(server);
        final Intent[] next = new Intent[1];
        runUntil(new Callable<Boolean>() {
            public Boolean call() {
                next[0] = shadowOf(splash).getNextStartedActivity();
                return next[0] != null;
            }
        });
        final Activity home = start(next[0]);
        if (waitForColumns) {
            runUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return !ReaderApplication.getInstance().columns.isEmpty();
                }
            });
        }
        return home;
    }

    /** Runs the main looper (with its clock) until the condition holds, for at most ten seconds. */
    public static void runUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; open: " + openActivities()
                        + "; server asked: " + (current == null ? null : current.requests));
            }
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The open screens (AppManager's list), newest last. */
    @SuppressWarnings("unchecked")
    public static List<Activity> openActivities() throws Exception {
        java.lang.reflect.Field open = com.galvovex.liaoyang.common.AppManager.class.getDeclaredField("activities");
        open.setAccessible(true);
        return new ArrayList<>((List<Activity>) open.get(com.galvovex.liaoyang.common.AppManager.getAppManager()));
    }

    /** Takes the screens a test left open (they are never destroyed here) off the event bus, so the next test's events miss them. */
    public static void leaveBus() throws Exception {
        java.lang.reflect.Field subscribers = org.greenrobot.eventbus.EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        for (Object s : new ArrayList<>(((java.util.Map<?, ?>) subscribers.get(org.greenrobot.eventbus.EventBus.getDefault())).keySet())) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(s);
        }
    }

    /** The texts of the shown text views under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Shows the services tab (the 5th); its grid, once its two cells show. */
    public static RecyclerView services(final Activity home) throws Exception {
        tapTab(home, 4);
        final RecyclerView[] grid = new RecyclerView[1];
        runUntil(new Callable<Boolean>() {
            public Boolean call() {
                Fragment services = ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("6");
                grid[0] = services == null ? null : (RecyclerView) services.getView();
                return grid[0] != null && grid[0].getChildCount() == 2;
            }
        });
        return grid[0];
    }

    /** A tap on the home screen's bottom tab at the position, then the main looper runs. */
    public static void tapTab(Activity home, int position) {
        GridView tabs = (GridView) home.findViewById(R.id.gv_home_bottom);
        tabs.performItemClick(tabs.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap, then the main looper runs (the bound listeners' click guard takes one tap per pass). */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A user's tap: not within the click guards' time (500 ms, real time) of the last one. */
    public static void userTap(View view) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
        Thread.sleep(550);
        tap(view);
    }

    /** Takes the screens an activity started so far off its list (the next one is then the next tap's). */
    public static void clearStarted(Activity activity) {
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // screens started before
        }
    }

    /** The first view of that type under a view (null if none). */
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return (T) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The article screen's page, once the screen has loaded its template into it. */
    public static WebView articlePage(Activity article) throws Exception {
        final WebView page = find(article.findViewById(R.id.layout_newdetail), WebView.class);
        runUntil(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).endsWith(".html"));
        return page;
    }

    /** Saves an account as the login screen does, so the next start logs it in. */
    public static void saveLogin(String uid) {
        CacheManager.get(RuntimeEnvironment.getApplication()).put("login_siteID_" + ReaderApplication.siteId,
                "{\"code\":\"1\",\"member\":{\"uid\":\"" + uid + "\",\"userid\":\"" + uid + "\",\"username\":\"test\"}}");
    }

    /** Waits until the latest toast says the text. */
    public static void waitForToast(final String text) throws Exception {
        runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Waits for a toast, then a while longer: exactly one shows, saying the text. */
    public static void assertOneToast(String text) throws Exception {
        runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.shownToastCount() > 0;
            }
        });
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }
}
