// Stand-in for CanvasGL (not served): lets a painter draw with android.graphics.Canvas into a Bitmap of
// the view's size, which the GL canvas then shows. Drawing happens at once, in every mode.
package com.chillingvan.canvasgl.androidCanvas;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;

public interface IAndroidCanvasHelper {
    void init(int width, int height);

    void draw(CanvasPainter painter);

    Bitmap getOutputBitmap();

    interface CanvasPainter {
        void draw(Canvas canvas);
    }

    class Factory {
        public static IAndroidCanvasHelper createAndroidCanvasHelper(String mode) {
            return new IAndroidCanvasHelper() {
                private Bitmap bitmap;

                @Override
                public void init(int width, int height) {
                    if (width > 0 && height > 0) bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                }

                @Override
                public void draw(CanvasPainter painter) {
                    if (bitmap == null) return;
                    Canvas canvas = new Canvas(bitmap);
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    painter.draw(canvas);
                }

                @Override
                public Bitmap getOutputBitmap() {
                    return bitmap;
                }
            };
        }
    }
}
