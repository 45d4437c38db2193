package com.galvovex.liaoyang.memberCenter.ui.fragments;

import com.galvovex.liaoyang.R;

/**
 * Authors the user follows, from the server in pages of 20.
 */
public class MyFocusFragment extends MemberListFragment {

    public MyFocusFragment() {
        super("focus", "暂无关注", R.drawable.ico_column_news);
    }
}
