package com.galvovex.liaoyang.memberCenter.adapter;

import android.content.Context;

import com.galvovex.liaoyang.R;
import com.galvovex.liaoyang.bean.Column;

import java.util.List;

/**
 * Member-centre columns as grid cells (icon above the name, like the home tab cells).
 */
public class ColumnGridAdapter extends ColumnListAdapter {

    public ColumnGridAdapter(Context context, List<Column> columns) {
        super(context, columns, true);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.main_botton_column_item;
    }
}
