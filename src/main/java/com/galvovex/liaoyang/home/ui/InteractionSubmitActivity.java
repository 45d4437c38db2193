/*
 * Hosts HomeBaoliaoFragment under a fixed title and passes the intent's "column" extra as its
 * "column" argument. "showTitle" is not set, so the fragment's own title stays hidden.
 */
package com.galvovex.liaoyang.home.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.galvovex.liaoyang.R;

/**
 * Writes a tip-off / interaction post for the column under extra "column".
 */
public class InteractionSubmitActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_title_container);
        ((TextView) findViewById(R.id.home_page_title)).setText("我要爆料");
        // Only on first creation, because a restored activity gets its form fragment back from the
        // fragment manager.
        if (savedInstanceState == null) {
            HomeBaoliaoFragment fragment = new HomeBaoliaoFragment();
            Bundle args = new Bundle();
            args.putSerializable("column", getIntent().getSerializableExtra("column"));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }
}
