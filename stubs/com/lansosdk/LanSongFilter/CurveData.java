// Stand-in for the LanSong video SDK (not served): the tone curves of a curve filter: per channel, 256
// offsets.
package com.lansosdk.LanSongFilter;

import java.util.ArrayList;

final class CurveData {
    final int[] curveTexture = {-1};
    final ArrayList<Float> redCurve = new ArrayList<>();
    final ArrayList<Float> greenCurve = new ArrayList<>();
    final ArrayList<Float> blueCurve = new ArrayList<>();
    final ArrayList<Float> rgbCurve = new ArrayList<>();
}
