/*
 * Collects feedback text and an optional contact, rejects blank text with a toast, and posts a
 * form with the site id and user id to submitFeedback through HttpUtil.post. Success shows a toast
 * and closes the screen; failure only shows a toast, leaving the input in place so the user can
 * send again.
 */
package com.galvovex.liaoyang.memberCenter.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galvovex.liaoyang.R;
import com.galvovex.liaoyang.ReaderApplication;
import com.galvovex.liaoyang.base.BaseActivity;
import com.galvovex.liaoyang.digital.callback.EpaperCallback;
import com.galvovex.liaoyang.memberCenter.beans.Account;
import com.galvovex.liaoyang.util.HttpUtil;
import com.galvovex.liaoyang.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Feedback: the text and an optional contact are posted to api/submitFeedback.
 */
public class FeedBackActivity extends BaseActivity {

    private EditText contentView;
    private EditText contactView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.member_title)).setText("意见反馈");
        contentView = (EditText) findViewById(R.id.feedback_content);
        contactView = (EditText) findViewById(R.id.feedback_contact);
        findViewById(R.id.feedback_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // Trimmed, so text of only spaces counts as empty and is rejected below.
        String content = contentView.getText().toString().trim();
        if (content.length() == 0) {
            ToastUtil.show(mContext, "请输入反馈内容");
            return;
        }
        // A user who is not logged in still sends feedback, with an empty uid.
        Account account = getAccountInfo();
        Map<String, String> params = new HashMap<>();
        params.put("siteId", ReaderApplication.siteId + "");
        params.put("uid", account == null || account.getMember() == null ? "" : account.getMember().getUid());
        params.put("content", content);
        // The contact is optional; an empty field is sent as an empty string.
        params.put("contact", contactView.getText().toString().trim());
        HttpUtil.post(readApp.serverUrl + "submitFeedback", params, new EpaperCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ToastUtil.show(mContext, "提交成功");
                // Closes only on success; on failure the typed text stays.
                finish();
            }

            @Override
            public void onFail(String error) {
                ToastUtil.show(mContext, "提交失败");
            }
        });
    }
}
