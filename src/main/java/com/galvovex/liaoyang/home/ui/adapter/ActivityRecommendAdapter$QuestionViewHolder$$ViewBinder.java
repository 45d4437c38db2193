/*
 * Fills the seven view fields of an ActivityRecommendAdapter.QuestionViewHolder from an inflated
 * row and clears them again. bind looks up each id under the source, casts the found view to the
 * field's declared type and stores it; unbind sets the same seven fields to null.
 */
package com.galvovex.liaoyang.home.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.liaoyang.R;

public class ActivityRecommendAdapter$QuestionViewHolder$$ViewBinder<T extends ActivityRecommendAdapter.QuestionViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup here is required: if the row layout lacks this id, findRequiredView throws and
    // names the field in the quoted text, so both row layouts the adapter inflates must carry all
    // seven ids.
    view = finder.findRequiredView(source, R.id.news_item_image, "field 'image'");
    target.image = finder.castView(view, R.id.news_item_image, "field 'image'");
    view = finder.findRequiredView(source, R.id.tv_newsitem_tag, "field 'tag'");
    target.tag = finder.castView(view, R.id.tv_newsitem_tag, "field 'tag'");
    view = finder.findRequiredView(source, R.id.news_item_title, "field 'titile'");
    target.titile = finder.castView(view, R.id.news_item_title, "field 'titile'");
    view = finder.findRequiredView(source, R.id.detail1, "field 'startTime'");
    target.startTime = finder.castView(view, R.id.detail1, "field 'startTime'");
    view = finder.findRequiredView(source, R.id.detail2, "field 'countJoin'");
    target.countJoin = finder.castView(view, R.id.detail2, "field 'countJoin'");
    view = finder.findRequiredView(source, R.id.detail3, "field 'detail3'");
    target.detail3 = finder.castView(view, R.id.detail3, "field 'detail3'");
    view = finder.findRequiredView(source, R.id.detail0, "field 'detail0'");
    target.detail0 = finder.castView(view, R.id.detail0, "field 'detail0'");
  }

  @Override public void unbind(T target) {
    target.image = null;
    target.tag = null;
    target.titile = null;
    target.startTime = null;
    target.countJoin = null;
    target.detail3 = null;
    target.detail0 = null;
  }
}
