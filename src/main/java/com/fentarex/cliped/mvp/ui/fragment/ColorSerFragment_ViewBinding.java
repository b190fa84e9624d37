/*
 * Binds ColorSerFragment's annotated views from the inflated layout and sends clicks on both title
 * tabs to onClickTitle. unbind clears those fields and the click listeners.
 */
package com.fentarex.cliped.mvp.ui.fragment;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentarex.cliped.R;

/**
 * Views are looked up with the required-view helpers, so a layout that lacks one of these ids
 * fails at bind time and does not leave a null field.
 */
public class ColorSerFragment_ViewBinding implements Unbinder {

    private ColorSerFragment target;
    /**
     * Kept only so unbind can remove the click listeners it set.
     */
    private View frontTitle;
    private View frontTitle1;

    @UiThread
    public ColorSerFragment_ViewBinding(ColorSerFragment target, View source) {
        this.target = target;

        target.recycleView = Utils.findRequiredViewAsType(source, R.id.color_list, "field 'recycleView'", RecyclerView.class);
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
        View view = Utils.findRequiredView(source, R.id.front_title, "field 'front_title' and method 'onClickTitle'");
        target.front_title = Utils.castView(view, R.id.front_title, "field 'front_title'", TextView.class);
        frontTitle = view;
        // The debouncing listener filters out rapid repeat clicks, so a double tap reaches
        // onClickTitle once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Casts the clicked view to TextView, the parameter type onClickTitle declares.
                target.onClickTitle(Utils.castParam(p0, "doClick", 0, "onClickTitle", 0, TextView.class));
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.front_title1, "field 'front_title1' and method 'onClickTitle'");
        target.front_title1 = Utils.castView(view2, R.id.front_title1, "field 'front_title1'", TextView.class);
        frontTitle1 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTitle(Utils.castParam(p0, "doClick", 0, "onClickTitle", 0, TextView.class));
            }
        });
        target.outline_width = Utils.findRequiredViewAsType(source, R.id.size_text, "field 'outline_width'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ColorSerFragment target = this.target;
        // A second unbind throws, because the target reference was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycleView = null;
        target.seekBar = null;
        target.front_title = null;
        target.front_title1 = null;
        target.outline_width = null;

        // Removing the listeners breaks the link from the views back to the fragment.
        frontTitle.setOnClickListener(null);
        frontTitle = null;
        frontTitle1.setOnClickListener(null);
        frontTitle1 = null;

    }
}
