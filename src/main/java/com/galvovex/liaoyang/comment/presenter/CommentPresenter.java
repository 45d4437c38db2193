/*
 * Talks to the comment endpoints under the app's serverUrl. submitComment posts a form built from
 * the screen's params and the logged-in account, then routes the result to the
 * CommentBaseActivity's onSuccess or onFailure. The static loadComments fetches the list, parses
 * it through the CommentList wrapper and hands the comments to a callback, and toLines turns them
 * into display text.
 */
package com.galvovex.liaoyang.comment.presenter;

import android.os.Bundle;

import com.galvovex.liaoyang.ReaderApplication;
import com.galvovex.liaoyang.base.CommentBaseActivity;
import com.galvovex.liaoyang.digital.callback.EpaperCallback;
import com.galvovex.liaoyang.memberCenter.beans.Account;
import com.galvovex.liaoyang.newsdetail.presenter.DetailPresenter;
import com.galvovex.liaoyang.util.HttpUtil;
import com.galvovex.liaoyang.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Comments of an article: the list (api/getComments) and writing one (api/submitComment). The
 * result of a write goes to the screen's onSuccess / onFailure.
 */
public class CommentPresenter {

    private final CommentBaseActivity view;
    private final ReaderApplication app;

    public CommentPresenter(CommentBaseActivity view, ReaderApplication app) {
        this.view = view;
        this.app = app;
    }

    /** Sends a comment; params are the screen's comment params (newsid, source, sourceType). */
    public void submitComment(Bundle params, int parentId, String content) {
        Account account = app.getAccountInfo();
        Map<String, String> form = new HashMap<>();
        form.put("newsId", "" + params.getInt("newsid"));
        form.put("source", "" + params.getInt("source"));
        // sourceType is read as a string with a "0" default, while newsid and source are ints that
        // become "0" when absent.
        form.put("sourceType", params.getString("sourceType", "0"));
        form.put("parentId", "" + parentId);
        // Without an account, the comment goes out as user id "0" with an empty user name; whether
        // that is allowed is decided by the caller.
        form.put("userId", account != null ? account.getMember().getUid() : "0");
        form.put("userName", account != null ? account.getMember().getUsername() : "");
        form.put("content", content);
        HttpUtil.post(app.serverUrl + "submitComment", form, new EpaperCallback<String>() {
            @Override
            public void onSuccess(String body) {
                // A delivered response can still be a refusal, so the body is checked with
                // DetailPresenter.isSuccess before it reaches view.onSuccess.
                if (DetailPresenter.isSuccess(body)) {
                    view.onSuccess(body);
                } else {
                    view.onFailure(body);
                }
            }

            @Override
            public void onFail(String msg) {
                view.onFailure(msg);
            }
        });
    }

    /** Loads the comments of an article, newest first. */
    public static void loadComments(int newsId, int source, final EpaperCallback<List<Comment>> callback) {
        // newsId and source are ints, so they go into the query without encoding.
        String url = ReaderApplication.getInstance().serverUrl + "getComments?newsId=" + newsId + "&source=" + source;
        HttpUtil.get(url, new EpaperCallback<String>() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onSuccess(String body) {
                CommentList result = JsonUtil.fromJson(body, CommentList.class);
                // A null parse result or a missing list field yields an empty list, so callers get
                // a list instead of null.
                callback.onSuccess(result != null && result.list != null ? result.list : new ArrayList<Comment>());
            }

            @Override
            public void onFail(String msg) {
                // The failure message is dropped and callers receive null, so they cannot read a
                // reason from the argument.
                callback.onFail(null);
            }
        });
    }

    /** One line per comment, for a simple list. */
    public static List<String> toLines(List<Comment> comments) {
        List<String> lines = new ArrayList<>();
        for (Comment c : comments) {
            // Each line is the user name, a full-width colon and the content, then the creation
            // time on a second line; a null field prints as "null".
            lines.add(c.userName + "：" + c.content + "\n" + c.createTime);
        }
        return lines;
    }

    public static class Comment {
        public int id;
        public String userName;
        public String content;
        public String createTime;
    }

    /**
     * Mirrors the response's top-level object, whose list field holds the comments.
     */
    static class CommentList {
        List<Comment> list;
    }
}
