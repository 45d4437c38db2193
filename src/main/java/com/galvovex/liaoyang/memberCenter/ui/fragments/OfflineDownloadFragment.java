package com.galvovex.liaoyang.memberCenter.ui.fragments;

import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galvovex.liaoyang.R;
import com.galvovex.liaoyang.base.BaseFragment;
import com.galvovex.liaoyang.bean.Column;
import com.galvovex.liaoyang.memberCenter.event.MessageEvent;
import com.galvovex.liaoyang.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Offline download: the user ticks home columns; the choice goes to readApp.downloadColumns and a
 * DownloadEvent makes the home screen download them.
 */
public class OfflineDownloadFragment extends BaseFragment {

    private ListView listView;
    private final List<Column> columns = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.offline_download_fragment;
    }

    @Override
    protected void initViewsAndEvents() {
        View view = getView();
        listView = (ListView) view.findViewById(R.id.offline_list);
        List<String> names = new ArrayList<>();
        columns.clear();
        columns.addAll(readApp.columns);
        for (Column column : columns) {
            names.add(column.getColumnName());
        }
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_multiple_choice, names));
        view.findViewById(R.id.offline_download_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDownload();
            }
        });
    }

    private void startDownload() {
        readApp.downloadColumns.clear();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < columns.size(); i++) {
            if (checked.get(i)) {
                readApp.downloadColumns.add(columns.get(i));
            }
        }
        if (readApp.downloadColumns.isEmpty()) {
            ToastUtil.show(context, "请选择要下载的栏目");
            return;
        }
        EventBus.getDefault().post(new MessageEvent.DownloadEvent());
    }
}
