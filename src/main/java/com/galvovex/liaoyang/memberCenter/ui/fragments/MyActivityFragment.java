package com.galvovex.liaoyang.memberCenter.ui.fragments;

import com.galvovex.liaoyang.R;

/**
 * Activities the user joined, from the server in pages of 20.
 */
public class MyActivityFragment extends MemberListFragment {

    public MyActivityFragment() {
        super("activity", "暂无活动", R.drawable.ico_column_activity);
    }
}
