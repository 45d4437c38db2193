/*
 * Loads the member centre's data for a MemberCenterView. start() sends the getMemberColumns
 * request for the given column and, without waiting for it, hands the saved account to the view
 * when logged in; refresh() fetches the logged-in user's score. Answers are parsed by JsonUtil
 * into the nested ColumnsResult and ScoreResult. Login state is read from
 * ReaderApplication.isLogin and getAccountInfo on every call, not kept here.
 */
package com.galvovex.liaoyang.memberCenter.presenter;

import android.content.Context;
import android.net.Uri;

import com.galvovex.liaoyang.ReaderApplication;
import com.galvovex.liaoyang.bean.Column;
import com.galvovex.liaoyang.digital.callback.EpaperCallback;
import com.galvovex.liaoyang.memberCenter.beans.Account;
import com.galvovex.liaoyang.memberCenter.view.MemberCenterView;
import com.galvovex.liaoyang.util.HttpUtil;
import com.galvovex.liaoyang.util.JsonUtil;

import java.util.ArrayList;

/**
 * Member centre data: start() loads the member-centre columns and hands over the saved account;
 * refresh() only reloads the account's score (setAccountInfo calls refresh, so refresh never
 * calls setAccountInfo back).
 */
public class MemberCenterPresenter {

    private final Context context;
    private final MemberCenterView view;
    private final ReaderApplication app;
    private final Column column;

    public MemberCenterPresenter(Context context, MemberCenterView view, ReaderApplication app, Column column) {
        this.context = context;
        this.view = view;
        this.app = app;
        this.column = column;
    }

    public void start() {
        // Without a column, columnId 0 is sent.
        int columnId = column == null ? 0 : column.getColumnId();
        HttpUtil.get(app.serverUrl + "getMemberColumns?siteId=" + ReaderApplication.siteId + "&columnId=" + columnId,
                new EpaperCallback<String>() {
                    @Override
                    public void onStart() {
                        view.showLoading();
                    }

                    @Override
                    public void onSuccess(String result) {
                        // Hidden before the answer is checked, so the spinner goes away whether or
                        // not columns came back.
                        view.hideLoading();
                        ColumnsResult columns = JsonUtil.fromJson(result, ColumnsResult.class);
                        // A body that does not parse, or one without "columns", is reported
                        // through onError.
                        if (columns == null || columns.columns == null) {
                            view.onError("栏目为空");
                            return;
                        }
                        view.onColumnsLoaded(columns.columns);
                    }

                    @Override
                    public void onFail(String error) {
                        view.hideLoading();
                        view.showNetError();
                    }
                });
        // Runs right after the request is sent, not after the columns arrive, so the account shown
        // does not depend on that request.
        Account account = app.getAccountInfo();
        if (ReaderApplication.isLogin && account != null) {
            view.setAccountInfo(account);
        }
    }

    public void refresh() {
        Account account = app.getAccountInfo();
        // No request is made without login and a member, because the uid goes into the URL.
        if (!ReaderApplication.isLogin || account == null || account.getMember() == null) {
            return;
        }
        HttpUtil.get(app.serverUrl + "getUserScore?siteId=" + ReaderApplication.siteId
                + "&uid=" + Uri.encode(account.getMember().getUid()), new EpaperCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!ReaderApplication.isLogin) {
                    return; // logged out while the score was on its way
                }
                ScoreResult score = JsonUtil.fromJson(result, ScoreResult.class);
                // A body that does not parse shows a null score; {"score":12} shows "12".
                view.showScore(score == null ? null : String.valueOf(score.score));
            }

            @Override
            public void onFail(String error) {
                // A score failure goes to onError rather than showNetError, keeping it apart from
                // the column loading.
                view.onError(error);
            }
        });
    }

    /** Answer of api/getMemberColumns: {"columns":[Column...]}. */
    static class ColumnsResult {
        /**
         * Filled from the answer's "columns" array.
         */
        ArrayList<Column> columns;
    }

    /** Answer of api/getUserScore: {"score":12}. */
    static class ScoreResult {
        int score;
    }
}
