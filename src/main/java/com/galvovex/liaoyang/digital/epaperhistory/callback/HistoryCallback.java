/*
 * Callback for a history load: the result, a failure, and loading-state changes.
 */
package com.galvovex.liaoyang.digital.epaperhistory.callback;

public interface HistoryCallback<T> {

    void onSuccess(T result);

    void onError(Throwable throwable);

    void onLoadingChanged(boolean loading);

}
