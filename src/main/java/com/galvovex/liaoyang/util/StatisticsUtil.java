/*
 * Reports article events to the server's newsEvent endpoint. Each public on* method passes its
 * event type to send. send builds the form (siteId, type, fileId, fullNodeName) and posts it
 * through HttpUtil without reading the answer. One instance is cached, and the server URL comes
 * from its ReaderApplication.
 */
package com.galvovex.liaoyang.util;

import com.galvovex.liaoyang.ReaderApplication;

import java.util.HashMap;
import java.util.Map;

/** Reports article events (view, exit, share, collect) to the server; the answer is not used. */
public class StatisticsUtil {

    private static StatisticsUtil instance;
    private final ReaderApplication app;

    private StatisticsUtil(ReaderApplication app) {
        this.app = app;
    }

    public static synchronized StatisticsUtil getInstance(ReaderApplication app) {
        // A call with a different application object replaces the cached instance, so app always
        // matches the most recent caller.
        if (instance == null || instance.app != app) {
            instance = new StatisticsUtil(app);
        }
        return instance;
    }

    public void onPageView(String fileId, String fullNodeName) {
        send("view", fileId, fullNodeName);
    }

    public void onPageExit(String fileId, String fullNodeName) {
        send("exit", fileId, fullNodeName);
    }

    public void onShare(String fileId, String fullNodeName) {
        send("share", fileId, fullNodeName);
    }

    public void onCollect(String fileId, String fullNodeName) {
        send("collect", fileId, fullNodeName);
    }

    public void onCancelCollect(String fileId, String fullNodeName) {
        send("cancelCollect", fileId, fullNodeName);
    }

    private void send(String type, String fileId, String fullNodeName) {
        Map<String, String> params = new HashMap<>();
        params.put("siteId", String.valueOf(ReaderApplication.siteId));
        params.put("type", type);
        params.put("fileId", fileId);
        // A null node name is sent as an empty string.
        params.put("fullNodeName", fullNodeName == null ? "" : fullNodeName);
        // A failure is only logged under the tag StatisticsUtil, e.g. "view not reported: HTTP
        // 500".
        HttpUtil.postIgnoringAnswer(app.serverUrl + "newsEvent", params, "StatisticsUtil", type + " not reported: ");
    }
}
