package com.galvovex.liaoyang.newsdetail;

import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import com.galvovex.liaoyang.base.BaseActivity;
import com.galvovex.liaoyang.digital.callback.EpaperCallback;
import com.galvovex.liaoyang.newsdetail.bean.NewsDetailResponse;
import com.galvovex.liaoyang.newsdetail.presenter.DetailPresenter;
import com.galvovex.liaoyang.util.HttpUtil;
import com.galvovex.liaoyang.util.JsonUtil;

/** A video article ("news_id", "column_id"): the video (16:9), its title and text. */
public class DetailVideoActivity extends BaseActivity {

    private int newsId;
    private int columnId;
    private VideoView videoView;
    private TextView titleView;
    private TextView contentView;

    @Override
    protected void getBundleExtras(Bundle extras) {
        newsId = extras.getInt("news_id");
        columnId = extras.getInt("column_id");
    }

    @Override
    protected void initViews() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        videoView = new VideoView(this);
        videoView.setMediaController(new MediaController(this));
        int width = getResources().getDisplayMetrics().widthPixels;
        root.addView(videoView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width * 9 / 16));
        titleView = new TextView(this);
        titleView.setTextSize(20);
        titleView.setPadding(30, 30, 30, 10);
        root.addView(titleView);
        ScrollView scroll = new ScrollView(this);
        contentView = new TextView(this);
        contentView.setPadding(30, 10, 30, 30);
        scroll.addView(contentView);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    @Override
    protected void initData() {
        HttpUtil.get(DetailPresenter.articleUrl(columnId, newsId), new EpaperCallback<String>() {
            @Override
            public void onSuccess(String body) {
                NewsDetailResponse detail = JsonUtil.fromJson(body, NewsDetailResponse.class);
                if (detail == null) {
                    onFail(body);
                    return;
                }
                titleView.setText(detail.title);
                contentView.setText(detail.content == null ? "" : Html.fromHtml(detail.content));
                if (detail.videoUrl != null) {
                    videoView.setVideoURI(Uri.parse(detail.videoUrl));
                    videoView.start();
                }
            }

            @Override
            public void onFail(String msg) {
                titleView.setText("加载失败");
            }
        });
    }

    @Override
    protected void onPause() {
        videoView.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        videoView.stopPlayback();
        super.onDestroy();
    }
}
