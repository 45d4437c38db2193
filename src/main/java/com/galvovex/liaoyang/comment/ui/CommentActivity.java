/*
 * Builds the comment screen in code: a title, a status text, the comment list and a write button.
 * readArguments, initViews and loadData override CommentBaseActivity. loadData creates the
 * CommentPresenter and fetches the comments, and the callback stores them in comments and shows
 * them as lines. Writing goes through openInput, which checks the login against the server config
 * and then passes the params and the parent comment id to the base's input. A successful submit
 * reloads the list.
 */
package com.galvovex.liaoyang.comment.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.liaoyang.base.CommentBaseActivity;
import com.galvovex.liaoyang.comment.presenter.CommentPresenter;
import com.galvovex.liaoyang.digital.callback.EpaperCallback;
import com.galvovex.liaoyang.memberCenter.ui.NewLoginActivity;
import com.galvovex.liaoyang.util.ToastUtil;
import com.galvovex.liaoyang.welcome.beans.ConfigResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments of an article ("newsid", "source", "title") and writing one ("isInput" opens the
 * input at once). A tap on a comment answers it. Writing needs a login unless the server's
 * config allows anonymous comments.
 */
public class CommentActivity extends CommentBaseActivity {

    /**
     * Starts as an empty Bundle so reads work before readArguments replaces it with the screen's
     * arguments.
     */
    private Bundle params = new Bundle();
    private ListView listView;
    private TextView emptyView;
    /**
     * Row positions match this list because the adapter is built from it, so a tap can find the
     * comment to answer by position.
     */
    private List<CommentPresenter.Comment> comments = new ArrayList<>();

    @Override
    protected void readArguments(Bundle bundle) {
        params = bundle;
    }

    @Override
    protected void initViews() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(params.getString("title", "评论"));
        title.setTextSize(18);
        title.setPadding(30, 30, 30, 30);
        root.addView(title);
        emptyView = new TextView(this);
        emptyView.setPadding(30, 30, 30, 30);
        root.addView(emptyView);
        listView = new ListView(this);
        // Zero height with weight 1 lets the list take the space left between the texts above and
        // the button below.
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        Button write = new Button(this);
        write.setText("写评论");
        root.addView(write);
        setContentView(root);
        write.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInput(0);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A reply passes the tapped comment's id as the parent id, while the write button
                // passes 0 for a top-level comment.
                openInput(comments.get(position).id);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With "isInput" true, the input opens at once for a new top-level comment (parent id 0).
        if (params.getBoolean("isInput", false)) {
            openInput(0);
        }
    }

    @Override
    protected void loadData() {
        // The presenter is built here from the base's readApp and then reused by the base for
        // submitting.
        commentPresenter = new CommentPresenter(this, readApp);
        loadComments();
    }

    private void loadComments() {
        CommentPresenter.loadComments(params.getInt("newsid"), params.getInt("source"), new EpaperCallback<List<CommentPresenter.Comment>>() {
            @Override
            public void onStart() {
                emptyView.setText("加载中...");
            }

            @Override
            public void onSuccess(List<CommentPresenter.Comment> list) {
                // The list is replaced rather than appended, so row positions keep matching
                // comments after a reload.
                comments = list;
                // An empty text clears the loading status once there are comments.
                emptyView.setText(list.isEmpty() ? "暂无评论" : "");
                listView.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, CommentPresenter.toLines(list)));
            }

            @Override
            public void onFail(List<CommentPresenter.Comment> list) {
                emptyView.setText("加载失败");
            }
        });
    }

    private void openInput(int commentId) {
        // Anonymous comments count as allowed only if a server config was loaded and its Discuss
        // section says so; a missing config or Discuss means not allowed.
        ConfigResponse.Discuss discuss = readApp.configResponse != null ? readApp.configResponse.getDiscuss() : null;
        // A logged-in user always passes; otherwise the login screen opens and no input is shown.
        if (getAccountInfo() == null && (discuss == null || !discuss.isShowAnonymous())) {
            ToastUtil.show(mContext, "请先登录");
            startActivity(new Intent(mContext, NewLoginActivity.class));
            return;
        }
        // The article params are handed to the base before the input opens.
        setCommentParams(params);
        onCommentInput(commentId);
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        // After the base has handled the successful submit, the list is fetched again so the new
        // comment appears.
        loadComments();
    }
}
