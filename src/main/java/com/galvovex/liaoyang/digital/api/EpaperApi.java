package com.galvovex.liaoyang.digital.api;

import android.util.Log;

import com.galvovex.liaoyang.ReaderApplication;
import com.galvovex.liaoyang.digital.callback.EpaperCallback;
import com.galvovex.liaoyang.digital.epaper.bean.EPaperLayoutResponse_New;
import com.galvovex.liaoyang.digital.epaperhistory.bean.EPaperResponse;
import com.galvovex.liaoyang.digital.epaperhistory.bean.PerEpaperResponse;
import com.galvovex.liaoyang.digital.epaperhistory.bean.UserPaperPermission;
import com.galvovex.liaoyang.digital.util.PaperPermissionChecker;
import com.galvovex.liaoyang.util.HttpUtil;
import com.galvovex.liaoyang.util.JsonUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * The e-paper server calls: paper list (cached), a paper's issue dates, an issue's pages and the
 * user's subscription. One instance; EpaperDataService is the same service under another name.
 * Callbacks arrive on the main thread (HttpUtil).
 */
public class EpaperApi {
    private static EpaperApi instance;

    private EPaperResponse papers;
    // the server's last subscription answer per user id
    private final Map<String, UserPaperPermission> permissions = new HashMap<>();

    protected EpaperApi() {
    }

    public static synchronized EpaperApi getInstance() {
        if (instance == null) {
            instance = new EpaperApi();
        }
        return instance;
    }

    public EPaperResponse getCachedPapers() {
        return papers;
    }

    /**
     * Loads and caches the paper list. An empty list counts as a failure, so callers that load
     * again when the cache is empty do not loop.
     */
    public void loadPapers(final EpaperCallback<EPaperResponse> callback) {
        get("getPapers", "", EPaperResponse.class, new EpaperCallback<EPaperResponse>() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onSuccess(EPaperResponse response) {
                if (response.papers == null || response.papers.isEmpty()) {
                    callback.onFail(response);
                    return;
                }
                papers = response;
                callback.onSuccess(response);
            }

            @Override
            public void onFail(EPaperResponse response) {
                callback.onFail(response);
            }
        });
    }

    public void loadPaperList(EpaperCallback<EPaperResponse> callback) {
        loadPapers(callback);
    }

    public void loadPaperDates(String paperId, EpaperCallback<PerEpaperResponse> callback) {
        get("getPaperDates", "?paperId=" + encode(paperId), PerEpaperResponse.class, callback);
    }

    /**
     * An empty date asks for the latest issue.
     */
    public void loadLayouts(String paperId, String date, EpaperCallback<EPaperLayoutResponse_New> callback) {
        get("getPaperLayouts", "?paperId=" + encode(paperId) + "&date=" + encode(date),
                EPaperLayoutResponse_New.class, callback);
    }

    public void loadPaperLayouts(String paperId, String date, EpaperCallback<EPaperLayoutResponse_New> callback) {
        loadLayouts(paperId, date, callback);
    }

    public void loadUserPermission(String uid, final EpaperCallback<UserPaperPermission> callback) {
        final String user = ReaderApplication.isLogin ? uid : ""; // logged out: no user's (a screen keeps the last id)
        get("getUserPaperPermission", "?uid=" + encode(user), UserPaperPermission.class,
                new EpaperCallback<UserPaperPermission>() {
                    @Override
                    public void onStart() {
                        callback.onStart();
                    }

                    @Override
                    public void onSuccess(UserPaperPermission permission) {
                        permissions.put(user, permission);
                        callback.onSuccess(permission);
                    }

                    @Override
                    public void onFail(UserPaperPermission permission) {
                        callback.onFail(permission);
                    }
                });
    }

    /**
     * Non-blank (the year) when a user is logged in and the server's last answer for this user
     * grants the paper with this code for this year; null otherwise.
     */
    public String getCachedPermission(String uid, String paperCode, String year) {
        UserPaperPermission permission = ReaderApplication.isLogin ? permissions.get(uid) : null;
        if (permission == null || papers == null) {
            return null;
        }
        for (EPaperResponse.Paper paper : papers.papers) {
            if (paper.code != null && paper.code.equals(paperCode)
                    && PaperPermissionChecker.hasPermission(permission, paper.name, year)) {
                return year;
            }
        }
        return null;
    }

    private <T> void get(String name, String query, final Class<T> type, final EpaperCallback<T> callback) {
        HttpUtil.get(ReaderApplication.getInstance().serverUrl + name + query, new EpaperCallback<String>() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onSuccess(String body) {
                T result = null;
                try {
                    result = JsonUtil.fromJson(body, type);
                } catch (RuntimeException e) {
                    Log.w("EpaperApi", name + ": " + e);
                }
                if (result == null) {
                    callback.onFail(null);
                } else {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFail(String message) {
                callback.onFail(null);
            }
        });
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
