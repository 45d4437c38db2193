/*
 * Lists ask-the-government items on top of the news column list base by overriding its hooks.
 * listApi names the endpoint, and lastId gives the cursor for the next page. applyPage parses each
 * response into items through addPage, and createAdapter draws one title row per item. A tap sends
 * the tapped item and the column to the article screen.
 */
package com.galvovex.liaoyang.askgov.ui;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galvovex.liaoyang.R;
import com.galvovex.liaoyang.askgov.bean.AskGovBean;
import com.galvovex.liaoyang.home.ui.adapter.RowListAdapter;
import com.galvovex.liaoyang.home.ui.newsFragments.NewsColumnListFragment;
import com.galvovex.liaoyang.newsdetail.NewsDetailService;

import java.util.ArrayList;

/**
 * Ask-the-government column (style 222): items from the server; a tap opens the item's article.
 * Arg "isShowTitleBar" shows the column name on top.
 */
public class AskGovListFragment extends NewsColumnListFragment {

    private final ArrayList<AskGovBean> items = new ArrayList<>();

    public AskGovListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The title shows only when a column is set and the argument is true.
        if (column != null && getArguments().getBoolean("isShowTitleBar")) {
            titleView.setText(column.getColumnName());
            titleView.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    protected String listApi() {
        return "getAskGovList";
    }

    @Override
    protected int lastId() {
        // Returns 0 when nothing is loaded, else the fileId of the last loaded item; for example,
        // items with fileIds 12, 9, 5 give 5.
        return items.isEmpty() ? 0 : items.get(items.size() - 1).getFileId();
    }

    @Override
    protected void applyPage(String result, boolean more) {
        // The result text is parsed as an AskGovBean array into items; the more flag tells addPage
        // whether this is a following page or a first load.
        addPage(items, result, more, AskGovBean[].class);
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new RowListAdapter<AskGovBean>(items, R.layout.news_column_list_row) {
            @Override
            protected void bind(View row, AskGovBean item) {
                setText(row, R.id.news_row_title, item.getTitle());
            }
        };
    }

    @Override
    protected void onItemTap(int index) {
        // Indexes outside the loaded items are ignored, so a tap that doesn't map to an item opens
        // nothing.
        if (index < 0 || index >= items.size()) return;
        Intent intent = new Intent(getActivity(), NewsDetailService.NewsDetailActivity.class);
        // Both extras are Serializable, so the whole item and column travel in the intent.
        intent.putExtra("askGovBean", items.get(index));
        intent.putExtra("column", column);
        startActivity(intent);
    }
}
