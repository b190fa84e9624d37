// Stand-in for DragFlowLayout 1.x (not served): a flow layout whose items wrap into rows, can be
// clicked, and in drag mode can be moved to another place by dragging.
package com.heaven7.android.dragflowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class DragFlowLayout extends ViewGroup {

    /** Not in drag mode. */
    public static final int DRAG_STATE_IDLE = 1;
    /** An item is held and follows the finger. */
    public static final int DRAG_STATE_DRAGGING = 2;
    /** In drag mode, no item held (also reported when a dragged item is dropped). */
    public static final int DRAG_STATE_DRAGGABLE = 3;

    private final DragItemManager itemManager = new DragItemManager(this);
    private final int touchSlop;
    private DragAdapter<?> adapter;
    private boolean draggable;
    private int dragState = DRAG_STATE_IDLE;
    private OnItemClickListener onItemClickListener;
    private OnDragStateChangeListener onDragStateChangeListener;
    private View touched;
    private View held;
    private float downX, downY, grabX, grabY;
    private boolean moved;

    public DragFlowLayout(Context context) {
        this(context, null);
    }

    public DragFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDragAdapter(DragAdapter<?> adapter) {
        this.adapter = adapter;
    }

    DragAdapter<?> getDragAdapter() {
        return adapter;
    }

    int getDragState() {
        return dragState;
    }

    public DragItemManager getDragItemManager() {
        return itemManager;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public void beginDrag() {
        if (draggable) setDragState(DRAG_STATE_DRAGGABLE);
    }

    public void finishDrag() {
        setDragState(DRAG_STATE_IDLE);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnDragStateChangeListener(OnDragStateChangeListener listener) {
        this.onDragStateChangeListener = listener;
    }

    @SuppressWarnings("unchecked")
    private void setDragState(int state) {
        if (dragState == state) return;
        dragState = state;
        if (adapter != null && state != DRAG_STATE_DRAGGING) {
            DragAdapter<Object> a = (DragAdapter<Object>) adapter;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                a.onBindData(child, state, a.getData(child));
            }
        }
        if (onDragStateChangeListener != null) {
            onDragStateChangeListener.onDragStateChange(this, state);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, rowHeight = 0, height = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x > 0 && x + w > maxWidth) {
                height += rowHeight;
                x = 0;
                rowHeight = 0;
            }
            x += w;
            width = Math.max(width, x);
            rowHeight = Math.max(rowHeight, h);
        }
        height += rowHeight;
        setMeasuredDimension(
                resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight;
                rowHeight = 0;
            }
            int left = x + lp.leftMargin, top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touched = childAt(x, y, null);
                if (touched == null) return false;
                downX = x;
                downY = y;
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touched == null) return false;
                if (!moved && Math.hypot(x - downX, y - downY) > touchSlop) {
                    moved = true;
                    if (dragState == DRAG_STATE_DRAGGABLE && canDrag(touched)) {
                        held = touched;
                        grabX = downX - held.getLeft();
                        grabY = downY - held.getTop();
                        getParent().requestDisallowInterceptTouchEvent(true);
                        setDragState(DRAG_STATE_DRAGGING);
                    }
                }
                if (held != null) {
                    View target = childAt(x, y, held);
                    if (target != null && canDrag(target) && !isLayoutRequested()) {
                        int index = indexOfChild(target);
                        removeView(held);
                        addView(held, index);
                    }
                    held.setTranslationX(x - grabX - held.getLeft());
                    held.setTranslationY(y - grabY - held.getTop());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (held != null) {
                    held.setTranslationX(0);
                    held.setTranslationY(0);
                    held = null;
                    setDragState(DRAG_STATE_DRAGGABLE);
                } else if (touched != null && !moved && event.getActionMasked() == MotionEvent.ACTION_UP
                        && onItemClickListener != null) {
                    onItemClickListener.onItemClick(this, touched, event, dragState);
                }
                touched = null;
                return true;
            default:
                return true;
        }
    }

    private boolean canDrag(View child) {
        Object data = adapter == null ? null : adapter.getData(child);
        return !(data instanceof IDraggable) || ((IDraggable) data).isDraggable();
    }

    private View childAt(float x, float y, View except) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child != except && child.getVisibility() == VISIBLE
                    && x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    public interface OnItemClickListener {
        boolean onItemClick(DragFlowLayout layout, View itemView, MotionEvent event, int dragState);
    }

    public interface OnDragStateChangeListener {
        void onDragStateChange(DragFlowLayout layout, int dragState);
    }
}
