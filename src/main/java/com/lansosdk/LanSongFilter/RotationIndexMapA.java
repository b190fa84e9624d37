/*
 * Table from each Rotation's ordinal to a case number: NORMAL 1, ROTATION_90 2, ROTATION_180 3,
 * ROTATION_270 4. Any other constant stays 0.
 */
package com.lansosdk.LanSongFilter;

final class RotationIndexMapA {

	// Case index for each Rotation, indexed by ordinal
	static final int[] mapA = new int[Rotation.values().length];
	static {
		// Each entry is guarded by NoSuchFieldError so a missing constant leaves its slot 0
		// without stopping the rest.
		try {
			mapA[Rotation.NORMAL.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			mapA[Rotation.ROTATION_90.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			mapA[Rotation.ROTATION_180.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			mapA[Rotation.ROTATION_270.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}
	}
}
