package com.galvovex.liaoyang.memberCenter.ui.fragments;

import android.widget.BaseAdapter;

import com.galvovex.liaoyang.R;
import com.galvovex.liaoyang.memberCenter.adapter.MemberListAdapter;
import com.galvovex.liaoyang.memberCenter.presenter.BaseListPresenter;

/**
 * The user's collected articles, from the server in pages of 20.
 */
public class MyCollectionFragment extends BaseListFragment {

    private BaseListPresenter presenter;

    @Override
    public String getEmptyText() {
        return "暂无收藏";
    }

    @Override
    protected int getEmptyIconRes() {
        return R.drawable.ico_column_collect;
    }

    @Override
    protected BaseListPresenter createPresenter() {
        // BaseListFragment asks for the presenter more than once; paging needs one instance.
        if (presenter == null) {
            presenter = new BaseListPresenter(this, "collect");
        }
        return presenter;
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new MemberListAdapter(context, items);
    }
}
