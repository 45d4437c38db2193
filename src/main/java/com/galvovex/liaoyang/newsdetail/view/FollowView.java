package com.galvovex.liaoyang.newsdetail.view;

import java.util.HashMap;

/** Follow state of an article's author, driven by AuthorPresenter. */
public interface FollowView {
    void lockFollow();

    /** result "success" is "true" or "false". */
    void onFollowSuccess(HashMap<String, String> result);

    void lockUnfollow();

    void onUnfollowSuccess(HashMap<String, String> result);

    void resetSubAuthor();

    void setSubAuthor(Boolean isSub);
}
