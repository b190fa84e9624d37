/*
 * Pixelates a rectangular region of the frame and leaves the rest untouched. By default the
 * rectangle is kept as texture fractions, 0.15 high and about 0.267 wide from the origin; after
 * setMosaicRect it is kept in pixels. setRectUniforms divides by the frame size in pixel mode, or
 * by 1.0 otherwise, and writes the four bounds as uniforms. onOutputSizeChanged supplies the frame
 * size and recomputes the bounds whenever it changes, so a pixel rectangle set before any size is
 * known takes effect once a size arrives.
 */
package com.lansosdk.LanSongFilter;

import com.lansosdk.box.GlUtils;
import com.lansosdk.box.LSOLog;

/**
 * 矩形区域的马赛克效果.
 */

public class MosaicRectFilter extends GlFilterBase {
    private int fractionalWidthLocation;
    private int aspectRatioLocation;
    private int startXLocation;
    private int endXLocation;
    private int startYLocation;
    private int endYLocation;

    /**
     * Inside the rectangle, with bounds inclusive at both ends, each fragment samples the centre
     * of its block. With width 0.04 and aspect 1.0, x = 0.13 gives 0.13 - 0.01 + 0.02 = 0.14, so
     * every x from 0.12 up to just below 0.16 reads the same sample.
     */
    public static final String shaderSource = "varying highp vec2 textureCoordinate;" +
            "uniform highp float fractionalWidthOfPixel;" +
            "uniform highp float aspectRatio;" +
            "uniform highp float startX;" +
            "uniform highp float endX;" +
            "uniform highp float startY;" +
            "uniform highp float endY;" +

            "void main(){" +
            "   highp vec2 uv  = textureCoordinate.xy;" +

            "   if(uv.x>=startX && uv.x<=endX && uv.y>=startY && uv.y<=endY){" +
            "       highp vec2 sampleDivisor = vec2(fractionalWidthOfPixel, fractionalWidthOfPixel / aspectRatio);" +
            "        highp vec2 samplePos = textureCoordinate - mod(textureCoordinate, sampleDivisor) + 0.5 * sampleDivisor;" +
            "       gl_FragColor = texture2D(inputImageTexture, samplePos );" +
            "  }else {" +
            "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);" +
            "  }" +
            "}";
    /**
     * Block size as a fraction of the texture width; it also serves as the block height because
     * aspectRatio is set to 1.0.
     */
    private float fractionalWidth = 0.04f;


    /**
     * x,y:在原始图片上的坐标
     */
    private float rectX = 0.0f;
    private float rectY = 0.0f;

    private float rectHeight = 0.15f;
    /**
     * Derived from the default height, 0.15 * 16 / 9 ≈ 0.267, and read in texture units until
     * setMosaicRect switches to pixels.
     */
    private float rectWidth = rectHeight * 16.0f / 9.0f;

    private float frameWidth;
    private float frameHeight;
    /**
     * Selects whether setRectUniforms reads rectX, rectY, rectWidth and rectHeight as pixels or as
     * texture fractions.
     */
    private boolean rectInPixels = false;

    public MosaicRectFilter() {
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
    }

    /**
     * 传入需要处理的原始图片上的位置和宽度,然后转换为纹理坐标系
     *
     * @param x
     * @param y
     * @param width
     * @param height
     */
    public void setMosaicRect(int x, int y, int width, int height) {
        // Negative origins and zero or negative sizes are rejected and only logged, which leaves
        // the previous rectangle in place.
        if (x >= 0 && y >= 0 && width > 0 && height > 0) {
            this.rectX = x;
            this.rectY = y;
            this.rectWidth = width;
            this.rectHeight = height;
            this.rectInPixels = true;
            // Uploads straight away only when the frame size is known; otherwise
            // onOutputSizeChanged does it later. In a 1280x720 frame, x = 100 and width = 200 give
            // startX 0.078125 and endX 0.234375.
            if ((frameHeight > 0) && (frameWidth > 0)) {
                setFloat(startXLocation, rectX / frameWidth);
                setFloat(endXLocation, (rectX + rectWidth) / frameWidth);
                setFloat(startYLocation, rectY / frameHeight);
                setFloat(endYLocation, (rectY + rectHeight) / frameHeight);
            }
        } else {
            LSOLog.e("LanSongMosaicRectFilter setMosaicRect error . input value is inavaiable ");
        }
    }

    @Override
    public String getFragmentShader() {
        return shaderSource;
    }

    @Override
    public void onInit() {
        super.onInit();
        fractionalWidthLocation = GlUtils.glGetUniformLocation(getProgram(), "fractionalWidthOfPixel");
        aspectRatioLocation = GlUtils.glGetUniformLocation(getProgram(), "aspectRatio");
        startXLocation = GlUtils.glGetUniformLocation(getProgram(), "startX");
        endXLocation = GlUtils.glGetUniformLocation(getProgram(), "endX");
        startYLocation = GlUtils.glGetUniformLocation(getProgram(), "startY");
        endYLocation = GlUtils.glGetUniformLocation(getProgram(), "endY");

        setFloat(fractionalWidthLocation, fractionalWidth);
        setFloat(aspectRatioLocation, 1.0f);
    }

    @Override
    public void onInit(int programId) {
        super.onInit(programId);
        fractionalWidthLocation = GlUtils.glGetUniformLocation(getProgram(), "fractionalWidthOfPixel");
        aspectRatioLocation = GlUtils.glGetUniformLocation(getProgram(), "aspectRatio");
        startXLocation = GlUtils.glGetUniformLocation(getProgram(), "startX");
        endXLocation = GlUtils.glGetUniformLocation(getProgram(), "endX");
        startYLocation = GlUtils.glGetUniformLocation(getProgram(), "startY");
        endYLocation = GlUtils.glGetUniformLocation(getProgram(), "endY");

        setFloat(fractionalWidthLocation, fractionalWidth);
        // This overload also writes the rectangle bounds, using whatever frame size is known so
        // far.
        setRectUniforms();
        setFloat(aspectRatioLocation, 1.0f);

    }

    /**
     * 当宽和高发生变化时，需要计算一下接口的值
     */
    @Override
    public void onOutputSizeChanged(final int width, final int height) {
        super.onOutputSizeChanged(width, height);
        if (width > 0 && height > 0) {
            // Only a real size change triggers a recompute; zero or negative sizes are ignored
            // entirely.
            if (frameWidth != width || frameHeight != height) {
                frameHeight = height;
                frameWidth = width;

                setRectUniforms();
            }
        }
    }

    private void setRectUniforms() {
        float w = rectInPixels ? frameWidth : 1.0f;
        float h = rectInPixels ? frameHeight : 1.0f;
        // Guards the pixel case before any frame size has arrived, while both sizes are still 0.
        if (w > 0 && h > 0) {
            setFloat(startXLocation, rectX / w);
            setFloat(endXLocation, (rectX + rectWidth) / w);
            setFloat(startYLocation, rectY / h);
            setFloat(endYLocation, (rectY + rectHeight) / h);
        }
    }
}
