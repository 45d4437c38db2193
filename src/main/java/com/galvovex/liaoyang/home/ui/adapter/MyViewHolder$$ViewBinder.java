/*
 * Fills a MyViewHolder's four fields from its item view and clears them in unbind. Each id is
 * required, so findRequiredView throws, naming the field, when the item layout lacks one.
 */
package com.galvovex.liaoyang.home.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.liaoyang.R;

public class MyViewHolder$$ViewBinder<T extends MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_service_grid_item, "field 'holderView'");
    // The root item is kept as a plain View, so unlike the image and text fields it needs no cast.
    target.holderView = view;
    view = finder.findRequiredView(source, R.id.home_service_griditem_image, "field 'homeServiceGriditemImage'");
    target.homeServiceGriditemImage = finder.castView(view, R.id.home_service_griditem_image, "field 'homeServiceGriditemImage'");
    view = finder.findRequiredView(source, R.id.home_service_griditem_title, "field 'homeServiceGriditemTitle'");
    target.homeServiceGriditemTitle = finder.castView(view, R.id.home_service_griditem_title, "field 'homeServiceGriditemTitle'");
    view = finder.findRequiredView(source, R.id.select_mode, "field 'selectMode'");
    target.selectMode = finder.castView(view, R.id.select_mode, "field 'selectMode'");
  }

  @Override public void unbind(T target) {
    target.holderView = null;
    target.homeServiceGriditemImage = null;
    target.homeServiceGriditemTitle = null;
    target.selectMode = null;
  }
}
