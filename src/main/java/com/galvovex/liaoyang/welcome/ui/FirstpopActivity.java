/*
 * Shows the first-run pop-up layout and, whatever closes the screen, records the "hisf" flag
 * through PrefsUtil before it goes.
 */
package com.galvovex.liaoyang.welcome.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.galvovex.liaoyang.R;
import com.galvovex.liaoyang.util.PrefsUtil;

/**
 * First-run pop-up. Closing it writes "hisf"=true so it does not show again.
 */
public class FirstpopActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firstpop);
        findViewById(R.id.firstpop_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void finish() {
        // The flag is written here, not in the OK handler, so every path that calls finish records
        // it, including the default back press.
        PrefsUtil.put(this, "hisf", "true");
        super.finish();
    }
}
