package com.galvovex.liaoyang.welcome.presenter;

import com.galvovex.liaoyang.ReaderApplication;
import com.galvovex.liaoyang.digital.callback.EpaperCallback;
import com.galvovex.liaoyang.util.HttpUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Start-up requests: the column list and the start-up config.
 */
public class WelcomeLogic {

    private static WelcomeLogic instance;

    public static synchronized WelcomeLogic getInstance() {
        if (instance == null) {
            instance = new WelcomeLogic();
        }
        return instance;
    }

    public void getColumns(String siteId, String lastId, String lastTime, EpaperCallback<String> callback) {
        HttpUtil.get(ReaderApplication.getInstance().serverUrl + "getColumns?siteId=" + enc(siteId)
                + "&lastId=" + enc(lastId) + "&lastTime=" + enc(lastTime), callback);
    }

    public void getConfig(String siteId, EpaperCallback<String> callback) {
        HttpUtil.get(ReaderApplication.getInstance().serverUrl + "getConfig?siteId=" + enc(siteId), callback);
    }

    private static String enc(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
