/*
 * Wires CourseDetailActivity's annotated fields and its onViewClicked handler to the views of its
 * layout, and undoes that wiring in unbind. The constructor looks up each view id and fails if one
 * is absent or has the wrong type. It stores the clickable views and gives each a debouncing
 * listener that forwards to onViewClicked. unbind clears the same fields and listeners, and it can
 * run only once.
 */
package com.fentarex.cliped.mvp.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentarex.cliped.R;
import com.rd.lib.ui.ExtButton;
import com.rd.veuisdk.ui.exoplayer.RdExoPlayerView;

public class CourseDetailActivity_ViewBinding implements Unbinder {
    private CourseDetailActivity target;
    private View viewLlShare;
    private View viewBtnPreview;
    private View viewIvBack;

    @UiThread
    public CourseDetailActivity_ViewBinding(CourseDetailActivity target) {
        // Uses the window's decor view as the lookup root, so the content view must be set before
        // this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CourseDetailActivity_ViewBinding(final CourseDetailActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws IllegalStateException naming the field when the id is missing
        // from the layout, so a layout change fails here at bind time rather than later.
        target.exoPlayer = Utils.findRequiredViewAsType(source, R.id.exoPlayer, "field 'exoPlayer'", RdExoPlayerView.class);
        target.fl_content = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'fl_content'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'onViewClicked'");
        target.llShare = Utils.castView(view, R.id.ll_share, "field 'llShare'", LinearLayout.class);
        viewLlShare = view;
        // The debouncing listener drops extra clicks while one is still pending on the main
        // thread, then calls onViewClicked, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnPreview, "field 'btnPreview' and method 'onViewClicked'");
        target.btnPreview = Utils.castView(view, R.id.btnPreview, "field 'btnPreview'", ExtButton.class);
        viewBtnPreview = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The back icon has only the click handler and no field, so unbind clears its listener but
        // no target field.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseDetailActivity target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.exoPlayer = null;
        target.fl_content = null;
        target.llShare = null;
        target.btnPreview = null;

        viewLlShare.setOnClickListener(null);
        viewLlShare = null;
        viewBtnPreview.setOnClickListener(null);
        viewBtnPreview = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
