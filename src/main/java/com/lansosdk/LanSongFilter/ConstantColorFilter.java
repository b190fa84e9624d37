/*
 * Draws the whole output as one solid colour and ignores the content of the input image. Red,
 * green, blue and alpha are clamped to 0..1 and kept in fields. Each setter uploads its uniform
 * only once the initialized flag is set. Both onInit overloads look up the four uniform locations,
 * set that flag and replay the stored values through the setters.
 */
package com.lansosdk.LanSongFilter;

import com.lansosdk.box.GlUtils;

/**
 * 输出固定颜色的滤镜：整个画面绘制为设置的红绿蓝和透明度(取值0.0--1.0).
 */

public class ConstantColorFilter extends GlFilterBase {
	public static final String shaderSource= "" +
			"  varying highp vec2 textureCoordinate;\n" +
			"  \n" +
			"  uniform highp float red;\n" +
			"  uniform highp float green;\n" +
			"  uniform highp float blue;\n" +
			"  uniform highp float alpha;\n" +
			"  \n" +
			"  void main()\n" +
			"  {\n" +
			"      highp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
			"      \n" +
			"      gl_FragColor = vec4(red, green, blue, alpha);\n" +
			"  }\n";

	private int redLocation;
	private int greenLocation;
	private int blueLocation;
	private int alphaLocation;
	/**
	 * Stays false until the uniform locations exist, so setters called earlier only update the
	 * fields.
	 */
	private boolean initialized = false;

	private float red;
	private float green;
	private float blue;
	private float alpha;

	public ConstantColorFilter() {
		this(1.0f, 1.0f, 1.0f, 1.0f);
	}

	/**
	 * Components are clamped here, so new ConstantColorFilter(1.5f, -0.2f, 0.5f, 1f) stores red
	 * 1.0 and green 0.0.
	 */
	public ConstantColorFilter(float red, float green, float blue, float alpha) {
		super("attribute vec4 position;\n" +
				"attribute vec4 inputTextureCoordinate;\n" +
				"attribute vec4 inputTextureCoordinate2;\n" +
				" \n" +
				"varying vec2 textureCoordinate;\n" +
				"varying vec2 textureCoordinate2;\n" +
				" \n" +
				"void main()\n" +
				"{\n" +
				"    gl_Position = position;\n" +
				"    textureCoordinate = inputTextureCoordinate.xy;\n" +
				"    textureCoordinate2 = inputTextureCoordinate2.xy;\n" +
				"}", shaderSource);
		this.red = clamp(red);
		this.green = clamp(green);
		this.blue = clamp(blue);
		this.alpha = clamp(alpha);
	}

	/**
	 * Limits a component to 0.0..1.0; values already inside the range pass through unchanged.
	 */
	private static float clamp(float value) {
		if (value > 1.0f) {
			return 1.0f;
		}
		if (value < 0.0f) {
			return 0.0f;
		}

		return value;
	}

	public void setRed(float red) {
		this.red = clamp(red);
		if (initialized)
			setFloat(redLocation, this.red);
	}

	public void setGreen(float green) {
		this.green = clamp(green);
		if (initialized)
			setFloat(greenLocation, this.green);
	}

	public void setBlue(float blue) {
		this.blue = clamp(blue);
		if (initialized)
			setFloat(blueLocation, this.blue);
	}

	public void setAlpha(float alpha) {
		this.alpha = clamp(alpha);
		if (initialized)
			setFloat(alphaLocation, this.alpha);
	}

	/**
	 * Reports the same fragment source that was passed to the superclass constructor.
	 */
	@Override
	public String getFragmentShader() {
		return shaderSource;
	}

	@Override
	public void onInit() {
		super.onInit();
		redLocation = GlUtils.glGetUniformLocation(getProgram(), "red");
		greenLocation = GlUtils.glGetUniformLocation(getProgram(), "green");
		blueLocation = GlUtils.glGetUniformLocation(getProgram(), "blue");
		alphaLocation = GlUtils.glGetUniformLocation(getProgram(), "alpha");
		// Set before the setters run, so that they actually upload the stored values to the new
		// program.
		initialized = true;
		setRed(this.red);
		setGreen(this.green);
		setBlue(this.blue);
		setAlpha(this.alpha);
	}

	@Override
	public void onInit(int programId) {
     super.onInit(programId);
		redLocation = GlUtils.glGetUniformLocation(getProgram(), "red");
		greenLocation = GlUtils.glGetUniformLocation(getProgram(), "green");
		blueLocation = GlUtils.glGetUniformLocation(getProgram(), "blue");
		alphaLocation = GlUtils.glGetUniformLocation(getProgram(), "alpha");
		// Same replay as the no-argument overload, against the program chosen by programId.
		initialized = true;
		setRed(this.red);
		setGreen(this.green);
		setBlue(this.blue);
		setAlpha(this.alpha);
	}
}
