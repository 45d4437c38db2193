package com.galvovex.liaoyang.memberCenter.ui.fragments;

import android.widget.BaseAdapter;

import com.galvovex.liaoyang.R;
import com.galvovex.liaoyang.memberCenter.adapter.MemberListAdapter;
import com.galvovex.liaoyang.memberCenter.presenter.BaseListPresenter;

/**
 * The user's questions to the government, from the server in pages of 20.
 */
public class MyAskGovFragment extends BaseListFragment {

    private BaseListPresenter presenter;

    @Override
    public String getEmptyText() {
        return "暂无问政";
    }

    @Override
    protected int getEmptyIconRes() {
        return R.drawable.ico_column_wenba;
    }

    @Override
    protected BaseListPresenter createPresenter() {
        // BaseListFragment asks for the presenter more than once; paging needs one instance.
        if (presenter == null) {
            presenter = new BaseListPresenter(this, "askGov");
        }
        return presenter;
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new MemberListAdapter(context, items);
    }
}
