/*
 * Runnable that holds a uniform location and float array and, when run, hands them to
 * GlUtils.setFloatVecUniform. The array is referenced, not copied, so its values at run time are
 * used.
 */
package com.lansosdk.LanSongFilter;

import com.lansosdk.box.GlUtils;

final class SetFloatVecUniformTask implements Runnable {

	private float[] values;
	private GlFilterBase filter;
	private int location;

	SetFloatVecUniformTask(GlFilterBase filter, int location, float[] values) {

		this.filter = filter;
		this.location = location;
		this.values = values;
	}

	@Override
	public final void run() {

		GlUtils.setFloatVecUniform(location, values);
	}
}
