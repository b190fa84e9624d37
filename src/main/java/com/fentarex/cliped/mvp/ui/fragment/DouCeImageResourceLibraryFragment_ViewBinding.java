/*
 * Looks up the fragment's list, tag row and refresh layout by id in the given root view and
 * assigns them to its fields; unbind sets those fields back to null.
 */
package com.fentarex.cliped.mvp.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentarex.cliped.R;
import com.google.android.flexbox.FlexboxLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DouCeImageResourceLibraryFragment_ViewBinding implements Unbinder {
  private DouCeImageResourceLibraryFragment target;

  @UiThread
  public DouCeImageResourceLibraryFragment_ViewBinding(DouCeImageResourceLibraryFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if the id is missing or the view has
    // another type.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.box = Utils.findRequiredViewAsType(source, R.id.box, "field 'box'", FlexboxLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DouCeImageResourceLibraryFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.box = null;
    target.smartRefreshLayout = null;
  }
}
