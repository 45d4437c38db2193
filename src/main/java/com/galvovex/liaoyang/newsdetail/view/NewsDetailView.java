package com.galvovex.liaoyang.newsdetail.view;

/** The e-paper article screen as its loader drives it. */
public interface NewsDetailView {
    void showLoading(boolean show);

    void showError(boolean show, Throwable cause);

    void showContent(boolean show);

    void setNewsDetail(Object detail);

    void showToast(String message);
}
