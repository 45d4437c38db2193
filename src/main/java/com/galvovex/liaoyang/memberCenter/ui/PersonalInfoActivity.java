package com.galvovex.liaoyang.memberCenter.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvovex.liaoyang.R;
import com.galvovex.liaoyang.ReaderApplication;
import com.galvovex.liaoyang.base.BaseActivity;
import com.galvovex.liaoyang.core.cache.CacheManager;
import com.galvovex.liaoyang.memberCenter.beans.Account;
import com.galvovex.liaoyang.memberCenter.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The logged-in user's info (avatar, nickname, user name, score) and logout.
 */
public class PersonalInfoActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_info;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.member_title)).setText("个人信息");
        Account account = getAccountInfo();
        if (account != null && account.getMember() != null) {
            ((TextView) findViewById(R.id.personal_nickname)).setText(account.getMember().getNickname());
            ((TextView) findViewById(R.id.personal_username)).setText(account.getMember().getUsername());
            ((TextView) findViewById(R.id.personal_score)).setText(account.getMember().getScore() + "积分");
            Glide.with(this).load(account.getMember().getHead()).placeholder(R.drawable.membercenter_head)
                    .into((ImageView) findViewById(R.id.personal_head));
        }
        findViewById(R.id.personal_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });
    }

    private void logout() {
        CacheManager.get(mContext).remove("login_siteID_" + ReaderApplication.siteId);
        ReaderApplication.isLogin = false;
        EventBus.getDefault().removeStickyEvent(MessageEvent.LoginInfoEvent.class);
        EventBus.getDefault().postSticky(new MessageEvent.LoginOutEvent());
        finish();
    }
}
