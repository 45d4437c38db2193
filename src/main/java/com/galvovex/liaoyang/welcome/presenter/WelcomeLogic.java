/*
 * Issues the start-up and column requests through HttpUtil against ReaderApplication's server URL.
 * getColumns and getConfig pass the raw body to the caller's callback, with query values
 * URL-encoded by enc. getSubColumns parses the body as a ColumnsResponse itself and reports to a
 * SubColumnsListener. One lazily created instance is shared through getInstance.
 */
package com.galvovex.liaoyang.welcome.presenter;

import com.galvovex.liaoyang.ReaderApplication;
import com.galvovex.liaoyang.bean.Column;
import com.galvovex.liaoyang.digital.callback.EpaperCallback;
import com.galvovex.liaoyang.util.HttpUtil;
import com.galvovex.liaoyang.util.JsonUtil;
import com.galvovex.liaoyang.welcome.beans.ColumnsResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * Column requests: the column list and the start-up config at start-up, a column's sub-columns.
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
        // Each value is UTF-8 URL-encoded before it is appended, e.g. "a b&c" becomes a+b%26c, so
        // spaces or ampersands can't break the query.
        HttpUtil.get(ReaderApplication.getInstance().serverUrl + "getColumns?siteId=" + enc(siteId)
                + "&lastId=" + enc(lastId) + "&lastTime=" + enc(lastTime), callback);
    }

    public void getConfig(String siteId, EpaperCallback<String> callback) {
        HttpUtil.get(ReaderApplication.getInstance().serverUrl + "getConfig?siteId=" + enc(siteId), callback);
    }

    /** Receives a column's sub-columns: null when the answer could not be read. */
    public interface SubColumnsListener {
        void onSubColumns(List<Column> columns);

        void onFail();
    }

    /** Asks for the column's sub-columns (a null column asks for column 0). */
    public void getSubColumns(Column column, final SubColumnsListener listener) {
        // Unlike getColumns, siteId and columnId are appended without enc. A null column sends
        // columnId=0.
        HttpUtil.get(ReaderApplication.getInstance().serverUrl + "getSubColumns?siteId=" + ReaderApplication.siteId
                + "&columnId=" + (column == null ? 0 : column.getColumnId()), new EpaperCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ColumnsResponse response = null;
                try {
                    // A parse failure is printed and leaves response null, so the listener
                    // receives null and not the error.
                    response = JsonUtil.fromJson(result, ColumnsResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The success path always calls onSubColumns, even when the list is null.
                listener.onSubColumns(response == null ? null : response.columns);
            }

            @Override
            public void onFail(String error) {
                // The error text is dropped; the listener only learns that the request failed.
                listener.onFail();
            }
        });
    }

    private static String enc(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this fallback to the raw value is not
            // expected to run.
            return value;
        }
    }
}
