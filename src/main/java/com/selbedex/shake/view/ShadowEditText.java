/*
 * EditText whose text is painted with a two-colour horizontal linear gradient. The shader is built
 * at draw time and spans the view's measured width, so the colour run follows the whole field's
 * width rather than the text's own length.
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
import android.widget.EditText;

/**
 * 文字带渐变色的EditText
 */
@SuppressLint("AppCompatCustomView")
public class ShadowEditText extends EditText {

    private Rect textBounds = new Rect();

    public ShadowEditText(Context context) {
        super(context);
    }

    public ShadowEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShadowEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds a new shader on every draw from getMeasuredWidth(), so a resize is picked up on the
     * next frame. The shader goes on the paint before super.onDraw, so the framework's text
     * drawing uses it. REPEAT tiling restarts the gradient past the right edge.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        String textContent = getText().toString();
        TextPaint textPaint = getPaint();
        textPaint.getTextBounds(textContent, 0, textContent.length(), textBounds);

        Shader mShader = new LinearGradient(0, 0, getMeasuredWidth(), 0, new int[]{Color.parseColor("#BD00E2"), Color.parseColor("#419FE7")}, null, Shader.TileMode.REPEAT);
        textPaint.setShader(mShader);
        super.onDraw(canvas);
    }
}
