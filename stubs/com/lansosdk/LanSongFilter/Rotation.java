// Stand-in for the LanSong video SDK (not served): the four frame rotations.
package com.lansosdk.LanSongFilter;

public enum Rotation {
    NORMAL, ROTATION_90, ROTATION_180, ROTATION_270
}
