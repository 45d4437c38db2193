package com.galvovex.liaoyang.home.ui.newsFragments;

import com.galvovex.liaoyang.bean.Column;

import java.util.ArrayList;

/**
 * Tab pager over the columns handed in under arg "columns" (e.g. by ColumnFragmentActivity);
 * without them it loads the sub-columns from the server.
 */
public class TabViewPagerFargment extends NewsViewPagerFragment {

    public TabViewPagerFargment() {
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void loadSubColumns() {
        ArrayList<Column> columns = getArguments() == null ? null : (ArrayList<Column>) getArguments().getSerializable("columns");
        if (columns != null) {
            showColumns(columns);
        } else {
            super.loadSubColumns();
        }
    }
}
