package com.galvovex.liaoyang.memberCenter.presenter;

import android.net.Uri;

import com.galvovex.liaoyang.ReaderApplication;
import com.galvovex.liaoyang.digital.callback.EpaperCallback;
import com.galvovex.liaoyang.memberCenter.beans.Account;
import com.galvovex.liaoyang.memberCenter.view.BaseListView;
import com.galvovex.liaoyang.util.HttpUtil;
import com.galvovex.liaoyang.util.JsonUtil;

import java.util.ArrayList;

/**
 * Pages of a member list (collections, comments, messages ...) from api/getMyList, 20 rows a page.
 * Each row is a JSON object (read as a Map), e.g. {"id":1,"title":"...","time":"..."}.
 */
public class BaseListPresenter {

    public static final int PAGE_SIZE = 20;

    private final BaseListView view;
    private final String type;
    private int pageNo = 0;

    public BaseListPresenter(BaseListView view, String type) {
        this.view = view;
        this.type = type;
    }

    /**
     * Starts paging from the first page. The first page itself is loaded by the first refresh(),
     * which BaseListFragment makes when the list is first shown.
     */
    public void start() {
        pageNo = 0;
    }

    public void refresh() {
        load(0);
    }

    public void loadMore() {
        load(pageNo + 1);
    }

    /**
     * The request URL for a page; the read-record list adds its ids.
     */
    protected String getUrl(int page) {
        Account account = ReaderApplication.getInstance().getAccountInfo();
        String uid = account == null || account.getMember() == null ? "" : account.getMember().getUid();
        return ReaderApplication.getInstance().serverUrl + "getMyList?siteId=" + ReaderApplication.siteId
                + "&type=" + type + "&uid=" + Uri.encode(uid) + "&pageNo=" + page + "&pageSize=" + PAGE_SIZE;
    }

    private void load(final int page) {
        HttpUtil.get(getUrl(page), new EpaperCallback<String>() {
            @Override
            public void onStart() {
                view.onLoadStart();
            }

            @Override
            public void onSuccess(String result) {
                ArrayList list = JsonUtil.fromJson(result, ArrayList.class);
                if (list == null) {
                    list = new ArrayList();
                }
                pageNo = page;
                if (page == 0) {
                    view.onDataRefreshed(list);
                } else {
                    view.onDataLoaded(list);
                }
                view.onLoadEnd();
            }

            @Override
            public void onFail(String error) {
                view.onError(error);
                view.onLoadEnd();
            }
        });
    }
}
