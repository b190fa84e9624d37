/*
 * Shader filter that scales each channel of the input texture by a four-float preset: the fragment
 * shader multiplies alpha by params.x, red by y, green by z and blue by w. setLevel picks the
 * preset, and the constructor starts it at 0.6. onDrawArraysPre sends it to the params uniform
 * before every draw, so a new level shows on the next frame. onInit looks up the uniform locations
 * after the base class builds the program, and onOutputSizeChanged pushes a one-pixel step to
 * singleStepOffset.
 */
package com.lansosdk.LanSongFilter;

import com.lansosdk.box.GlUtils;

public class ColorLevelFilter extends GlFilterBase {

	static final String kColorLevelVSHADER = "" + "attribute vec4 position;\n" + "attribute vec4 inputTextureCoordinate;\n" + "attribute vec4 inputTextureCoordinate2;\n" + " \n"
			+ "varying vec2 textureCoordinate;\n" + "varying vec2 textureCoordinate2;\n" + " \n" + "void main()\n" + "{\n" + "    gl_Position = position;\n"
			+ "    textureCoordinate = inputTextureCoordinate.xy;\n" + "    textureCoordinate2 = inputTextureCoordinate2.xy;\n" + "}";

	static final String kDepoixFragmentShaderString = "" + "precision mediump float;\n" + "varying vec2 textureCoordinate;\n" + "uniform sampler2D inputImageTexture;\n" + "uniform sampler2D inputImageTexture2;\n" + "uniform sampler2D inputImageTexture3;\n"
			+ "uniform sampler2D inputImageTexture4;\n" + " \n" + " uniform lowp float alphaPercent;\n" + " uniform lowp float redPercent;\n" + " uniform lowp float greenPercent;\n"
			+ " uniform lowp float bluePercent;\n" + " uniform lowp vec4 params;\n" + "\n" + "void main() {\n" + "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
			+ "    gl_FragColor=vec4(color.r*params.y,color.g *params.z,color.b *params.w,color.a*params.x);}\n";

	private int singleStepOffsetLocation;
	private int paramsLocation;
	private float params[];

	private int strength = 1;

	private final Object lock = new Object();

	public ColorLevelFilter() {
		super(kColorLevelVSHADER, kDepoixFragmentShaderString);
		setLevel(0.6f);
	}

	/**
	 * Bands of 0.2 choose among five presets. Anything below 0.2, negatives included, takes the
	 * first, and 0.8 or more takes the last; e.g. 0.5 gives {0.6, 0.8, 0.25, 0.25}, keeping 80% of
	 * red and 25% of green and blue.
	 */
	public void setLevel(float f) {
		if (f < 0.2f) {
			params = new float[] { 1.0f, 1.0f, 0.15f, 0.15f };
		} else if (f < 0.4f) {
			params = new float[] { 0.80f, 0.90f, 0.2f, 0.2f };
		} else if (f < 0.6f) {
			params = new float[] { 0.6f, 0.8f, 0.25f, 0.25f };
		} else if (f < 0.8f) {
			params = new float[] { 0.4f, 0.7f, 0.38f, 0.3f };
		} else {
			params = new float[] { 0.33f, 0.63f, 0.4f, 0.35f };
		}
	}

	public String getFragmentShader() {
		return kDepoixFragmentShaderString;
	}

	public void onDestroy() {
		super.onDestroy();

	}

	public void onDrawArraysPre() {
		super.onDrawArraysPre();
		GlUtils.setUniformVec4(paramsLocation, params);
	}

	public void onInit() {
		super.onInit();
		// Must follow super.onInit so that getProgram returns the program just built.
		singleStepOffsetLocation = GlUtils.glGetUniformLocation(getProgram(), "singleStepOffset");
		paramsLocation = GlUtils.glGetUniformLocation(getProgram(), "params");

	}

	public void onInit(int programId) {
		super.onInit(programId);
		singleStepOffsetLocation = GlUtils.glGetUniformLocation(getProgram(), "singleStepOffset");
		paramsLocation = GlUtils.glGetUniformLocation(getProgram(), "params");

	}

	public void onOutputSizeChanged(int width, int height) {
		super.onOutputSizeChanged(width, height);
		// Step is one pixel in texture units; e.g. 1280x720 gives about {0.00078, 0.00139}.
		setFloatVec2(singleStepOffsetLocation, new float[] { 1.0f / width, 1.0f / height });
	}
}
