// Stand-in for the LanSong video SDK (not served): the drawing pad handed to the pad listeners.
package com.lansosdk.box;

/** A pad that composes layers into a video. */
public class DrawPad {
}
