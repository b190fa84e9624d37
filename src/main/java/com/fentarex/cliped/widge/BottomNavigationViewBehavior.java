/*
 * Pins a view to the bottom of its CoordinatorLayout and slides it with an AppBarLayout. At layout
 * the top margin is set to the parent height minus the child height, and each app bar move shifts
 * the child down by as much as the bar scrolled up.
 */
package com.fentarex.cliped.widge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

public class BottomNavigationViewBehavior extends CoordinatorLayout.Behavior<View> {

    public BottomNavigationViewBehavior() {
        super();
    }

    public BottomNavigationViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
        layoutParams.topMargin = parent.getMeasuredHeight() - child.getMeasuredHeight();
        return super.onLayoutChild(parent, child, layoutDirection);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout coordinatorLayout, View child, View dependency) {
        // Expects the app bar to use AppBarLayout.Behavior; an offset of -120 after scrolling up
        // 120 px gives a translation of +120.
        ViewCompat.setTranslationY(child, -((AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams)
                dependency.getLayoutParams()).getBehavior()).getTopAndBottomOffset());
        // The child's layout bounds do not change, only its translation.
        return false;
    }
}
