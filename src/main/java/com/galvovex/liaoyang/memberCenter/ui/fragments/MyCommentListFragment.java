package com.galvovex.liaoyang.memberCenter.ui.fragments;

import com.galvovex.liaoyang.R;

/**
 * The user's own comments, from the server in pages of 20.
 */
public class MyCommentListFragment extends MemberListFragment {

    public MyCommentListFragment() {
        super("comment", "暂无评论", R.drawable.ico_column_comment);
    }
}
