package com.galvovex.liaoyang.memberCenter.ui.fragments;

import android.widget.BaseAdapter;

import com.galvovex.liaoyang.R;
import com.galvovex.liaoyang.memberCenter.adapter.MemberListAdapter;
import com.galvovex.liaoyang.memberCenter.presenter.BaseListPresenter;

/**
 * Activities the user joined, from the server in pages of 20.
 */
public class MyActivityFragment extends BaseListFragment {

    private BaseListPresenter presenter;

    @Override
    public String getEmptyText() {
        return "暂无活动";
    }

    @Override
    protected int getEmptyIconRes() {
        return R.drawable.ico_column_activity;
    }

    @Override
    protected BaseListPresenter createPresenter() {
        // BaseListFragment asks for the presenter more than once; paging needs one instance.
        if (presenter == null) {
            presenter = new BaseListPresenter(this, "activity");
        }
        return presenter;
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new MemberListAdapter(context, items);
    }
}
