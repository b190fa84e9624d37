/*
 * Wraps another chained drawable, drawing through that drawable's next target and releasing both
 * its own next frame and the wrapped one.
 */
package app.anim.flip;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.Nullable;

public class DelegatingDrawable extends ChainedDrawable {
    @Nullable
    public ChainedDrawable inner;
    public Renderable delegate;
    public DelegatingDrawable(int delay, int width, int height, int frameCount,@Nullable ChainedDrawable delegate) {
        super(delay,width,height,frameCount);
        this.inner = delegate;
        if (delegate != null) {
            // Captures next only at construction time, so a later change to inner.next is not seen
            // by draw.
            this.delegate = delegate.next;
        }
    }

    @Override
    public void draw(Canvas canvas, Paint paint, int frameIndex) {
        if (delegate != null) {
            delegate.draw(canvas, paint,frameIndex);
        }
    }

    @Override
    public void release() {
        // Only a BaseFrame next is recycled, and by default next is this object itself.
        if (next != null) {
            if (next instanceof BaseFrame)
            ((BaseFrame)next).recycle();
        }
        if (inner != null) {
            inner.release();
        }
    }
}
