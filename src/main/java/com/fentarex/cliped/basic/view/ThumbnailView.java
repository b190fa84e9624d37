/*
 * Draws two white handles, each a bitmap when one is set or a plain rectangle otherwise, with bars
 * along the top and bottom joining them, and lets the user drag either handle. onTouchEvent picks
 * a handle on ACTION_DOWN, moves it by each move's delta while keeping both handles inside the
 * view and apart, and lets go on ACTION_UP or ACTION_CANCEL. leftInterval, rightInterval, dragging
 * and lastX are shared between that touch path and onDraw, which rebuilds both handle rectangles
 * from them on every frame. The listener hears each move and the end of each drag. While a handle
 * is held, the optional scroll view is kept from intercepting.
 */
package com.fentarex.cliped.basic.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A range selector drawn over a strip of thumbnails: a left and a right handle, with lines
 * between them. The left interval is the left handle's x, the right interval the right handle's
 * right edge (setRightHandleLeft takes the right handle's left edge instead).
 */
public class ThumbnailView extends View {

    /**
     * onScrollBorder gets the left x and the right edge after every move. onScrollFinished comes
     * once, when an active drag ends by lift or cancel.
     */
    public interface ScrollBorderListener {
        void onScrollBorder(float leftInterval, float rightInterval);

        void onScrollFinished();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rectF1 = new RectF();
    private final RectF rectF2 = new RectF();
    private Bitmap bitmapLeft;
    private Bitmap bitmapRight;
    private float leftInterval;
    /**
     * A negative value means unset, and getRightInterval then uses the view width, so a 600 px
     * view puts the right edge at 600.
     */
    private float rightInterval = -1;
    private boolean drawLine = true;
    private ViewGroup scrollView;
    private ScrollBorderListener listener;
    /**
     * This is 0 when idle, 1 while the left handle is held and 2 for the right.
     */
    private int dragging;
    /**
     * Each move applies only the delta from this x, so the handle keeps its offset from the
     * finger.
     */
    private float lastX;
    /**
     * This is the handle width when there is no bitmap, and also the touch slack around each
     * handle. At density 3 it is 36 px, and lineWidth is 6 px.
     */
    private final float handleWidth;
    private final float lineWidth;

    public ThumbnailView(Context context) {
        this(context, null);
    }

    public ThumbnailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThumbnailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        handleWidth = 12 * density;
        lineWidth = 2 * density;
        paint.setColor(Color.WHITE);
    }

    public void setBitmapLeft(Bitmap bitmap) {
        bitmapLeft = bitmap;
        invalidate();
    }

    public void setBitmapRight(Bitmap bitmap) {
        bitmapRight = bitmap;
        invalidate();
    }

    public void setDrawLine(boolean drawLine) {
        this.drawLine = drawLine;
        invalidate();
    }

    public void setScrollView(ViewGroup scrollView) {
        this.scrollView = scrollView;
    }

    public void setOnScrollBorderListener(ScrollBorderListener listener) {
        this.listener = listener;
    }

    /**
     * A set bitmap's own pixel width takes priority. onDraw scales the bitmap into that width and
     * the full view height.
     */
    private float rectF1Width() {
        return bitmapLeft != null ? bitmapLeft.getWidth() : handleWidth;
    }

    public float getRectF2Width() {
        return bitmapRight != null ? bitmapRight.getWidth() : handleWidth;
    }

    public float getLeftInterval() {
        return leftInterval;
    }

    public float getRightInterval() {
        return rightInterval < 0 ? getWidth() : rightInterval;
    }

    /**
     * Negative values become 0.
     */
    public void setLeftInterval(float leftInterval) {
        this.leftInterval = Math.max(0, leftInterval);
        invalidate();
    }

    public void setRightInterval(float rightInterval) {
        this.rightInterval = rightInterval;
        invalidate();
    }

    /**
     * For example, a right-handle left edge of 500 with a 36 px handle stores 536.
     */
    public void setRightHandleLeft(float rightHandleLeft) {
        setRightInterval(rightHandleLeft + getRectF2Width());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float right = getRightInterval();
        rectF1.set(leftInterval, 0, leftInterval + rectF1Width(), getHeight());
        rectF2.set(right - getRectF2Width(), 0, right, getHeight());
        if (drawLine) {
            // The bars run from the left handle's right edge to the right handle's left edge. They
            // are drawn first, so the handles paint over them.
            canvas.drawRect(rectF1.right, 0, rectF2.left, lineWidth, paint);
            canvas.drawRect(rectF1.right, getHeight() - lineWidth, rectF2.left, getHeight(), paint);
        }
        // With no source rect, the whole bitmap is scaled into the handle rectangle.
        if (bitmapLeft != null) canvas.drawBitmap(bitmapLeft, null, rectF1, paint);
        else canvas.drawRect(rectF1, paint);
        if (bitmapRight != null) canvas.drawBitmap(bitmapRight, null, rectF2, paint);
        else canvas.drawRect(rectF2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float right = getRightInterval();
                // The hit zone adds handleWidth on both sides, so leftInterval 100 with width 36
                // accepts x from 64 to 172. The left handle is tested first and wins where the
                // zones overlap. A miss returns false, and the view then gets no more events of
                // that gesture.
                if (x >= leftInterval - handleWidth && x <= leftInterval + rectF1Width() + handleWidth) dragging = 1;
                else if (x >= right - getRectF2Width() - handleWidth && x <= right + handleWidth) dragging = 2;
                else return false;
                lastX = x;
                if (scrollView != null) scrollView.requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging == 0) return false;
                float dx = x - lastX;
                lastX = x;
                // This keeps the handles from overlapping: with two 36 px handles and the right
                // edge at 600, the left x stops at 528.
                float minGap = rectF1Width() + getRectF2Width();
                if (dragging == 1) {
                    leftInterval = Math.max(0, Math.min(leftInterval + dx, getRightInterval() - minGap));
                } else {
                    // Writing through getRightInterval replaces the unset -1 with a real edge on
                    // the first drag.
                    rightInterval = Math.min(getWidth(), Math.max(getRightInterval() + dx, leftInterval + minGap));
                }
                invalidate();
                if (listener != null) listener.onScrollBorder(leftInterval, getRightInterval());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // An up or cancel with no handle held is not consumed.
                if (dragging == 0) return false;
                dragging = 0;
                if (scrollView != null) scrollView.requestDisallowInterceptTouchEvent(false);
                if (listener != null) listener.onScrollFinished();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
