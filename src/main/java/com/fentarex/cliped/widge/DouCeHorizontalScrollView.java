/*
 * Scrolls horizontally with one finger and turns touches with more fingers into a pinch gesture.
 * Each scale event multiplies its factor into scaleFactor and resets a 200 ms timer on a Handler.
 * When the timer fires, the product goes to the ScaleListener and is reset to 1. Scroll offset
 * changes are passed on to a ScrollListener.
 */
package com.fentarex.cliped.widge;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.HorizontalScrollView;

public class DouCeHorizontalScrollView extends HorizontalScrollView {

    public DouCeHorizontalScrollView(Context context) {
        this(context, null, android.R.attr.horizontalScrollViewStyle);
    }

    public DouCeHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.horizontalScrollViewStyle);
    }

    public DouCeHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 缩放停止 200ms 后再回调最后一次的缩放系数
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only the debounce message posted from onScale is handled here.
                if (msg.what == -9876) {
                    timber.log.Timber.e(" handleMessage  -9876 " + scaleFactor);
                    if (scaleCallback != null) {
                        scaleCallback.onScaled(scaleFactor);
                    }
                    // Reset so that the next gesture starts from a neutral factor.
                    scaleFactor = 1;
                }
            }
        };
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                timber.log.Timber.e("detector " + detector.getScaleFactor());
                // Each event's factor is since the previous event, e.g. 1.03 for one small spread,
                // so they are multiplied into the scale of the whole gesture.
                scaleFactor *= detector.getScaleFactor();

                // Rescheduling on every event delivers the factor once the events pause. For
                // example, events at 0, 50 and 100 ms produce a single delivery at 300 ms with
                // their product.
                handler.removeMessages(-9876);
                handler.sendEmptyMessageDelayed(-9876, 200);
                // Returning true marks the event as handled, so the detector's next factor is
                // measured from this point.
                return true;
            }
        });
    }

    /**
     * Product of the factors since the last delivery to the listener.
     */
    float scaleFactor = 1;
    private ScaleGestureDetector scaleDetector;

    ScaleListener scaleCallback;

    public void setCallback(ScaleListener callback) {
        this.scaleCallback = callback;
    }

    ScrollListener scrollListener;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrolled(l, t, oldl, oldt);
        }
    }

    public void setOnScrollChanged(ScrollListener onScrollChanged) {
        this.scrollListener = onScrollChanged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // During a pinch the base class never sees the events, so the view does not scroll.
        if (ev.getPointerCount() == 1) {
            // 单指事件按普通滚动处理
            return super.onTouchEvent(ev);
        } else {
            // 多指事件交给缩放手势检测
            return scaleDetector.onTouchEvent(ev);
        }
    }


    /**
     * Receives the accumulated scale of a gesture once, after it pauses.
     */
    public interface ScaleListener {
        void onScaled(float scaleSize);
    }

    public interface ScrollListener {
        void onScrolled(int l, int t, int oldl, int oldt);
    }

}
