/*
 * Downloads the first page of articles for each given column on a worker thread and stores every
 * page, plus the list of their cache keys, in CacheManager. onStart runs on the calling thread.
 * Progress, onSuccess and onFail are posted to the main thread. cancel sets a flag that the worker
 * checks between columns and before each callback, so a cancelled run ends without any callback.
 */
package com.galvovex.liaoyang.util;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.galvovex.liaoyang.ReaderApplication;
import com.galvovex.liaoyang.bean.Column;
import com.galvovex.liaoyang.core.cache.CacheManager;
import com.galvovex.liaoyang.digital.callback.EpaperCallback;
import com.galvovex.liaoyang.view.updateversionprogress.NumberProgressBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Offline download: fetches the first article page of each column on a worker thread and keeps it
 * in the CacheManager (key "offline_column_<columnId>"); the keys are listed under
 * "offlineDownloadKey<siteId>", where the clear-cache code finds them. Progress goes to the bar;
 * onSuccess(number of columns) or onFail(message) runs on the main thread. cancel() stops it
 * without a callback.
 */
public class DownloadTask {

    /**
     * The application context keeps the worker thread from holding on to the caller's activity.
     */
    private final Context context;
    private final NumberProgressBar progressBar;
    private final List<Column> columns;
    private final EpaperCallback callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * volatile, because cancel writes the flag on one thread while the worker reads it.
     */
    private volatile boolean cancelled;

    public DownloadTask(Context context, NumberProgressBar progressBar, AlertDialog.Builder builder,
                        List<Column> columns, EpaperCallback callback) {
        this.context = context.getApplicationContext();
        this.progressBar = progressBar;
        // A copy, so changes the caller makes to its list cannot affect a running download.
        this.columns = new ArrayList<>(columns);
        this.callback = callback;
    }

    public void start() {
        callback.onStart();
        progressBar.setMax(100);
        progressBar.setProgress(0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                CacheManager cache = CacheManager.get(context);
                String listKey = "offlineDownloadKey" + ReaderApplication.siteId;
                // Keys stored by earlier downloads are kept and added to, not replaced.
                List<String> keys = cache.getAsList(listKey);
                if (keys == null) {
                    keys = new ArrayList<>();
                }
                String serverUrl = ReaderApplication.getInstance().serverUrl;
                try {
                    // cancelled is checked only before each column, so a request already in flight
                    // is still finished and stored.
                    for (int i = 0; i < columns.size() && !cancelled; i++) {
                        Column column = columns.get(i);
                        // A blocking request. An IOException ends the whole run, but columns
                        // already stored stay in the cache and in the key list.
                        String body = HttpUtil.getSync(serverUrl + "getArticles?siteId=" + ReaderApplication.siteId
                                + "&columnId=" + column.getColumnId() + "&lastFileId=0&count=20");
                        String key = "offline_column_" + column.getColumnId();
                        cache.put(key, body);
                        // Downloading a column again overwrites its page without listing its key
                        // twice.
                        if (!keys.contains(key)) {
                            keys.add(key);
                        }
                        // The key list is saved after every column, so a run stopped partway still
                        // lists every page it stored.
                        cache.put(listKey, keys);
                        // Multiplying before dividing keeps integer precision, so 3 columns give
                        // 33, 66, then 100.
                        final int progress = (i + 1) * 100 / columns.size();
                        // Posted to the main looper, because the bar is a view.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setProgress(progress);
                            }
                        });
                    }
                    // A cancel that lands between the last column and this check still gives no
                    // callback.
                    if (!cancelled) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(columns.size());
                            }
                        });
                    }
                } catch (final IOException e) {
                    if (!cancelled) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // A null exception message arrives as the string "null" through
                                // String.valueOf.
                                callback.onFail(String.valueOf(e.getMessage()));
                            }
                        });
                    }
                }
            }
        }).start();
    }

    public void cancel() {
        cancelled = true;
    }
}
