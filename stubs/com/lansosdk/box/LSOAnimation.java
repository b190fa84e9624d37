// Stand-in for the LanSong video SDK (not served): the base of layer animations (a time window).
package com.lansosdk.box;

/** An animation that runs for durationUs from startTimeUs. */
public abstract class LSOAnimation {
    protected long startTimeUs;
    protected long durationUs;
    private boolean atEnd;

    /** 0 for an Ae animation, 1 for a mask animation. */
    protected abstract int getAnimationType();

    public int getType() {
        return getAnimationType();
    }

    /** Starts the animation at the given layer time. */
    protected void seekTo(long timeUs) {
        startTimeUs = timeUs;
        atEnd = false;
    }

    /** Marks an animation placed at the end of its layer. */
    protected void markEnd() {
        atEnd = true;
    }

    protected boolean isInRange(long timeUs) {
        return timeUs >= startTimeUs && timeUs <= startTimeUs + durationUs;
    }

    protected void release() {
    }
}
