package com.galvovex.liaoyang.base;

import android.webkit.WebView;

/**
 * Base of the plain web pages: a WebView created in code (no parent; the subclass adds it to its
 * layout in initViewsAndEvents), a title bar with getActivityTitle() and a back button.
 */
public abstract class WebViewBaseActivity extends BaseActivity {

    protected WebView webView;

    protected abstract int getContentViewLayoutID();

    protected boolean isShowTitleBar() {
        return true;
    }

    protected String getActivityTitle() {
        return null;
    }

    protected boolean isSwipeBackEnabled() {
        return false;
    }

    protected void initViewsAndEvents() {
    }

    @Override
    protected int getLayoutId() {
        return getContentViewLayoutID();
    }

    @Override
    protected boolean isTitleBarShown() {
        return isShowTitleBar();
    }

    @Override
    protected String getTitleText() {
        return getActivityTitle();
    }

    @Override
    protected boolean isBackShown() {
        return true;
    }

    @Override
    protected boolean enableSwipeBack() {
        return isSwipeBackEnabled();
    }

    @Override
    protected void initViews() {
        webView = new WebView(this);
        initViewsAndEvents();
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
