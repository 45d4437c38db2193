/*
 * Builds a plain list of the sources under the column passed in arg "column", asking WelcomeLogic
 * for its sub-columns and filling two parallel lists when the answer arrives. The sources list
 * keeps the Column objects while the ArrayAdapter holds only their names, so a row's position
 * indexes both. The click handler reads the Column at that position and starts
 * NewsDiscoveryDetailActivity with it and its parent's id.
 */
package com.galvovex.liaoyang.home.ui.newsFragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galvovex.liaoyang.bean.Column;
import com.galvovex.liaoyang.discovery.ui.NewsDiscoveryDetailActivity;
import com.galvovex.liaoyang.welcome.presenter.WelcomeLogic;

import java.util.ArrayList;
import java.util.List;

/**
 * Subscription column (style 215): its sub-columns (the sources) from the server; a tap opens
 * that source's articles.
 */
public class NewsSubscribeFragment extends Fragment {

    /**
     * Holds the Column objects in the same order as the adapter's names; the two are cleared and
     * refilled together so a clicked position finds the right source.
     */
    private final ArrayList<Column> sources = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public NewsSubscribeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        // Starts empty; rows appear only once onSubColumns fills it.
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Column source = sources.get(position);
                Column parentColumn = (Column) getArguments().getSerializable("column");
                Intent intent = new Intent(getActivity(), NewsDiscoveryDetailActivity.class);
                // The source id goes as a string, e.g. id 57 becomes "57".
                intent.putExtra("thisAttID", "" + source.getColumnId());
                intent.putExtra("column", source);
                // Sends 0 as the parent id when the fragment got no column.
                intent.putExtra("theParentColumnID", parentColumn == null ? 0 : parentColumn.getColumnId());
                intent.putExtra("columnName", source.getColumnName());
                intent.putExtra("isFromSubscribe", true);
                startActivity(intent);
            }
        });
        Column column = getArguments() == null ? null : (Column) getArguments().getSerializable("column");
        WelcomeLogic.getInstance().getSubColumns(column, new WelcomeLogic.SubColumnsListener() {
            @Override
            public void onSubColumns(List<Column> columns) {
                // Both lists are cleared before refilling, so a second answer replaces the rows
                // instead of appending; a null list leaves them empty.
                sources.clear();
                adapter.clear();
                if (columns != null) {
                    for (Column source : columns) {
                        sources.add(source);
                        adapter.add(source.getColumnName());
                    }
                }
            }

            // On failure the list keeps what it had, which is nothing on the first load.
            @Override
            public void onFail() {
            }
        });
        return listView;
    }
}
