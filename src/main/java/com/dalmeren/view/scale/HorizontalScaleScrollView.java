/*
 * Builds and hosts a horizontal scrolling scale with a highlighted time readout above it and an
 * indicator laid over it. setupViews creates a ScaleView, a tinted box holding a TextView, and a
 * ScaleIndicator, then nests them in relative layouts under this container. Scale values come back
 * through a ScaleValueListener, are forwarded to the registered ScrollListener as whole seconds,
 * and are shown as "mm:ss". Releasing a touch on the scale notifies the ScrollFinishListener.
 * setRange rebuilds the whole view tree before handing the range to the new ScaleView, so any
 * earlier ScaleView reference is replaced.
 */
package com.dalmeren.view.scale;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * a view contains a timeText, a ScaleView, and a indicator.
 */
public class HorizontalScaleScrollView extends ScaleScrollContainer {
    /**
     * Replaced on every setupViews call; scrollToPosition and setRange always act on the most
     * recently built instance.
     */
    private ScaleView scaleView;
    private TextView timeText;
	/**
	 * Also gates the time text: without a ScrollListener the readout is never updated.
	 */
	private ScrollListener scrollListener;
	private ScrollFinishListener scrollFinishListener;

    public HorizontalScaleScrollView(Context context) {
        this(context, null);
    }
    
    public HorizontalScaleScrollView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Stacks every child at the same top edge, so the scale tree and the indicator overlap, with
     * the indicator, added last, drawn on top.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            int halfWidth = getWidth() / 2;
            int halfChildWidth = childWidth / 2;
            // center each child horizontally, starting at the layout top
            child.layout(halfWidth - halfChildWidth, layoutTop, getWidth() / 2 + halfChildWidth, childHeight + layoutTop);
        }
    }

    /**
     * For a non-exact spec, each dimension becomes the largest child's measured size in that
     * dimension, not the sum.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        
        int childCount = getChildCount();
        int maxHeight = 0;
        int maxWidth = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        
        setMeasuredDimension(widthMode != MeasureSpec.EXACTLY ? maxWidth : widthSize,
                heightMode != MeasureSpec.EXACTLY ? maxHeight : heightSize);
    }

    /**
     * Rebuilds all child views first, so the fresh ScaleView, not the one from construction,
     * receives the range.
     */
    public void setRange(float rangeStart, float rangeEnd, int offset) {
        setupViews();
        scaleView.setRange(rangeStart, rangeEnd, offset);
    }

    public HorizontalScaleScrollView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    	setupViews();
    }
    
    /**
     * Builds the tree: this → [outer RelativeLayout → (time box aligned right, inner
     * RelativeLayout → ScaleView), ScaleIndicator]. Safe to call again because it removes this
     * container's previous children before adding the new ones.
     */
    private void setupViews() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display dd = wm.getDefaultDisplay();
        // Screen width from the default display; only used to make the time box half the screen
        // wide.
        int w = dd.getWidth();
        
        LinearLayout.LayoutParams scaleParams;
        
        // a scale view
        scaleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        scaleView = new ScaleView(getContext());
        scaleView.setLayoutParams(scaleParams);
        scaleView.setScaleWidth(scaleWidth);
        scaleView.setScaleMaxHeight(scaleMaxHeight);
        scaleView.setTextSize(textSize);
        scaleView.setTextColor(textColor);
        scaleView.setScrollListener(new ScaleView.ScaleValueListener() {
            
            @Override
            public void onValueChanged(float value) {
                if (scrollListener != null) {
                    // The float value is truncated to whole seconds; e.g. 125 gives "02:05" (125 /
                    // 60 = 2, 125 % 60 = 5).
                    int time = (int) value;
                    scrollListener.onScroll(time);
                    String text = String.format("%02d:%02d", time / 60, time % 60);
                    timeText.setText(text);
                }
            }
        });
        
        // Returns false so the ScaleView still receives every event and its own onTouchEvent
        // drives dragging and flinging; this listener only observes ACTION_UP.
        scaleView.setOnTouchListener(new OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()) {
                case MotionEvent.ACTION_UP:
                    if (scrollFinishListener != null) {
                        scrollFinishListener.onScrollFinished();
                    }
                    break;
                }
                return false;
            }
        });
        
        // start an empty scroll from the scroller's current final position.
        scaleView.smoothScrollBy(0, 0);
        
        // a relative layout contains ScaleView and a indicator
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        relativeLayout.setLayoutParams(relativeLayoutParams);
        
        // a linear layout as the time text container
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(w / 2, indicatorHeight);
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setBackgroundColor(Color.parseColor("#D9FFD765"));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        linearLayout.setLayoutParams(layoutParams);
        
        // create a text view
        RelativeLayout.LayoutParams rlLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        timeText = new TextView(getContext());
        timeText.setTextColor(Color.WHITE);
        timeText.setTextSize(16);
        // Left and top padding offset the text inside the tinted box; the text is not centred.
        timeText.setPadding(25, 8, 0, 0);
        
        if (linearLayout.getChildCount() > 0) {
            linearLayout.removeAllViews();
        }
        linearLayout.addView(timeText, rlLayoutParams);

        // add time text view
        if (relativeLayout.getChildCount() > 0) {
            relativeLayout.removeAllViews();
        }
        relativeLayout.addView(linearLayout);

        
        // add scale view to the relative layout, and ensure the scale view is in 
        // the middle vertically.
        RelativeLayout.LayoutParams relativeLayoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout relativeLayout2 = new RelativeLayout(getContext());
        relativeLayoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
        relativeLayout2.setLayoutParams(relativeLayoutParams2);
        
        if (relativeLayout2.getChildCount() > 0) {
            relativeLayout2.removeAllViews();
        }
        
        relativeLayout2.addView(scaleView);
        relativeLayout.addView(relativeLayout2);
        
        // add to this
        if (this.getChildCount() > 0) {
            this.removeAllViews();
        }
        this.addView(relativeLayout);
        
        // add a indicator
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, indicatorHeight);
        ScaleIndicator scaleIndicator = new ScaleIndicator(getContext());
        scaleIndicator.setLayoutParams(linearLayoutParams);
        
        // add indicator to this
        this.addView(scaleIndicator);
    }

    /**
     * Moves by position bars (position × scale width pixels, e.g. 3 × 10 = 30 px) relative to the
     * scroller's final X, so repeated calls add up instead of jumping to an absolute spot.
     */
    public void scrollToPosition(int position) {
    	scaleView.smoothScrollBy(position * scaleView.getScaleWidth(), 0);
    }
    
    public void setOnScrollFinishListener(ScrollFinishListener scrollFinishListener) {
		this.scrollFinishListener = scrollFinishListener;
	}

    /**
     * Fired once per ACTION_UP on the scale, before any fling started by that release has
     * finished.
     */
    public interface ScrollFinishListener {
        public void onScrollFinished();
    }
    
    /**
     * Receives the scale value truncated to an int, called on every drag move and every animated
     * scroll step.
     */
    public interface ScrollListener {
        public void onScroll(int time);
    }
    
	public void setScrollListener(ScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}
}
