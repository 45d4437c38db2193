package com.galvovex.liaoyang.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The push service handed to the Getui SDK (PushManager.initialize); it runs while push is on. */
public class MyGetuiService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
