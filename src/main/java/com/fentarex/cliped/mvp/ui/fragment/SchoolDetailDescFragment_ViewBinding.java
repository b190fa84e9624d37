/*
 * Finds SchoolDetailDescFragment's content container, teacher list and course instruction label by
 * id in the inflated root, and assigns them to the fragment's fields. findRequiredViewAsType
 * throws when an id is missing or the view is of another type.
 */
package com.fentarex.cliped.mvp.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentarex.cliped.R;

public class SchoolDetailDescFragment_ViewBinding implements Unbinder {
  private SchoolDetailDescFragment target;

  @UiThread
  public SchoolDetailDescFragment_ViewBinding(SchoolDetailDescFragment target, View source) {
    this.target = target;

    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.rvTeacher = Utils.findRequiredViewAsType(source, R.id.rv_teacher, "field 'rvTeacher'", RecyclerView.class);
    target.courseInstruction = Utils.findRequiredViewAsType(source, R.id.tv_course_instruction, "field 'courseInstruction'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolDetailDescFragment target = this.target;
    // target is nulled on the first unbind, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With rvTeacher cleared, renderContent returns early if setData is called after unbind.
    target.llContent = null;
    target.rvTeacher = null;
    target.courseInstruction = null;
  }
}
