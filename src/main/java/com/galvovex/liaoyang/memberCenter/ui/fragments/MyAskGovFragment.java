package com.galvovex.liaoyang.memberCenter.ui.fragments;

import com.galvovex.liaoyang.R;

/**
 * The user's questions to the government, from the server in pages of 20.
 */
public class MyAskGovFragment extends MemberListFragment {

    public MyAskGovFragment() {
        super("askGov", "暂无问政", R.drawable.ico_column_wenba);
    }
}
