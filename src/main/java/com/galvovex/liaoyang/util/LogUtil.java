/*
 * Thin wrappers over android.util.Log at the verbose, debug and info levels. getProcessName finds
 * this process's name by matching its pid against the ActivityManager's list of running processes.
 */
package com.galvovex.liaoyang.util;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

/** Log lines at three levels: log (verbose), debug, info. */
public class LogUtil {

    public static void log(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    /** The name of this app process, or null. */
    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A null list means no name can be found; null is then returned, as it is when no entry
        // matches the pid.
        if (am.getRunningAppProcesses() == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }
}
