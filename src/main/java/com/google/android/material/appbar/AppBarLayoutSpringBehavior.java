/*
 * springOffset is the only stretch state. onNestedScroll grows it from overscroll,
 * onNestedPreScroll shrinks it before the bar itself moves, and onStopNestedScroll animates it
 * back. onStartNestedScroll cancels that animation, so a new gesture starts from the current
 * stretch. Every change goes through setSpringOffset, which reports the value to the callback;
 * applying the stretch to views is left to that callback.
 */
package com.google.android.material.appbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

/**
 * The app's AppBarLayout behaviour (kept in material's package, where the layout names it): once
 * the bar is fully expanded, pulling further down stretches it by half the pull, reported to the
 * SpringOffsetCallback; on release the stretch springs back to 0.
 */
public class AppBarLayoutSpringBehavior extends AppBarLayout.Behavior {
    private SpringOffsetCallback springOffsetCallback;
    /**
     * Current stretch in pixels, kept between 0 (not stretched) and the bar's height.
     */
    private int springOffset;
    /**
     * The running spring-back, kept so that a new gesture can cancel it.
     */
    private ValueAnimator springBack;

    public AppBarLayoutSpringBehavior() {
    }

    public AppBarLayoutSpringBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSpringOffsetCallback(SpringOffsetCallback springOffsetCallback) {
        this.springOffsetCallback = springOffsetCallback;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout child, @NonNull View directTargetChild,
                                       View target, int nestedScrollAxes, int type) {
        // Cancelling stops the animator where it is; springOffset keeps the last animated value,
        // and the next gesture continues from it.
        if (springBack != null) {
            springBack.cancel();
        }
        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout parent, @NonNull AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        // Scrolling up first takes back the stretch.
        if (dy > 0 && springOffset > 0) {
            // Example: a stretch of 30 and an upward scroll of 50 use 30, leave the stretch at 0
            // and report 30 consumed; the other 20 are not passed to super in this event.
            int used = Math.min(dy, springOffset);
            setSpringOffset(springOffset - used);
            consumed[1] = used;
            return;
        }
        super.onNestedPreScroll(parent, child, target, dx, dy, consumed, type);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout parent, @NonNull AppBarLayout child, View target, int dxConsumed, int dyConsumed,
                               int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
        // Only touch overscroll at the top, with the bar fully expanded (offset 0), stretches;
        // flings and a partly collapsed bar go to super.
        if (dyUnconsumed < 0 && type == ViewCompat.TYPE_TOUCH && getTopAndBottomOffset() == 0) {
            // Half the pull is added, capped at the bar's height: an unconsumed -40 adds 20, and
            // integer division means a pull of -1 adds nothing.
            setSpringOffset(Math.min(springOffset - dyUnconsumed / 2, child.getHeight()));
            // Reports the whole overscroll as consumed, so no other view acts on it.
            consumed[1] += dyUnconsumed;
            return;
        }
        super.onNestedScroll(parent, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout parent, @NonNull AppBarLayout child, View target, int type) {
        super.onStopNestedScroll(parent, child, target, type);
        // Springs back only after a touch scroll that left some stretch: it runs for 200 ms from
        // the current stretch to 0, and each frame goes through setSpringOffset.
        if (springOffset > 0 && type == ViewCompat.TYPE_TOUCH) {
            springBack = ValueAnimator.ofInt(springOffset, 0);
            springBack.setDuration(200);
            springBack.addUpdateListener(animation -> setSpringOffset((Integer) animation.getAnimatedValue()));
            springBack.start();
        }
    }

    /**
     * The single write path for the stretch, so the callback sees every change, including each
     * animation frame.
     */
    private void setSpringOffset(int offset) {
        springOffset = offset;
        if (springOffsetCallback != null) {
            springOffsetCallback.springCallback(offset);
        }
    }

    public interface SpringOffsetCallback {
        void springCallback(int offset);
    }
}
