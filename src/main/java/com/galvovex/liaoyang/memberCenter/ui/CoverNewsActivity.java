/*
 * Shows the site's cover page in a WebView added to the layout at runtime. initViews creates the
 * WebView and initData loads into it, so this relies on initViews running before initData.
 */
package com.galvovex.liaoyang.memberCenter.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galvovex.liaoyang.R;
import com.galvovex.liaoyang.base.BaseActivity;

/**
 * Cover news (封面新闻): the site's cover page, <server>/other/cover.html.
 */
public class CoverNewsActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cover_news;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.member_title)).setText("封面新闻");
        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        ((FrameLayout) findViewById(R.id.cover_web_container)).addView(webView);
    }

    @Override
    protected void initData() {
        // Built from baseUrl, not the serverUrl used for the API calls.
        webView.loadUrl(readApp.baseUrl + "other/cover.html");
    }
}
