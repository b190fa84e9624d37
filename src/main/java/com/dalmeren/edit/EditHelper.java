/*
 * Builds one ffmpeg command that composes a 1080×1920 story video and hands it to MediaUtils,
 * which runs it and reports back through a ComposeListener. The setters only store the video,
 * background and music settings, and createVideo reads them all at once. Input 0 is the
 * background, input 1 the video and input 2 the optional music. The filter graph pads the
 * background to the canvas, overlays the video, draws subtitles, titles and descriptions on top,
 * and scales and mixes the audio.
 */
package com.dalmeren.edit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;

import com.dalmeren.anime.combine.CombineCallback;
import com.dalmeren.edit.subtitle.SubtitleFilterBuilder;
import com.dalmeren.edit.subtitle.SubtitleItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.video.render.MediaUtils;

/**
 * Composes a story video on a 1080×1920 canvas with ffmpeg: a background (image or looping video),
 * the video in its place, timed subtitles, title and description lines, and music mixed with the
 * video's sound.
 */
public class EditHelper {
    /**
     * Canvas size that the background is padded to; every src and dst rectangle is in pixels of
     * this canvas.
     */
    private static final int WIDTH = 1080;
    private static final int HEIGHT = 1920;
    private static String rootDir;

    private String videoPath;
    private Rect videoSrc;
    private Rect videoDst;
    /**
     * Percent; createVideo divides by 100, so the default 100 gives a volume factor of 1.0 and
     * leaves the sound unchanged.
     */
    private int videoVolume = 100;
    private String backgroundPath;
    private Rect backgroundSrc;
    private Rect backgroundDst;
    private boolean backgroundIsVideo;
    private String musicPath;
    /**
     * Seconds skipped at the start of the music file (passed to -ss).
     */
    private int musicOffset;
    /**
     * Passed to MediaUtils as the run's duration; zero or less means 1 is used instead.
     */
    private float musicDuration;
    private int musicVolume;

    public static void init(Context context, String root) {
        rootDir = root;
    }

    /** Runs the commands one after another (null ones skipped) and reports through listener. */
    public static void executeFFMPEGCmds(Activity activity, float duration, String[][] cmds, Float[] weights, final ComposeListener listener) {
        // Called on the caller's thread before the commands are handed to MediaUtils.
        listener.onStart();
        MediaUtils.runSegmentedCommands(activity, duration, cmds, weights, new CombineCallback() {
            @Override
            public void onProgress(float percent) {
                listener.onProgress(percent);
            }

            @Override
            public void onFailure(int errorType) {
                // ffmpeg's integer error type is kept only in the message text.
                listener.onFailure("ffmpeg failed: " + errorType);
            }

            @Override
            public void onSuccess() {
                listener.onFinish();
            }
        });
    }

    public void setVideo(String path, Rect src, Rect dst, int volumePercent) {
        videoPath = path;
        videoSrc = src;
        videoDst = dst;
        videoVolume = volumePercent;
    }

    public void setBackground(String path, Rect src, Rect dst, boolean isVideo) {
        backgroundPath = path;
        backgroundSrc = src;
        backgroundDst = dst;
        backgroundIsVideo = isVideo;
    }

    public void setBackgroundAudios(String path, int offsetSeconds, float durationSeconds, int volumePercent) {
        musicPath = path;
        musicOffset = offsetSeconds;
        musicDuration = durationSeconds;
        musicVolume = volumePercent;
    }

    /**
     * setVideo and setBackground must be called first, because backgroundDst and videoDst are read
     * without null checks when the filter is built.
     */
    public void createVideo(Activity activity, SubtitleFilterBuilder subtitles, List<SubtitleItem> titles,
                            List<SubtitleItem> descriptions, String outputPath, ComposeListener listener) {
        List<String> cmd = new ArrayList<>();
        // The background input repeats without end: -stream_loop -1 replays a video and -loop 1
        // repeats a still image. shortest=1 on the overlay and -shortest at the output stop it
        // when the video ends.
        if (backgroundIsVideo) {
            cmd.add("-stream_loop");
            cmd.add("-1");
        } else {
            cmd.add("-loop");
            cmd.add("1");
        }
        cmd.add("-i");
        cmd.add(backgroundPath);
        cmd.add("-i");
        cmd.add(videoPath);
        // Music is added as input 2 only when a path is set and the volume is above zero, so a
        // volume of 0 drops the track instead of mixing in silence.
        boolean music = !TextUtils.isEmpty(musicPath) && musicVolume > 0;
        if (music) {
            // Placed before -i, so the seek applies to the music input only. With musicOffset 5,
            // the music starts 5 s into the file.
            cmd.add("-ss");
            cmd.add(String.valueOf(musicOffset));
            cmd.add("-i");
            cmd.add(musicPath);
        }
        StringBuilder filter = new StringBuilder();
        // Optional crop, then scale to the dst size, then pad to 1080×1920 at dst's corner.
        // Example: backgroundDst (0,0,1080,1920) with no crop gives
        // "[0:v]scale=1080:1920,setsar=1,pad=1080:1920:0:0[bg]". The video gets the same crop and
        // scale and is overlaid at videoDst.left/top.
        filter.append("[0:v]").append(crop(backgroundSrc)).append("scale=").append(size(backgroundDst)).append(",setsar=1")
                .append(",pad=").append(WIDTH).append(':').append(HEIGHT).append(':').append(backgroundDst.left).append(':').append(backgroundDst.top)
                .append("[bg];[1:v]").append(crop(videoSrc)).append("scale=").append(size(videoDst)).append(",setsar=1[fg];")
                .append("[bg][fg]overlay=").append(videoDst.left).append(':').append(videoDst.top).append(":shortest=1");
        // Subtitle, title and description filters are joined with commas onto the overlay output,
        // so they draw over both layers before the [v] label closes the chain.
        String text = subtitles == null ? "" : subtitles.build();
        if (!text.isEmpty()) {
            filter.append(',').append(text);
        }
        appendItems(filter, titles);
        appendItems(filter, descriptions);
        // With videoVolume 80 this gives volume=0.8; without music, this stream is labelled [a]
        // directly.
        filter.append("[v];[1:a]volume=").append(videoVolume / 100f);
        if (music) {
            // duration=first makes the mix last as long as the video's sound, however long the
            // music input is.
            filter.append("[a1];[2:a]volume=").append(musicVolume / 100f).append("[a2];[a1][a2]amix=inputs=2:duration=first");
        }
        filter.append("[a]");
        cmd.add("-filter_complex");
        cmd.add(filter.toString());
        cmd.add("-map");
        cmd.add("[v]");
        cmd.add("-map");
        cmd.add("[a]");
        cmd.add("-c:v");
        cmd.add("libx264");
        cmd.add("-preset");
        cmd.add("veryfast");
        cmd.add("-pix_fmt");
        cmd.add("yuv420p");
        cmd.add("-c:a");
        cmd.add("aac");
        cmd.add("-shortest");
        cmd.add("-y");
        cmd.add(outputPath);
        float duration = musicDuration > 0 ? musicDuration : 1f;
        // Runs as a single segment with weight 1.
        executeFFMPEGCmds(activity, duration, new String[][]{cmd.toArray(new String[0])}, new Float[]{1f}, listener);
    }

    /**
     * Each item becomes one untimed drawtext, so it stays on screen for the whole video. Items
     * with empty text are skipped, and a null list adds nothing.
     */
    private static void appendItems(StringBuilder filter, List<SubtitleItem> items) {
        if (items == null) {
            return;
        }
        for (SubtitleItem item : items) {
            if (TextUtils.isEmpty(item.getText())) {
                continue;
            }
            // type 1 centres the text with ffmpeg's width expression; any other type places its
            // left edge at item.x.
            String x = item.type == 1 ? "(w-text_w)/2" : String.valueOf(item.x);
            filter.append(',').append(SubtitleFilterBuilder.drawText(item.getText(), item.getFontPath(), item.fontSize,
                    item.getTextColor(), item.getBackgroundColor(), x, String.valueOf(item.y)));
        }
    }

    /**
     * The trailing comma lets "scale=" follow directly. Locale.US keeps the digits ASCII. Example:
     * Rect(100,200,500,800) gives "crop=400:600:100:200,", and a null or empty rect gives "" (no
     * crop).
     */
    private static String crop(Rect src) {
        if (src == null || src.isEmpty()) {
            return "";
        }
        return String.format(Locale.US, "crop=%d:%d:%d:%d,", src.width(), src.height(), src.left, src.top);
    }

    /**
     * Example: Rect(0,0,720,1280) gives "720:1280"; dst must not be null.
     */
    private static String size(Rect dst) {
        return dst.width() + ":" + dst.height();
    }
}
