/*
 * Binds the three views a CourseSchoolFragment uses and later releases them. The constructor looks
 * up each id in the given root view and stores it in the fragment's field, and unbind sets those
 * fields back to null. Construction comes first, and unbind may run only once: a second call finds
 * the target already cleared and throws.
 */
package com.fentarex.cliped.mvp.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentarex.cliped.R;
import com.fentarex.cliped.widge.RootRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CourseSchoolFragment_ViewBinding implements Unbinder {
  private CourseSchoolFragment target;

  @UiThread
  public CourseSchoolFragment_ViewBinding(CourseSchoolFragment target, View source) {
    this.target = target;

    // Each lookup is required and type-checked, so a missing id or a view of another class fails
    // here, naming the field in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tvTitle'", TextView.class);
    target.rootRecyclerView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootRecyclerView'", RootRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseSchoolFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rootRecyclerView = null;
    target.refreshLayout = null;
  }
}
