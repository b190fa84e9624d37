/*
 * Assigns Tool2Fragment's title TextView and grid RecyclerView from the inflated layout by id and
 * fails if either id is missing; unbind sets both fields back to null.
 */
package com.fentarex.cliped.mvp.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentarex.cliped.R;

public class Tool2Fragment_ViewBinding implements Unbinder {
  private Tool2Fragment target;

  @UiThread
  public Tool2Fragment_ViewBinding(Tool2Fragment target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvGrid = Utils.findRequiredViewAsType(source, R.id.rv_grid, "field 'rvGrid'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Tool2Fragment target = this.target;
    // A second unbind finds target null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvGrid = null;
  }
}
