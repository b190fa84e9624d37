// Stand-in for the LanSong video SDK (not served): draws a layer through a mask bitmap (its shader is not
// rebuilt).
package com.lansosdk.LanSongFilter;

public class MaskBitmapFilter extends BitmapFilterBase {
    public MaskBitmapFilter() {
        super(null, null);
    }
}
