/*
 * Table from Rotation ordinal to case number, like RotationIndexMapA but with NORMAL last:
 * ROTATION_90 1, ROTATION_180 2, ROTATION_270 3, NORMAL 4. Others stay 0.
 */
package com.lansosdk.LanSongFilter;

final class RotationIndexMapB {

	// Case index for each Rotation, indexed by ordinal
	static final int[] mapB = new int[Rotation.values().length];
	static {
		try {
			mapB[Rotation.ROTATION_90.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			mapB[Rotation.ROTATION_180.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			mapB[Rotation.ROTATION_270.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			mapB[Rotation.NORMAL.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}
	}
}
