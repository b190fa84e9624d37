// Stand-in for the LanSong video SDK (not served): a transparency filter (its shader is not rebuilt).
package com.lansosdk.box;

import com.lansosdk.LanSongFilter.LayerFilter;

public class AlphaPixelFilterBase extends LayerFilter {
}
