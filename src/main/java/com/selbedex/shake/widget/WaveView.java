/*
 * Draws one sine curve and fills below it. The water line sits at waterLevelRatio of the height,
 * measured from the bottom. The wave reaches amplitudeRatio of the height above and below that
 * line, and waveShiftRatio shifts its phase. Each setter redraws, so animating a ratio moves the
 * wave, but nothing is drawn until setShowWave(true).
 */
package com.selbedex.shake.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/** Water wave filling a square or a circle; WaveAnimator drives the three ratios by name. */
public class WaveView extends View {

    public enum ShapeType {
        CIRCLE,
        SQUARE
    }

    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();
    private ShapeType shapeType = ShapeType.CIRCLE;
    private boolean showWave;
    private float waveShiftRatio = 0f;
    private float waterLevelRatio = 0.5f;
    private float amplitudeRatio = 0.05f;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wavePaint.setColor(Color.argb(80, 64, 128, 255));
    }

    public void setShowWave(boolean showWave) {
        this.showWave = showWave;
        invalidate();
    }

    public void setShapeType(ShapeType shapeType) {
        this.shapeType = shapeType;
        invalidate();
    }

    public float getWaveShiftRatio() {
        return waveShiftRatio;
    }

    public void setWaveShiftRatio(float waveShiftRatio) {
        this.waveShiftRatio = waveShiftRatio;
        invalidate();
    }

    public float getWaterLevelRatio() {
        return waterLevelRatio;
    }

    public void setWaterLevelRatio(float waterLevelRatio) {
        this.waterLevelRatio = waterLevelRatio;
        invalidate();
    }

    public float getAmplitudeRatio() {
        return amplitudeRatio;
    }

    public void setAmplitudeRatio(float amplitudeRatio) {
        this.amplitudeRatio = amplitudeRatio;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        if (!showWave || w == 0 || h == 0) {
            return;
        }
        float level = h * (1f - waterLevelRatio);
        // Example: 0.05 of 200 px gives a wave reaching 10 px above and below the line.
        float amplitude = h * amplitudeRatio;
        wavePath.reset();
        wavePath.moveTo(0, h);
        // Samples every 4 px; x reaches w only when w is a multiple of 4, and the lineTo(w, h)
        // below finishes the right edge either way.
        for (int x = 0; x <= w; x += 4) {
            // One full sine period spans the width: a shift of 0.25 moves the wave by a quarter of
            // the width, and a shift of 1 looks the same as 0.
            double angle = 2 * Math.PI * ((double) x / w + waveShiftRatio);
            wavePath.lineTo(x, (float) (level + amplitude * Math.sin(angle)));
        }
        wavePath.lineTo(w, h);
        wavePath.close();
        // save and restore keep the circle clip from affecting later drawing on this canvas.
        canvas.save();
        // The circle is centred, with the smaller side as its diameter; SQUARE fills the whole
        // view with no clip.
        if (shapeType == ShapeType.CIRCLE) {
            Path clip = new Path();
            clip.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
            canvas.clipPath(clip);
        }
        canvas.drawPath(wavePath, wavePaint);
        canvas.restore();
    }
}
