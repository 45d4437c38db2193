/*
 * Fetches one e-paper article by news id and column id and reports loading, content or error to an
 * optional NewsDetailView. attachView must come before load for the view to get updates.
 * detachView sets the view to null, and each callback checks for null, so responses arriving after
 * a detach are dropped. A body that parses is also written as template data through
 * DetailPresenter.writeTemplateData before the view gets the detail.
 */
package com.galvovex.liaoyang.digital.epaper.presenter;

import android.util.Log;

import com.galvovex.liaoyang.ReaderApplication;
import com.galvovex.liaoyang.digital.callback.EpaperCallback;
import com.galvovex.liaoyang.digital.epaper.bean.EpaperNewsDetailResponse;
import com.galvovex.liaoyang.newsdetail.presenter.DetailPresenter;
import com.galvovex.liaoyang.newsdetail.view.NewsDetailView;
import com.galvovex.liaoyang.util.HttpUtil;
import com.galvovex.liaoyang.util.JsonUtil;

/**
 * Loads one e-paper article from the server and hands it to the attached view (main thread).
 */
public class EpaperContentLoader {
    private final int columnId;
    private final int newsId;
    /**
     * May be null between detachView and attachView, so every use is guarded.
     */
    private NewsDetailView view;

    public EpaperContentLoader(int columnId, int newsId) {
        this.columnId = columnId;
        this.newsId = newsId;
    }

    public void attachView(NewsDetailView view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public void load() {
        // The ids are ints, so they go into the query without encoding.
        String url = ReaderApplication.getInstance().serverUrl + "getEpaperArticle?id=" + newsId + "&columnId=" + columnId;
        HttpUtil.get(url, new EpaperCallback<String>() {
            @Override
            public void onStart() {
                if (view != null) {
                    // Clears any earlier error before showing the loading state, so a repeated
                    // load starts from a clean view.
                    view.showError(false, null);
                    view.showLoading(true);
                }
            }

            @Override
            public void onSuccess(String body) {
                EpaperNewsDetailResponse detail = null;
                try {
                    detail = JsonUtil.fromJson(body, EpaperNewsDetailResponse.class);
                } catch (RuntimeException e) {
                    Log.w("EpaperContentLoader", "getEpaperArticle: " + e);
                }
                // the template reads the article from data.js
                if (detail == null || !DetailPresenter.writeTemplateData(ReaderApplication.getInstance(), body)) {
                    // A parse failure and a failed template write take the same error path with an
                    // empty message.
                    onFail("");
                    return;
                }
                if (view != null) {
                    view.setNewsDetail(detail);
                }
            }

            @Override
            public void onFail(String message) {
                if (view != null) {
                    view.showLoading(false);
                    view.showContent(false);
                    // The message is wrapped in an Exception for the view; on the parse or
                    // template path it is empty.
                    view.showError(true, new Exception(message));
                }
            }
        });
    }
}
