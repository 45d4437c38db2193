/*
 * On each connectivity broadcast, records in the application's appConfig whether the active
 * network is a connected Wi-Fi network, and shows a toast when nothing is connected. The cast
 * requires the application object to be a ReaderApplication.
 */
package com.galvovex.liaoyang.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galvovex.liaoyang.ReaderApplication;
import com.galvovex.liaoyang.util.ToastUtil;

/** Follows connectivity changes: keeps appConfig.isWifi current and says when the network is gone. */
public class ConnectionChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network both count as disconnected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        ReaderApplication app = (ReaderApplication) context.getApplicationContext();
        // info is read only when connected is true, so it is non-null here, and a connected mobile
        // network stores false.
        app.appConfig.isWifi = connected && info.getType() == ConnectivityManager.TYPE_WIFI;
        if (!connected) {
            ToastUtil.show(context, "网络不可用，请检查网络设置");
        }
    }
}
