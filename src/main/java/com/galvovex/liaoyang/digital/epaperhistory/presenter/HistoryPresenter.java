/*
 * Contract for loading data of type T, attaching one listener and detaching it on release.
 */
package com.galvovex.liaoyang.digital.epaperhistory.presenter;

import com.galvovex.liaoyang.digital.epaperhistory.callback.HistoryCallback;

public interface HistoryPresenter<T> {

    void load();

    void setListener(HistoryCallback<T> listener);

    void release();

}
