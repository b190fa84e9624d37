/*
 * Vertical inner list that passes its leftover momentum to the nearest enclosing RootRecyclerView
 * when an upward fling reaches its top. fling records the velocity of a successful upward fling,
 * and onScrolled sums the distance scrolled since that fling began. When scrolling goes idle,
 * flingRoot turns the velocity into a distance with FlingCalculator, subtracts what the inner list
 * already used, and flings the outer list with the velocity for the rest. A new touch-down
 * discards any recorded fling.
 */
package com.fentarex.cliped.widge;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.fentarex.cliped.utils.FlingCalculator;

public class InnerRecyclerView extends RecyclerView {

    private RootRecyclerView rootRecyclerView;
    private int pendingFling;
    private int maxFlingVelocity = 0;
    /**
     * Converts between fling velocity and travel distance, using the application context.
     */
    private FlingCalculator scaler = new FlingCalculator(getContext().getApplicationContext());
    private int accumulatedScroll;
    private boolean hasPendingFling;

    public InnerRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public InnerRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InnerRecyclerView(@NonNull Context context,
                             @Nullable AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
        pendingFling = 0;
        hasPendingFling = false;
        accumulatedScroll = 0;

        initFlingLimit();
    }

    private void initFlingLimit() {
        final DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        int screenHeight = metrics != null ? metrics.heightPixels : 0;
        // This is the velocity whose fling covers four screen heights, using a height of 0 if no
        // metrics are returned.
        maxFlingVelocity = scaler.getSplineFlingVelocity(screenHeight * 4);
        setupScrollListener();
    }

    private void setupScrollListener() {
        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                // At idle the inner fling has either run out or stopped at the top, so the
                // hand-off is decided here.
                if (newState == SCROLL_STATE_IDLE) {
                    flingRoot();
                }
                super.onScrollStateChanged(rv, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);

                // fling 开始后重新累计滑动距离
                if (hasPendingFling) {
                    // The first scroll after a new fling restarts the count, so only the distance
                    // this fling covered is subtracted later.
                    accumulatedScroll = 0;
                    hasPendingFling = false;
                }

                accumulatedScroll += dy;
            }
        });
    }

    private void flingRoot() {
        rootRecyclerView = findRootRecyclerView();
        // Without a RootRecyclerView ancestor nothing is reset, and the recorded fling stays until
        // the next touch-down or fling.
        if (rootRecyclerView != null) {
            // 传递fling到外层，需要一个前提条件，
            // 那就是内层已经滑到了顶部了，接下去的更多滑动意味着是要滚到外层了
            if (isAtTop()) {
                // 如果外层和内层都准备滑动了，那么还需要传递Fling给外层
                if (pendingFling != 0) {
                    // This is the total distance the recorded fling would travel.
                    double fromSplineFlingDistance = scaler.getSplineFlingDistance(pendingFling);
                    // 这个判断条件保证了必须要往上滚
                    if (fromSplineFlingDistance > Math.abs(accumulatedScroll)) {
                        // Computes the leftover distance. A fling worth 1200 px that scrolled the
                        // inner list by -800 px before the top leaves 1200 + (-800) = 400, and the
                        // outer list gets the velocity for 400 px.
                        int velo =
                                scaler.getSplineFlingVelocity(fromSplineFlingDistance + accumulatedScroll);
                        // Negated so the outer list also moves toward its top.
                        rootRecyclerView.fling(0, -velo);
                    }
                }
            }

            // 一次滑动的pendingFling作用只有一次
            accumulatedScroll = 0;
            pendingFling = 0;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            // A new finger-down cancels any hand-off still pending from the previous fling.
            pendingFling = 0;
        }
        return super.dispatchTouchEvent(event);
    }

    private RootRecyclerView findRootRecyclerView() {
        ViewParent parent = getParent();
        while (parent != null && !(parent instanceof RootRecyclerView)) {
            parent = parent.getParent();
        }
        // Null when no ancestor is a RootRecyclerView.
        return (RootRecyclerView) parent;
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // A detached list neither flings nor records a velocity.
        if (!isAttachedToWindow()) {
            return false;
        }

        boolean flingSucc = super.fling(velocityX, velocityY);
        // A negative velocityY moves content toward the top; downward or rejected flings clear the
        // recorded velocity.
        if (flingSucc && velocityY < 0) {
            //fling成功且向上滑动
            hasPendingFling = true;
            pendingFling = velocityY;
        } else {
            pendingFling = 0;
        }

        return flingSucc;
    }

    public boolean isAtTop() {
        // True when the list cannot scroll any further up.
        return !canScrollVertically(-1);
    }

}
