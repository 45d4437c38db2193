package com.galvovex.liaoyang.memberCenter.ui.fragments;

import android.text.TextUtils;

import com.galvovex.liaoyang.R;
import com.galvovex.liaoyang.common.ReadHistory;
import com.galvovex.liaoyang.memberCenter.presenter.BaseListPresenter;

/**
 * Articles read on this device (ids kept by ReadHistory), their titles from the server in pages
 * of 20.
 */
public class MyReadRecordListFragment extends MemberListFragment {

    public MyReadRecordListFragment() {
        super("readRecord", "暂无阅读记录", R.drawable.ico_column_read);
    }

    @Override
    protected BaseListPresenter newPresenter(String kind) {
        return new BaseListPresenter(this, kind) {
            @Override
            protected String getUrl(int page) {
                return super.getUrl(page) + "&ids=" + TextUtils.join(",", ReadHistory.getIds(context));
            }
        };
    }
}
