/*
 * Binds only DouCeResourceLibraryActivity's top bar layout, found under the window's decor view
 * when the one-argument constructor is used. Binding fails if the id is missing or has another
 * type. unbind nulls the field, and a second call throws IllegalStateException.
 */
package com.fentarex.cliped.mvp.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentarex.cliped.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class DouCeResourceLibraryActivity_ViewBinding implements Unbinder {
    private DouCeResourceLibraryActivity target;
    @UiThread
    public DouCeResourceLibraryActivity_ViewBinding(DouCeResourceLibraryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DouCeResourceLibraryActivity_ViewBinding(DouCeResourceLibraryActivity target, View source) {
        this.target = target;
        target.mTopBarLayout = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBarLayout'", QMUITopBarLayout.class);
    }
    @Override
    @CallSuper
    public void unbind() {
        DouCeResourceLibraryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTopBarLayout = null;
    }
}
