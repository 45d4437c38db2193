/*
 * Binds three views of ZCActivity's layout into the activity's fields and clears them again on
 * unbind. ButterKnife finds this class by the $$ViewBinder suffix on the target's class name.
 */
package com.galvovex.liaoyang.memberCenter.ui;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.galvovex.liaoyang.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class ZCActivity$$ViewBinder<T extends com.galvovex.liaoyang.memberCenter.ui.ZCActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is missing from the layout, with the quoted field
        // text in the error; castView then casts to the field's type.
        view = finder.findRequiredView(source, R.id.fl_about_us, "field 'flAboutUs'");
        target.flAboutUs = finder.castView(view, R.id.fl_about_us, "field 'flAboutUs'");
        view = finder.findRequiredView(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
        target.contentInitProgressbar = finder.castView(view, R.id.content_init_progressbar, "field 'contentInitProgressbar'");

        //状态栏
        view = finder.findRequiredView(source, R.id.view_status_bar, "field 'view_status_bar'");
        // No cast is needed because the field is a plain View.
        target.view_status_bar = view;
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields stops the activity from keeping its views after unbinding.
        target.flAboutUs = null;
        target.contentInitProgressbar = null;
        target.view_status_bar = null;

    }
}
