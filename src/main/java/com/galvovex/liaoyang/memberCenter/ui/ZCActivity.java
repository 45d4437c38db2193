/*
 * Shows the privacy policy page in a WebView. initViewsAndEvents runs the base setup first, then
 * hooks the inherited webView to two inner clients, turns on JavaScript and adds the view to the
 * flAboutUs frame. initData then loads baseUrl plus /other/privacy.html. PageWebViewClient keeps
 * followed links in this same view and shows the progress bar as each page starts.
 * ProgressChromeClient hides the bar when progress hits 100.
 */
package com.galvovex.liaoyang.memberCenter.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.galvovex.liaoyang.R;
import com.galvovex.liaoyang.base.WebViewBaseActivity;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class ZCActivity extends WebViewBaseActivity {

    @Bind(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    @Bind(R.id.fl_about_us)
    FrameLayout flAboutUs;
    @Bind(R.id.view_status_bar)
    View view_status_bar;

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_zc;
    }

    @Override
    protected boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected String getActivityTitle() {
        return "隐私政策";
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void initViewsAndEvents() {
        // The base setup runs first, and only then is the inherited webView configured.
        super.initViewsAndEvents();
        statusViewBar(view_status_bar);
        webView.setWebViewClient(new PageWebViewClient());
        webView.setWebChromeClient(new ProgressChromeClient());

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // This charset decodes any page that doesn't name its own.
        webSettings.setDefaultTextEncodingName("GBK");
        flAboutUs.addView(webView);
    }

    @Override
    protected void initData() {
        // The readApp.baseUrl prefix picks the server the policy page is loaded from.
        webView.loadUrl(readApp.baseUrl + "/other/privacy.html");
    }



    private class PageWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The bar is shown at every page start, including links followed below; only
            // ProgressChromeClient hides it.
            contentInitProgressbar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i(TAG, TAG + "-shouldOverrideUrlLoading-url-" + url);
            // 链接在当前WebView内打开
            webView.loadUrl(url);
            // Returning true marks the load as handled here, so no other app is asked to open the
            // link.
            return true;
        }

    }

    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            // Anything under 100 keeps the bar visible: 60 shows it, 100 hides it.
            if (newProgress == 100) {
                contentInitProgressbar.setVisibility(View.GONE);
            } else {
                contentInitProgressbar.setVisibility(View.VISIBLE);
            }

        }
    }
}
