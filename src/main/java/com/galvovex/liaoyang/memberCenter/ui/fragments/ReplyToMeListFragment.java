package com.galvovex.liaoyang.memberCenter.ui.fragments;

import com.galvovex.liaoyang.R;

/**
 * Replies to the user's comments, from the server in pages of 20.
 */
public class ReplyToMeListFragment extends MemberListFragment {

    public ReplyToMeListFragment() {
        super("replyToMe", "暂无回复", R.drawable.ico_column_message);
    }
}
