/*
 * Holds the views of one RecyclerView item: its root view, an image, a title and a select-mode
 * image, all bound by ButterKnife when the holder is built from itemView.
 */
package com.galvovex.liaoyang.home.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvovex.liaoyang.R;

class MyViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.home_service_grid_item)
    View holderView;
    @Bind(R.id.home_service_griditem_image)
    ImageView homeServiceGriditemImage;
    @Bind(R.id.home_service_griditem_title)
    TextView homeServiceGriditemTitle;
    @Bind(R.id.select_mode)
    ImageView selectMode;

    public MyViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
