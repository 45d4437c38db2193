/*
 * Runs a news search against the server's searchNews endpoint and lists the result titles. A
 * tapped row opens the article detail screen. onCreate reads the column filter, wires up the list
 * and the search button, and searches at once when a keyword extra is present. Each answer
 * replaces both the row maps and the adapter's titles in the same order, so a tapped position
 * indexes the matching row. Only the first 20 matches are requested, and an empty or failed search
 * shows a message in the empty view.
 */
package com.galvovex.liaoyang.search.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.liaoyang.R;
import com.galvovex.liaoyang.ReaderApplication;
import com.galvovex.liaoyang.common.MapUtils;
import com.galvovex.liaoyang.digital.callback.EpaperCallback;
import com.galvovex.liaoyang.home.bean.ArticleListResponse;
import com.galvovex.liaoyang.newsdetail.NewsDetailService;
import com.galvovex.liaoyang.util.HttpUtil;
import com.galvovex.liaoyang.util.JsonUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * News search: extras "columnId" (String, "0" = all) and "keyWordsStr" (searched at once). A result
 * tap opens the article.
 */
public class SearchNewsActivity extends AppCompatActivity {

    private EditText input;
    private TextView emptyView;
    private ArrayAdapter<String> adapter;
    /**
     * Row maps kept parallel to the adapter's title strings: entry i here belongs to list position
     * i.
     */
    private final ArrayList<HashMap<String, String>> results = new ArrayList<>();
    private String columnId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_news);
        columnId = getIntent().getStringExtra("columnId");
        // With no extra, the search covers all columns, sent as columnId "0".
        if (columnId == null) columnId = "0";
        input = (EditText) findViewById(R.id.search_input);
        emptyView = (TextView) findViewById(R.id.search_empty);
        ListView listView = (ListView) findViewById(R.id.search_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This lookup relies on results and the adapter being filled together in
                // onSuccess, one entry each per row.
                HashMap<String, String> row = results.get(position);
                Intent intent = new Intent(SearchNewsActivity.this, NewsDetailService.NewsDetailActivity.class);
                intent.putExtra("news_id", MapUtils.getInt(row, "fileId"));
                // The detail screen always receives column 0 from a search, whatever columnId
                // filtered the results.
                intent.putExtra("column_id", 0);
                intent.putExtra("countPraise", MapUtils.getInt(row, "countPraise"));
                intent.putExtra("theTitle", MapUtils.getString(row, "title"));
                startActivity(intent);
            }
        });
        findViewById(R.id.search_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed, so whitespace alone counts as empty and search returns without
                // a request.
                search(input.getText().toString().trim());
            }
        });
        String keyword = getIntent().getStringExtra("keyWordsStr");
        // A keyword extra is shown in the box and searched at once, without needing a button tap.
        if (keyword != null && keyword.length() > 0) {
            input.setText(keyword);
            search(keyword);
        }
    }

    private void search(String keyword) {
        if (keyword.length() == 0) return;
        String encoded;
        try {
            encoded = URLEncoder.encode(keyword, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Unreachable in practice, since UTF-8 is always supported; the raw keyword is used as
            // the fallback.
            encoded = keyword;
        }
        // lastFileId=0 asks for the first page, and no later pages are ever requested.
        HttpUtil.get(ReaderApplication.getInstance().serverUrl + "searchNews?siteId=" + ReaderApplication.siteId
                + "&columnId=" + columnId + "&keyword=" + encoded + "&lastFileId=0&count=20", new EpaperCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ArticleListResponse response = null;
                try {
                    // An unparsable answer leaves response null, which is then handled like an
                    // empty list.
                    response = JsonUtil.fromJson(result, ArticleListResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Both collections are cleared before refilling, so a new search never leaves
                // earlier rows behind and the indexes stay aligned.
                results.clear();
                adapter.clear();
                if (response != null && response.list != null) {
                    for (HashMap<String, String> row : response.list) {
                        results.add(row);
                        adapter.add(MapUtils.getString(row, "title"));
                    }
                }
                emptyView.setText("没有找到相关新闻");
                // The empty view appears only when the answer held no rows, and it stays hidden
                // otherwise.
                emptyView.setVisibility(results.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFail(String error) {
                // Earlier results stay in the list on failure, and only the message changes.
                emptyView.setText("搜索失败");
                emptyView.setVisibility(View.VISIBLE);
            }
        });
    }
}
