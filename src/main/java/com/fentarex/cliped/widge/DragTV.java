/*
 * Shows text that the user can drag up and down inside its parent, over a second TextView that
 * strokes the same text as an outline shadow. Changes to text, size, typeface, layout params and
 * bounds are mirrored onto shadowView, which onDraw paints first so the filled text lands on top.
 * A move lays the view out clamped to the parent's height, and the release commits the recorded
 * start bounds as layout params of the parent's type. setTextStyle applies font, colours and size
 * from an AddTestResultMode, with defaults for empty fields, and setText1 grows the height to fit
 * an estimate of the text lines.
 */
package com.fentarex.cliped.widge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import util.log.Logger;
import com.fentarex.cliped.mvp.model.AddTestResultMode;

public class DragTV extends AppCompatTextView implements ViewTreeObserver.OnGlobalLayoutListener {

    private float downX;
    private float downY;

    private float curX;
    private float curY;

    /**
     * Bounds are recorded on each move and may be changed by fitHeightToText. They are all 0 until
     * the first move, and committed layout params are built from them.
     */
    private int startLeft;
    private int startTop;
    private int startRight;
    private int startBottom;

    private int deltaX;
    private int deltaY;

    private int maxTop;

    boolean dragging;

    /**
     * Never added to a parent; this view measures, lays out and draws it by hand.
     */
    private TextView shadowView = null;
    DoubleClickListener doubleClickListener;
    private GestureDetector gestureDetector;

    public DragTV(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Double taps are caught here, before the drag handling in onTouchEvent.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (doubleClickListener != null) {
                    doubleClickListener.onDoubleClicke(DragTV.this);
                }
                return true;
            }
        });
        // Built from the same attributes, so it starts with the same text appearance as this view.
        shadowView = new TextView(context, attrs, defStyleAttr);

    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        // The shadow gets the same params object, so both views are sized alike.
        shadowView.setLayoutParams(params);
        invalidate();
    }

    public TextPaint getShadowPaint() {
        return shadowView.getPaint();
    }

    public void setShadow(int shadowColor, int shadowWidth) {
        TextPaint paint = shadowView.getPaint();
        paint.setStrokeWidth(shadowWidth);
        // Stroke style makes the shadow draw only glyph outlines, widened by shadowWidth, behind
        // the filled text.
        paint.setStyle(Paint.Style.STROKE);
        shadowView.setTextColor(shadowColor);
        // Gravity is copied so the outline lines up with the text inside the same bounds.
        shadowView.setGravity(getGravity());
        invalidate();
    }

    public DragTV(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragTV(Context context) {
        this(context, null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    public ViewGroup.LayoutParams getNewLayoutParams() {
        ViewGroup.LayoutParams layoutParams;
        if (getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            // WRAP_CONTENT is overwritten below with the explicit size taken from the start
            // bounds.
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ((RelativeLayout.LayoutParams) layoutParams).leftMargin = startLeft;
            ((RelativeLayout.LayoutParams) layoutParams).topMargin = startTop;
        } else if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ((FrameLayout.LayoutParams) layoutParams).leftMargin = startLeft;
            ((FrameLayout.LayoutParams) layoutParams).topMargin = startTop;
        } else {
            // Other parent param types get no new params, so a dragged position lasts only until
            // the next layout.
            return null;
        }
        layoutParams.width = startRight - startLeft;
        layoutParams.height = startBottom - startTop;
        return layoutParams;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A double tap consumed by the detector skips drag handling for that event.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }

        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Coordinates are local to this view, and the view follows the finger, so downX
                // and downY remain the reference for each later move.
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                ViewGroup.LayoutParams layoutParams;
                if (dragging) {
                    layoutParams = getNewLayoutParams();
                    if (layoutParams != null) {
                        setLayoutParams(layoutParams);
                    }
                    dragging = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                curX = event.getX();
                curY = event.getY();
                // Start bounds are read from the current layout on every move, so each delta is
                // applied to where the view is now.
                startLeft = getLeft();
                startTop = getTop();
                startRight = getRight();
                startBottom = getBottom();
                // The horizontal delta is computed, but only the vertical one moves the view; left
                // and right stay fixed.
                deltaX = (int) (curX - downX);
                deltaY = (int) (curY - downY);
                if (deltaX == 0 && deltaY == 0) {
                    break;
                }

                int top = startTop + deltaY;
                int bottom = startBottom + deltaY;

                int height = getHeight();
                int viewParentHeight = ((ViewGroup) getParent()).getHeight();
                maxTop = viewParentHeight - getHeight();
                int canMaxTop = viewParentHeight - height;
                // Example: with a parent 800 high and a view 100 high, a top of 750 is pinned to
                // 700 with bottom 800, and a top of -20 is pinned to 0 with bottom 100.
                if (top >= canMaxTop) {
                    startTop = canMaxTop;
                    top = startTop;
                    startBottom = top + height;
                    bottom = startBottom;
                }
                if (top <= 0) {
                    startTop = 0;
                    top = startTop;
                    startBottom = height + top;
                    bottom = startBottom;
                }
                // Moves the view at once; ACTION_UP later commits the position as layout params.
                this.layout(startLeft, top, startRight, bottom);
                break;
        }

        return true;
    }

    @Override
    public void layout(int l, int t, int r, int b) {
        super.layout(l, t, r, b);
        // Keeps the shadow at exactly the same bounds, so onDraw can paint it on the same canvas
        // without offset.
        shadowView.layout(l, t, r, b);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Shadow first, so the filled text is drawn over the outline.
        shadowView.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    public void setTextSize(float size) {
        shadowView.setTextSize(size);
        super.setTextSize(size);
        invalidate();
    }

    @Override
    public void onTextChanged(CharSequence text, int start,
                              int lengthBefore, int lengthAfter) {
        // The superclass constructor can set text before shadowView is assigned, so the first
        // calls arrive with a null shadow.
        if (shadowView == null) {
            return;
        }
        text = getText();
        shadowView.setText(text);
        invalidate();
    }


    public void setFont(String path) {
        Typeface typeface;
        if (path == null) {
            // A null path falls back to the default typeface of a fresh TextPaint.
            typeface = new TextPaint().getTypeface();
            this.setTypeface(typeface);
            shadowView.setTypeface(typeface);
        }else {
            typeface = Typeface.createFromFile(path);
            this.setTypeface(typeface);
            shadowView.setTypeface(typeface);
            invalidate();
        }
    }

    public void setDoubleClickEvent(DoubleClickListener listener) {
        this.doubleClickListener = listener;

    }

    @Override
    public void onGlobalLayout() {
        shadowView.layout(
                getLeft(), getTop(), getRight(), getBottom()
        );
    }

    public void setTextStyle(AddTestResultMode addTestResultMode) {
        if (addTestResultMode != null) {
            // Empty or null fields pick defaults: default typeface, no shadow, white text and size
            // 15.
            if( TextUtils.isEmpty(addTestResultMode.getFont()) ){
                setFont(null);
            }else {
                setFont(addTestResultMode.getFont());
            }

            if( TextUtils.isEmpty(   addTestResultMode.getShadowColor() ) ){
                // Colour 0 is fully transparent, which hides the outline.
                setShadow(0, 0);
            }else {
                // Color.parseColor throws IllegalArgumentException on a colour string it cannot
                // parse.
                setShadow(Color.parseColor(addTestResultMode.getShadowColor()),addTestResultMode.getShadowWidth());
            }

            if( TextUtils.isEmpty(   addTestResultMode.getTextColor()) ){
                setTextColor(Color.WHITE);
            }else {
                setTextColor(Color.parseColor(addTestResultMode.getTextColor()));
            }

            // A font size of 0 counts as unset and falls back to 15, in the sp units
            // TextView.setTextSize uses.
            if( addTestResultMode.getFontSize() != 0 ){
                setTextSize(addTestResultMode.getFontSize());
            }else {
                setTextSize(15);
            }

            setText1(addTestResultMode.getText());
        }else {

            setFont(null);
            setShadow(0, 0);
            setTextColor(Color.WHITE);
            setTextSize(15);
            setText1("");
        }


    }



    public interface DoubleClickListener {
        void onDoubleClicke(View view);
    }

    public void setText1(String text) {
        setText(text);

        // Height is fitted after the text is set, using the start bounds from the last move.
        fitHeightToText(text);
    }

    // Grows the view height (downwards, or upwards near the parent's bottom) to fit the estimated text lines.
    public void fitHeightToText(CharSequence text) {
        // Line count is estimated as text length × text size divided by width. 30 chars at 40px
        // give 1200; width 500 gives 2 whole lines, the remainder adds 1, so 3 lines and a
        // height of 120px.
        float textSize = getTextSize();
        float textArea = text.length() * textSize;
        int textWidth = startRight - startLeft;
        // The width comes from the start bounds, which are 0 until the view has been moved, so
        // before any drag this returns with no change.
        if (textArea <= 0 || textWidth <= 0) {
            return;
        }
        float lineCount = (int) (textArea / textWidth);
        if (textArea % textWidth > 0) {
            lineCount += 1;
        }

        int viewHeight = startBottom - startTop;
        float textHeight = lineCount * textSize;
        Logger.e( "viewHeight " + viewHeight);
        Logger.e( "height " + textHeight);
        ViewGroup parent = (ViewGroup) getParent();
        // Height only ever grows; text that already fits leaves the bounds unchanged.
        if (viewHeight < textHeight) {
            float deltaH = textHeight - viewHeight;
            // If growing downwards would pass the parent's bottom, the top moves up by deltaH
            // instead. Example: bottom 780, parent 800, deltaH 40: the top rises 40 and the bottom
            // stays.
            if (startBottom + deltaH > parent.getHeight()) {
                startTop = (int) (startTop - deltaH);
                applyLayout();
            } else {
                startBottom = (int) (startBottom + deltaH);
                applyLayout();
            }
        }
    }

    private void applyLayout() {
        // Lays out now for an immediate update, then commits the bounds as layout params so the
        // next layout pass keeps them.
        layout(startLeft, startTop, startRight, startBottom);

        invalidate();
        ViewGroup.LayoutParams layoutParams = getNewLayoutParams();
        if( layoutParams != null ){
            setLayoutParams(layoutParams);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        CharSequence shadowText = shadowView.getText();
        // Resyncs the shadow text before measuring, and measures the shadow with the same specs so
        // its size matches this view.
        if(shadowText == null || !shadowText.equals(getText())){
            shadowView.setText(getText());
            postInvalidate();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        shadowView.measure(widthMeasureSpec, heightMeasureSpec);
    }
}
