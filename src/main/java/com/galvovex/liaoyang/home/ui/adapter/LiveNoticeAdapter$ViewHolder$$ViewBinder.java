/*
 * Binds a LiveNoticeAdapter.ViewHolder's title, status and time text views to a row and nulls them
 * again in unbind. All three ids are required, so findRequiredView throws, naming the field, when
 * the row layout lacks one.
 */
package com.galvovex.liaoyang.home.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.liaoyang.R;

public class LiveNoticeAdapter$ViewHolder$$ViewBinder<T extends LiveNoticeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.status, "field 'mStatus'");
    target.mStatus = finder.castView(view, R.id.status, "field 'mStatus'");
    view = finder.findRequiredView(source, R.id.time, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.time, "field 'mTime'");
  }

  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mStatus = null;
    target.mTime = null;
  }
}
