/*
 * Reports vertical swipes to a registered ScrollListener by comparing the Y of ACTION_DOWN, kept
 * in touchDownY, with the Y of ACTION_UP while deciding whether to intercept. A downward travel of
 * more than 100 px calls onSwipeDown and claims the event. Any travel under 50 px, including every
 * upward one, calls onSwipeUp and leaves interception to the superclass.
 */
package com.fentarex.cliped.widge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class ScrollBottomCoordinatorLayout extends CoordinatorLayout {

    private ScrollListener scrollListener;
    private float touchDownY;

    public interface ScrollListener{
        void onSwipeDown();
        void onSwipeUp();
    }

    public ScrollBottomCoordinatorLayout(@NonNull Context context) {
        super(context);
    }

    public ScrollBottomCoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollBottomCoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_UP:
                float y = ev.getY();
                // Example: down at 200 and up at 350 gives 150, a swipe down; up at 230 gives 30
                // and up at 120 gives -80, both reported as swipe up; a travel from 50 to 100
                // reports nothing.
                if (y - touchDownY > 100){
                    if (scrollListener != null){
                        scrollListener.onSwipeDown();
                        // Returning true here happens only when a listener exists; without one,
                        // even a long downward swipe falls through to the superclass.
                        return true;
                    }
                }
                else if (y - touchDownY < 50){
                    if (scrollListener != null){
                        scrollListener.onSwipeUp();
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // Stored on every gesture start so each ACTION_UP is measured against its own
                // press, not an earlier one.
                touchDownY = ev.getY();
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }
}
