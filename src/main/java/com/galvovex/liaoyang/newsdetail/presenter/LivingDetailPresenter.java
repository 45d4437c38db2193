/*
 * Sends a live item's collect or un-collect request through DetailPresenter.postCollect and
 * reports the outcome to the DetailCollectView given to attachView. attachView must therefore run
 * before collect, because collect calls the view at once and again in both callbacks.
 */
package com.galvovex.liaoyang.newsdetail.presenter;

import com.galvovex.liaoyang.digital.callback.EpaperCallback;
import com.galvovex.liaoyang.newsdetail.view.DetailCollectView;

/** Collect of a live item (api/collect, like DetailPresenter). */
public class LivingDetailPresenter {

    private DetailCollectView view;

    public LivingDetailPresenter(int groupId, int fileId, boolean isPdf) {
    }

    public void attachView(DetailCollectView view) {
        this.view = view;
    }

    /** collectState 0 adds, 1 removes; the view gets "true" when it was done. */
    public void collect(String url, String uid, int siteId, String sourceType, int fileId, int collectState) {
        view.onCollectStart();
        // wasCollected is true when collectState is 1, and that same value goes to
        // updateCollectState on success and on failure alike.
        final boolean wasCollected = collectState == 1;
        DetailPresenter.postCollect(url, uid, siteId, sourceType, fileId, collectState, new EpaperCallback<String>() {
            @Override
            public void onSuccess(String body) {
                view.updateCollectState(wasCollected);
                // The server's answer becomes the string "true" or "false" through isSuccess,
                // while a failed request passes its own message to onCollectResult.
                view.onCollectResult("" + DetailPresenter.isSuccess(body));
            }

            @Override
            public void onFail(String msg) {
                view.updateCollectState(wasCollected);
                view.onCollectResult(msg);
            }
        });
    }
}
