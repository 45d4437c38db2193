/*
 * Shows a page in WebViewBaseActivity's webView, with JavaScript on, inside the titled container.
 * The title comes from the extra "title" and the page from the extra "url".
 */
package com.galvovex.liaoyang.home.ui;

import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galvovex.liaoyang.R;
import com.galvovex.liaoyang.base.WebViewBaseActivity;

/**
 * A web page with a title: extras "url" and "title".
 */
public class HomeServiceWebViewActivity extends WebViewBaseActivity {

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.home_title_container;
    }

    @Override
    protected void initViewsAndEvents() {
        ((TextView) findViewById(R.id.home_page_title)).setText(getIntent().getStringExtra("title"));
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps the links that are followed inside this WebView instead of
        // passing them to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        ((FrameLayout) findViewById(R.id.container)).addView(webView);
        String url = getIntent().getStringExtra("url");
        // Without a url the view stays blank.
        if (url != null) webView.loadUrl(url);
    }
}
