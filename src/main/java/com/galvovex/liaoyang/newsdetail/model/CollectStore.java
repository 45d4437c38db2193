package com.galvovex.liaoyang.newsdetail.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.galvovex.liaoyang.ReaderApplication;

/** The articles collected on this device (prefs "collect_store", id -> title). */
public class CollectStore {

    private static final CollectStore instance = new CollectStore();

    public static CollectStore getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return ReaderApplication.appContext.getSharedPreferences("collect_store", Context.MODE_PRIVATE);
    }

    public boolean isCollected(String newsId) {
        return prefs().contains(newsId);
    }

    /** Keeps the article; returns true once it is kept. */
    public boolean collect(String title, String imageUrl, String fileId, String columnId, String type) {
        return prefs().edit().putString(fileId, title).commit();
    }

    /** Removes the article; returns true once it is gone. */
    public boolean cancelCollect(String newsId) {
        return prefs().edit().remove(newsId).commit();
    }
}
