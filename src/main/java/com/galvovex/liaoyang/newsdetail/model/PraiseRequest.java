/*
 * Sends praise and comment-count requests through HttpUtil and turns each server reply into a
 * short text before it reaches the caller's callback. Each method wraps the caller's callback,
 * passing onStart and onFail through unchanged and changing only onSuccess. praise reduces the
 * body to "true" or "false" with DetailPresenter.isSuccess, and getCommentCount parses the body
 * into Count and passes the number as text. The single shared instance holds no state.
 */
package com.galvovex.liaoyang.newsdetail.model;

import com.galvovex.liaoyang.ReaderApplication;
import com.galvovex.liaoyang.digital.callback.EpaperCallback;
import com.galvovex.liaoyang.newsdetail.presenter.DetailPresenter;
import com.galvovex.liaoyang.util.HttpUtil;
import com.galvovex.liaoyang.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

/** Praise (api/praise) and the comment count (api/getCommentCount) of an article. */
public class PraiseRequest {

    private static final PraiseRequest instance = new PraiseRequest();

    public static PraiseRequest getInstance() {
        return instance;
    }

    /** The callback gets "true" when the praise was counted. */
    public void praise(String uid, String newsId, final EpaperCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", uid);
        params.put("newsId", newsId);
        HttpUtil.post(ReaderApplication.getInstance().serverUrl + "praise", params, new EpaperCallback<String>() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onSuccess(String body) {
                // isSuccess gives false for a body that does not parse or lacks a true success
                // key, so an unreadable reply arrives as "false" through onSuccess, not onFail.
                callback.onSuccess("" + DetailPresenter.isSuccess(body));
            }

            @Override
            public void onFail(String msg) {
                callback.onFail(msg);
            }
        });
    }

    /** The callback gets the count as text. */
    public void getCommentCount(String url, int newsId, int source, final EpaperCallback<String> callback) {
        HttpUtil.get(url + "getCommentCount?newsId=" + newsId + "&source=" + source, new EpaperCallback<String>() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onSuccess(String body) {
                try {
                    // If parsing throws a RuntimeException, or returns null so that reading count
                    // throws, the raw body is passed to onFail as the message.
                    Count count = JsonUtil.fromJson(body, Count.class);
                    callback.onSuccess("" + count.count);
                } catch (RuntimeException e) {
                    callback.onFail(body);
                }
            }

            @Override
            public void onFail(String msg) {
                callback.onFail(msg);
            }
        });
    }

    /**
     * Only the count field of the reply is read.
     */
    static class Count {
        int count;
    }
}
