/*
 * Groups the snippet value type and three listener interfaces; SnippetSeekBarContainer implements
 * this interface so it can use these nested types unqualified.
 */
package com.dalmeren.func.subview.framewall;

/** The types SnippetSeekBarContainer reports through. */
public interface SnippetContainerCallbacks {

    /** A time range (ms) of the video marked on the frame wall. */
    class SnippetInfo {
        /**
         * id is fixed while startMs and endMs stay mutable, so dragging an edge changes the range
         * in place.
         */
        public final long id;
        public long startMs;
        public long endMs;

        public SnippetInfo(long id, long startMs, long endMs) {
            this.id = id;
            this.startMs = startMs;
            this.endMs = endMs;
        }
    }

    interface CenterSnippetListener {
        void onEnterSnippet(SnippetInfo snippetInfo);

        void onLeaveSnippet(SnippetInfo snippetInfo);

        void onSnippetUpdate(SnippetInfo snippetInfo);
    }

    interface CenterValueListener {
        void onCenterValueChanged(long ms);
    }

    /**
     * Slide callbacks receive the snippet id narrowed to int.
     */
    interface SlideListener {
        void onStartSlide(int snippetId);

        void onSlide(int snippetId, long ms);

        void onEndSlide(int snippetId);
    }
}
