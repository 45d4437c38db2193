/*
 * RecyclerView adapter over a list owned by the caller. Each cell gets its name and its icon from
 * ColumnUtil, and a tap goes to ColumnUtil.openColumn with that cell's column. getItemCount reads
 * the list size directly, so the caller must notify the adapter after changing the list.
 */
package com.galvovex.liaoyang.home.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvovex.liaoyang.R;
import com.galvovex.liaoyang.ReaderApplication;
import com.galvovex.liaoyang.bean.Column;
import com.galvovex.liaoyang.util.ColumnUtil;

import java.util.List;

/**
 * Home service grid: one cell (icon, name) per service column; a tap opens it by its style.
 */
public class HomeServiceAdapter extends RecyclerView.Adapter<MyViewHolder> {

    private final Context context;
    private final List<Column> services;

    public HomeServiceAdapter(Context context, List<Column> services) {
        this.context = context;
        this.services = services;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.home_service_grid_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // final so the click listener captures this position's column. The listener is set again
        // on every bind because holders are reused for other positions.
        final Column service = services.get(position);
        holder.homeServiceGriditemTitle.setText(service.getColumnName());
        holder.homeServiceGriditemImage.setImageResource(ColumnUtil.getColumnIconRes(context, service, false));
        // The selection overlay is hidden on every bind, so a reused holder never shows it here.
        holder.selectMode.setVisibility(View.GONE);
        holder.holderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColumnUtil.openColumn(context, service, ReaderApplication.getInstance());
            }
        });
    }

    @Override
    public int getItemCount() {
        return services.size();
    }
}
