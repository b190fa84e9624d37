/*
 * Lays the animation over a prepared background video and encodes the result. onExportSuccess runs
 * overlay on a new thread, which draws every frame of scene onto a transparent bitmap and saves it
 * as a numbered PNG. command then builds one ffmpeg invocation that fits the background, overlays
 * the PNG sequence and mixes voice and music. tempDir and editPath are read but never assigned
 * here, so they need values before onExportSuccess.
 */
package app.video.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.anime.player.PlayerRenderer;

import com.dalmeren.anime.combine.CombineCallback;

/**
 * Export over a background video: ExportTask first cuts/loops the video to the anime's length
 * (editPath); then the animation frames are drawn with transparency and laid over it, with the
 * voice and the music mixed in.
 */
public class CombineJob {
    public Context context;
    public PlayerRenderer scene;
    public ExportConfig config;
    public CombineCallback callback;
    public String workDir;
    public String tempDir;
    public String editPath;

    public CombineJob(Context context, PlayerRenderer scene, ExportConfig config, CombineCallback callback) {
        this.context = context;
        this.scene = scene;
        this.config = config;
        this.callback = callback;
        // The scratch folder sits beside the output file, so /x/out.mp4 gives /x/temp. workDir is
        // the folder deleted on success, on failure and on any exception.
        this.workDir = new File(config.outputPath).getParent() + "/temp";
    }

    public void onExportSuccess() {
        new Thread(this::overlay).start();
    }

    private void overlay() {
        try {
            String framesDir = tempDir + "/frames";
            new File(framesDir).mkdirs();
            int count = scene.getFrameCount();
            Bitmap bitmap = Bitmap.createBitmap(config.width, config.height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            for (int i = 0; i < count; i++) {
                // CLEAR wipes the previous frame, so each PNG holds only this frame over a
                // transparent background. Drawing TRANSPARENT in the default mode would leave the
                // old pixels.
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                scene.drawLayers(canvas, paint, i);
                // Five-digit zero-padded names (00000.png, 00001.png, …) match the %05d input
                // pattern in command, so ffmpeg reads them in order.
                try (FileOutputStream out = new FileOutputStream(String.format(Locale.US, "%s/%05d.png", framesDir, i))) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                if (callback != null) {
                    // Writing PNGs fills the first half of the progress: frame 30 of 60 reports
                    // 0.25.
                    callback.onProgress(0.5f * i / count);
                }
            }
            bitmap.recycle();
            MediaUtils.runSegmentedCommands(context, config.duration, new String[][]{command(framesDir)}, new Float[]{1f}, new CombineCallback() {
                @Override
                public void onProgress(float percent) {
                    if (callback != null) {
                        // ffmpeg progress fills the second half: a percent of 0.5 reports 0.75.
                        callback.onProgress(0.5f + percent / 2);
                    }
                }

                @Override
                public void onFailure(int errorType) {
                    MediaUtils.deleteRecursively(workDir);
                    if (callback != null) {
                        callback.onFailure(errorType);
                    }
                }

                @Override
                public void onSuccess() {
                    MediaUtils.deleteRecursively(workDir);
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while drawing frames, writing them or starting ffmpeg reports error
            // type -2 after workDir is removed.
            MediaUtils.deleteRecursively(workDir);
            if (callback != null) {
                callback.onFailure(-2);
            }
        }
    }

    private String[] command(String framesDir) {
        int w = config.width, h = config.height;
        List<String> cmd = new ArrayList<>();
        cmd.add("-i");
        cmd.add(editPath);
        cmd.add("-framerate");
        cmd.add("30");
        cmd.add("-i");
        cmd.add(framesDir + "/%05d.png");
        // The background is scaled up to cover w×h with its aspect ratio kept, then centre-cropped
        // to exactly w×h. A 1920×1080 clip for 720×1280 becomes about 2276×1280, then the middle
        // 720 columns. The PNG frames are overlaid at 0:0.
        String filter = "[0:v]scale=" + w + ":" + h + ":force_original_aspect_ratio=increase,crop=" + w + ":" + h
                + "[bg];[bg][1:v]overlay=0:0[v]";
        List<String> audio = new ArrayList<>();
        // Inputs 0 and 1 are the background and the frames, so audio inputs are numbered from 2 in
        // the order they are added. Voice is added before music, and music alone becomes input 2.
        int input = 2;
        if (!TextUtils.isEmpty(config.audioPath)) {
            cmd.add("-i");
            cmd.add(config.audioPath);
            audio.add("[" + input++ + ":a]volume=" + config.audioVolume);
        }
        // Music is added only when its volume is above 0. Placing -ss before -i seeks the music
        // input to musicOffset seconds.
        if (!TextUtils.isEmpty(config.musicPath) && config.musicVolume > 0) {
            cmd.add("-ss");
            cmd.add(String.valueOf(config.musicOffset));
            cmd.add("-i");
            cmd.add(config.musicPath);
            audio.add("[" + input++ + ":a]volume=" + config.musicVolume);
        }
        // Each volume filter is labelled a0 or a1 by its list position, not by its input number.
        for (int i = 0; i < audio.size(); i++) {
            filter += ";" + audio.get(i) + "[a" + i + "]";
        }
        // Two sources are mixed, and the mix ends with the first source. A single source passes
        // through anull, so the mapped audio label is always [a].
        if (audio.size() == 2) {
            filter += ";[a0][a1]amix=inputs=2:duration=first[a]";
        } else if (audio.size() == 1) {
            filter += ";[a0]anull[a]";
        }
        cmd.add("-filter_complex");
        cmd.add(filter);
        cmd.add("-map");
        cmd.add("[v]");
        if (!audio.isEmpty()) {
            cmd.add("-map");
            cmd.add("[a]");
            cmd.add("-c:a");
            cmd.add("aac");
        }
        cmd.add("-c:v");
        cmd.add("libx264");
        cmd.add("-preset");
        cmd.add("veryfast");
        cmd.add("-pix_fmt");
        cmd.add("yuv420p");
        // -t cuts the output at config.duration seconds whatever the input lengths are. -y lets
        // ffmpeg overwrite outputPath.
        cmd.add("-t");
        cmd.add(String.valueOf(config.duration));
        cmd.add("-y");
        cmd.add(config.outputPath);
        return cmd.toArray(new String[0]);
    }
}
