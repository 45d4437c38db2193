package com.galvovex.liaoyang.memberCenter.ui.fragments;

import android.widget.BaseAdapter;

import com.galvovex.liaoyang.memberCenter.adapter.MemberListAdapter;
import com.galvovex.liaoyang.memberCenter.presenter.BaseListPresenter;

/**
 * A member list of one kind from the server in pages of 20, in a MemberListAdapter, with its own
 * empty text and icon.
 */
public abstract class MemberListFragment extends BaseListFragment {

    private final String kind;
    private final String emptyText;
    private final int emptyIconRes;
    private BaseListPresenter presenter;

    protected MemberListFragment(String kind, String emptyText, int emptyIconRes) {
        this.kind = kind;
        this.emptyText = emptyText;
        this.emptyIconRes = emptyIconRes;
    }

    @Override
    public String getEmptyText() {
        return emptyText;
    }

    @Override
    protected int getEmptyIconRes() {
        return emptyIconRes;
    }

    @Override
    protected BaseListPresenter createPresenter() {
        // BaseListFragment asks for the presenter more than once; paging needs one instance.
        if (presenter == null) {
            presenter = newPresenter(kind);
        }
        return presenter;
    }

    protected BaseListPresenter newPresenter(String kind) {
        return new BaseListPresenter(this, kind);
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new MemberListAdapter(items);
    }
}
