package com.galvovex.liaoyang.home.ui.newsFragments;

/**
 * Welfare column (style 224): a web page under arg "url".
 */
public class WelfareWebViewFragment extends NewsWebViewFragment {

    public WelfareWebViewFragment() {
    }

    @Override
    protected String pageUrl() {
        return getArguments() == null ? null : getArguments().getString("url");
    }
}
