package com.galvovex.liaoyang.digital.epaper.ui;

import com.galvovex.liaoyang.R;
import com.galvovex.liaoyang.base.BaseActivity;

/**
 * The e-paper column as a screen of its own (ColumnUtil.openColumn, style 102): holds an
 * EpaperFragment.
 */
public class EpapaerActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.epapaer_activity;
    }

    @Override
    protected void initView() {
        if (getSupportFragmentManager().findFragmentById(R.id.epapaer_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.epapaer_container, new EpaperFragment()).commit();
        }
    }
}
