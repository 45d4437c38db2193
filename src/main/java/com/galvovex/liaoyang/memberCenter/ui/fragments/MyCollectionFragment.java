package com.galvovex.liaoyang.memberCenter.ui.fragments;

import com.galvovex.liaoyang.R;

/**
 * The user's collected articles, from the server in pages of 20.
 */
public class MyCollectionFragment extends MemberListFragment {

    public MyCollectionFragment() {
        super("collect", "暂无收藏", R.drawable.ico_column_collect);
    }
}
