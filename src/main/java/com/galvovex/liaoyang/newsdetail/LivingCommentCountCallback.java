/*
 * Receives the comment-count reply for the activity that started the request in initData, writes
 * the returned text into its comment-count view, and shows "0" when the request fails.
 */
package com.galvovex.liaoyang.newsdetail;

import com.galvovex.liaoyang.digital.callback.EpaperCallback;

class LivingCommentCountCallback implements EpaperCallback<String> {
    LivingListItemDetailActivity activity;

    @Override
    public void onSuccess(String s) {
        if (null != s && s.length()>0){
            activity.tv_detailed_comment_num.setText(s);
        }
    }

    @Override
    public void onFail(String s) {
        if(activity.tv_detailed_comment_num != null){
            activity.tv_detailed_comment_num.setText("0");
        }

    }

    @Override
    public void onFinish() {
    }
}
