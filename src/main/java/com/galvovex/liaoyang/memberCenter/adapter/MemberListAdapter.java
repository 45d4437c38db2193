package com.galvovex.liaoyang.memberCenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * Rows of the member lists (BaseListFragment subclasses): each item is a Map from the server's
 * JSON, shown as its "title" over its "time".
 */
public class MemberListAdapter extends BaseAdapter {

    private final Context context;
    private final List items;

    public MemberListAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        Map item = (Map) items.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(text(item.get("title")));
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(text(item.get("time")));
        return convertView;
    }

    private static String text(Object value) {
        return value == null ? "" : value.toString();
    }
}
