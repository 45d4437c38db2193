/*
 * Opens a titled screen listing one column's articles. The title comes from the extra
 * "columnName", and the extra "column" is passed through unchanged as the "column" argument of a
 * NewsColumnListFragment.
 */
package com.galvovex.liaoyang.discovery.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.galvovex.liaoyang.R;
import com.galvovex.liaoyang.home.ui.newsFragments.NewsColumnListFragment;

/**
 * One source's articles: extras "column" and "columnName".
 */
public class NewsDiscoveryDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_title_container);
        ((TextView) findViewById(R.id.home_page_title)).setText(getIntent().getStringExtra("columnName"));
        // Only on first creation. After recreation the fragment manager restores the list, and
        // adding it again would stack a second copy.
        if (savedInstanceState == null) {
            NewsColumnListFragment fragment = new NewsColumnListFragment();
            Bundle args = new Bundle();
            args.putSerializable("column", getIntent().getSerializableExtra("column"));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }
}
