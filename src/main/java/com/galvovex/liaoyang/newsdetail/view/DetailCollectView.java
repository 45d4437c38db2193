package com.galvovex.liaoyang.newsdetail.view;

/** Collect button of the live screen, driven by LivingDetailPresenter. */
public interface DetailCollectView {
    void onCollectStart();

    void updateCollectState(boolean isFavorite);

    /** "true" when the collect / un-collect was done. */
    void onCollectResult(String result);
}
