package com.galvovex.liaoyang.newsdetail.view;

/** Load progress of an article, and the share sheet's cancel. */
public interface NewsDetailCallback {
    void onLoadStart();

    void onLoadSuccess();

    void onLoadEnd();

    void onShareCancel(String platform);
}
