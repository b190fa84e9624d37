/*
 * Assigns TempleteSubFragment's refresh layout and RecyclerView from the inflated layout by id,
 * casting each to its field type. unbind clears both fields and throws if it is run a second time.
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

public class TempleteSubFragment_ViewBinding implements Unbinder {
  private TempleteSubFragment target;

  @UiThread
  public TempleteSubFragment_ViewBinding(TempleteSubFragment target, View source) {
    this.target = target;

    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TempleteSubFragment target = this.target;
    // target is nulled on the first call, which marks the bindings as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefresh = null;
    target.mRecyclerView = null;
  }
}
