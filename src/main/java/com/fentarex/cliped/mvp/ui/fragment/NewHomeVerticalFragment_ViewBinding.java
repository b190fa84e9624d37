/*
 * Connects NewHomeVerticalFragment's list, status view, refresh layout, toggle image and top bar
 * to views found by id. Clicks on the toggle image and the search icon are routed to onViewClicked
 * through debouncing listeners. Both clickable views are kept in fields so that unbind can detach
 * their listeners after clearing the fragment's view fields. A second unbind throws because target
 * has already been nulled.
 */
package com.fentarex.cliped.mvp.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentarex.cliped.R;
import com.fentarex.cliped.widge.MultipleStatusView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class NewHomeVerticalFragment_ViewBinding implements Unbinder {
  private NewHomeVerticalFragment target;

  private View changeShowView;

  private View searchView;

  @UiThread
  public NewHomeVerticalFragment_ViewBinding(final NewHomeVerticalFragment target, View source) {
    this.target = target;

    View view;
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.home_multi_view, "field 'multipleStatusView'", MultipleStatusView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // The description string names both the field and the method, so a missing view produces an
    // error message that mentions both uses.
    view = Utils.findRequiredView(source, R.id.home_iv_change_show, "field 'homeIvChangeShow' and method 'onViewClicked'");
    // castView checks that the view already found is an ImageView before assigning it to the
    // field.
    target.homeIvChangeShow = Utils.castView(view, R.id.home_iv_change_show, "field 'homeIvChangeShow'", ImageView.class);
    changeShowView = view;
    // The debouncing listener drops further clicks until it re-enables itself on a later
    // main-thread post, so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lilyLayout = Utils.findRequiredViewAsType(source, R.id.home_lily_bar, "field 'lilyLayout'", RelativeLayout.class);
    // The search icon is bound only for its click, so it has no fragment field and is held only in
    // searchView.
    view = Utils.findRequiredView(source, R.id.home_iv_search, "method 'onViewClicked'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewHomeVerticalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.multipleStatusView = null;
    target.smartRefreshLayout = null;
    target.homeIvChangeShow = null;
    target.lilyLayout = null;

    // Removing the listeners drops the click closures, which hold the fragment.
    changeShowView.setOnClickListener(null);
    changeShowView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
