/*
 * Shows a special topic as an article list. It builds a Column whose id is parsed from the extra
 * "specialnodeid", and hands it to a NewsColumnListFragment, which loads that column's articles.
 */
package com.galvovex.liaoyang.home.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.galvovex.liaoyang.R;
import com.galvovex.liaoyang.bean.Column;
import com.galvovex.liaoyang.home.ui.newsFragments.NewsColumnListFragment;

/**
 * Special topic: the articles of the special node (extra "specialnodeid"; "newsid" is the topic's
 * own article).
 */
public class XHSpecialActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_title_container);
        ((TextView) findViewById(R.id.home_page_title)).setText("专题");
        if (savedInstanceState == null) {
            Column column = new Column();
            try {
                // A missing or non-numeric extra makes parseInt throw NumberFormatException. It is
                // caught, and columnId keeps the value Column gives it.
                column.columnId = Integer.parseInt(getIntent().getStringExtra("specialnodeid"));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // No "showTitle" argument is passed, so the list's own title stays hidden and only the
            // activity title shows.
            column.setColumnName("专题");
            NewsColumnListFragment fragment = new NewsColumnListFragment();
            Bundle args = new Bundle();
            args.putSerializable("column", column);
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }
}
