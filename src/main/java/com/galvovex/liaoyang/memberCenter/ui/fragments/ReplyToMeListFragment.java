package com.galvovex.liaoyang.memberCenter.ui.fragments;

import android.widget.BaseAdapter;

import com.galvovex.liaoyang.R;
import com.galvovex.liaoyang.memberCenter.adapter.MemberListAdapter;
import com.galvovex.liaoyang.memberCenter.presenter.BaseListPresenter;

/**
 * Replies to the user's comments, from the server in pages of 20.
 */
public class ReplyToMeListFragment extends BaseListFragment {

    private BaseListPresenter presenter;

    @Override
    public String getEmptyText() {
        return "暂无回复";
    }

    @Override
    protected int getEmptyIconRes() {
        return R.drawable.ico_column_message;
    }

    @Override
    protected BaseListPresenter createPresenter() {
        // BaseListFragment asks for the presenter more than once; paging needs one instance.
        if (presenter == null) {
            presenter = new BaseListPresenter(this, "replyToMe");
        }
        return presenter;
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new MemberListAdapter(context, items);
    }
}
