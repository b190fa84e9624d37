/*
 * A round colour swatch filled with its colour, showing a ring when it is selected. When selected,
 * a circle in the ring colour is drawn over the fill, and a smaller fill circle on top leaves a
 * band.
 */
package com.fentarex.cliped.widge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class RoundnessColorView extends View {

    Paint fillPaint = new Paint();
    Paint ringPaint = new Paint();

    int color;

    public RoundnessColorView(Context context) {
        super(context);
        initPaints();
    }

    public RoundnessColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public RoundnessColorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        ringPaint.setAntiAlias(true);
        ringPaint.setColor(Color.BLACK);
    }

    /**
     * Does not invalidate, so the new colour appears at the next redraw; until this is called the
     * fill paint keeps its default colour.
     */
    public void setColor(int color) {
        this.color = color;
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(color);
    }

    boolean selected;

    public void setSelect(boolean select) {
        this.selected = select;
        RoundnessColorView.this.invalidate();
    }

    public boolean isSelect() {
        return this.selected;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // The radius comes from the width only, so the view should be square for the circle to
        // fit.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2, fillPaint);
        if (selected) {
            // On a 100 px view the ring circle has radius round(42.55) = 43 and the inner fill
            // circle round(28.99) = 29, leaving a 14 px band.
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, Math.round((getWidth() / 2.35)), ringPaint);
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, Math.round((getWidth() / 3.45)), fillPaint);
        }
        canvas.restore();
    }

    public void setSelectColor(int selectColor) {
        this.selectColor = selectColor;
        // Replaces the black ring colour set in initPaints.
        ringPaint.setColor(selectColor);
        invalidate();
    }

    private int selectColor;
}
