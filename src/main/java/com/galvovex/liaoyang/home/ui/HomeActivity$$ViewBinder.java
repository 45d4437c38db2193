/*
 * Connects HomeActivity's five view fields to the views in its layout. bind looks up each id in
 * source through the Finder, casts the view to the field's type and assigns it. unbind sets the
 * same five fields back to null.
 */
package com.galvovex.liaoyang.home.ui;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.galvovex.liaoyang.R;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {

    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is missing from source, and its message names the
        // quoted field. If bind returns normally, every one of the five fields holds a view.
        view = finder.findRequiredView(source, R.id.layout_error, "field 'layoutError'");
        target.layoutError = finder.castView(view, R.id.layout_error, "field 'layoutError'");
        view = finder.findRequiredView(source, R.id.container, "field 'layoutContainer'");
        target.layoutContainer = finder.castView(view, R.id.container, "field 'layoutContainer'");
        view = finder.findRequiredView(source, R.id.help_image, "field 'help_image'");
        target.help_image = finder.castView(view, R.id.help_image, "field 'help_image'");
        view = finder.findRequiredView(source, R.id.gv_home_bottom, "field 'bottomGridView'");
        target.bottomGridView = finder.castView(view, R.id.gv_home_bottom, "field 'bottomGridView'");
        view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
        target.drawerLayout = finder.castView(view, R.id.drawer_layout, "field 'drawerLayout'");
    }

    /**
     * This clears exactly the fields that bind fills. Afterwards they read null until bind runs
     * again.
     */
    @Override public void unbind(T target) {
        target.layoutError = null;
        target.layoutContainer = null;
        target.help_image = null;
        target.bottomGridView = null;
        target.drawerLayout = null;
    }
}
