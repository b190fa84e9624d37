/*
 * Runnable that uploads the target filter's bitmap to a texture on unit 6, reusing the target's
 * current texture id, and writes the resulting id back to the target.
 */
package com.lansosdk.LanSongFilter;

import android.opengl.GLES20;

import com.lansosdk.box.GlUtils;

final class BindBitmapTask implements Runnable {
	private BitmapFilterBase target;

	BindBitmapTask(BitmapFilterBase filter) {

		this.target = filter;
	}

	@Override
	public final void run() {

		// A missing or recycled bitmap leaves the texture and its id untouched.
		if (target.bitmap == null || target.bitmap.isRecycled()) {
			return;
		}
		GlUtils.activeTexture(GLES20.GL_TEXTURE6);

		// Passes false as the last argument, where BindBitmapWithFlagTask passes the target's
		// recycleBitmap flag.
		this.target.textureId = TextureUtils.loadTexture(this.target.bitmap, this.target.textureId, false);
	}
}
