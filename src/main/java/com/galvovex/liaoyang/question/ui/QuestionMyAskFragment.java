/*
 * Lists the user's own questions by sending type "ask" in the inherited getQuestions request.
 */
package com.galvovex.liaoyang.question.ui;

/**
 * The questions the user asked.
 */
public class QuestionMyAskFragment extends QuestionColumnListFragment {

    public QuestionMyAskFragment() {
    }

    @Override
    protected String questionType() {
        return "ask";
    }
}
