/*
 * Runnable that holds a uniform location and float array and, when run, passes both to
 * GlUtils.setFloatVecAltUniform. The array is kept by reference, so later changes before run are
 * sent.
 */
package com.lansosdk.LanSongFilter;

import com.lansosdk.box.GlUtils;

final class SetFloatVecAltUniformTask implements Runnable {

	private int location;
	private float[] values;
	private GlFilterBase filter;

	SetFloatVecAltUniformTask(GlFilterBase filter, int location, float[] values) {

		this.filter = filter;
		this.location = location;
		this.values = values;
	}

	@Override
	public final void run() {
		GlUtils.setFloatVecAltUniform(this.location, values);
	}
}
