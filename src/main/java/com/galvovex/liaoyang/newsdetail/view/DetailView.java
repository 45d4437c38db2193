package com.galvovex.liaoyang.newsdetail.view;

/** The article screen as DetailPresenter drives it. */
public interface DetailView {
    void showProgress(boolean show);

    void showError(boolean show, Throwable t);

    void showContent(boolean show);

    /** The loaded article (a NewsDetailResponse). */
    void onDataLoaded(Object detail);

    void showToast(String msg);

    void onMessage(String msg);

    /** A collect request is running. */
    void disableCollect();

    void setCollected(boolean collected);

    /** "true" when the collect / un-collect was done. */
    void onCollectResult(String result);
}
