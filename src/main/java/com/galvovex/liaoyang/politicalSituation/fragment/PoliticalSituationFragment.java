package com.galvovex.liaoyang.politicalSituation.fragment;

import com.galvovex.liaoyang.home.ui.newsFragments.NewsColumnListFragment;

/**
 * Political-affairs column (style 108): the column's articles.
 */
public class PoliticalSituationFragment extends NewsColumnListFragment {

    public PoliticalSituationFragment() {
    }
}
