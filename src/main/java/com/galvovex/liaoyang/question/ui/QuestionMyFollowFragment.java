/*
 * Lists followed questions by always sending type "follow", whatever the isMyFollow argument
 * holds.
 */
package com.galvovex.liaoyang.question.ui;

/**
 * The questions the user follows.
 */
public class QuestionMyFollowFragment extends QuestionColumnListFragment {

    public QuestionMyFollowFragment() {
    }

    @Override
    protected String questionType() {
        return "follow";
    }
}
