/*
 * Fills the About screen with a title, the app's label from its application info and the version
 * name from the package manager.
 */
package com.galvovex.liaoyang.memberCenter.ui;

import android.widget.TextView;

import com.galvovex.liaoyang.R;
import com.galvovex.liaoyang.base.BaseActivity;

/**
 * "About us": the app's name and version.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.member_title)).setText("关于我们");
        ((TextView) findViewById(R.id.about_name)).setText(getApplicationInfo().loadLabel(getPackageManager()));
        // Starts empty so that if the package lookup throws, the label reads just "V".
        String versionName = "";
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.about_version)).setText("V" + versionName);
    }
}
