/*
 * Runnable that builds a 256x1 RGBA colour lookup texture from four 256-entry curve offset lists
 * and uploads it into the curve data's first texture on unit 3.
 */
package com.lansosdk.LanSongFilter;

import android.opengl.GLES20;

import java.nio.ByteBuffer;

import com.lansosdk.box.GlUtils;

final class CurveLutTask implements Runnable {

	private CurveData curves;

	CurveLutTask(CurveData curveData) {
		this.curves = curveData;
	}

	@Override
	public final void run() {

		GlUtils.activeTexture(GLES20.GL_TEXTURE3);

		// Bound before the size check, so the texture stays bound on unit 3 even if no upload
		// follows.
		GlUtils.bindTexture(GLES20.GL_TEXTURE_2D, curves.curveTexture[0]);

		// Any curve shorter than 256 entries stops the upload and leaves the texture's earlier
		// content.
		if (curves.redCurve.size() < 256 || curves.greenCurve.size() < 256 || curves.blueCurve.size() < 256 || curves.rgbCurve.size() < 256) {
			return;
		}

		// 256x1 RGBA lookup table: each channel curve plus the composite curve, clamped to 0..255
		byte[] bytes = new byte[1024];

		for (int j = 0; j < 256; j++) {
			// Output is input j plus the channel offset plus the rgb offset. For example, j=100
			// with blue +20 and rgb -30 gives 90, and a sum of 300 clamps to 255. An int of 200
			// casts to byte -56, which GL reads unsigned as 200.
			bytes[(j << 2) + 2] = ((byte) (int) Math.min(Math
					.max(j + curves.blueCurve.get(j).floatValue() + curves.rgbCurve.get(j).floatValue(), 0.0F),
					255.0F));

			bytes[(j << 2) + 1] = ((byte) (int) Math.min(Math
					.max(j + curves.greenCurve.get(j).floatValue() + curves.rgbCurve.get(j).floatValue(), 0.0F),
					255.0F));

			bytes[j << 2] = ((byte) (int) Math
					.min(Math.max(j + curves.redCurve.get(j).floatValue() + curves.rgbCurve.get(j).floatValue(),
							0.0F), 255.0F));

			// Byte -1 is 0xFF, so every entry is fully opaque.
			bytes[(j << 2) + 3] = -1;
		}

		GlUtils.texImage2D(GLES20.GL_RGBA, 256, 1, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE,
				ByteBuffer.wrap(bytes));
	}
}
