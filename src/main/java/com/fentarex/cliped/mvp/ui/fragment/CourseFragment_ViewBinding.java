/*
 * Binds CourseFragment's status view and list from the inflated layout, and clears both fields on
 * unbind.
 */
package com.fentarex.cliped.mvp.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentarex.cliped.R;
import com.fentarex.cliped.widge.InnerRecyclerView;
import com.fentarex.cliped.widge.MultipleStatusView;

public class CourseFragment_ViewBinding implements Unbinder {
    private CourseFragment target;

    @UiThread
    public CourseFragment_ViewBinding(CourseFragment target, View source) {
        this.target = target;

        // Required lookups fail at bind time if the layout lacks either id.
        target.templateCourse = Utils.findRequiredViewAsType(source, R.id.template_course_multi, "field 'templateCourse'", MultipleStatusView.class);
        target.rvContent= Utils.findRequiredViewAsType(source,R.id.rv_content_list,"field 'rvContent'", InnerRecyclerView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        CourseFragment target = this.target;
        // A second unbind throws, because the target was cleared by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.templateCourse = null;
            target.rvContent = null;
        }
    }
}
