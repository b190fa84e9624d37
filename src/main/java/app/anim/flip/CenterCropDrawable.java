/*
 * Draws a bitmap frame center-cropped to the canvas aspect ratio and stretched over the whole
 * canvas. The crop rectangle and canvas size are computed on the first draw while the inherited
 * hidden flag is false, then reused on later draws.
 */
package app.anim.flip;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public class CenterCropDrawable extends BitmapFrame {
    /**
     * Source-pixel region drawn each time; it stays null until the first draw computes it.
     */
    public Rect cropRect;
    public float canvasWidth;
    public float canvasHeight;

    public CenterCropDrawable(Bitmap bitmap, int width, int height, int delay,int frameCount) {
        super(bitmap, width, height, delay, frameCount);
    }

    @Override
    public void draw(Canvas canvas, Paint paint, int frameIndex) {
        // The hidden flag marks the crop as computed, so it is recomputed only if the flag is
        // reset to false.
        if (!hidden) {
            hidden = true;
            canvasHeight = canvas.getHeight();
            canvasWidth = canvas.getWidth();
            Bitmap src = this.bitmap;
            float scaleY = canvasWidth;
            float scaleX = canvasHeight;
            float srcWidth = (float) src.getWidth();
            float srcHeight = (float) src.getHeight();
            // scaleY holds canvas width and scaleX holds canvas height, so this is the source
            // width matching the canvas aspect at full source height. For a 1200x500 source on a
            // 400x200 canvas it is 500*2 = 1000.
            float srcUsefulHeight = ((float) src.getHeight()) * (scaleY / scaleX);
            float srcUsefulWidth;
            float offsetX;
            float offsetY;
            float cropHeight;
            float cropWidth;
            // A wider source keeps full height and trims the sides: 1200 > 1000 gives crop width
            // 1000 and offsetX 100. Otherwise it keeps full width and trims top and bottom
            // equally.
            if (srcWidth > srcUsefulHeight) {
                srcUsefulWidth = (float) ((int) srcUsefulHeight);
                offsetX = (srcWidth - srcUsefulWidth) / 2.0f;
                offsetY = 0.0f;
                cropHeight = srcHeight;
                cropWidth = srcUsefulWidth;
            } else {
                srcUsefulWidth = srcWidth;
                srcUsefulHeight = (float) ((int) (srcWidth / (scaleY / scaleX)));
                offsetX = 0.0f;
                offsetY = (srcHeight - srcUsefulHeight) / 2.0f;
                cropWidth = srcUsefulWidth;
                cropHeight = srcUsefulHeight;
            }
            cropRect = new Rect((int) offsetX, (int) offsetY, (int) (offsetX + cropWidth), (int) (offsetY + cropHeight));
        }
        // Later draws reuse the cached canvas size, so the destination rectangle does not follow a
        // change in canvas size.
        canvas.drawBitmap(this.bitmap, this.cropRect, new RectF(0.0f, 0.0f, canvasWidth, canvasHeight), paint);
    }
}
