/*
 * A tip-off form with content and contact fields. submit refuses empty content, then posts siteId,
 * the column's id and style, the content, the contact and the logged-in user's id to the server's
 * submitInteraction call, and toasts the outcome. The column comes from the arguments and is
 * captured by the click listener when the view is built. The title shows only when the "showTitle"
 * argument is true.
 */
package com.galvovex.liaoyang.home.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galvovex.liaoyang.R;
import com.galvovex.liaoyang.ReaderApplication;
import com.galvovex.liaoyang.bean.Column;
import com.galvovex.liaoyang.digital.callback.EpaperCallback;
import com.galvovex.liaoyang.memberCenter.beans.Account;
import com.galvovex.liaoyang.util.HttpUtil;
import com.galvovex.liaoyang.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Tip-off form (style 5003, also 5002 through InteractionSubmitActivity): content and contact are
 * posted to the server. Args "column", optional "showTitle".
 */
public class HomeBaoliaoFragment extends Fragment {

    private EditText contentView;
    private EditText contactView;

    public HomeBaoliaoFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_baoliao, container, false);
        // The column is null when there are no arguments or no "column" key, and submit then sends
        // defaults for it.
        final Column column = getArguments() == null ? null : (Column) getArguments().getSerializable("column");
        TextView title = (TextView) view.findViewById(R.id.baoliao_title);
        // getArguments() can't be null here, because a non-null column could only have come from
        // the arguments.
        if (column != null && getArguments().getBoolean("showTitle")) {
            title.setText(column.getColumnName());
            title.setVisibility(View.VISIBLE);
        }
        contentView = (EditText) view.findViewById(R.id.baoliao_content);
        contactView = (EditText) view.findViewById(R.id.baoliao_contact);
        view.findViewById(R.id.baoliao_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit(column);
            }
        });
        return view;
    }

    private void submit(Column column) {
        String content = contentView.getText().toString().trim();
        // Trimmed first, so content made only of whitespace counts as empty and is not posted.
        if (content.length() == 0) {
            ToastUtil.show(getActivity(), "请输入内容");
            return;
        }
        Account account = ReaderApplication.getInstance().getAccountInfo();
        Map<String, String> params = new HashMap<>();
        params.put("siteId", ReaderApplication.siteId + "");
        // Without a column, the id is sent as "0" and the style as an empty string.
        params.put("columnId", column == null ? "0" : column.getColumnId() + "");
        params.put("columnStyle", column == null ? "" : column.getColumnStyleIndex() + "");
        params.put("content", content);
        params.put("contact", contactView.getText().toString().trim());
        // uid is empty when no one is logged in or the account has no member.
        params.put("uid", account != null && account.getMember() != null ? account.getMember().getUserid() : "");
        HttpUtil.post(ReaderApplication.getInstance().serverUrl + "submitInteraction", params, new EpaperCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The answer can arrive after the fragment has left its activity. getActivity() is
                // then null, and the toast and the field reset are skipped.
                if (getActivity() == null) return;
                ToastUtil.show(getActivity(), "提交成功");
                // Only the content is cleared, so the contact stays filled for the next post.
                contentView.setText("");
            }

            @Override
            public void onFail(String error) {
                if (getActivity() == null) return;
                ToastUtil.show(getActivity(), "提交失败");
            }
        });
    }
}
