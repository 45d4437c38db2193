package com.galvovex.liaoyang.memberCenter.ui.fragments;

import android.text.TextUtils;
import android.widget.BaseAdapter;

import com.galvovex.liaoyang.R;
import com.galvovex.liaoyang.common.ReadHistory;
import com.galvovex.liaoyang.memberCenter.adapter.MemberListAdapter;
import com.galvovex.liaoyang.memberCenter.presenter.BaseListPresenter;

/**
 * Articles read on this device (ids kept by ReadHistory), their titles from the server in pages
 * of 20.
 */
public class MyReadRecordListFragment extends BaseListFragment {

    private BaseListPresenter presenter;

    @Override
    public String getEmptyText() {
        return "暂无阅读记录";
    }

    @Override
    protected int getEmptyIconRes() {
        return R.drawable.ico_column_read;
    }

    @Override
    protected BaseListPresenter createPresenter() {
        // BaseListFragment asks for the presenter more than once; paging needs one instance.
        if (presenter == null) {
            presenter = new BaseListPresenter(this, "readRecord") {
                @Override
                protected String getUrl(int page) {
                    return super.getUrl(page) + "&ids=" + TextUtils.join(",", ReadHistory.getIds(context));
                }
            };
        }
        return presenter;
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new MemberListAdapter(context, items);
    }
}
