/*
 * Binds the list, progress bar, empty-message text and title bar of a BaseListFragment subclass's
 * view into its fields, and clears them on unbind. ButterKnife finds this class by the
 * $$ViewBinder suffix on the target's class name.
 */
package com.galvovex.liaoyang.memberCenter.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.liaoyang.R;
import com.galvovex.liaoyang.widget.ListViewOfNews;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class BaseListFragment$$ViewBinder<T extends BaseListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.newslist_fragment, "field 'newsListFragment'");
        target.newsListFragment = finder.castView(view, R.id.newslist_fragment, "field 'newsListFragment'");
        // Each lookup throws when the id is absent, with the quoted field text in the error;
        // castView casts to the field's declared type.
        view =finder.findRequiredView(source, R.id.pro_newslist, "field 'proNewslist'");
        target.proNewslist = finder.castView(view, R.id.pro_newslist, "field 'proNewslist'");
        view = finder.findRequiredView(source, R.id.myquiz_prepare_ll, "field 'text'");
        // The field named text is bound to the view with id myquiz_prepare_ll, which is cast to
        // TextView.
        target.text = finder.castView(view, R.id.myquiz_prepare_ll, "field 'text'");
        view = finder.findRequiredView(source, R.id.title_bar_layout, "field 'title_bar_layout'");
        target.title_bar_layout = view;
    }

    @Override
    public void unbind(T target) {
        // After these are nulled, the fragment's null checks in onLoadStart and onLoadEnd skip any
        // late calls.
        target.newsListFragment = null;
        target.proNewslist = null;
        target.text = null;
        target.title_bar_layout = null;
    }
}
