/*
 * Drives the article screen. loadData first reads the copy cached under news_detail_<newsId>: an
 * offline open shows that copy, and otherwise it fetches getArticle. show parses the body, writes
 * data.js and passes the article to the view, and only a body that passes both steps is cached and
 * reported through onLoadSuccess. collect and loadCollectState call the collect endpoints and copy
 * confirmed results into CollectStore, which also answers the collect state when that request
 * fails. The network callbacks return early or skip the view once detach has cleared it, and
 * detail keeps the last parsed article for the title that collect stores.
 */
package com.galvovex.liaoyang.newsdetail.presenter;

import android.content.Context;

import com.galvovex.liaoyang.ReaderApplication;
import com.galvovex.liaoyang.core.cache.CacheManager;
import com.galvovex.liaoyang.digital.callback.EpaperCallback;
import com.galvovex.liaoyang.newsdetail.bean.NewsDetailResponse;
import com.galvovex.liaoyang.newsdetail.model.CollectStore;
import com.galvovex.liaoyang.newsdetail.view.DetailView;
import com.galvovex.liaoyang.newsdetail.view.NewsDetailCallback;
import com.galvovex.liaoyang.util.HttpUtil;
import com.galvovex.liaoyang.util.JsonUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads an article (api/getArticle), writes it for the template (data.js next to the templates)
 * and hands it to the view; also collect and its state. An opened article is kept in the cache,
 * so an offline open (isOffline) shows the kept copy.
 */
public class DetailPresenter {

    protected final int columnId;
    protected final int newsId;
    private final boolean isPdf;
    private final boolean isOffline;
    private DetailView view;
    private NewsDetailCallback callback;
    /**
     * Null before any load and after a body that does not parse; after a failed data.js write it
     * still holds the parsed article.
     */
    private NewsDetailResponse detail;

    public DetailPresenter(int columnId, int newsId, boolean isPdf, boolean isOffline) {
        this.columnId = columnId;
        this.newsId = newsId;
        this.isPdf = isPdf;
        this.isOffline = isOffline;
    }

    public void attachCallback(NewsDetailCallback callback) {
        this.callback = callback;
    }

    public void attachView(DetailView view) {
        this.view = view;
    }

    /**
     * Late replies then find view null; detail is not cleared.
     */
    public void detach() {
        view = null;
        callback = null;
    }

    public void loadData() {
        final Context context = ReaderApplication.getInstance();
        // For example, newsId 42 reads and writes the key news_detail_42.
        final String cacheKey = "news_detail_" + newsId;
        String cached = CacheManager.get(context).getAsString(cacheKey);
        // An offline open with no cached copy still goes to the network, and an online open never
        // uses the cache.
        if (isOffline && cached != null) {
            // This path calls no NewsDetailCallback method, and show uses view without a null
            // check, so the view must already be attached.
            show(context, cached);
            return;
        }
        // For example, columnId 3, newsId 42 and isPdf false give serverUrl +
        // getArticle?columnId=3&newsId=42&isPdf=false.
        HttpUtil.get(articleUrl(columnId, newsId) + "&isPdf=" + isPdf, new EpaperCallback<String>() {
            @Override
            public void onStart() {
                // Once detached, the reply is dropped with no callback calls, including onLoadEnd;
                // while attached, callback must be set too because it is used unchecked.
                if (view == null) {
                    return;
                }
                callback.onLoadStart();
                view.showError(false, null);
                view.showProgress(true);
            }

            @Override
            public void onSuccess(String body) {
                if (view == null) {
                    return;
                }
                // Only a body that parsed and was written is cached, so a later offline open never
                // replays a bad body.
                if (show(context, body)) {
                    CacheManager.get(context).put(cacheKey, body);
                    callback.onLoadSuccess();
                }
                // Runs after both success and failure of show; only the failure branch hides the
                // progress here.
                callback.onLoadEnd();
            }

            @Override
            public void onFail(String msg) {
                if (view == null) {
                    return;
                }
                view.showProgress(false);
                // The failure message is wrapped as an IOException cause, whereas a failure in
                // show passes a null cause.
                view.showError(true, new IOException(msg));
                callback.onLoadEnd();
            }
        });
    }

    private boolean show(Context context, String body) {
        try {
            // A RuntimeException from JsonUtil is handled the same way as a null result.
            detail = JsonUtil.fromJson(body, NewsDetailResponse.class);
        } catch (RuntimeException e) {
            detail = null;
        }
        // Because of the short-circuit, data.js is written only for a parsed article.
        if (detail == null || !writeTemplateData(context, body)) {
            view.showProgress(false);
            view.showError(true, null);
            return false;
        }
        view.onDataLoaded(detail);
        return true;
    }

    /** favState 0 adds the article to the user's collection, 1 removes it. */
    public void collect(String url, String userId, int siteId, String sourceType, int newsId, final int favState) {
        postCollect(url, userId, siteId, sourceType, newsId, favState, new EpaperCallback<String>() {
            @Override
            public void onSuccess(String body) {
                // CollectStore changes only on a confirmed reply; favState 0 stores the article
                // and any other value removes it, keyed by this presenter's newsId rather than the
                // newsId parameter sent to the server.
                boolean done = isSuccess(body);
                if (done && favState == 0) {
                    // The title comes from the last parsed article, or "" if there is none.
                    CollectStore.getInstance().collect(detail != null ? detail.title : "", null,
                            "" + DetailPresenter.this.newsId, "" + columnId, "0");
                } else if (done) {
                    CollectStore.getInstance().cancelCollect("" + DetailPresenter.this.newsId);
                }
                if (view != null) {
                    // The view gets "true" or "false" for a reply, and the raw failure message
                    // from onFail.
                    view.onCollectResult("" + done);
                }
            }

            @Override
            public void onFail(String msg) {
                if (view != null) {
                    view.onCollectResult(msg);
                }
            }
        });
    }

    public void loadCollectState(String url, String userId, int newsId, int siteId, String sourceType) {
        // This call is not null-checked, so the view must be attached before this method is
        // called.
        view.disableCollect();
        HttpUtil.get(url + "getCollectState?userId=" + userId + "&newsId=" + newsId + "&siteId=" + siteId
                + "&sourceType=" + sourceType, new EpaperCallback<String>() {
            @Override
            public void onSuccess(String body) {
                if (view != null) {
                    view.setCollected(isTrue(body, "collected"));
                }
            }

            @Override
            public void onFail(String msg) {
                if (view != null) {
                    // When the request fails, the local CollectStore record stands in for the
                    // server's answer.
                    view.setCollected(CollectStore.getInstance().isCollected("" + DetailPresenter.this.newsId));
                }
            }
        });
    }

    /** POST api/collect; type 0 adds, 1 removes. */
    static void postCollect(String url, String userId, int siteId, String sourceType, int newsId, int type,
                            EpaperCallback<String> cb) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("siteId", "" + siteId);
        params.put("sourceType", sourceType);
        params.put("newsId", "" + newsId);
        params.put("type", "" + type);
        HttpUtil.post(url + "collect", params, cb);
    }

    public static String articleUrl(int columnId, int newsId) {
        return ReaderApplication.getInstance().serverUrl + "getArticle?columnId=" + columnId + "&newsId=" + newsId;
    }

    /**
     * Writes the article's JSON as data.js (var articleData = ...) beside the templates in
     * <filesDir>/FounderReader/localClientTemplate/, where the template's script reads it.
     */
    public static boolean writeTemplateData(Context context, String json) {
        File file = new File(context.getFilesDir(), "FounderReader/localClientTemplate/data.js");
        // The result of mkdirs is not checked; if the folder is missing, opening the stream throws
        // an IOException and the method returns false.
        file.getParentFile().mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(file);
            // The JSON is written verbatim, so {"title":"A"} becomes var articleData =
            // {"title":"A"}; in UTF-8 bytes.
            out.write(("var articleData = " + json + ";").getBytes("UTF-8"));
            out.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** True for a server answer {"success": true}. */
    public static boolean isSuccess(String body) {
        return isTrue(body, "success");
    }

    /** True when the JSON answer's key is true. */
    public static boolean isTrue(String body, String key) {
        try {
            Map map = JsonUtil.fromJson(body, Map.class);
            // The value is compared as text, so both a JSON true and the string "true" pass; a
            // missing key becomes "null", which gives false, and so does a null map.
            return map != null && "true".equals(String.valueOf(map.get(key)));
        } catch (RuntimeException e) {
            return false;
        }
    }
}
