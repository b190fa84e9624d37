/*
 * Runnable that uploads the stored floats as a float uniform array at the stored location. The
 * count is values.length, so a five-element array sets five elements.
 */
package com.lansosdk.LanSongFilter;

import java.nio.FloatBuffer;

import com.lansosdk.box.GlUtils;

final class SetUniform1fvTask implements Runnable {

	private int location;
	private float[] values;
	private GlFilterBase filter;

	SetUniform1fvTask(GlFilterBase filter, int location, float[] values) {

		this.filter = filter;
		this.location = location;
		this.values = values;
	}

	@Override
	public final void run() {
		GlUtils.glUniform1fv(location, values.length, FloatBuffer.wrap(values));
	}
}
