/*
 * Replaces every pixel whose red, green and blue each fall inside a configurable range with one
 * fixed colour, and passes all other pixels through unchanged. Three vec3 uniforms carry the lower
 * bound, the upper bound and the replacement colour. Both onInit overloads look up their locations
 * once the program exists. onInitialized then pushes the stored Java-side values through
 * setColors, so colours chosen before initialisation still reach the shader.
 */
package com.lansosdk.LanSongFilter;

import com.lansosdk.box.GlUtils;

/**
 * 视频中的颜色，转换为另外的颜色. 设置各自零点几的区间值，
 *
 * 注意，这里是各自的灰度，并不是光做一个颜色的比较: _x>= colorFromMin.r && _x<=colorFromMax.r
 */
public class ColorReplaceFilter extends GlFilterBase {
    /**
     * Each channel is tested on its own against its own bounds, inclusive at both ends. With the
     * defaults, pixel (0.05, 0.08, 0.02) lies inside 0..0.1 on all three channels and becomes the
     * replacement colour with alpha forced to 1.0. Pixel (0.05, 0.2, 0.02) fails on green and
     * keeps its original colour and alpha.
     */
    public static final String shaderSource=" varying highp vec2 textureCoordinate;\n" +
            "\n" +
            " uniform vec3 colorFromMin;\n" +
            " uniform vec3 colorFromMax;\n" +
            " uniform vec3 colorToReplace;\n" +
            " \n" +
            " void main()\n" +
            " {\n" +
            "     vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            " if( textureColor.r >=colorFromMin.r && textureColor.r<=colorFromMax.r \t\t" +
            " && textureColor.g >=colorFromMin.g && textureColor.g<=colorFromMax.g        " +
            "&& textureColor.b >=colorFromMin.b && textureColor.b<=colorFromMax.b)    \t" +
            " gl_FragColor = vec4(colorToReplace.rgb,1.0);\n" +
            " else  \tgl_FragColor = textureColor;" +
            "\n }";

    private int replaceColorLocation;//RGB A three-dimensional vector

    /**
     * The default replacement is white, so with the default range near-black pixels turn white.
     */
    private float[] replaceColor = new float[]{1.0f, 1.0f, 1.0f};//any vec3

    private int fromMinLocation;
    private int fromMaxLocation;
    private float[] fromMin=new float[]{0.0f,0.0f,0.0f};
    private float[] fromMax=new float[]{0.1f,0.1f,0.1f};


    public ColorReplaceFilter() {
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
     * Stores fresh arrays first, so onInitialized can send them again later, then uploads all
     * three vectors to the locations found in onInit. Values are used as given, with no clamping.
     */
    public void setColors(float minR,float minG,float minB, float maxR,float maxG,float maxB,float replaceR,float replaceG,float replaceB){

        this.fromMin=new float[]{minR,minG,minB};
        this.fromMax=new float[]{maxR,maxG,maxB};
        this.replaceColor=new float[]{replaceR,replaceG,replaceB};

        setFloatVec3(fromMinLocation, fromMin);
        setFloatVec3(fromMaxLocation, fromMax);
        setFloatVec3(replaceColorLocation, replaceColor);
    }
    @Override
    public void onInit() {
        super.onInit();
        replaceColorLocation = GlUtils.glGetUniformLocation(getProgram(), "colorToReplace");
        fromMinLocation = GlUtils.glGetUniformLocation(getProgram(), "colorFromMin");
        fromMaxLocation = GlUtils.glGetUniformLocation(getProgram(), "colorFromMax");
    }

    @Override
    public void onInit(int programId) {
     super.onInit(programId);
        replaceColorLocation = GlUtils.glGetUniformLocation(getProgram(), "colorToReplace");
        fromMinLocation = GlUtils.glGetUniformLocation(getProgram(), "colorFromMin");
        fromMaxLocation = GlUtils.glGetUniformLocation(getProgram(), "colorFromMax");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Sends the stored bounds and replacement to the shader once the filter is ready.
        setColors(this.fromMin[0],this.fromMin[1],this.fromMin[2],
                this.fromMax[0],this.fromMax[1],this.fromMax[2],
                this.replaceColor[0],this.replaceColor[1],this.replaceColor[2]);
    }
}
