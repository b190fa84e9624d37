/*
 * ColorLevelFilter with nothing added, so it starts at the 0.6 level preset.
 */
package com.lansosdk.LanSongFilter;

public class ColorLevelFilterDefault extends ColorLevelFilter {

	public ColorLevelFilterDefault() {
		super();
	}
}
