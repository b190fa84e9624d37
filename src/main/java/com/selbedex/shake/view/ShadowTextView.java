/*
 * TextView whose text is painted with a horizontal red-to-blue linear gradient. The gradient is
 * recreated on each draw across the view's measured width, so the colour change follows the view's
 * width, not the width of the characters.
 */
package com.selbedex.shake.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * 文字带渐变色的TextView
 */
@SuppressLint("AppCompatCustomView")
public class ShadowTextView extends TextView {

    private Rect textBounds = new Rect();

    public ShadowTextView(Context context) {
        super(context);
    }

    public ShadowTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShadowTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The shader must be installed on the paint before super.onDraw, because the parent draws the
     * text with that paint. Building it from getMeasuredWidth() every frame keeps it matched to
     * the current size, and REPEAT tiling repeats the gradient beyond that width.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        String textContent = getText().toString();
        TextPaint textPaint = getPaint();
        textPaint.getTextBounds(textContent, 0, textContent.length(), textBounds);

        Shader mShader = new LinearGradient(0, 0, getMeasuredWidth(), 0, new int[]{Color.RED, Color.BLUE}, null, Shader.TileMode.REPEAT);
        textPaint.setShader(mShader);
        super.onDraw(canvas);
    }
}
