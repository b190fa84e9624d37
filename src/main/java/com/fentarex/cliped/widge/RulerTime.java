/*
 * A vertical time ruler labelled in seconds from 0 down to tickCount. onGlobalLayout converts the
 * height into the spacing, label count and line positions, and onDraw only reads those fields.
 * Until a layout pass with a positive height has run they stay at zero, so only a "0" label is
 * drawn at the top.
 */
package com.fentarex.cliped.widge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;

import util.log.Logger;

public class RulerTime extends View implements ViewTreeObserver.OnGlobalLayoutListener {
    Paint textPaint = new Paint();
    private Paint linePaint;
    private float labelWidth;
    private float lineStartX;
    private float lineEndX;
    private int tickLength;
    private int tickSpacing;
    private int tickCount;

    public RulerTime(Context context) {
        super(context);
        initView();
    }

    public RulerTime(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RulerTime(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    public static int spToPx(Context context, float sp) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return Math.round(sp * scale);
    }

    private void initView() {
        //尺子
        int mTextSize = spToPx(getContext(), 10);
        textPaint.setTextSize(mTextSize);
        textPaint.setColor(Color.WHITE);

        linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#FE2A4F"));
        linePaint.setAntiAlias(true);
        textPaint.setAntiAlias(true);
        tickLength = dpToPx(getContext(), 5);
        getViewTreeObserver().addOnGlobalLayoutListener(this);

    }


    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        //+0.5是防止强转的精度丢失
        return (int) (dp * density + .5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();

        // The first line is half a label width down, so the "0" label is not clipped at the top
        // edge.
        float startY = Math.round(labelWidth / 2);
        String s;
        // The bound is inclusive, so labels 0 through tickCount give tickCount + 1 major lines.
        for (int i = 0; i <= tickCount; i++) {
            s = String.valueOf(i);
            canvas.drawLine(lineStartX, startY, lineEndX, startY, linePaint);
            //减去文字宽度的一半使数字居中
            canvas.drawText(s, labelWidth / 2 - textPaint.measureText(s) / 2, labelWidth / 3 + startY, textPaint);
            // The last label gets no short ticks after it, so the ruler ends on a labelled line.
            if (i < tickCount) {
                canvas.drawLine(lineStartX, startY + tickSpacing * 1, lineStartX + tickLength, startY + tickSpacing * 1, textPaint);
                canvas.drawLine(lineStartX, startY + tickSpacing * 2, lineStartX + tickLength, startY + tickSpacing * 2, textPaint);
                canvas.drawLine(lineStartX, startY + tickSpacing * 3, lineStartX + tickLength, startY + tickSpacing * 3, textPaint);
            }
            startY = startY + tickSpacing * 4;
        }
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first stops a second registration on top of the one added in initView.
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        getViewTreeObserver().addOnGlobalLayoutListener(this);
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach keeps the observer from calling into a view that is off screen.
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onGlobalLayout() {
        //没有高度时无法计算刻度
        if (getHeight() <= 0) {
            return;
        }
        //把高度换算成毫秒数（高度 / 0.2），再向上取整为秒数作为尺子的范围
        float maxMs = getHeight() / 0.2f;
        // e.g. height 1040 gives 5200 ms, 5.2 truncates to 5, and the 200 ms remainder makes it 6. Any
        // positive height gives at least 1, so the next division is never by zero.
        int maxCount = (int) (maxMs / 1000);
        if (maxMs % 1000 > 0) {
            maxCount++;
        }
        Logger.e("maxMs " + maxMs);
        textPaint.measureText(String.valueOf(100));
        Logger.e("maxs " + maxCount);
        // With the height of 1040 and 6 seconds from above, the int division gives 173, and 173 /
        // 4 = 43.25 rounds to a 43 px spacing.
        tickSpacing = Math.round(getHeight() / maxCount / 4.0f);
        // Very short views can round the spacing to 0, and returning here keeps the next line from
        // dividing by zero.
        if (tickSpacing <= 0) {
            return;
        }
        // Continuing the example, 1040 / 43 = 24 and 24 / 4 = 6, so labels 0 to 6 are drawn 172 px
        // apart.
        tickCount = Math.round(getHeight() / tickSpacing / 4.0f);
        String string = String.valueOf(tickCount);
        // The label for tickCount has the most digits, so its width sets the label column for all
        // labels.
        labelWidth = textPaint.measureText(string);
        lineStartX = labelWidth + dpToPx(getContext(), 4);
        lineEndX = lineStartX + dpToPx(getContext(), 10);
        // Redraws so onDraw picks up the values just computed.
        invalidate();
    }
}
