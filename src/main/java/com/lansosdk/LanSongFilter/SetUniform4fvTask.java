/*
 * Runnable that uploads one vec4 uniform at the stored location. The count is fixed at 1, so only
 * the first four floats of the array are sent.
 */
package com.lansosdk.LanSongFilter;

import java.nio.FloatBuffer;

import com.lansosdk.box.GlUtils;

final class SetUniform4fvTask implements Runnable {

	private int location;
	private float[] values;
	private GlFilterBase filter;

	SetUniform4fvTask(GlFilterBase filter, int location, float[] values) {
		this.filter = filter;
		this.location = location;

		this.values = values;
	}

	@Override
	public final void run() {
		GlUtils.glUniform4fv(location, 1, FloatBuffer.wrap(values));
	}
}
