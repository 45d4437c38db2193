/*
 * Reuses the loading, paging and tap handling of NewsColumnListFragment for live notices. It
 * changes the api name, keeps its own list of LiveNotivceModel beans instead of the map rows,
 * shows them with a LiveNoticeAdapter, and opens LivingListItemDetailActivity on a tap. The paging
 * cursor is the fileId of the last notice.
 */
package com.galvovex.liaoyang.discovery.ui;

import android.content.Intent;
import android.widget.BaseAdapter;

import com.galvovex.liaoyang.home.bean.LiveNotivceModel;
import com.galvovex.liaoyang.home.ui.adapter.LiveNoticeAdapter;
import com.galvovex.liaoyang.home.ui.newsFragments.NewsColumnListFragment;
import com.galvovex.liaoyang.newsdetail.LivingListItemDetailActivity;
import com.galvovex.liaoyang.newsdetail.bean.SeeLiving;

import java.util.ArrayList;

/**
 * Discovery column (style 204): the live notices from the server; a tap opens the live item.
 */
public class NewsDiscoveryFragment extends NewsColumnListFragment {

    /**
     * Shared by reference with the LiveNoticeAdapter. It is only ever changed in place (clear and
     * addAll in addPage), so notifyDataSetChanged in the base class picks up each page.
     */
    private final ArrayList<LiveNotivceModel> notices = new ArrayList<>();

    public NewsDiscoveryFragment() {
    }

    @Override
    protected String listApi() {
        return "getLiveNotices";
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new LiveNoticeAdapter(getActivity(), notices);
    }

    @Override
    protected int lastId() {
        // 0 when nothing is loaded yet, which listUrl treats as a request for the first page.
        return notices.isEmpty() ? 0 : notices.get(notices.size() - 1).getFileId();
    }

    @Override
    protected void applyPage(String result, boolean more) {
        // With more false the notices are cleared first, so a refresh replaces the list and
        // load-more appends to it.
        addPage(notices, result, more, LiveNotivceModel[].class);
    }

    @Override
    protected void onItemTap(int index) {
        // The base class has already subtracted the header rows from the index. Anything outside
        // the notices, such as a footer row, is ignored.
        if (index < 0 || index >= notices.size()) return;
        LiveNotivceModel notice = notices.get(index);
        SeeLiving seeLiving = new SeeLiving();
        // SeeLiving takes the fileId as a string, while the "newsid" extra below carries it as an
        // int.
        seeLiving.fileId = notice.getFileId() + "";
        seeLiving.title = notice.getTitle();
        Intent intent = new Intent(getActivity(), LivingListItemDetailActivity.class);
        intent.putExtra("seeLiving", seeLiving);
        intent.putExtra("newsid", notice.getFileId());
        startActivity(intent);
    }
}
