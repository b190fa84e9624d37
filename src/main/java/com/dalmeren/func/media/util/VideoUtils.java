/*
 * Video helpers that trim through the FFmpeg binary, take evenly spaced thumbnails, and grab a
 * single frame. Thumbnail size is fixed when the class loads: the screen width minus two 35dp
 * paddings is split into frameCount slots, each 50dp high. trimVideo builds an ffmpeg argument
 * list and passes the handler's start, success and finish events on to a ResultCallback, with the
 * new file's path on success. extractFrames hands each scaled frame, together with the spacing
 * between frames, to its callback.
 */
package com.dalmeren.func.media.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import lib.common.utils.DensityUtils;
import lib.common.utils.ScreenUtils;
import lib.common.utils.callback.PairCallback;
import lib.common.utils.executor.TaskExecutor;

import com.dalmeren.func.callback.ResultCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import nl.bravobit.ffmpeg.ExecuteBinaryResponseHandler;
import nl.bravobit.ffmpeg.FFmpeg;

public class VideoUtils {

    /**
     * Read when the static fields below are set up, so changing it later does not resize
     * thumbnails; extractFrames uses its own frameCount parameter.
     */
    public static int frameCount = 10;

    public static long frameIntervalMs = frameCount * 1000l;

    private static final int screenWidth = ScreenUtils.getScreenWidth();

    /**
     * the left and right padding.
     */
    public static final int paddingPx = DensityUtils.dpToPx(35);

    /**
     * the usable width between the paddings.
     */
    public static final int usableWidth = screenWidth - (paddingPx * 2);

    /**
     * For example, a 1080 px screen at 3x density has 105 px paddings, which leaves 870 px, so
     * each thumbnail is 87 px wide.
     */
    private static final int thumbWidth = usableWidth / frameCount;

    private static final int thumbHeight = DensityUtils.dpToPx(50);

    /**
     * Trim video.
     *
     * @param context The context.
     * @param inputFile The input file.
     * @param path The output directory.
     * @param startMs The start milliseconds.
     * @param endMs The end milliseconds.
     */
    public static void trimVideo(Context context, String inputFile,
                                 String path, long startMs, long endMs, final ResultCallback callback) {
        // the output file.
        final String outputPath = path + "/" + "trimmedVideo_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".mp4";
        // the start time.
        String startTime = formatTime(startMs / 1000);
        // the duration.
        String duration = formatTime((endMs - startMs) / 1000);

        // Start and duration are cut to whole seconds: startMs 65500 and endMs 130000 give -ss
        // 00:01:05 and -t 00:01:04.
        List<String> cmdList = new ArrayList<>();
        cmdList.add("-i");
        cmdList.add(inputFile);
        cmdList.add("-ss");
        cmdList.add("" + startTime);
        cmdList.add("-t");
        cmdList.add("" + duration);
        // Audio is copied unchanged while video is re-encoded with libx264 at the ultrafast
        // preset; -y overwrites an existing output file.
        cmdList.add("-acodec");
        cmdList.add("copy");
        cmdList.add("-vcodec");
        cmdList.add("libx264");
        cmdList.add("-preset");
        cmdList.add("ultrafast");
        cmdList.add("-y");
        cmdList.add(outputPath);
        String[] cmd = new String[cmdList.size()];
        cmdList.toArray(cmd);

        try {
            // A failed run gives the callback onStart and onFinish but no onSuccess.
            FFmpeg.getInstance(context).execute(cmd, new ExecuteBinaryResponseHandler() {

                @Override
                public void onStart() {
                    // do onStart.
                    callback.onStart();
                }

                @Override
                public void onSuccess(String s) {
                    // do onSuccess.
                    callback.onSuccess(outputPath);
                }

                @Override
                public void onFinish() {
                    // Runs after success and after failure alike.
                    callback.onFinish();
                }
            });
        } catch (Exception e) {
            // An exception thrown here is only logged, so the callback may receive no call at all.
            e.printStackTrace();
        }
    }


    public static void extractFrames(String videoPath, int frameCount, long startMs, long endMs, final PairCallback<Bitmap, Integer> callback) {
        ((TaskExecutor) null).execute(new TaskExecutor.Task("", 0, "") {
            @Override
            public void run() {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(videoPath);

                    // only extract frames in the range of [startMs, endMs].
                    long startFrameMs = startMs;
                    long stopFrameMs = endMs;
                    // The span is split into frameCount - 1 gaps so that frames fall at both
                    // startMs and endMs: 0 to 9000 ms with 10 frames gives 1000 ms steps. A
                    // frameCount of 1 divides by zero.
                    long frameDurationMs = (stopFrameMs - startFrameMs) / (frameCount - 1);

                    for (long i = 0; i < frameCount; i++) {
                        // getFrameAtTime takes microseconds, hence the * 1000; OPTION_CLOSEST_SYNC
                        // returns the nearest sync frame, so times are approximate.
                        Bitmap bitmap = retriever.getFrameAtTime((startFrameMs + frameDurationMs * i) * 1000,
                                MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        try {
                            // If scaling fails, the unscaled frame, or null, is still delivered.
                            bitmap = Bitmap.createScaledBitmap(bitmap, thumbWidth, thumbHeight, false);
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                        // deliver the frame and the interval between frames.
                        callback.onCallback(bitmap, (int) frameDurationMs);
                    }

                } catch (Throwable t) {
                    // Any failure, such as a bad path, ends the loop and goes to the default
                    // uncaught-exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
                } finally {
                    try {
                        retriever.release();
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Formats a number of seconds as hh:mm:ss.
     *
     * @param time The seconds.
     * @return The formatted time.
     */
    private static String formatTime(long time) {
        String ret = null;
        // Zero or less gives "00:00"; under an hour gives "00:mm:ss", so 125 s gives "00:02:05".
        if (time <= 0) {
            ret = "00:00";
        } else {
            int min = (int) time / 60;
            if (min < 60) {
                int sec = (int) time % 60;
                ret = "00:" + padTwoDigits(min) + ":" + padTwoDigits(sec);
            } else {
                // 3725 s gives min 62, hour 1, min 2 and sec 5, so "01:02:05"; more than 99 hours
                // is capped at "99:59:59".
                int hour = min / 60;
                if (hour > 99) {
                    ret = "99:59:59";
                } else {
                    min = min % 60;
                    int sec = (int) (time - hour * 3600 - min * 60);
                    ret = padTwoDigits(hour) + ":" + padTwoDigits(min)
                            + ":" + padTwoDigits(sec);
                }
            }
        }
        return ret;
    }

    private static String padTwoDigits(int val) {
        if (val >= 0 && val < 10) {
            return "0" + Integer.toString(val);
        }
        return "" + val;
    }

    /**
     * 获取video的一帧图片
     *
     * @param videoPath The video path.
     * @return The frame, or null for an invalid path.
     */
    public static Bitmap getVideoFrame(String videoPath) {
        MediaMetadataRetriever retriever = null;
        Bitmap bitmap = null;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoPath);
            // Called with no time, the retriever picks a representative frame itself.
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException ex) {
            // an invalid path yields null.
        } finally {
            if (retriever != null) {
                try {
                    retriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }
}
