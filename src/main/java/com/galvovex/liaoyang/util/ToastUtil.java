/*
 * Shows short toasts through the application context. A call from a thread other than the main one
 * is posted to the main looper. showDebug shows them only when the app's debuggable flag is set.
 */
package com.galvovex.liaoyang.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** Short toasts, shown on the main thread whatever thread calls. */
public class ToastUtil {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void show(final Context context, final String msg) {
        // Only the application context is captured by the posted task, not the caller's context.
        final Context app = context.getApplicationContext();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(app, msg, Toast.LENGTH_SHORT).show();
        } else {
            // Off the main thread the toast is queued and appears after show has returned.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(app, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /** Shown only in debuggable builds. */
    public static void showDebug(Context context, String msg) {
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            show(context, msg);
        }
    }
}
