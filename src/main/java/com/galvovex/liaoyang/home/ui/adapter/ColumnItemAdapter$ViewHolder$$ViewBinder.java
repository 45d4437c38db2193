/*
 * Binds a ColumnItemAdapter.ViewHolder to its row view and clears it again. The text and icon
 * views are required, while the red dot and switch are looked up as optional, so layouts without
 * them leave those fields null and the adapter skips that work.
 */
package com.galvovex.liaoyang.home.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.liaoyang.R;

public class ColumnItemAdapter$ViewHolder$$ViewBinder<T extends ColumnItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_item, "field 'leftItem'");
    target.leftItem = finder.castView(view, R.id.left_item, "field 'leftItem'");
    view = finder.findRequiredView(source, R.id.left_my_comment_icon, "field 'leftMyCommentIcon'");
    target.leftMyCommentIcon = finder.castView(view, R.id.left_my_comment_icon, "field 'leftMyCommentIcon'");
    view = finder.findOptionalView(source, R.id.left_item_reddoc, null);
    // The red dot is stored as a plain View, so no cast is needed.
    target.redDoc = view;
    view = finder.findOptionalView(source, R.id.wiperswitch, null);
    target.switchView = finder.castView(view, R.id.wiperswitch, "field 'switchView'");
  }

  @Override public void unbind(T target) {
    target.leftItem = null;
    target.leftMyCommentIcon = null;
    target.redDoc = null;
    target.switchView = null;
  }
}
