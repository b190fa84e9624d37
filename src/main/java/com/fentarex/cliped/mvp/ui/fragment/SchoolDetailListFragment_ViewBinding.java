/*
 * Binds the views of SchoolDetailListFragment through ButterKnife: the constructor looks up the
 * rv_course RecyclerView in the inflated layout and stores it in the fragment, and unbind clears
 * it again.
 */
package com.fentarex.cliped.mvp.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentarex.cliped.R;

public class SchoolDetailListFragment_ViewBinding implements Unbinder {

  private SchoolDetailListFragment target;

  @UiThread
  public SchoolDetailListFragment_ViewBinding(SchoolDetailListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming rvCourse if the layout lacks rv_course or
    // it is not a RecyclerView.
    target.rvCourse = Utils.findRequiredViewAsType(source, R.id.rv_course, "field 'rvCourse'",
        RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolDetailListFragment target = this.target;
    // A second unbind call throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCourse = null;
  }
}
