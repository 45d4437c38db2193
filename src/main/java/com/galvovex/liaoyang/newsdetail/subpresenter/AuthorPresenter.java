/*
 * Checks, adds and removes the user's follow of an author on the server at the given base url, and
 * reports each outcome to the FollowView given to attachView. checkFollow sends a GET with
 * URL-encoded userID and authorID. follow and unfollow first lock their control, then POST the
 * params map unchanged. Both requests end in a one-entry map whose "success" value is "true" or
 * "false", whether the request failed or the server refused.
 */
package com.galvovex.liaoyang.newsdetail.subpresenter;

import com.galvovex.liaoyang.digital.callback.EpaperCallback;
import com.galvovex.liaoyang.newsdetail.presenter.DetailPresenter;
import com.galvovex.liaoyang.newsdetail.view.FollowView;
import com.galvovex.liaoyang.util.HttpUtil;

import java.net.URLEncoder;
import java.util.HashMap;

/** Follow state of an author: api/checkFollow, api/follow, api/unfollow. */
public class AuthorPresenter {

    private FollowView view;

    public void attachView(FollowView view) {
        this.view = view;
    }

    /** params userID, authorID. */
    public void checkFollow(String url, HashMap<String, String> params) {
        // A missing userID or authorID goes out as an empty value, because encode turns null into
        // "".
        String query = "checkFollow?userID=" + encode(params.get("userID")) + "&authorID=" + encode(params.get("authorID"));
        HttpUtil.get(url + query, new EpaperCallback<String>() {
            @Override
            public void onSuccess(String body) {
                // isTrue reads the "isFollow" field of the answer, and a failed request calls
                // resetSubAuthor rather than setting the state to false.
                view.setSubAuthor(DetailPresenter.isTrue(body, "isFollow"));
            }

            @Override
            public void onFail(String msg) {
                view.resetSubAuthor();
            }
        });
    }

    /** params siteID, userID, userName, authorID, authorName. */
    public void follow(String url, HashMap<String, String> params) {
        view.lockFollow();
        HttpUtil.post(url + "follow", params, new EpaperCallback<String>() {
            @Override
            public void onSuccess(String body) {
                view.onFollowSuccess(result(DetailPresenter.isSuccess(body)));
            }

            @Override
            public void onFail(String msg) {
                // A network failure is reported exactly like a server refusal, with success
                // "false", so the view cannot tell the two apart.
                view.onFollowSuccess(result(false));
            }
        });
    }

    /** params siteID, userID, authorID. */
    public void unfollow(String url, HashMap<String, String> params) {
        view.lockUnfollow();
        HttpUtil.post(url + "unfollow", params, new EpaperCallback<String>() {
            @Override
            public void onSuccess(String body) {
                view.onUnfollowSuccess(result(DetailPresenter.isSuccess(body)));
            }

            @Override
            public void onFail(String msg) {
                // As in follow, a failure gives success "false", and the view has to undo its
                // lockUnfollow in onUnfollowSuccess.
                view.onUnfollowSuccess(result(false));
            }
        });
    }

    /**
     * Builds the map that the view callbacks expect, for example result(true) gives
     * {success=true}.
     */
    private static HashMap<String, String> result(boolean success) {
        HashMap<String, String> result = new HashMap<>();
        result.put("success", "" + success);
        return result;
    }

    /**
     * URL-encodes a query value as UTF-8, which every Java platform supports, and both null and
     * the checked exception yield "".
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return "";
        }
    }
}
