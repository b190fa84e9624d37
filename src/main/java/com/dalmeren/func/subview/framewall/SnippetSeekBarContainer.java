/*
 * Lays the frame bitmaps side by side, scaled so that together they span the duration, and places
 * every time through xOf, which puts the centre value at the view's horizontal middle. Snippets
 * sit in an insertion-ordered map by id. refreshSnippets works out which snippet holds the centre,
 * fires leave and enter, and redraws. setDuration should come first, because the clamps and the
 * scale depend on it.
 */
package com.dalmeren.func.subview.framewall;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A strip of video frames that scrolls under a centre line (the centre value, in ms), with the
 * subtitle snippets drawn over it. Dragging the strip moves the centre; dragging an edge of the
 * snippet under the centre changes its range.
 */
public class SnippetSeekBarContainer extends View implements SnippetContainerCallbacks {
    /**
     * Distance in px from an edge within which a press grabs that edge instead of scrolling.
     */
    private static final int EDGE_TOUCH = 40;

    private final List<Bitmap> frames = new ArrayList<>();
    private final Map<Long, SnippetInfo> snippets = new LinkedHashMap<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long nextId = 1;
    private long duration;
    private long centerValue;
    private int frameWidth = 100;
    private int frameHeight = 100;
    private int snippetCount;
    private boolean needOccupyChecker;
    private boolean framesLoaded;
    private SnippetInfo centerSnippet;
    private CenterSnippetListener centerSnippetListener;
    private CenterValueListener centerValueListener;
    private SlideListener slideListener;
    private float lastX;
    /**
     * -1 while dragging the start edge, 1 for the end edge, 0 when the strip is scrolling.
     */
    private int slidingEdge;
    private SnippetInfo slidingSnippet;

    public SnippetSeekBarContainer(Context context) {
        super(context);
    }

    public SnippetSeekBarContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initSize(int containerHeight, int bgHeight, int frameWidth) {
        this.frameHeight = bgHeight;
        this.frameWidth = frameWidth;
        setMinimumHeight(containerHeight);
    }

    /** How many frame widths the view shows. */
    public void calculateSnippetCount() {
        // Needs a laid-out width; before layout getWidth is 0, which gives 1. Example: width 1080
        // and frameWidth 100 give 10.
        snippetCount = frameWidth > 0 ? Math.max(1, getWidth() / frameWidth) : 1;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Frames are drawn left to right in the order added; each one added also changes pxPerMs.
     */
    public void addFrame(Bitmap frame) {
        frames.add(frame);
        invalidate();
    }

    public void notifyFramesLoaded() {
        framesLoaded = true;
        invalidate();
    }

    public void setNeedOccupyChecker(boolean need) {
        this.needOccupyChecker = need;
    }

    public void setCenterSnippetListener(CenterSnippetListener listener) {
        this.centerSnippetListener = listener;
    }

    public void setCenterValueChangeListener(CenterValueListener listener) {
        this.centerValueListener = listener;
    }

    public void setSlideListener(SlideListener listener) {
        this.slideListener = listener;
    }

    /** Adds a snippet from startMs lasting durationMs (shortened so that it overlaps no other); its id, or -1. */
    public long addSnippet(int startMs, int durationMs) {
        // A negative start or duration is clamped to 0, and the end is cut at the duration when
        // one is known.
        long start = Math.max(0, startMs);
        long end = start + Math.max(0, durationMs);
        if (duration > 0) {
            end = Math.min(end, duration);
        }
        if (needOccupyChecker) {
            for (SnippetInfo other : snippets.values()) {
                if (start >= other.startMs && start < other.endMs) {
                    return -1;
                }
                // A later snippet that begins before the end cuts the end back to its start.
                // Example: adding 1000 for 3000 ms beside a snippet at 2500 to 4000 gives 1000 to
                // 2500.
                if (other.startMs > start && other.startMs < end) {
                    end = other.startMs;
                }
            }
        }
        if (end <= start) {
            return -1;
        }
        long id = nextId++;
        snippets.put(id, new SnippetInfo(id, start, end));
        refreshSnippets();
        return id;
    }

    public long addSnippetAtCenter(int durationMs) {
        return addSnippet((int) centerValue, durationMs);
    }

    public SnippetInfo getSnippet(long id) {
        return snippets.get(id);
    }

    public void removeSnippet(long id) {
        snippets.remove(id);
        refreshSnippets();
    }

    public void refreshSnippets() {
        checkCenterSnippet();
        invalidate();
    }

    public void setSnippetSeekBarCenterValue(int ms) {
        // Clamped to 0 to duration, or only at 0 from below when no duration is set. Example:
        // duration 10000, ms 12000 gives 10000.
        centerValue = Math.max(0, duration > 0 ? Math.min(ms, duration) : ms);
        refreshSnippets();
    }

    private float pxPerMs() {
        if (duration <= 0) {
            return frameWidth / 1000f;
        }
        int count = Math.max(1, frames.size());
        // All frames together span the duration. Example: 10 frames of 100 px over 20000 ms give
        // 0.05 px per ms; with no frames, one frame width spans it all.
        return count * frameWidth / (float) duration;
    }

    private float xOf(long ms) {
        // Example: width 1000, centre 5000, 0.05 px/ms: time 6000 lands at 500 + 50 = 550.
        return getWidth() / 2f + (ms - centerValue) * pxPerMs();
    }

    private void checkCenterSnippet() {
        SnippetInfo found = null;
        for (SnippetInfo info : snippets.values()) {
            if (centerValue >= info.startMs && centerValue < info.endMs) {
                found = info;
                break;
            }
        }
        // Listeners fire only on a change, leave before enter, so moving straight from one snippet
        // into another gives both calls.
        if (found != centerSnippet) {
            SnippetInfo left = centerSnippet;
            centerSnippet = found;
            if (centerSnippetListener != null) {
                if (left != null) {
                    centerSnippetListener.onLeaveSnippet(left);
                }
                if (found != null) {
                    centerSnippetListener.onEnterSnippet(found);
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float top = (getHeight() - frameHeight) / 2f;
        // Frames start at the x of time 0 and advance one frameWidth each, so with a duration set,
        // frame i covers the i-th equal share of it.
        float x = xOf(0);
        Rect src = new Rect();
        for (Bitmap frame : frames) {
            src.set(0, 0, frame.getWidth(), frame.getHeight());
            canvas.drawBitmap(frame, src, new RectF(x, top, x + frameWidth, top + frameHeight), null);
            x += frameWidth;
        }
        for (SnippetInfo info : snippets.values()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(info == centerSnippet ? 0x80FB2740 : 0x60FFFFFF);
            canvas.drawRect(xOf(info.startMs), top, xOf(info.endMs), top + frameHeight, paint);
        }
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(4);
        canvas.drawLine(getWidth() / 2f, 0, getWidth() / 2f, getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                slidingEdge = 0;
                // The centre snippet at press time is the only one whose edges can be grabbed, and
                // it is kept for the whole gesture.
                slidingSnippet = centerSnippet;
                if (centerSnippet != null) {
                    // The start edge is tested first, so on a short snippet with both edges in
                    // reach, the start wins.
                    if (Math.abs(event.getX() - xOf(centerSnippet.startMs)) < EDGE_TOUCH) {
                        slidingEdge = -1;
                    } else if (Math.abs(event.getX() - xOf(centerSnippet.endMs)) < EDGE_TOUCH) {
                        slidingEdge = 1;
                    }
                    if (slidingEdge != 0 && slideListener != null) {
                        slideListener.onStartSlide((int) centerSnippet.id);
                    }
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Finger movement in px becomes ms through the current scale. Example: 20 px at
                // 0.05 px/ms is 400 ms.
                long deltaMs = (long) ((event.getX() - lastX) / pxPerMs());
                lastX = event.getX();
                if (slidingEdge != 0 && slidingSnippet != null) {
                    slideEdge(deltaMs);
                } else {
                    // Dragging right moves the strip right, which lowers the centre value, hence
                    // the subtraction.
                    setSnippetSeekBarCenterValue((int) (centerValue - deltaMs));
                    if (centerValueListener != null) {
                        centerValueListener.onCenterValueChanged(centerValue);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (slidingEdge != 0 && slidingSnippet != null && slideListener != null) {
                    slideListener.onEndSlide((int) slidingSnippet.id);
                }
                slidingEdge = 0;
                slidingSnippet = null;
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void slideEdge(long deltaMs) {
        SnippetInfo info = slidingSnippet;
        // Bounds come from the neighbours: the latest end at or before this start, and the
        // earliest start at or after this end.
        long min = 0, max = duration > 0 ? duration : Long.MAX_VALUE;
        for (SnippetInfo other : snippets.values()) {
            if (other != info && other.endMs <= info.startMs) {
                min = Math.max(min, other.endMs);
            }
            if (other != info && other.startMs >= info.endMs) {
                max = Math.min(max, other.startMs);
            }
        }
        if (slidingEdge < 0) {
            // The start stays at least 100 ms before the end and not before the left neighbour.
            // Example: start 2000, end 5000, delta -3000, neighbour ending at 500 gives 500.
            info.startMs = Math.max(min, Math.min(info.startMs + deltaMs, info.endMs - 100));
        } else {
            // The end is kept the same way: at least 100 ms after the start, and at most the next
            // snippet's start or the duration.
            info.endMs = Math.min(max, Math.max(info.endMs + deltaMs, info.startMs + 100));
        }
        if (slideListener != null) {
            slideListener.onSlide((int) info.id, slidingEdge < 0 ? info.startMs : info.endMs);
        }
        if (centerSnippetListener != null) {
            centerSnippetListener.onSnippetUpdate(info);
        }
        refreshSnippets();
    }
}
