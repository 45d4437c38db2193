/*
 * Shows a single web page in a WebView created in code, taking the URL from pageUrl(), which
 * subclasses override to read another argument key.
 */
package com.galvovex.liaoyang.home.ui.newsFragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web column: loads the page under arg "URL".
 */
public class NewsWebViewFragment extends Fragment {

    protected WebView webView;

    public NewsWebViewFragment() {
    }

    protected String pageUrl() {
        // Null without arguments or without a "URL" entry; then nothing loads and the view stays
        // blank.
        return getArguments() == null ? null : getArguments().getString("URL");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this view.
        webView.setWebViewClient(new WebViewClient());
        String url = pageUrl();
        if (url != null) webView.loadUrl(url);
        return webView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the WebView; the field is then nulled so no later call reaches a destroyed
        // view.
        if (webView != null) webView.destroy();
        webView = null;
    }
}
