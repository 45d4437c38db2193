/*
 * Connects MemberCenterFragment's layout to its fields and click handler. bind looks up each view
 * in source by id, casts it to the field's type and stores it on target. For clickable views it
 * also installs a listener that forwards to target.onClick, which tells the views apart by id.
 * unbind nulls the same fields again. The fields are therefore null before bind and after unbind,
 * which is why some fragment code checks them for null.
 */
package com.galvovex.liaoyang.memberCenter.ui.fragments;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.liaoyang.R;
import com.galvovex.liaoyang.view.NewUIRoundImageView;
import com.galvovex.liaoyang.widget.ShSwitchView;
import com.galvovex.liaoyang.widget.TypefaceTextView;

/**
 * The binder is generic in T, so it binds the fields of a subclass of MemberCenterFragment as
 * well.
 */
public class MemberCenterFragment$$ViewBinder<T extends MemberCenterFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup goes through findRequiredView, so bind throws if the layout lacks any of these
    // ids. The quoted text names the field or method for that error message.
    View view;
    // The one view variable is reused: it is looked up, cast into the field, then given its
    // listener before the next lookup overwrites it.
    view = finder.findRequiredView(source, R.id.membercenter_login, "field 'loginHeader' and method 'onClick'");
    target.loginHeader = finder.castView(view, R.id.membercenter_login, "field 'loginHeader'");
    // ButterKnife's DebouncingOnClickListener drops a click that comes too soon after another.
    // doClick passes the clicked view, so target.onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a click handler are found and cast in a single expression, and no listener is
    // set on them.
    target.membercenter_title = finder.castView(finder.findRequiredView(source, R.id.membercenter_title, "field 'membercenter_title'"), R.id.membercenter_title, "field 'membercenter_title'");
    view = finder.findRequiredView(source, R.id.membercenter_name, "field 'name' and method 'onClick'");
    target.name = finder.castView(view, R.id.membercenter_name, "field 'name'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.membercenter_member, "field 'member' and method 'onClick'");
    target.member = finder.castView(view, R.id.membercenter_member, "field 'member'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // castView casts to the field's declared type: GridView for group1 and ListView for groups 2
    // to 4. A layout view of a different type makes it throw.
    target.vMember_group1 = finder.castView(finder.findRequiredView(source, R.id.membercenter_group1, "field 'vMember_group1'"), R.id.membercenter_group1, "field 'vMember_group1'");
    target.vMember_group2 = finder.castView(finder.findRequiredView(source, R.id.membercenter_group2, "field 'vMember_group2'"), R.id.membercenter_group2, "field 'vMember_group2'");
    target.vMember_group3 = finder.castView(finder.findRequiredView(source, R.id.membercenter_group3, "field 'vMember_group3'"), R.id.membercenter_group3, "field 'vMember_group3'");
    target.vMember_group4 = finder.castView(finder.findRequiredView(source, R.id.membercenter_group4, "field 'vMember_group4'"), R.id.membercenter_group4, "field 'vMember_group4'");
    target.rootView = finder.castView(finder.findRequiredView(source, R.id.layout_member, "field 'rootView'"), R.id.layout_member, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.news_knock_out_layout, "field 'news_knock_out_layout' and method 'onClick'");
    target.news_knock_out_layout = finder.castView(view, R.id.news_knock_out_layout, "field 'news_knock_out_layout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.feed_back_layout, "field 'feed_back_layout' and method 'onClick'");
    target.feed_back_layout = finder.castView(view, R.id.feed_back_layout, "field 'feed_back_layout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.clear_cache_layout, "field 'clear_cache_layout' and method 'onClick'");
    target.clear_cache_layout = finder.castView(view, R.id.clear_cache_layout, "field 'clear_cache_layout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.font_layout, "field 'font_layout' and method 'onClick'");
    target.font_layout = finder.castView(view, R.id.font_layout, "field 'font_layout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.about_me_layout, "field 'about_me_layout' and method 'onClick'");
    target.about_me_layout = finder.castView(view, R.id.about_me_layout, "field 'about_me_layout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The three switches and two text views get no listener here. The fragment sets the switch
    // listeners itself in initViewsAndEvents.
    target.push_switch = finder.castView(finder.findRequiredView(source, R.id.push_switch, "field 'push_switch'"), R.id.push_switch, "field 'push_switch'");
    target.wifi_switch = finder.castView(finder.findRequiredView(source, R.id.wifi_switch, "field 'wifi_switch'"), R.id.wifi_switch, "field 'wifi_switch'");
    target.night_switch = finder.castView(finder.findRequiredView(source, R.id.night_switch, "field 'night_switch'"), R.id.night_switch, "field 'night_switch'");
    target.font_tv = finder.castView(finder.findRequiredView(source, R.id.fonstsize, "field 'font_tv'"), R.id.fonstsize, "field 'font_tv'");
    target.mysetting_clear_tv = finder.castView(finder.findRequiredView(source, R.id.mysetting_clear_tv, "field 'mysetting_clear_tv'"), R.id.mysetting_clear_tv, "field 'mysetting_clear_tv'");
    view = finder.findRequiredView(source, R.id.xieyi, "field 'xieyi' and method 'onClick'");
    target.xieyi = finder.castView(view, R.id.xieyi, "field 'xieyi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.zc, "field 'zc' and method 'onClick'");
    target.zc = finder.castView(view, R.id.zc, "field 'zc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The invite view has a click handler but no field, so only its listener is set and unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.invite, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.loginHeader = null;
    target.membercenter_title = null;
    target.name = null;
    target.member = null;
    target.vMember_group1 = null;
    target.vMember_group2 = null;
    target.vMember_group3 = null;
    target.vMember_group4 = null;
    target.rootView = null;
    target.news_knock_out_layout = null;
    target.feed_back_layout = null;
    target.clear_cache_layout = null;
    target.font_layout = null;
    target.about_me_layout = null;
    target.push_switch = null;
    target.wifi_switch = null;
    target.night_switch = null;
    target.font_tv = null;
    target.mysetting_clear_tv = null;
    target.xieyi = null;
    target.zc = null;
  }
}
