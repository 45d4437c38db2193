// Stand-in for the Getui push SDK: PushManager keeps what it was asked, so a run can read it.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager instance = new PushManager();

    public Class<?> serviceClass;
    public boolean serviceRunning;
    public boolean pushOn;

    public static PushManager getInstance() {
        return instance;
    }

    public void initialize(Context context, Class<?> serviceClass) {
        this.serviceClass = serviceClass;
        serviceRunning = true;
    }

    public void turnOnPush(Context context) {
        pushOn = true;
    }

    public void turnOffPush(Context context) {
        pushOn = false;
    }

    public void stopService(Context context) {
        serviceRunning = false;
    }
}
