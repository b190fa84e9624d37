/*
 * A text view the user can drag inside its parent, horizontally, vertically or both, which still
 * treats a tap as a click. On touch-down it records the touch point and the parent size. Each move
 * shifts the view by the finger's offset and clamps it to the parent. Up or cancel reports the
 * final position to the listener, and every touch event is consumed while either drag direction is
 * enabled.
 */
package com.dalmeren.func.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatTextView;

public class DragTextView extends AppCompatTextView {

    private float downY;
    private float downX;
    private float downRawY;
    private float downRawX;

    private int left;
    private int top;
    private int right;
    private int bottom;

    private int width;
    private int height;

    private int deltaX;
    private int deltaY;

    private int parentWidth;
    private int parentHeight;

    /**
     * A tap counts as a click only if the finger moved less than this many pixels on both axes, so
     * any travel of 1 px or more is a drag.
     */
    private int touchSlop = 1;

    private boolean canDragVertical = true;
    private boolean canDragHorizontal = true;

    private OnDragListener dragListener;

    public DragTextView(Context context) {
        this(context, null);
    }

    public DragTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With both directions off, the view behaves as a plain text view.
        if (!(canDragVertical || canDragHorizontal)) {
            return super.onTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downX = event.getX();
                downRawY = event.getRawY();
                downRawX = event.getRawX();

                // Parent size is read at each touch-down, so the clamp bounds follow parent
                // resizes between drags.
                ViewParent parent = getParent();
                if (parent != null) {
                    ViewGroup group = (ViewGroup) parent;
                    parentWidth = group.getWidth();
                    parentHeight = group.getHeight();
                }
                if (dragListener != null) {
                    dragListener.onDragStart();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragListener != null) {
                    dragListener.onDragEnd(getLeft(), getTop());
                }

                // Raw screen coordinates are used because the view itself has moved, so
                // view-relative coordinates cannot measure total travel.
                float deltaMoveY = Math.abs(event.getRawY() - downRawY);
                float deltaMoveX = Math.abs(event.getRawX() - downRawX);
                if (event.getAction() == MotionEvent.ACTION_UP
                        && deltaMoveY < touchSlop && deltaMoveX < touchSlop) {
                    performClick();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                left = getLeft();
                top = getTop();
                right = getRight();
                bottom = getBottom();
                width = right - left;
                height = bottom - top;

                if (canDragHorizontal) {
                    // getX is relative to the already-moved view, so this is the step since the
                    // last event. For example, a touch-down at x 20 followed by x 35 now shifts
                    // the view 15 px and puts the finger back at 20 within it.
                    deltaX = (int) (event.getX() - downX);
                } else {
                    deltaX = 0;
                }

                if (canDragVertical) {
                    deltaY = (int) (event.getY() - downY);
                } else {
                    deltaY = 0;
                }

                left = left + deltaX;
                top = top + deltaY;
                right = right + deltaX;
                bottom = bottom + deltaY;

                if (left < 0) {
                    left = 0;
                    right = left + width;
                }

                if (top < 0) {
                    top = 0;
                    bottom = top + height;
                }

                // Left and top are clamped first, then right and bottom, so a view larger than its
                // parent ends pinned to the right and bottom edges. For example, with a parent
                // 1080 wide and a width of 200, a left of 950 gives a right of 1150, so left
                // becomes 880.
                if (right > parentWidth) {
                    left = parentWidth - width;
                    right = parentWidth;
                }

                if (bottom > parentHeight) {
                    top = parentHeight - height;
                    bottom = parentHeight;
                }

                layout(left, top, right, bottom);
                break;
            default:
                break;
        }
        return true;
    }

    public void setCanDragHorizontal(boolean canDragHorizontal) {
        this.canDragHorizontal = canDragHorizontal;
    }

    public void setCanDragVertical(boolean canDragVertical) {
        this.canDragVertical = canDragVertical;
    }

    public void setOnDragListener(OnDragListener dragListener) {
        this.dragListener = dragListener;
    }

    public interface OnDragListener {
        void onDragStart();

        void onDragEnd(int x, int y);
    }
}
