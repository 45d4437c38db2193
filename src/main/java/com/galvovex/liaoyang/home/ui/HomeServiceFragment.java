/*
 * Builds a 4-column grid in code, with no layout file, and binds a HomeServiceAdapter to the
 * services list. It then asks WelcomeLogic for the sub-columns of the argument column, replaces
 * the list contents with the answer and refreshes the grid. On failure the grid stays as it is.
 */
package com.galvovex.liaoyang.home.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvovex.liaoyang.bean.Column;
import com.galvovex.liaoyang.home.ui.adapter.HomeServiceAdapter;
import com.galvovex.liaoyang.welcome.presenter.WelcomeLogic;

import java.util.ArrayList;
import java.util.List;

/**
 * Home services (style 103): the column's sub-columns from the server as a grid of cells; a tap
 * opens the service by its style.
 */
public class HomeServiceFragment extends Fragment {

    /**
     * Shared by reference with the adapter, so it is changed in place (clear and addAll) and never
     * reassigned.
     */
    private final ArrayList<Column> services = new ArrayList<>();
    private HomeServiceAdapter adapter;

    public HomeServiceFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        adapter = new HomeServiceAdapter(getActivity(), services);
        recyclerView.setAdapter(adapter);
        Column column = getArguments() == null ? null : (Column) getArguments().getSerializable("column");
        // Requested on every onCreateView, so each time the view is rebuilt the services are
        // fetched again.
        WelcomeLogic.getInstance().getSubColumns(column, new WelcomeLogic.SubColumnsListener() {
            @Override
            public void onSubColumns(List<Column> columns) {
                services.clear();
                // A null answer leaves the grid empty.
                if (columns != null) services.addAll(columns);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail() {
            }
        });
        return recyclerView;
    }
}
