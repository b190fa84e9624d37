/*
 * Binds CourseHotFragment's list and refresh layout from the inflated layout, and clears both
 * fields on unbind.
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

public class CourseHotFragment_ViewBinding implements Unbinder {
    private CourseHotFragment target;

    @UiThread
    public CourseHotFragment_ViewBinding(CourseHotFragment target, View source) {
        this.target = target;
        // Required lookups fail at bind time if either id is missing from the layout.
        target.hotRv = Utils.findRequiredViewAsType(source, R.id.hot_rv, "field 'hotRv'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseHotFragment target = this.target;
        // A second unbind throws, because the target was cleared by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.hotRv = null;
            target.refreshLayout = null;
        }
    }
}
