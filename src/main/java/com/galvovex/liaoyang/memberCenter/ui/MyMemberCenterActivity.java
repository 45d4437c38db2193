package com.galvovex.liaoyang.memberCenter.ui;

import android.widget.TextView;

import com.galvovex.liaoyang.R;
import com.galvovex.liaoyang.base.BaseActivity;
import com.galvovex.liaoyang.memberCenter.ui.fragments.MyCollectionFragment;

/**
 * "My collections" screen (column style 302): hosts MyCollectionFragment.
 */
public class MyMemberCenterActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_member_center;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.member_title)).setText("我的收藏");
        if (getSupportFragmentManager().findFragmentById(R.id.my_member_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.my_member_container, new MyCollectionFragment()).commit();
        }
    }
}
