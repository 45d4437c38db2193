package com.galvovex.liaoyang.memberCenter.adapter;

import android.content.Context;

import com.galvovex.liaoyang.R;
import com.galvovex.liaoyang.bean.Column;
import com.galvovex.liaoyang.home.ui.adapter.ColumnItemAdapter;

import java.util.List;

/**
 * Member-centre column rows: the home column row (name, icon, red dot, style-315 night switch row)
 * laid out as a list row. The push and Wi-Fi-only rows take the switch row too, so their switches show.
 */
public class ColumnListAdapter extends ColumnItemAdapter {

    public ColumnListAdapter(Context context, List<Column> columns, boolean showIcon) {
        super(context, columns, showIcon);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.member_column_list_item;
    }

    @Override
    public int getItemViewType(int position) {
        String name = ((Column) getItem(position)).getColumnName();
        return name.startsWith("推送") || name.startsWith("仅wifi") || name.startsWith("仅WIFI") ? 1 : super.getItemViewType(position);
    }
}
