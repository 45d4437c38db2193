package com.galvovex.liaoyang.home.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvovex.liaoyang.ReaderApplication;
import com.galvovex.liaoyang.bean.Column;
import com.galvovex.liaoyang.digital.callback.EpaperCallback;
import com.galvovex.liaoyang.home.ui.adapter.HomeServiceAdapter;
import com.galvovex.liaoyang.util.HttpUtil;
import com.galvovex.liaoyang.util.JsonUtil;
import com.galvovex.liaoyang.welcome.beans.ColumnsResponse;

import java.util.ArrayList;

/**
 * Home services (style 103): the column's sub-columns from the server as a grid of cells; a tap
 * opens the service by its style.
 */
public class HomeServiceFragment extends Fragment {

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
        HttpUtil.get(ReaderApplication.getInstance().serverUrl + "getSubColumns?siteId=" + ReaderApplication.siteId
                + "&columnId=" + (column == null ? 0 : column.getColumnId()), new EpaperCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                ColumnsResponse response = null;
                try {
                    response = JsonUtil.fromJson(result, ColumnsResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                services.clear();
                if (response != null && response.columns != null) services.addAll(response.columns);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String error) {
            }
        });
        return recyclerView;
    }
}
