/*
 * Runnable that, when run, copies the stored PointF's x and y into a new two-float array and sends
 * it to GlUtils.setUniformPoint at the stored location. It reads the point then, so edits made
 * before run are included.
 */
package com.lansosdk.LanSongFilter;

import android.graphics.PointF;

import com.lansosdk.box.GlUtils;

final class SetPointUniformTask implements Runnable {

	private int location;
	private PointF point;
	private GlFilterBase filter;

	SetPointUniformTask(GlFilterBase filter, PointF point, int location) {

		this.filter = filter;
		this.point = point;
		this.location = location;
	}

	@Override
	public final void run() {

		float[] coords = new float[2];
		coords[0] = point.x;
		coords[1] = point.y;
		GlUtils.setUniformPoint(location, coords);
	}
}
