/*
 * Describes how one video file is to be used as input, and checks it at construction. The
 * constructor probes the file with MediaReader and rejects files without video, or with a pixel
 * format other than yuv420p or yuvj420p. A file whose format cannot be read is copied, and the
 * copy is used instead. Sizes that are not multiples of 4 get a preset crop. The setters record
 * scale, crop, time cut, rotation, volume and looping in fields read elsewhere in the package.
 * getFirstFrameEntry decodes the first frame into a scaled bitmap, and finalize deletes any copied
 * file.
 */
package com.lansosdk.box;

import android.graphics.Bitmap;

import java.io.FileNotFoundException;

public class LSOVideoOption {
    private String path;
    private long durationUs;

    protected MediaReader decoder;

    protected boolean looping = false; // 此视频是否循环播放
    protected boolean cropEnabled; // 是否进行了裁剪.
    protected boolean cutEnabled; // 是否进行了时间裁剪;

    /**
     * -1 means no scaling; setScaleSize accepts only pairs where both values are positive.
     */
    protected int scaleWidth = -1; // 缩放后的宽高, -1表示未设置.
    protected int scaleHeight = -1;
    protected int cropX;
    protected int cropY;
    protected int cropWidth;
    protected int cropHeight;

    protected long cutStartUs = 0l; // 进行过时间裁剪的开始时间.
    /**
     * Until setCutDurationUs is called, the range covers the whole video.
     */
    protected long cutEndUs = Long.MAX_VALUE; // 进行过时间裁剪的结束值.

    public int rotateAngle = 0; // 如果视频制定的最终角度不等于视频中的角度,表示上层希望旋转视频.

    protected float audioVolume = 1f;

    private long lastSeekUs = 0;

    private Bitmap firstFrame;
    private String audioPath;
    private String copiedPath;

    Thread loaderThread;

    public LSOVideoOption(String videoPath) throws Exception {
        decoder = new MediaReader(videoPath);

        if (decoder.prepare() && decoder.hasVideo()) {
            // audioPath keeps the original input even when the video path is later switched to a
            // copy.
            audioPath = videoPath; // 当前音频的路径就是输入路径
        } else {
            throw new FileNotFoundException(" input path is not found.mediaInfo is:" + decoder.toString());
        }

        // Files copied this way skip the yuv420p/yuvj420p check that uncopied files must pass.
        if (decoder.vPixelFmt == null) {
            copiedPath = MediaCopier.copyFile(videoPath);
            LSOLog.warningCopyFile();
            decoder = new MediaReader(copiedPath);
            decoder.prepare();
            videoPath = copiedPath;
        } else {
            boolean can = false;
            if ("yuv420p".equals(decoder.vPixelFmt) || "yuvj420p".equals(decoder.vPixelFmt)) {
                can = true;
            }
            if (!can) {
                throw new Exception("current not support this color format.:" + decoder.toString());
            }
        }
        path = videoPath;
        // vDuration is scaled by one million; for example 8.0 becomes 8,000,000 us.
        durationUs = (long) (decoder.vDuration * 1000 * 1000);
        int w = decoder.getWidth();
        int h = decoder.getHeight();
        // If either side is not a multiple of 4, a crop from the origin is set up, with both sides
        // passed through CodecUtils.alignSize.
        if (w % 4 != 0 || h % 4 != 0) {
            cropX = 0;
            cropY = 0;
            cropWidth = CodecUtils.alignSize(w);
            cropHeight = CodecUtils.alignSize(h);
            cropEnabled = true;
        }
        // Started last, after path, duration and crop are set.
        loaderThread = new Thread(new OptionLoader(this));
        loaderThread.start();
    }

    /**
     * Lets the loader clear the thread field; it always returns null.
     */
    static Thread clearLoaderThread(LSOVideoOption option) {
        option.loaderThread = null;
        return null;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        FileUtils2.deleteFile(copiedPath);
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void getFirstFrameEntry() {

        // One YUV 4:2:0 frame is width * height * 3 / 2 bytes, for example 1280x720 gives
        // 1,382,400 bytes.
        int needSize = decoder.getWidth() * decoder.getHeight() * 3 / 2;

        byte[] tmp = CodecUtils.allocateBytes(needSize);
        long handle = LSOBefore.openDecoder(path);

        // 循环解码, 直到得到第一帧
        while (LSOBefore.decodeFrame(handle, -1L, tmp, true) < 0L) {
        }
        LSOBefore.closeDecoder(handle);
        SizePair pair = CodecUtils.getScaledSize(decoder.getWidth(), decoder.getHeight());
        // The NV12 data is converted with the stream's rotation and padded to the scaled size;
        // waitForFinish blocks until the bitmap is ready.
        OneNV12ToBmp ov = new OneNV12ToBmp(tmp, (int) decoder.vRotateAngle, decoder.vWidth, decoder.vHeight);
        ov.setScalePadWH(pair.width, pair.height);
        ov.start();
        firstFrame = ov.waitForFinish();
    }

    public int getHeight() {
        return decoder.getHeight();
    }

    public String getPath() {
        return path;
    }

    public int getWidth() {
        return decoder.getWidth();
    }

    public void setAudioMute() {
        audioVolume = 0f;
    }

    public void setAudioVolume(float volume) {
        audioVolume = volume;
    }

    /**
     * It rejects an origin outside the frame and clips the size to the frame edge before aligning.
     * Example: frame width 1280, x 1000 and width 400 gives 1400 >= 1280, so width becomes 280
     * before CodecUtils.alignSize.
     */
    public void setCropRect(int x, int y, int width, int height) {
        if (decoder == null || x < 0 || y < 0 || x >= decoder.getWidth() || y >= decoder.getHeight()) {
            LSOLog.e("setCropRect error." + x + " y:" + y + " size:" + width + " x " + height);
            return;
        }
        if ((width % 4) != 0 || (height % 4) != 0) {
            LSOLog.w("setCropRect: not a multiple of 4. " + width + " x " + height);
        }
        if (x + width >= decoder.getWidth()) {
            width = decoder.getWidth() - x;
        }
        if (y + height >= decoder.getHeight()) {
            height = decoder.getHeight() - y;
        }
        cropX = CodecUtils.alignPosition(x);
        cropY = CodecUtils.alignPosition(y);
        cropWidth = CodecUtils.alignSize(width);
        cropHeight = CodecUtils.alignSize(height);
        cropEnabled = true;
    }

    public void setCutDurationUs(long startTime, long endTime) {
        cutStartUs = 0;
        // A start outside [0, duration) falls back to 0 instead of failing.
        if (startTime >= 0 && startTime < this.durationUs) {
            cutStartUs = startTime;
        }
        // -1 means to the end: duration 10,000,000 us and start 2,000,000 us give cutEndUs
        // 10,000,000.
        if (endTime == -1) {
            endTime = this.durationUs;
        } else if (endTime > this.durationUs) {
            endTime = this.durationUs;
        }
        cutEndUs = endTime;
        cutEnabled = true;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    /**
     * 0 is not accepted, so this method cannot set the angle back to 0.
     */
    public void setRotateAngle(int angle) {
        if (angle != 90 && angle != 180 && angle != 270) {
            LSOLog.e("setRotateAngle ERROR. only support 90,180,270; other angle value . call Layer.setRotateAngle");
            return;
        }
        rotateAngle = angle;
    }

    /**
     * 设置缩放的大小, 宽高都大于0时才生效.
     */
    public void setScaleSize(int scaleWidth, int scaleHeight) {
        if (scaleWidth > 0 && scaleHeight > 0) {
            this.scaleWidth = scaleWidth;
            this.scaleHeight = scaleHeight;
        }
    }

    @Override
    public String toString() {
        return "LSOVideoOption ..." + decoder;
    }
}
