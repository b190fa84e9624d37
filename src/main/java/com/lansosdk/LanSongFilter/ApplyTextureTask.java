/*
 * Runnable that uploads the target filter's raw image buffer as a texture on unit 6, at the width
 * and height given when it was built, and stores the returned texture id back on the target.
 */
package com.lansosdk.LanSongFilter;

import android.opengl.GLES20;

import com.lansosdk.box.GlUtils;

final class ApplyTextureTask implements Runnable {

	private BitmapFilterBase target;
	private int width;
	private int height;

	ApplyTextureTask(BitmapFilterBase target, int width, int height) {
		this.target = target;
		this.width = width;
		this.height = height;
	}

	@Override
	public final void run() {
		// When no buffer is set, nothing runs and the target keeps its current texture id.
		if (target.imageBuffer != null) {

			GlUtils.activeTexture(GLES20.GL_TEXTURE6);

			target.textureId = BitmapFilterBase.loadBufferTexture(target.imageBuffer, width, height, target.textureId);
		}
	}
}
