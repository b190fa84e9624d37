/*
 * Draws a strip of vertical bars, one per unit of a value range, and lets the user drag or fling
 * it horizontally to pick a value. Scrolling comes from direct drag in onTouchEvent or from a
 * Scroller advanced in computeScroll. Both paths turn scrollX into a bar index, add rangeStart and
 * report the result to a ScaleValueListener. drawScale colours bars below that value in the active
 * colour and the rest in the inactive one. setRange must run after a measure pass and before the
 * first draw, since it sizes the bar array and uses the measured width for the scroll bounds.
 */
package com.dalmeren.view.scale;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.Random;

public class ScaleView extends View {

    /**
     * Horizontal pixel gap between neighbouring bars; also the divisor that converts scroll pixels
     * into values.
     */
    private int scaleWidth = 10;
    private int scaleHeight = 60;
    private int scaleMaxHeight = 120;

    private float rangeStart = 0.0f;
    private float rangeEnd = 360;
    private int offset = 0;

    private Paint paint;

    private int textColor = -1;

    private ScaleValueListener scrollListener;
    
    private int activeColor;
    private int inactiveColor;

    /**
     * One randomly generated height per unit of range; null until setRange runs, and drawScale
     * reads it without a check.
     */
    private float[] barHeights;

    /**
     * Last drag position, kept for the non-fling release, which clamps it into [minScrollX,
     * maxScrollX] before using it as the scroller target.
     */
    protected int scroll_pos = 0;
    protected Scroller scroller;
    protected int lastTouchX;
    private VelocityTracker velocityTracker;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    private int maxScrollX;
    private int minScrollX = 0;
	private int viewWidth;
	private int viewHeight;
	/**
	 * Only updated while a listener is set, so without one the active/inactive colouring never
	 * moves.
	 */
	private int currentValue = 0;
	private int centerX;

    public ScaleView(Context context) {
        this(context, null);
    }

    public ScaleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public int getScaleMaxHeight() {
        return scaleMaxHeight;
    }

    public int getScaleWidth() {
        return scaleWidth;
    }

    public int getTextColor() {
        return textColor;
    }

    private void init() {
        activeColor = Color.parseColor("#FFD765");
        inactiveColor = Color.parseColor("#F96A55");

        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setColor(textColor);
        this.paint.setAntiAlias(true);
        this.paint.setDither(true);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setStrokeWidth(4.0F);
        this.paint.setTextAlign(Paint.Align.CENTER);
        this.paint.setTextSize(20.0F);

        scroller = new Scroller(getContext());
        minFlingVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
        maxFlingVelocity = ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity();
        velocityTracker = VelocityTracker.obtain();
    }

    // generate random bar heights.
    private void generateBarHeights() {
        int totalNums = (int) (rangeEnd-rangeStart);
        barHeights = new float[totalNums];
        Random rand = new Random();
        
        for (int i=0; i<totalNums; i++) {
            barHeights[i] = rand.nextInt(scaleMaxHeight * 2) + 20;
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        
        // Runs only while the scroller is animating; postInvalidate keeps triggering draws, and so
        // calls back here, until the fling or scroll ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
            
            // centerX equals viewWidth / 2, so this reduces to rint(scrollX / scaleWidth); e.g.
            // scrollX 47 with width 10 gives 4.7, which rounds to 5. Negative scroll clamps to 0,
            // the first bar.
            int value = (int) Math.rint((scroller.getCurrX() - centerX + viewWidth / 2) / (double) scaleWidth);
            if (value < 0) {
                value = 0;
            }
            
            if (scrollListener != null) {
            	this.currentValue = (int) (value + this.rangeStart);
                scrollListener.onValueChanged(this.currentValue);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Forces a transparent background on every draw, replacing any background set from
        // outside.
        this.setBackgroundColor(0x00000000);
        
        drawScale(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeX = MeasureSpec.getSize(widthMeasureSpec);
        int modeX = MeasureSpec.getMode(widthMeasureSpec);
        int modeY = MeasureSpec.getMode(heightMeasureSpec);
        int sizeY = MeasureSpec.getSize(heightMeasureSpec);
        
        // Without an exact width, the view reuses its previous measured width, which is 0 on the
        // first pass.
        if (modeX != MeasureSpec.EXACTLY) {
            sizeX = this.getMeasuredWidth();
        }
        
        viewWidth = sizeX;
        centerX = viewWidth / 2;
        // Height is fixed at three times the max bar height whatever the parent asks for.
        viewHeight = sizeY = scaleMaxHeight * 3;
        this.setMeasuredDimension(sizeX, sizeY);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        velocityTracker.addMovement(event);
        int x = (int) event.getX();
        
    	switch(event.getAction()) {
    	case MotionEvent.ACTION_DOWN:
        // A touch during a fling stops it, so the strip halts under the finger.
        if (scroller != null && !scroller.isFinished()) {
            scroller.abortAnimation();
        }
        lastTouchX = x;
    	    // Returning true claims the gesture so the MOVE and UP events are delivered here.
    	    return true;
    	case MotionEvent.ACTION_MOVE:
    	    // Records the position after this move is applied. The drag itself is not clamped to
    	    // the scroll range.
            scrollBy(lastTouchX - x, 0);
    	    this.scroll_pos = getScrollX();

            lastTouchX = x;
            invalidate();
            
            if (scrollListener != null) {
                // Same pixel-to-value conversion as computeScroll, applied to the position after
                // the drag step.
                int value = (int) Math.rint((getScrollX() - centerX + viewWidth / 2) / (double) scaleWidth);
                if (value < 0) {
                    value = 0;
                }
                
                this.currentValue = (int) (value + this.rangeStart);
                scrollListener.onValueChanged(this.currentValue);
            }
    	    return true;
    	case MotionEvent.ACTION_UP:
            // Velocity in pixels per second, capped at the system maximum; the fling uses its
            // negation because dragging left raises scrollX.
            velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
            int velocityX = (int) velocityTracker.getXVelocity();
            // Reset so the next gesture's velocity is not mixed with this one's samples.
            velocityTracker.clear();
            if (Math.abs(velocityX) > minFlingVelocity) {
                scroller.fling(this.getScrollX(), 0, -velocityX, 0, minScrollX, maxScrollX, 0, 0);
            } else {
                if (scroll_pos < minScrollX) {
                    scroll_pos = minScrollX;
                } else if (scroll_pos > maxScrollX){
                    scroll_pos = maxScrollX;
                }
                    
                scroller.setFinalX(scroll_pos);
            }
            postInvalidate();
            return true;
    	}
    	
    	return super.onTouchEvent(event);
    }

    public void setScaleMaxHeight(int scaleMaxHeight) {
        this.scaleMaxHeight = scaleMaxHeight;
    }

    public void setScaleWidth(int scaleWidth) {
        this.scaleWidth = scaleWidth;
        invalidate();
    }

    public void setScrollListener(ScaleValueListener listener) {
        this.scrollListener = listener;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public void setTextSize(float textSize) {
        this.paint.setTextSize(textSize);
        invalidate();
    }

    private void drawScale(Canvas canvas) {
        for (int i=0; i<this.barHeights.length; i++) {
            // Bars with index below currentValue - rangeStart are active; e.g. rangeStart 0 and
            // value 5 make bars 0 to 4 active.
            if (this.currentValue - this.rangeStart > i) {
                paint.setColor(activeColor);
            } else {
                paint.setColor(inactiveColor);
            }
            
            // Bar 0 sits at the horizontal centre when scrollX is 0, so the bar under the centre
            // line is the one whose index is scrollX / scaleWidth.
            float x = centerX + scaleWidth * i;
            // Centres each bar vertically: a 100 px bar in a 360 px view spans y 130 to 230.
            float y0 = (viewHeight - barHeights[i]) / 2;
            float y1 = barHeights[i] + y0;
            canvas.drawLine(x, y0, x, y1, paint);
        }
    }

    /**
     * Starts from the scroller's final position rather than the current scrollX, so calls made
     * during an animation add up.
     */
    public void smoothScrollBy(int dx, int dy) {
        this.scroller.startScroll(this.scroller.getFinalX(), this.scroller.getFinalY(), dx, dy);
    }

    /**
     * Each call draws new random bar heights and resets the highlighted value to the start of the
     * range.
     */
    public void setRange(float rangeStart, float rangeEnd, int offset) {
        currentValue = 0;
        
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        
        this.offset = offset;
        
        generateBarHeights();
        invalidate();

        float width = this.rangeEnd-this.rangeStart;
        // The centre terms cancel, leaving (span − offset) × scaleWidth; e.g. 0–360 with width 10
        // and offset 0 allows scrolling to 3600. Uses centerX and viewWidth from the last measure,
        // which are 0 if no measure has run.
        maxScrollX = (int) (centerX + width * scaleWidth - viewWidth/2) - (this.offset * scaleWidth);
        minScrollX = 0 + centerX - viewWidth/2;
    }

    public interface ScaleValueListener {
        void onValueChanged(float value);
    }
}
