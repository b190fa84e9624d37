// Stand-in for the LanSong video SDK (not served): the texture units and ids of a multi-image filter.
package com.lansosdk.LanSongFilter;

final class TextureSlots {
    final int[] textureUnits;
    final int[] textureIds;

    TextureSlots(int[] textureUnits) {
        this.textureUnits = textureUnits;
        this.textureIds = new int[textureUnits.length];
        java.util.Arrays.fill(textureIds, -1);
    }
}
