package com.galvovex.liaoyang.memberCenter.view;

import java.util.List;

/**
 * Callbacks of BaseListPresenter (paged member lists).
 */
public interface BaseListView {

    void onLoadStart();

    void onDataRefreshed(List data);

    void onDataLoaded(List data);

    void showEmpty();

    void onLoadEnd();

    void onMessage(String message);

    void onError(String error);

    void showNetError();
}
