// Stand-in for the LanSong video SDK (not served): the GL call helpers. No GL is rebuilt here (no context
// exists): calls are no-ops and uniform look-ups answer -1, as GL does for a missing name.
package com.lansosdk.box;

import java.nio.Buffer;
import java.nio.FloatBuffer;

public class GlUtils {
    private GlUtils() {
    }

    public static int glGetUniformLocation(int program, String name) {
        return -1;
    }

    public static void activeTexture(int unit) {
    }

    public static void glActiveTexture(int unit) {
    }

    public static void bindTexture(int target, int texture) {
    }

    public static void glBindTexture(int target, int texture) {
    }

    public static void glDeleteTextures(int n, int[] textures, int offset) {
    }

    public static void texImage2D(int internalFormat, int width, int height, int format, int type, Buffer pixels) {
    }

    public static void glReadPixels(int x, int y, int width, int height, int format, int type, Buffer pixels) {
    }

    public static void glUniform1i(int location, int value) {
    }

    public static void glUniform1fv(int location, int count, FloatBuffer values) {
    }

    public static void glUniform3fv(int location, int count, FloatBuffer values) {
    }

    public static void glUniform4fv(int location, int count, FloatBuffer values) {
    }

    public static void setFloatVecUniform(int location, float[] values) {
    }

    public static void setFloatVecAltUniform(int location, float[] values) {
    }

    public static void setUniformPoint(int location, float[] xy) {
    }

    public static void setUniformVec4(int location, float[] values) {
    }
}
