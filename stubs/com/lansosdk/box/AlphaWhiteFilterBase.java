// Stand-in for the LanSong video SDK (not served): a white-to-transparent filter (its shader is not rebuilt).
package com.lansosdk.box;

import com.lansosdk.LanSongFilter.LayerFilter;

public class AlphaWhiteFilterBase extends LayerFilter {
}
