/*
 * Applies a fixed colour grade to each pixel: a screen blend of the pixel with itself, then a
 * per-channel mapping through a lookup texture, then extra saturation, with alpha forced to 1.0.
 * The lookup texture comes from a CurveFilterInitTask that runOnDraw queues after initialisation.
 * Until an id is stored in curveTextureId, the draw hooks skip it. Before each draw the texture is
 * placed on unit 3; afterwards it is unbound and unit 0 is made active again. onDestroy deletes
 * it.
 */
package com.lansosdk.LanSongFilter;

import android.content.Context;
import android.opengl.GLES20;

import com.lansosdk.box.GlUtils;

public class CurveFilter extends GlFilterBase {

    private int curveLocation;
    /**
     * Holds the lookup texture id, where -1 means none exists. It is package-private, so other
     * code in this package can set it.
     */
    int[] curveTextureId = new int[]{-1};
    public CurveFilter(Context ctx) {

        // The screen step maps 0.5 to 1 - 0.5*0.5 = 0.75. The curve texture is sampled along its
        // bottom row, using the channel value as x and reading back that same channel. Saturation
        // with satVal 1.15 pushes each channel away from the mean: for (0.6, 0.3, 0.3) the mean is
        // 0.4, so red becomes 1.15*0.6 - 0.15*0.4 = 0.63 and green becomes 0.285.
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
                "}", "varying highp vec2 textureCoordinate;\n" +
                "uniform sampler2D curve;\n" +
                "\n" +
                "void main()\n" +
                "{ \n" +
                "\tlowp vec4 textureColor;\n" +
                "\tlowp vec4 textureColorRes;\n" +
                "\tlowp vec4 textureColorOri;\n" +
                "\tvec4 grey1Color;\n" +
                "\tvec4 layerColor;\n" +
                "\tmediump float satVal = 115.0 / 100.0;\n" +
                "\n"+
                "    float xCoordinate = textureCoordinate.x;\n" +
                "\tfloat yCoordinate = textureCoordinate.y;\n" +
                "\t\n" +
                "\thighp float redCurveValue;\n" +
                "\thighp float greenCurveValue;\n" +
                "\thighp float blueCurveValue;\n" +
                "\n" +
                "\ttextureColor = texture2D( inputImageTexture, vec2(xCoordinate, yCoordinate));\n" +
                "    textureColorRes = textureColor;\n" +
                "\ttextureColorOri = textureColor;\n" +
                "\n" +
                "\t// step1. screen blending \n" +
                "\ttextureColor = 1.0 - ((1.0 - textureColorOri) * (1.0 - textureColorOri));\n" +
                "\ttextureColor = (textureColor - textureColorOri) + textureColorOri;\n" +
                "\n" +
                "\t// step2. curve \n" +
                "\tredCurveValue = texture2D(curve, vec2(textureColor.r, 0.0)).r;\n" +
                "\tgreenCurveValue = texture2D(curve, vec2(textureColor.g, 0.0)).g;\n" +
                "    blueCurveValue = texture2D(curve, vec2(textureColor.b, 0.0)).b;\n" +
                "\n" +
                "\t// step3. saturation \n" +
                "\thighp float G = (redCurveValue + greenCurveValue + blueCurveValue);\n" +
                "\tG = G / 3.0;\n" +
                "\n" +
                "    redCurveValue = ((1.0 - satVal) * G + satVal * redCurveValue);\n" +
                "\tgreenCurveValue = ((1.0 - satVal) * G + satVal * greenCurveValue);\n" +
                "\tblueCurveValue = ((1.0 - satVal) * G + satVal * blueCurveValue);\n" +
                "\n" +
                "\ttextureColor = vec4(redCurveValue, greenCurveValue, blueCurveValue, 1.0);\n" +
                "\n" +
                "    gl_FragColor = vec4(textureColor.r, textureColor.g, textureColor.b, 1.0);\n" +
                "}");
    }
    @Override
    public void onInitialized() {
        super.onInitialized();
        runOnDraw(new CurveFilterInitTask(this));
    }

    @Override
    public void onInit(int programId) {
        super.onInit(programId);
        // Looks up the curve sampler in the program held in mGLProgId.
        curveLocation = GlUtils.glGetUniformLocation(mGLProgId, "curve");
    }

    @Override
    public void onDrawArraysPre() {
        if (curveTextureId[0] != -1) {
            // Binds the curve on texture unit 3 and points the sampler at unit 3; this is skipped
            // while no texture exists.
            GlUtils.glActiveTexture(GLES20.GL_TEXTURE3);
            GlUtils.glBindTexture(GLES20.GL_TEXTURE_2D, curveTextureId[0]);
            GlUtils.glUniform1i(curveLocation, 3);
        }
    }

    @Override
    public void onDrawArraysAfter() {
        if (curveTextureId[0] != -1) {
            GlUtils.glActiveTexture(GLES20.GL_TEXTURE3);
            GlUtils.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            // Restores unit 0 as the active unit, so later texture calls do not land on unit 3.
            GlUtils.glActiveTexture(GLES20.GL_TEXTURE0);
        }
    }


    @Override
    public void onDestroy() {
       super.onDestroy();
        GlUtils.glDeleteTextures(1, curveTextureId, 0);
        // Reset to -1 so the draw hooks stop binding the deleted id.
        curveTextureId[0] = -1;
    }
}
