/*
 * Hands the unused part of a downward fling from this list to a nested InnerRecyclerView. fling
 * records the velocity and onScrolled sums the distance actually scrolled. When scrolling goes
 * idle, flingChild compares that sum with the spline distance the velocity would cover. If the
 * list cannot scroll further down, the rest is turned back into a velocity and flung into the
 * inner list in the last attached row. init must be called to install the layout manager and the
 * scroll listener.
 */
package com.fentarex.cliped.widge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentarex.cliped.utils.FlingCalculator;

/**
 * Outer list of the course tab. Once a downward fling has scrolled it to its bottom, the rest of
 * the fling is handed to the InnerRecyclerView shown in its last row.
 */
public class RootRecyclerView extends RecyclerView {

    private final FlingCalculator scaler = new FlingCalculator(getContext().getApplicationContext());
    /**
     * Velocity of the last successful downward fling, or 0 when there is nothing to hand on.
     */
    private int pendingFling;
    /**
     * Pixels scrolled since that fling began; reset by each new fling and at each idle.
     */
    private int accumulatedScroll;

    public RootRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public RootRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RootRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void init() {
        setLayoutManager(new LinearLayoutManager(getContext()));
        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    flingChild();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                accumulatedScroll += dy;
            }
        });
    }

    private void flingChild() {
        // 外层已经滑到底部，剩下的 fling 交给内层列表
        if (pendingFling != 0 && !canScrollVertically(1)) {
            // For example, a velocity whose spline distance is 1200 px, of which 900 px were
            // scrolled, leaves 300 px for the inner list.
            double distance = scaler.getSplineFlingDistance(pendingFling) - accumulatedScroll;
            // Only the last attached child row is searched, depth-first, for a visible
            // InnerRecyclerView.
            InnerRecyclerView child = getChildCount() == 0 ? null : findInner(getChildAt(getChildCount() - 1));
            if (distance > 0 && child != null) {
                child.fling(0, scaler.getSplineFlingVelocity(distance));
            }
        }
        // Cleared whether or not anything was handed on, so a later idle without a new fling does
        // nothing.
        pendingFling = 0;
        accumulatedScroll = 0;
    }

    private InnerRecyclerView findInner(View view) {
        if (view instanceof InnerRecyclerView && view.isShown()) {
            return (InnerRecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                InnerRecyclerView found = findInner(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        boolean flingSucc = super.fling(velocityX, velocityY);
        // 只记录向下的 fling
        if (flingSucc && velocityY > 0) {
            pendingFling = velocityY;
            accumulatedScroll = 0;
        } else {
            // An upward or rejected fling cancels any pending hand-off; accumulatedScroll is left
            // for the next fling or idle to reset.
            pendingFling = 0;
        }
        return flingSucc;
    }
}
