/*
 * Loads the paper list through the EpaperApi singleton and relays its progress to one
 * HistoryCallback. The start event reports loading as true; success or failure first reports
 * loading as false, then the result or an error. Every relay checks the listener, so events that
 * arrive before setListener or after release are dropped.
 */
package com.galvovex.liaoyang.digital.epaperhistory.presenter;

import com.galvovex.liaoyang.digital.api.EpaperApi;
import com.galvovex.liaoyang.digital.callback.EpaperCallback;
import com.galvovex.liaoyang.digital.epaperhistory.bean.EPaperResponse;
import com.galvovex.liaoyang.digital.epaperhistory.callback.HistoryCallback;

public class EPaperHistoryPresenter implements HistoryPresenter<EPaperResponse> {

    private HistoryCallback<EPaperResponse> listener;

    @Override
    public void load() {
        EpaperApi.getInstance().loadPaperList(new EpaperCallback<EPaperResponse>() {
            @Override
            public void onStart() {
                if (listener != null) {
                    listener.onLoadingChanged(true);
                }
            }

            @Override
            public void onSuccess(EPaperResponse result) {
                if (listener != null) {
                    listener.onLoadingChanged(false);
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFail(EPaperResponse result) {
                if (listener != null) {
                    listener.onLoadingChanged(false);
                    listener.onError(new Throwable());
                }
            }
        });
    }

    @Override
    public void setListener(HistoryCallback<EPaperResponse> listener) {
        this.listener = listener;
    }

    @Override
    public void release() {
        this.listener = null;
    }
}
