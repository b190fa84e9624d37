/*
 * Listener for playback state changes, mode changes with a sub-mode, reset and init completion.
 */
package com.fentarex.cliped.widge;

public interface PlaybackCallback {
    void onStateChanged(int state, boolean uiChanged);
    void onModeChanged(boolean uiChanged, int subMode);
    void onReset();
    void onInitComplete();
}
