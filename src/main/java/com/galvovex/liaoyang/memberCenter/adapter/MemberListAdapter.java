package com.galvovex.liaoyang.memberCenter.adapter;

import android.view.View;

import com.galvovex.liaoyang.common.MapUtils;
import com.galvovex.liaoyang.home.ui.adapter.RowListAdapter;

import java.util.List;
import java.util.Map;

/**
 * Rows of the member lists (BaseListFragment subclasses): each item is a Map from the server's
 * JSON, shown as its "title" over its "time".
 */
public class MemberListAdapter extends RowListAdapter<Map> {

    public MemberListAdapter(List items) {
        super(items, android.R.layout.simple_list_item_2);
    }

    @Override
    protected void bind(View row, Map item) {
        setText(row, android.R.id.text1, MapUtils.getString(item, "title"));
        setText(row, android.R.id.text2, MapUtils.getString(item, "time"));
    }
}
