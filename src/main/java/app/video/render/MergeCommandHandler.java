/*
 * Acts as its own FFmpeg response handler, so each finished command starts the next non-null one
 * with the same handler until the array runs out. Finished weights plus the current command's
 * share, scaled by the parsed elapsed time, map into the range 0.8 to 1.0. The final success and a
 * failure both delete the exporter's output directory before reporting.
 */
package app.video.render;

import android.text.TextUtils;

import nl.bravobit.ffmpeg.FFcommandExecuteResponseHandler;
import nl.bravobit.ffmpeg.FFmpeg;

/**
 * Runs FrameVideoExporter's audio commands one after another (null ones are skipped) and reports the
 * last 20% of the export's progress, then its result.
 */
public class MergeCommandHandler implements FFcommandExecuteResponseHandler {
    private final FrameVideoExporter exporter;
    private final String[][] cmds;
    private final Float[] weights;
    private final FFmpeg ffmpeg;
    private final float duration;
    private int segment;
    /**
     * Sum of the weights counted as finished; the current command's progress is added on top of
     * it.
     */
    private float done;

    public MergeCommandHandler(FrameVideoExporter exporter, int start, String[][] cmds, Float[] weights, FFmpeg ffmpeg, float duration) {
        this.exporter = exporter;
        this.cmds = cmds;
        this.weights = weights;
        this.ffmpeg = ffmpeg;
        this.duration = duration;
        // Commands before start count as already done, so progress does not fall back to 0.8.
        for (int i = 0; i < start; i++) {
            done += weights[i];
        }
    }

    public void onSuccess(String message) {
        if (cmds[segment] != null) {
            done += weights[segment];
        }
        segment++;
        while (segment < cmds.length && cmds[segment] == null) {
            segment++;
        }
        if (segment < cmds.length) {
            ffmpeg.execute(cmds[segment], this);
            return;
        }
        MediaUtils.deleteRecursively(exporter.outputDir);
        if (exporter.combineCallback != null) {
            exporter.combineCallback.onProgress(1f);
            exporter.combineCallback.onSuccess();
        }
    }

    public void onProgress(String message) {
        int index = TextUtils.isEmpty(message) ? -1 : message.indexOf("time=");
        // Lines without a full timestamp, a missing listener or a non-positive duration are
        // ignored; the length check keeps the substring in range.
        if (exporter.combineCallback == null || index == -1 || message.length() < index + 16 || duration <= 0) {
            return;
        }
        // The 11 characters after time= hold hh:mm:ss.xx, e.g. time=00:01:30.50 gives 90.5 s; with
        // duration 181, done 0.25 and weight 0.5 this reports 0.8 + 0.2 × (0.25 + 0.5 × 0.5) =
        // 0.9.
        String[] hms = message.substring(index + 5, index + 16).split(":");
        try {
            float second = Integer.parseInt(hms[0]) * 3600 + Integer.parseInt(hms[1]) * 60 + Float.parseFloat(hms[2]);
            exporter.combineCallback.onProgress(0.8f + 0.2f * (done + weights[segment] * Math.min(1f, second / duration)));
        } catch (RuntimeException ignored) {
        }
    }

    public void onFailure(String message) {
        MediaUtils.deleteRecursively(exporter.outputDir);
        if (exporter.combineCallback != null) {
            exporter.combineCallback.onFailure(-1);
        }
    }

    public void onStart() {
    }

    public void onFinish() {
    }
}
