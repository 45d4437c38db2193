package com.galvovex.liaoyang.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.galvovex.liaoyang.comment.presenter.CommentPresenter;
import com.galvovex.liaoyang.util.ToastUtil;

/**
 * Base of the screens with a comment input (article, live, comment list). After BaseActivity's
 * hooks (getBundleExtras -> parseArguments, readArguments; layout and binding; initViews;
 * initData -> loadData) it restores state, builds the comment input and calls registerBus().
 * Subclasses put the comment's params with setCommentParams, then commentInputView.show().
 */
public abstract class CommentBaseActivity extends BaseActivity {

    protected CommentPresenter commentPresenter;
    protected CommentInputView commentInputView;
    protected int commentId;
    protected boolean commentInputShown;
    protected int currentFontSize;
    protected int selectedFontSize;
    private Bundle commentParams = new Bundle();
    private boolean reply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            onRestoreState(savedInstanceState);
        }
        commentInputView = new CommentInputView(this);
        registerBus();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        parseArguments(extras);
        readArguments(extras);
    }

    @Override
    protected void initData() {
        loadData();
    }

    protected void parseArguments(Bundle bundle) {
    }

    protected void readArguments(Bundle bundle) {
    }

    protected void loadData() {
    }

    protected void registerBus() {
    }

    protected void onRestoreState(Bundle savedInstanceState) {
    }

    protected void setPageType(int type) {
    }

    protected void changeFontSize(int size) {
    }

    protected boolean isBottomBarHidden() {
        return false;
    }

    protected boolean needsLogin() {
        return false;
    }

    protected String getExtraTitle() {
        return null;
    }

    /** The params of the next comment: newsid, source, sourceType, title ... */
    public void setCommentParams(Bundle params) {
        commentParams = params;
    }

    /** True: the next comment answers comment {@link #commentId}. */
    public void setReply(boolean isReply) {
        reply = isReply;
    }

    /** Opens the input to answer the given comment (0: a new comment). */
    public void onCommentInput(int commentId) {
        this.commentId = commentId;
        commentInputShown = true;
        setReply(commentId != 0);
        commentInputView.show();
    }

    /** The comment was saved by the server. */
    public void onSuccess(String result) {
        ToastUtil.show(mContext, "评论成功");
    }

    /** The comment could not be saved. */
    public void onFailure(String error) {
        ToastUtil.show(mContext, "评论失败");
    }

    public void onNetworkOk() {
    }

    public void onNetworkError() {
    }

    public void onRetry() {
    }

    /** Bottom input: a text field and a send button. */
    public class CommentInputView extends Dialog {
        private final EditText editText;

        CommentInputView(Context context) {
            super(context);
            LinearLayout layout = new LinearLayout(context);
            layout.setBackgroundColor(Color.WHITE);
            editText = new EditText(context);
            editText.setHint("写评论...");
            layout.addView(editText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            Button send = new Button(context);
            send.setText("发送");
            layout.addView(send);
            setContentView(layout);
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String content = editText.getText().toString().trim();
                    if (content.length() == 0) {
                        ToastUtil.show(mContext, "请输入评论内容");
                        return;
                    }
                    commentPresenter.submitComment(commentParams, reply ? commentId : 0, content);
                    editText.setText("");
                    commentInputShown = false;
                    dismiss();
                }
            });
        }
    }
}
