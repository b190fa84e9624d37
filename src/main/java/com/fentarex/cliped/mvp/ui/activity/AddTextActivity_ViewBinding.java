/*
 * Connects AddTextActivity's fields and click handler to its layout views. The constructor looks
 * up each view by id and casts the typed ones. It routes all five buttons to
 * onClickEditGroupsChild through debouncing listeners. unbind reverses all of this once.
 */
package com.fentarex.cliped.mvp.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentarex.cliped.R;
import com.fentarex.cliped.widge.StrokeTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class AddTextActivity_ViewBinding implements Unbinder {
    /**
     * Nulled in unbind, so a second unbind call throws.
     */
    private AddTextActivity target;

    /**
     * These references are kept only so unbind can remove the click listeners.
     */
    private View viewAppleAll;
    private View viewColor;
    private View viewReset;
    private View viewHideEditGroups;
    private View viewFront;

    @UiThread
    public AddTextActivity_ViewBinding(AddTextActivity target) {
        // Uses the window's decor view as the search root, so the views are found once the
        // activity's content is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddTextActivity_ViewBinding(final AddTextActivity target, View source) {
        this.target = target;

        View view;
        // Throws IllegalStateException, using the given description, if the view is missing or of
        // another type.
        target.edit_text = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'edit_text'", StrokeTextView.class);
        target.edit_groups = Utils.findRequiredViewAsType(source, R.id.edit_groups, "field 'edit_groups'", LinearLayout.class);
        target.fragment_content = Utils.findRequiredViewAsType(source, R.id.fragment_content, "field 'fragment_content'", FrameLayout.class);
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        // front and color are both fields and click targets, so each is found once, cast for the
        // field, and given a listener.
        view = Utils.findRequiredView(source, R.id.front, "field 'front' and method 'onClickEditGroupsChild'");
        target.front = Utils.castView(view, R.id.front, "field 'front'", TextView.class);
        viewFront = view;
        // The debouncing listener drops further clicks until its posted re-enable runs, so rapid
        // taps reach the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEditGroupsChild(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.color, "field 'color' and method 'onClickEditGroupsChild'");
        target.color = Utils.castView(view, R.id.color, "field 'color'", TextView.class);
        viewColor = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEditGroupsChild(p0);
            }
        });
        // hide_edit_groups, reset and apple_all have no fields; only their views are kept for
        // unbind.
        view = Utils.findRequiredView(source, R.id.hide_edit_groups, "method 'onClickEditGroupsChild'");
        viewHideEditGroups = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEditGroupsChild(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.reset, "method 'onClickEditGroupsChild'");
        viewReset = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEditGroupsChild(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.apple_all, "method 'onClickEditGroupsChild'");
        viewAppleAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEditGroupsChild(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddTextActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edit_text = null;
        target.edit_groups = null;
        target.fragment_content = null;
        target.topbar = null;
        target.front = null;
        target.color = null;

        // Clearing each listener drops the anonymous class's reference to the activity.
        viewFront.setOnClickListener(null);
        viewFront = null;
        viewColor.setOnClickListener(null);
        viewColor = null;
        viewHideEditGroups.setOnClickListener(null);
        viewHideEditGroups = null;
        viewReset.setOnClickListener(null);
        viewReset = null;
        viewAppleAll.setOnClickListener(null);
        viewAppleAll = null;
    }
}
