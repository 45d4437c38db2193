package com.galvovex.liaoyang.memberCenter.view;

import com.galvovex.liaoyang.bean.Column;
import com.galvovex.liaoyang.memberCenter.beans.Account;

import java.util.ArrayList;

/**
 * Callbacks of MemberCenterPresenter (member centre and drawer).
 */
public interface MemberCenterView {

    void onColumnsLoaded(ArrayList<Column> columns);

    void setAccountInfo(Account account);

    void showScore(String score);

    void loadUrl(String url);

    void showUrl(String url);

    void showLoading();

    void hideLoading();

    void showNetError();

    void onError(String msg);
}
