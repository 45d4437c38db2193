/*
 * Builds an intent that opens a campaign as an article in NewsDetailService.NewsDetailActivity,
 * passing the campaign's file id as the news id and its title, and starts it from the given
 * activity.
 */
package com.galvovex.liaoyang.campaign.adapter;

import android.app.Activity;
import android.content.Intent;

import com.galvovex.liaoyang.bean.Column;
import com.galvovex.liaoyang.campaign.bean.ActivityBean;
import com.galvovex.liaoyang.newsdetail.NewsDetailService;

/**
 * Campaign helpers.
 */
public class ActivityAdapter {

    /**
     * Opens the campaign's detail article; column may be null.
     */
    public static void openActivityDetail(Activity activity, ActivityBean bean, Column column) {
        Intent intent = new Intent(activity, NewsDetailService.NewsDetailActivity.class);
        intent.putExtra("news_id", bean.getFileId());
        // Without a column, the column id extra is 0 and no "column" extra is put, so the detail
        // screen gets no column object.
        intent.putExtra("column_id", column == null ? 0 : column.getColumnId());
        intent.putExtra("countPraise", 0);
        intent.putExtra("theTitle", bean.getTitle());
        if (column != null) intent.putExtra("column", column);
        activity.startActivity(intent);
    }
}
