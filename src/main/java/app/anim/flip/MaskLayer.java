package app.anim.flip;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/** The areas a reveal animation clears from a saved canvas layer. */
public class MaskLayer {
    public Paint paint = new Paint();
    public List<Path> paths = new ArrayList<>();
    public List<RectF> rects = new ArrayList<>();
    public int saveCount = -1;
}
