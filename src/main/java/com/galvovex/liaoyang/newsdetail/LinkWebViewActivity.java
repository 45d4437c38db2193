package com.galvovex.liaoyang.newsdetail;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvovex.liaoyang.base.WebViewBaseActivity;
import com.galvovex.liaoyang.share.ShareHelper;

/** Shows a web page ("URL") with a back button and, with "isHasShare", a share button. */
public class LinkWebViewActivity extends WebViewBaseActivity {

    private String url;
    private String title;
    private String shareUrl;
    private boolean hasShare;

    @Override
    protected void getBundleExtras(Bundle extras) {
        url = extras.getString("URL");
        title = extras.getString("title", "");
        shareUrl = extras.getString("shareUrl", url);
        hasShare = extras.getBoolean("isHasShare", false);
    }

    @Override
    protected int getContentViewLayoutID() {
        return 0;
    }

    @Override
    protected void initViewsAndEvents() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        TextView back = barButton("返回");
        bar.addView(back);
        TextView titleView = barButton(title);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView share = barButton("分享");
        share.setVisibility(hasShare ? View.VISIBLE : View.GONE);
        bar.addView(share);
        root.addView(bar);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String shareTitle = title.length() > 0 ? title : webView.getTitle();
                ShareHelper.getInstance(LinkWebViewActivity.this).share(shareTitle, shareTitle, "", null, shareUrl, null);
            }
        });
    }

    private TextView barButton(String text) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setPadding(30, 30, 30, 30);
        return view;
    }

    @Override
    protected void initData() {
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
