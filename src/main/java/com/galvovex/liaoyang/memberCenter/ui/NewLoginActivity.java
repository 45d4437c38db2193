package com.galvovex.liaoyang.memberCenter.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galvovex.liaoyang.R;
import com.galvovex.liaoyang.ReaderApplication;
import com.galvovex.liaoyang.base.BaseActivity;
import com.galvovex.liaoyang.core.cache.CacheManager;
import com.galvovex.liaoyang.digital.callback.EpaperCallback;
import com.galvovex.liaoyang.memberCenter.beans.Account;
import com.galvovex.liaoyang.memberCenter.event.MessageEvent;
import com.galvovex.liaoyang.util.HttpUtil;
import com.galvovex.liaoyang.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Login: user name and password go to api/login. A good account is saved under
 * "login_siteID_<siteId>" and announced with a sticky LoginInfoEvent.
 */
public class NewLoginActivity extends BaseActivity {

    private EditText userNameView;
    private EditText passwordView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_login;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.member_title)).setText("登录");
        userNameView = (EditText) findViewById(R.id.login_username);
        passwordView = (EditText) findViewById(R.id.login_password);
        findViewById(R.id.login_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        String userName = userNameView.getText().toString().trim();
        String password = passwordView.getText().toString();
        if (userName.length() == 0 || password.length() == 0) {
            ToastUtil.show(mContext, "请输入用户名和密码");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("siteId", ReaderApplication.siteId + "");
        params.put("username", userName);
        params.put("password", password);
        HttpUtil.post(readApp.serverUrl + "login", params, new EpaperCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Account account = Account.objectFromData(result);
                if (account == null || account.getCode() == null || account.getCode().equals("")
                        || account.getMember() == null) {
                    ToastUtil.show(mContext, "用户名或密码错误");
                    return;
                }
                CacheManager.get(mContext).put("login_siteID_" + ReaderApplication.siteId, result);
                ReaderApplication.isLogin = true;
                EventBus.getDefault().postSticky(new MessageEvent.LoginInfoEvent(account));
                ToastUtil.show(mContext, "登录成功");
                finish();
            }

            @Override
            public void onFail(String error) {
                ToastUtil.show(mContext, "登录失败");
            }
        });
    }
}
