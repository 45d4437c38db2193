package com.galvovex.liaoyang.question.ui;

import com.galvovex.liaoyang.ReaderApplication;
import com.galvovex.liaoyang.home.ui.newsFragments.NewsColumnListFragment;
import com.galvovex.liaoyang.memberCenter.beans.Account;

/**
 * Questions column (style 107): the column's questions from the server, or only the followed
 * ones when arg "isMyFollow" is true. A tap opens the question's article.
 */
public class QuestionColumnListFragment extends NewsColumnListFragment {

    public QuestionColumnListFragment() {
    }

    /**
     * "all", "follow" or "ask".
     */
    protected String questionType() {
        return getArguments() != null && getArguments().getBoolean("isMyFollow") ? "follow" : "all";
    }

    @Override
    protected String listUrl(int lastFileId) {
        Account account = ReaderApplication.getInstance().getAccountInfo();
        String uid = account != null && account.getMember() != null ? account.getMember().getUserid() : "";
        return ReaderApplication.getInstance().serverUrl + "getQuestions?siteId=" + ReaderApplication.siteId
                + "&columnId=" + columnId() + "&type=" + questionType() + "&uid=" + uid
                + "&lastFileId=" + lastFileId + "&count=20";
    }
}
