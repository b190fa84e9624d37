/*
 * Reads a video and its mask video together through two native handles and turns each combined
 * frame into an ARGB bitmap. prepare probes both files with BoxMediaInfo and opens a handle for
 * each. getMVFrame prepares lazily, reads one frame into a shared int buffer, and copies it into a
 * new bitmap. When the source handle reports its end, it sets ended and returns null. release
 * closes both handles, and finalize calls release as well.
 */
package com.lansosdk.box;

import android.graphics.Bitmap;

import com.lansosdk.LanSongAe.frame.AeFrameReader;

import java.nio.IntBuffer;

/**
 * 将带背景色的视频和对应的mask视频合成, 逐帧获取带透明效果的Bitmap. <br>
 * 通常在后台线程中循环调用getMVFrame(), 直到isEnd()为true, 最后调用release().
 */

public class LanSongGetMVFrame {
    private String sourcePath;
    private String maskPath;

    /**
     * 0 means not open; release uses this to skip closing.
     */
    private long sourceHandle;// 源视频的句柄;
    private long maskHandle;// mask视频的句柄;

    /**
     * Reused for every frame; each returned bitmap gets its own copy of the pixels.
     */
    private IntBuffer pixelBuffer; // 图像;
    private int width;
    private int height;
    public BoxMediaInfo mediaInfo;
    private boolean prepared; // 是否已经执行了读入.
    private long currentPts = 0L;
    private boolean ended = false; // 是否已经到结尾,获取完毕;

    /**
     * 构造函数,传递2个视频, 必须长度一致,格式一致,且像素大小一样.
     *
     * @param source 包含背景色的视频文件路径
     * @param mask   对应的mask视频文件路径
     */
    public LanSongGetMVFrame(String source, String mask) {
        sourcePath = source;
        maskPath = mask;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        release();
    }

    /**
     * 获取当前帧的PTS值
     *
     * @return 微秒单位
     */
    public long getCurrentFramePts() {
        return currentPts;
    }

    /**
     * 按照正常的时间, 获取每一帧. 该函数将被频繁调用, 因此请在子线程中调用.<br>
     * 获取Bitmap格式的帧
     */
    public Bitmap getMVFrame() {
	    // -1 asks for the next frame in sequence instead of a given pts.
	    return getMVFrame(-1L);
	}

	/**
	 * 获取指定pts的帧
	 * @param pstUs 微秒单位的pts
	 */
    public Bitmap getMVFrame(long pstUs) {
        // prepare is retried on every call while it keeps failing, and null is returned.
        if (!prepared) {
            prepare();
        }
        if (prepared) {
            currentPts = AeFrameReader.readMVFrame(sourceHandle,
                    maskHandle, pstUs, pixelBuffer.array());
            // After the read, slice7 on the source handle decides the outcome: true sets ended and
            // gives null instead of a bitmap.
            if (!AudioSlice.slice7(sourceHandle)) {
                // A new bitmap is allocated for each frame, so the caller holds and recycles every
                // one it receives.
                Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                pixelBuffer.rewind();
                bmp.copyPixelsFromBuffer(pixelBuffer);
                ended = false;
                return bmp;
            } else {
                ended = true;
                return null;
            }
        }
        return null;
    }

    /**
     * 这一对视频文件是否已经获取到了最后
     */
    public boolean isEnd() {
        return ended;
    }

    /**
     * 初始化两个视频,并获取到视频宽和高
     */
    public boolean prepare() {
        BoxMediaInfo mediaInfo1 = new BoxMediaInfo(sourcePath);
        BoxMediaInfo mediaInfo2 = new BoxMediaInfo(maskPath);

        // Both files must prepare and contain a video stream, or prepared stays false.
        if (mediaInfo1.prepare() && mediaInfo1.hasVideo() && mediaInfo2.prepare() && mediaInfo2.hasVideo()) {
            sourceHandle = AudioSlice.slice1(sourcePath);
            maskHandle = AudioSlice.slice1(maskPath);

            width = mediaInfo1.vWidth;
            // Width comes from the source and height from the mask, relying on both having the
            // same size. Example: 720x1280 gives a buffer of 921,600 ints.
            height = mediaInfo2.vHeight;
            pixelBuffer = IntBuffer.allocate(width * height);

            prepared = true;
        } else {
            prepared = false;
        }
        return prepared;

    }

    /**
     * 释放所有资源.该对象不在使用时, 请调用该方法进行释放.
     */
    public void release() {
        // Zeroing each handle after closing it means a second call, such as from finalize after an
        // explicit release, closes nothing again.
        if (sourceHandle != 0) {
            AudioSlice.slice2(sourceHandle);
            sourceHandle = 0;
        }
        if (maskHandle != 0) {
            AudioSlice.slice2(maskHandle);
            maskHandle = 0;
        }

    }


}
