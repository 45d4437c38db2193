/*
 * Reports news analytics events to the server's analytics endpoint. setParams replaces the shared
 * field set, and each on* call posts those fields plus an "event" name, so setParams should be
 * called for an article before its events. A single shared instance holds the fields for all
 * callers.
 */
package com.galvovex.liaoyang.util;

import android.content.Context;

import com.galvovex.liaoyang.ReaderApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * News analytics: setParams names the user, device address, article and organisation; each on*
 * call then reports one event (pageStart, pageEnd, praise, share) to the server.
 */
public class AnalyticsTracker {

    private static AnalyticsTracker instance;
    /**
     * Fields shared by every event until the next setParams call.
     */
    private final Map<String, String> params = new HashMap<>();

    public static synchronized AnalyticsTracker getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }
        return instance;
    }

    public void setParams(String uid, String deviceId, String longitude, String latitude, String ip,
                          String newsId, String url, String organizationId) {
        // Clearing first makes each setParams call a full replacement, so no values from an
        // earlier article survive.
        params.clear();
        params.put("uid", uid);
        params.put("deviceId", deviceId);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("ip", ip);
        params.put("newsId", newsId);
        params.put("url", url);
        params.put("organizationId", organizationId);
    }

    public void onPageStart() {
        send("pageStart");
    }

    public void onPageEnd() {
        send("pageEnd");
    }

    public void onPraise() {
        send("praise");
    }

    public void onShare() {
        send("share");
    }

    private void send(final String event) {
        // Each send posts a copy, so the added "event" key never enters the shared params and a
        // later setParams cannot change a form already built.
        Map<String, String> form = new HashMap<>(params);
        form.put("event", event);
        // No answer is read here; the last two arguments hand HttpUtil a tag and a message prefix
        // naming the event.
        HttpUtil.postIgnoringAnswer(ReaderApplication.getInstance().serverUrl + "analytics", form, "AnalyticsTracker",
                event + " not reported: ");
    }
}
