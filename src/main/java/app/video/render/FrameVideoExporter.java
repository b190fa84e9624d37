/*
 * Encodes frames from a PlayerRenderer into a MediaCodec encoder through its input surface, drains
 * encoded output into a MuxerTrackWriter, and then mixes audio into the finished file with FFmpeg.
 * The codec, surface and sink fields are dereferenced without setup here, so they must be assigned
 * before encodeNextFrame runs. Each encodeNextFrame call drains ready output and then renders at
 * most one frame. mergeAudio builds up to three FFmpeg commands and hands them to
 * MergeCommandHandler for sequential execution.
 */
package app.video.render;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;
import android.text.TextUtils;
import android.view.Surface;

import app.anime.player.PlayerRenderer;
import com.dalmeren.anime.combine.CombineCallback;

import java.nio.ByteBuffer;

import nl.bravobit.ffmpeg.FFmpeg;

/**
 * 将渲染出的帧编码成视频，并通过FFmpeg合成音频
 */
public class FrameVideoExporter {
    public MediaCodec codec;
    public MediaMuxer muxer;
    /**
     * Reused for every dequeue, so its fields always describe the latest buffer.
     */
    public MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    public Surface surface;

    public MediaExtractor extractor;
    public MediaFormat trackFormat;
    public MediaFormat outputFormat;
    public ByteBuffer[] outputBuffers;

    public boolean outputEnded;
    public boolean inputEnded;

    /**
     * Overwrites encoder timestamps. At 30 fps each sample adds 1000000/30 = 33333 µs.
     */
    public long presentationTimeUs = 0;
    public int frameRate = 30;//默认帧率

    public Context context;
    public PlayerRenderer frames;
    public MuxerTrackWriter sink;

    public ExportConfig config;
    public CombineCallback combineCallback;
    public int currentFrame;
    /**
     * Starts at -1 so the first increment renders frame 0.
     */
    public int frameIndex = -1;
    public String outputDir = "";

    public FrameVideoExporter(Context context, PlayerRenderer frames, ExportConfig config, CombineCallback cb) {
        this.context = context;
        this.frames = frames;
        this.config = config;
        this.combineCallback = cb;
    }

    /**
     * Returns true if any output event was handled or end of input was signalled on this call.
     */
    public final boolean encodeNextFrame() {
        boolean result = false;

        while (!outputEnded) {
            int outputBufferIndex;
            try {
                // The timeout is in microseconds, here 10 ms.
                outputBufferIndex = codec.dequeueOutputBuffer(this.bufferInfo, 10000);
            } catch (IllegalStateException ex) {
                // Retries once after 200 ms; a second IllegalStateException propagates to the
                // caller.
                try {
                    Thread.sleep(200);
                    outputBufferIndex = codec.dequeueOutputBuffer(this.bufferInfo, 10000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    outputBufferIndex = -1;
                }
            }

            switch (outputBufferIndex) {
                // -3 is INFO_OUTPUT_BUFFERS_CHANGED, which refreshes the cached buffer array
                // indexed below.
                case -3:
                    this.outputBuffers = codec.getOutputBuffers();
                    result = true;
                    continue;
                // -2 is INFO_OUTPUT_FORMAT_CHANGED. The video track is added and the sink started
                // here, before any sample is written.
                case -2:
                    if (this.outputFormat == null) {
                        this.outputFormat = codec.getOutputFormat();
                        this.sink.addTrack(MuxerTrackWriter.TrackType.VIDEO, this.outputFormat);
                        this.sink.start();
                        result = true;
                        continue;
                    }
                    throw new RuntimeException("Video output format changed twice.");
                // -1 is INFO_TRY_AGAIN_LATER. The break leaves the switch, and the break after it
                // ends the drain loop.
                case -1:
                    break;
                default:
                    if (this.outputFormat != null) {
                        // Flag 4 is end of stream. The size is zeroed, but the buffer still passes
                        // through the write path below.
                        if ((this.bufferInfo.flags & 4) != 0) {
                            this.outputEnded = true;
                            this.bufferInfo.set(0, 0, 0, this.bufferInfo.flags);
                        }
                        // Flag 2 marks codec config data, which is released without being written.
                        if ((this.bufferInfo.flags & 2) != 0) {
                            codec.releaseOutputBuffer(outputBufferIndex, false);
                            result = true;
                            continue;
                        } else {
                            this.presentationTimeUs += 1000000 / frameRate;
                            bufferInfo.presentationTimeUs = presentationTimeUs;
                            this.sink.writeSample(MuxerTrackWriter.TrackType.VIDEO, this.outputBuffers[outputBufferIndex], this.bufferInfo);
                            codec.releaseOutputBuffer(outputBufferIndex, false);
                            result = true;
                            continue;
                        }
                    } else {
                        throw new RuntimeException("Could not determine actual output format.");
                    }


            }
            break;
        }

        // Once input has ended, calls only drain output until the end-of-stream flag arrives.
        if (this.inputEnded) {
            return result;
        }
        int inputBufIndex = -1;
        this.frameIndex++;
        // An index past the frame count becomes end of input.
        if (frameIndex>=frames.getFrameCount()){
            inputBufIndex = -1;
        }else {
            inputBufIndex = frameIndex;
            // Pauses 10 ms before rendering, only on API 23.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            //渲染指定帧
            frames.renderFrame(surface,frameIndex);
        }

        if (inputBufIndex == -1) {
            this.inputEnded = true;
            // The encoder later emits the end-of-stream flag that stops the drain loop.
            this.codec.signalEndOfInputStream();
            return true;
        }


        currentFrame = inputBufIndex;

        return result;
    }

    /**
     * Sleeps 200 ms first. surface.release is called unconditionally, so surface must not be null
     * here.
     */
    public final void releaseResources() {
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (this.muxer != null) {
            this.muxer.stop();
            this.muxer.release();
        }
        surface.release();

        if (codec != null) {
            codec.release();
            codec = null;
        }

        if (extractor != null) {
            extractor.release();
            extractor = null;
        }

    }

    // 音频合成
    public final void mergeAudio() {

        String[] cmd1 = null;
        String[] cmd2 = null;
        String music = "";
        String voice = "";
        // trim and loop the music
        if (!TextUtils.isEmpty(config.musicPath)) {
            // The intermediate music file keeps the source extension. A musicPath without a dot
            // makes substring throw.
            music = outputDir + "/av_music" + config.musicPath.substring(config.musicPath.lastIndexOf("."));
            ExportConfig exportConfig = this.config;
            // Offset 5 and duration 10 give atrim=5:15 on the source, then an endless loop cut
            // back to 0:10.
            String filter = "[0:a] atrim=" + exportConfig.musicOffset + ":" + (exportConfig.musicOffset + exportConfig.duration) + ",asetpts=PTS-STARTPTS,aloop=-1:size=2e+09,atrim=0:" + config.duration;
            cmd1 = new String[]{"-i", this.config.musicPath, "-filter_complex", filter, "-y", music};
        }
        // music volume is 0
        if (config.musicVolume == 0f) {
            cmd1 = null;
            music = "";
        }

        // audio only
        if (!TextUtils.isEmpty(config.audioPath) && TextUtils.isEmpty(music)) {
            voice = this.outputDir + "/av_audio.m4a";
            cmd2 = new String[]{"-i", this.config.audioPath, "-filter_complex",
                    "[0:a]volume=volume=" + config.audioVolume + "[a1]; " +
                            "[a1]amix=inputs=1:duration=first:dropout_transition=0", "-acodec", "aac", "-y", voice};

        }
        // music only
        else if (TextUtils.isEmpty(config.audioPath) && !TextUtils.isEmpty(music)) {
            // Each single-input branch only applies its volume and re-encodes to AAC in
            // av_audio.m4a.
            voice = this.outputDir + "/av_audio.m4a";
            cmd2 = new String[]{"-i", music, "-filter_complex",
                    "[0:a]volume=volume=" + config.musicVolume + "[a1]; " +
                            "[a1]amix=inputs=1:duration=first:dropout_transition=0", "-acodec", "aac", "-y", voice};
        }
        // audio and music
        else if (!TextUtils.isEmpty(config.audioPath) && !TextUtils.isEmpty(music)) {
            voice = this.outputDir + "/av_audio.m4a";
            // duration=first makes the mix as long as the voice input, and volume=2 is applied
            // after mixing.
            cmd2 = new String[]{"-i", this.config.audioPath, "-i", music, "-filter_complex",
                    "[0:a]volume=volume=" + config.audioVolume + "[a1]; " +
                            "[1:a]volume=volume=" + config.musicVolume + "[a2]; " +
                            "[a1][a2]amix=inputs=2:duration=first:dropout_transition=0,volume=2", "-acodec", "aac", "-y", voice};
        }
        // neither: no audio command


        /**
         * 把音频混音到原mp4视频中
         */

        String temp = this.outputDir + "/temp.mp4";
        // Copies the video to temp so the last command can read it while rewriting outputPath.
        MediaUtils.copyFile(config.outputPath, temp);
        // The last step is never null. Without a voice file it only remuxes the video stream, and
        // with one it adds the AAC track, cut to the shorter stream.
        String[][] cmds = new String[][]{
                cmd1,
                cmd2,
                TextUtils.isEmpty(voice)
                        ? new String[]{"-y", "-i", temp, "-vcodec", "copy", config.outputPath}
                        : new String[]{"-y", "-i", temp, "-i", voice, "-vcodec", "copy", "-acodec", "copy", "-shortest", config.outputPath},

        };
        // One weight per command, summing to 1.0.
        Float[] weights = new Float[]{0.3f, 0.3f, 0.4f};

        float duration = config.duration;
        int start = 0;
        // Because the last command is never null, start lies between 0 and 2.
        for (int i = 0; i < cmds.length; i++) {
            if (cmds[i] != null) {
                start = i;
                break;
            }
        }
        FFmpeg ffmpeg = FFmpeg.getInstance(context);
        MergeCommandHandler handler = new MergeCommandHandler(this, start, cmds, weights, ffmpeg, duration);
        String[] firstCmd = cmds[0];
        // With no first command, the handler is entered as if that step had finished with empty
        // output.
        if (firstCmd == null) {
            // 第一条命令为空时直接进入下一步
            handler.onSuccess("");
        } else {
            ffmpeg.execute(firstCmd, handler);
        }
    }


}
