package com.galvovex.liaoyang.memberCenter.ui.fragments;

import com.galvovex.liaoyang.R;

/**
 * System notices for the user, from the server in pages of 20.
 */
public class SysMsgListFragment extends MemberListFragment {

    public SysMsgListFragment() {
        super("sysMsg", "暂无通知", R.drawable.ico_column_message);
    }
}
