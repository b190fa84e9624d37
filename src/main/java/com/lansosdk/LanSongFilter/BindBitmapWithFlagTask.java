/*
 * Runnable that uploads the target filter's bitmap to a texture on unit 6 and writes the resulting
 * id back, like BindBitmapTask but honouring the target's recycle flag.
 */
package com.lansosdk.LanSongFilter;

import android.opengl.GLES20;

import com.lansosdk.box.GlUtils;

final class BindBitmapWithFlagTask implements Runnable {
	private BitmapFilterBase target;

	BindBitmapWithFlagTask(BitmapFilterBase filter) {

		this.target = filter;
	}

	@Override
	public final void run() {
		if (target.bitmap == null || target.bitmap.isRecycled()) {
			return;
		}
		GlUtils.activeTexture(GLES20.GL_TEXTURE6);

		// The target's recycleBitmap value goes through as the last argument, so the target's flag
		// decides what happens to the bitmap.
		this.target.textureId = TextureUtils.loadTexture(this.target.bitmap, this.target.textureId, target.recycleBitmap);
	}
}
