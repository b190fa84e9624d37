/*
 * Runnable that uploads a bitmap into the texture slot at the given index: it activates that
 * slot's texture unit, then stores the new texture id in the same index.
 */
package com.lansosdk.LanSongFilter;

import android.graphics.Bitmap;

import com.lansosdk.box.GlUtils;
import com.lansosdk.box.LSOLog;

final class LoadBitmapTextureTask implements Runnable {

	private TextureSlots slots;
	private Bitmap bitmap;
	private int index;

	LoadBitmapTextureTask(TextureSlots textureSlots, Bitmap bitmap, int index) {

		this.slots = textureSlots;
		this.bitmap = bitmap;
		this.index = index;
	}

	@Override
	public final void run() {

		// A null or recycled bitmap is logged and skipped, leaving the slot's id unchanged.
		if (bitmap == null || bitmap.isRecycled()) {
			LSOLog.w("ERROR, byteBuffer is null or isRecycled.");
			return;
		}
		GlUtils.activeTexture(slots.textureUnits[index]);

		// Passes -1 rather than the slot's existing id, and false as the last flag.
		slots.textureIds[index] = TextureUtils.loadTexture(bitmap, -1, false);
	}
}
