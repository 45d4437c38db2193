package com.galvovex.liaoyang.memberCenter.ui;

import com.galvovex.liaoyang.R;
import com.galvovex.liaoyang.base.BaseActivity;
import com.galvovex.liaoyang.memberCenter.ui.fragments.SettingFragment;

/**
 * Settings screen (column style 306): hosts SettingFragment.
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_host;
    }

    @Override
    protected void initViews() {
        if (getSupportFragmentManager().findFragmentById(R.id.setting_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.setting_container, new SettingFragment()).commit();
        }
    }
}
