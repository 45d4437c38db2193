/*
 * Loads a column's rows from the server one page at a time and shows them in a ListViewOfNews.
 * View creation and pull-to-refresh call load(false), which asks with lastFileId 0 and replaces
 * the rows. Load-more calls load(true), which sends the last row's id and appends. Subclasses
 * change behaviour through hooks: listApi for the call name; lastId, applyPage and createAdapter
 * when they keep their own items; onItemTap and onRowClick for taps. listView is nulled in
 * onDestroyView, and the callbacks check it, so answers that arrive after the view is gone are
 * dropped.
 */
package com.galvovex.liaoyang.home.ui.newsFragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.galvovex.liaoyang.R;
import com.galvovex.liaoyang.ReaderApplication;
import com.galvovex.liaoyang.bean.Column;
import com.galvovex.liaoyang.common.MapUtils;
import com.galvovex.liaoyang.digital.callback.EpaperCallback;
import com.galvovex.liaoyang.home.bean.ArticleListResponse;
import com.galvovex.liaoyang.home.ui.adapter.RowListAdapter;
import com.galvovex.liaoyang.newsdetail.NewsDetailService;
import com.galvovex.liaoyang.util.HttpUtil;
import com.galvovex.liaoyang.util.JsonUtil;
import com.galvovex.liaoyang.widget.ListViewOfNews;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * A column's article list from the server (pages of 20, pull to refresh, load more). A row tap
 * opens the article. Args: "column", optional "showTitleBar"/"showTitle".
 */
public class NewsColumnListFragment extends Fragment implements ListViewOfNews.OnRefreshListener, ListViewOfNews.OnLoadMoreListener {

    /**
     * Read from the arguments in onCreateView. When it is null, columnId() sends 0.
     */
    protected Column column;
    protected ListViewOfNews listView;
    protected TextView titleView;
    protected TextView emptyView;
    protected Button actionButton;
    /**
     * Shared by reference with the default adapter, so it is only changed in place.
     */
    protected final ArrayList<HashMap<String, String>> rows = new ArrayList<>();
    protected BaseAdapter adapter;

    public NewsColumnListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_column_list, container, false);
        titleView = (TextView) view.findViewById(R.id.news_list_title);
        actionButton = (Button) view.findViewById(R.id.news_list_action);
        emptyView = (TextView) view.findViewById(R.id.news_list_empty);
        listView = (ListViewOfNews) view.findViewById(R.id.news_list_view);
        // An empty bundle stands in when there are no arguments, so the lookups below give null or
        // false instead of failing.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        column = (Column) args.getSerializable("column");
        if (column != null && (args.getBoolean("showTitleBar") || args.getBoolean("showTitle"))) {
            titleView.setText(column.getColumnName());
            titleView.setVisibility(View.VISIBLE);
        }
        // Subclass field initialisers have already run by now, so an override of createAdapter can
        // use its own lists.
        adapter = createAdapter();
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        listView.setOnLoadMoreListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // ListView positions include the header rows. With one header, a tap at position 1
                // becomes index 0 of the data.
                onItemTap(position - listView.getHeaderViewsCount());
            }
        });
        // Loads again on every view creation. The rows already held are kept until the answer
        // replaces them.
        load(false);
        return view;
    }

    @Override
    public void onRefresh() {
        load(false);
    }

    @Override
    public void onLoadMore() {
        load(true);
    }

    protected int columnId() {
        return column == null ? 0 : column.getColumnId();
    }

    /**
     * The api call that lists the rows.
     */
    protected String listApi() {
        return "getArticles";
    }

    /**
     * Url of one page; lastFileId 0 asks for the first page.
     */
    protected String listUrl(int lastFileId) {
        // For example, columnId 12 and the first page give
        // ...getArticles?siteId=<siteId>&columnId=12&lastFileId=0&count=20.
        return ReaderApplication.getInstance().serverUrl + listApi() + "?siteId=" + ReaderApplication.siteId
                + "&columnId=" + columnId() + "&lastFileId=" + lastFileId + "&count=20";
    }

    /**
     * Id of the last row shown, for the next page.
     */
    protected int lastId() {
        // The fileId of the last row is the paging cursor. An empty list gives 0, which means the
        // first page.
        return rows.isEmpty() ? 0 : MapUtils.getInt(rows.get(rows.size() - 1), "fileId");
    }

    /**
     * Puts one page of the answer into the list (replacing it unless more).
     */
    protected void applyPage(String result, boolean more) {
        // The parse runs before the clear, so if parsing throws, the rows stay as they were. A
        // null result on refresh still empties the list.
        ArticleListResponse response = JsonUtil.fromJson(result, ArticleListResponse.class);
        if (!more) rows.clear();
        if (response != null && response.list != null) rows.addAll(response.list);
    }

    /**
     * Puts the answer's "list" into items as beans of the given array type (replacing them unless more).
     */
    protected static <T> void addPage(List<T> items, String result, boolean more, Class<T[]> type) {
        // Here the clear comes before the parse, so on a refresh a malformed answer leaves the
        // items empty.
        if (!more) items.clear();
        try {
            // Takes the "list" array out of the answer, writes it back to JSON and parses it as
            // the bean array type. A missing "list" or bad JSON throws JSONException, which is
            // caught, and no items are added.
            T[] page = JsonUtil.fromJson(new JSONObject(result).getJSONArray("list").toString(), type);
            if (page != null) items.addAll(Arrays.asList(page));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void load(final boolean more) {
        // Load-more sends the last row's id. Refresh and the first load send 0.
        HttpUtil.get(listUrl(more ? lastId() : 0), new EpaperCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (listView == null) return;
                // Parse errors from applyPage or an override are caught, so the refresh indicator
                // is still cleared below.
                try {
                    applyPage(result, more);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                adapter.notifyDataSetChanged();
                listView.onRefreshComplete();
                emptyView.setText("暂无内容");
                // The empty text shows only when the adapter has no rows. After a failed
                // load-more, the rows already shown stay visible without a message.
                emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFail(String error) {
                if (listView == null) return;
                listView.onRefreshComplete();
                emptyView.setText("加载失败，下拉重试");
                emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Rows show the title and the publish time.
     */
    protected BaseAdapter createAdapter() {
        // The default rows bind the title and the publish time from each map row.
        return new RowListAdapter<HashMap<String, String>>(rows, R.layout.news_column_list_row) {
            @Override
            protected void bind(View row, HashMap<String, String> item) {
                setText(row, R.id.news_row_title, MapUtils.getString(item, "title"));
                setText(row, R.id.news_row_detail, MapUtils.getString(item, "publishtime"));
            }
        };
    }

    protected void onItemTap(int index) {
        // Skips indexes outside the rows, such as a header or footer tap.
        if (index >= 0 && index < rows.size()) onRowClick(rows.get(index));
    }

    protected void onRowClick(HashMap<String, String> row) {
        // Opens the article with its id, the column id, its praise count, title and picture taken
        // from the row, and the column itself.
        Intent intent = new Intent(getActivity(), NewsDetailService.NewsDetailActivity.class);
        intent.putExtra("news_id", MapUtils.getInt(row, "fileId"));
        intent.putExtra("column_id", columnId());
        intent.putExtra("countPraise", MapUtils.getInt(row, "countPraise"));
        intent.putExtra("theTitle", MapUtils.getString(row, "title"));
        intent.putExtra("leftImageUrl", MapUtils.getString(row, "picMiddle"));
        intent.putExtra("column", column);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Marks the view as gone, so load callbacks that arrive later return without touching the
        // destroyed widgets.
        listView = null;
    }
}
