/*
 * Binds MyReleaseFragment's recycler view and refresh layout by id from the inflated root, and
 * clears both fields on unbind. findRequiredViewAsType throws if a view is missing or has the
 * wrong type.
 */
package com.fentarex.cliped.mvp.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentarex.cliped.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyReleaseFragment_ViewBinding implements Unbinder {
  private MyReleaseFragment target;

  @UiThread
  public MyReleaseFragment_ViewBinding(MyReleaseFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyReleaseFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the fragment's own null checks on smartRefreshLayout and adapter decide
    // whether late callbacks touch views.
    target.recyclerView = null;
    target.smartRefreshLayout = null;
  }
}
