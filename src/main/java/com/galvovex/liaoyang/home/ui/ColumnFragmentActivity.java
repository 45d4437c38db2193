/*
 * Generic screen for a column. It reads the column, an optional list of columns and an optional
 * title from the intent, and sets the title. On first creation it either adds a tab pager over the
 * list, or lets ColumnUtil.createColumnFragment add the column's own fragment to the open
 * transaction, and then commits. start builds a column that has only a style and a name.
 */
package com.galvovex.liaoyang.home.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.galvovex.liaoyang.R;
import com.galvovex.liaoyang.bean.Column;
import com.galvovex.liaoyang.home.ui.newsFragments.TabViewPagerFargment;
import com.galvovex.liaoyang.util.ColumnUtil;

import java.util.ArrayList;

/**
 * Shows one column's fragment (extra "column"), or tabs over extra "columns" when given.
 * Title: extra "columnName", else the column's name.
 */
public class ColumnFragmentActivity extends AppCompatActivity {

    /**
     * Only the style and the name are set. Every other field of the Column keeps its default, so
     * the fragment chosen by the style works without a server id.
     */
    public static void start(Context context, int style, String name) {
        Column column = new Column();
        column.setColumnStyle(style);
        column.setColumnName(name);
        Intent intent = new Intent(context, ColumnFragmentActivity.class);
        intent.putExtra("column", column);
        context.startActivity(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_title_container);
        Column column = (Column) getIntent().getSerializableExtra("column");
        ArrayList<Column> columns = (ArrayList<Column>) getIntent().getSerializableExtra("columns");
        String name = getIntent().getStringExtra("columnName");
        // The "columnName" extra takes priority, and the column's own name is the fallback.
        if (name == null && column != null) name = column.getColumnName();
        ((TextView) findViewById(R.id.home_page_title)).setText(name);
        // A restored activity already has its fragments back. Without a column there is nothing to
        // add, and only the title is shown.
        if (savedInstanceState != null || column == null) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (columns != null) {
            TabViewPagerFargment fragment = new TabViewPagerFargment();
            Bundle args = new Bundle();
            args.putSerializable("column", column);
            args.putSerializable("columns", columns);
            fragment.setArguments(args);
            transaction.add(R.id.container, fragment);
        } else {
            // The open transaction goes to createColumnFragment, and whatever it adds is applied
            // by the commit below.
            ColumnUtil.createColumnFragment(column, transaction);
        }
        transaction.commit();
    }
}
