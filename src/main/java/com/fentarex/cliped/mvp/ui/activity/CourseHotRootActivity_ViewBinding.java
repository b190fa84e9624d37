/*
 * Binds CourseHotRootActivity's top bar and fragment container to views in its layout, throwing if
 * either id is missing or has another type. unbind nulls both fields, and a second unbind throws
 * IllegalStateException.
 */
package com.fentarex.cliped.mvp.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentarex.cliped.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class CourseHotRootActivity_ViewBinding implements Unbinder {
    private CourseHotRootActivity target;

    @UiThread
    public CourseHotRootActivity_ViewBinding(CourseHotRootActivity target) {
        // The lookup root is the window's decor view, so the layout has to be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CourseHotRootActivity_ViewBinding(CourseHotRootActivity target, View source) {
        this.target = target;

        target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", QMUITopBar.class);
        target.courseRoot = Utils.findRequiredViewAsType(source, R.id.fl_course_root, "field 'courseRoot'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseHotRootActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topBar = null;
        target.courseRoot = null;
    }
}
