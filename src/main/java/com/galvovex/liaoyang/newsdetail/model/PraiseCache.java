package com.galvovex.liaoyang.newsdetail.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.galvovex.liaoyang.ReaderApplication;

/** The articles this device has praised (prefs "praise_cache"). */
public class PraiseCache {

    private static final PraiseCache instance = new PraiseCache();

    public static PraiseCache getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return ReaderApplication.appContext.getSharedPreferences("praise_cache", Context.MODE_PRIVATE);
    }

    public boolean isPraised(String newsId) {
        return prefs().getBoolean(newsId, false);
    }

    /** Records the praise; returns true once it is kept. */
    public boolean addPraise(String newsId) {
        return prefs().edit().putBoolean(newsId, true).commit();
    }
}
