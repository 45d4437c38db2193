package com.galvovex.liaoyang;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import server.NewsServer;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/** Runs the app in its host for the tests and StartApp: points it at a NewsServer, starts it. */
public class AppHost {

    /** Points the app at the server and starts the manifest's launcher activity. */
    public static Activity launch(NewsServer server) throws Exception {
        leaveBus();
        org.greenrobot.eventbus.EventBus.getDefault().removeAllStickyEvents();
        ReaderApplication.getInstance().setBaseUrl("http://127.0.0.1:" + server.port() + "/");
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
                throw new AssertionError("timed out");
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
}
