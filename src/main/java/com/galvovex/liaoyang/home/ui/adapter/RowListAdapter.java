/*
 * Generic ListView adapter. A subclass supplies the row layout and bind. Rows are reused through
 * convertView, so bind must set every view it uses on each call, or values from an earlier item
 * stay on screen. The item list is held by reference, so changes to it show after
 * notifyDataSetChanged.
 */
package com.galvovex.liaoyang.home.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of a list, one per item: each inflated from one layout and filled by bind.
 */
public abstract class RowListAdapter<T> extends BaseAdapter {

    private final List<T> items;
    private final int layout;

    protected RowListAdapter(List<T> items, int layout) {
        this.items = items;
        this.layout = layout;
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
        // The id is the position, so it doesn't stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        }
        bind(convertView, items.get(position));
        return convertView;
    }

    protected abstract void bind(View row, T item);

    /**
     * The id must name a TextView inside the row. Otherwise the cast or the lookup fails at run
     * time.
     */
    protected static void setText(View row, int id, CharSequence text) {
        ((TextView) row.findViewById(id)).setText(text);
    }
}
