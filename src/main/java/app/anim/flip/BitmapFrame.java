/*
 * A chained drawable that owns a bitmap. release() recycles the following BaseFrame chain and then
 * frees the bitmap.
 */
package app.anim.flip;

import android.graphics.Bitmap;

public abstract class BitmapFrame extends ChainedDrawable
{
    public float offsetX;
    public float offsetY;
    public boolean hidden = false;


    public Bitmap bitmap;

    public BitmapFrame(Bitmap bitmap, int duration, int renderDuration, int totalDuration, int endDelay)
    {
        super(duration, renderDuration, totalDuration, endDelay);
        this.bitmap = bitmap;


    }

    @Override
    public void release()
    {
        if (this.next != null && (this.next instanceof BaseFrame))
        {
            ((BaseFrame)this.next).recycle();
        }

        // Nulling the field after recycling makes a second release skip the bitmap.
        if (this.bitmap != null && !this.bitmap.isRecycled())
        {
            this.bitmap.recycle();
            this.bitmap = null;
        }
    }
}
