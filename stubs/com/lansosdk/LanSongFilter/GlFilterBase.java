// Stand-in for the LanSong video SDK (not served): the GL filter base. No GL is rebuilt: the program id is
// what onInit(int) gives, uniform uploads are queued with runOnDraw and run only when a renderer draws.
package com.lansosdk.LanSongFilter;

import java.util.ArrayList;
import java.util.List;

public class GlFilterBase extends LayerFilter {
    private final String vertexShader;
    private final String fragmentShader;
    private final List<Runnable> pendingOnDraw = new ArrayList<>();
    protected int mGLProgId;
    private int outputWidth;
    private int outputHeight;

    public GlFilterBase(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    public String getFragmentShader() {
        return fragmentShader;
    }

    public int getProgram() {
        return mGLProgId;
    }

    /** Would compile the shaders; no GL here, so no program is made. */
    public void onInit() {
    }

    /** Takes an already built program. */
    public void onInit(int programId) {
        mGLProgId = programId;
    }

    public void onInitialized() {
    }

    public void onOutputSizeChanged(int width, int height) {
        outputWidth = width;
        outputHeight = height;
    }

    public void onDrawArraysPre() {
    }

    public void onDrawArraysAfter() {
    }

    public void onDestroy() {
        synchronized (pendingOnDraw) {
            pendingOnDraw.clear();
        }
    }

    /** Queues a GL task for the next draw. */
    protected void runOnDraw(Runnable task) {
        synchronized (pendingOnDraw) {
            pendingOnDraw.add(task);
        }
    }

    protected void setFloat(int location, float value) {
        runOnDraw(new SetUniform1fvTask(this, location, new float[]{value}));
    }

    protected void setFloatVec2(int location, float[] values) {
        runOnDraw(new SetFloatVecUniformTask(this, location, values));
    }

    protected void setFloatVec3(int location, float[] values) {
        runOnDraw(new SetUniform3fvTask(this, location, values));
    }
}
