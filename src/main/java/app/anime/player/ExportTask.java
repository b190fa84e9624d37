/*
 * Runs one export on a background thread and picks between two pipelines by the anime's background
 * type. Type 3 builds a list of ffmpeg commands that rotate, loop and trim the background video
 * into a temporary edit file, and hands that list to MediaUtils.runSegmentedCommands. Any other
 * type drives a FrameVideoExporter: encoder and muxer are set up here, frames are encoded in a
 * loop, and then audio is merged. Failures are reported through the CombineCallback with -1 or -2.
 * After either branch completes, the scene layers and the player are released.
 */
package app.anime.player;

import app.data.TextAppender;
import app.video.render.CombineJob;
import app.video.render.ExportCallbackAdapter;
import app.video.render.ExportConfig;
import app.video.render.MediaUtils;
import app.video.render.MuxerTrackWriter;
import app.video.render.FrameVideoExporter;
import app.video.render.ExportParams;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.dalmeren.anime.combine.CombineCallback;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;

import nl.bravobit.ffmpeg.FFmpeg;

/**
 * Holds the session, the export settings and the callback that receive progress and failure
 * reports.
 */
public class ExportTask implements Runnable{

    public final PlayerSession session;
    public final ExportConfig info;
    public final CombineCallback callback;

    public ExportTask(PlayerSession session, ExportConfig info, CombineCallback callback) {
        this.session = session;
        this.info = info;
        this.callback = callback;
    }

    @Override
    public void run() {
        TextAppender.startWith("【combine】").append(new Gson().toJson(info)).toString();
        int backgroundType = session.anime.getBackgroundType();
        if(backgroundType == 3){
            CombineJob combine = new CombineJob(session.context, session.player.getScene(), info, callback);
            // The temp folder is placed next to the output file, and the intermediate edit.mp4 is
            // written inside it.
            combine.tempDir = new File(combine.config.outputPath).getParent() + "/temp";
            MediaUtils.createFileOrDir(combine.tempDir);
            combine.editPath = combine.tempDir + "/edit.mp4";
            ExportConfig config = combine.config;
            float targetDuration = config.duration;
            String videoPath = config.backgroundVideoPath;

            // Strip the audio track, then read the stream info of the silent copy
            String silentPath = combine.tempDir + "/silent.nut";
            String[] stripAudio = {"-i", videoPath, "-an", "-vcodec", "copy", "-y", silentPath};
            FFmpeg.getInstance(combine.context).execute(null, stripAudio, null).run();
            String[] probe = {"-i", silentPath};
            // The probe output is scanned line by line for a "rotate" entry. For example, "rotate
            // : 90" splits into two parts and gives 90. Lines that do not split into exactly two
            // parts are ignored.
            String[] lines = FFmpeg.getInstance(combine.context).execute(null, probe, null).getOutput().split("\n");
            int rotation = 0;
            for(String line : lines){
                String trimmed = line.trim();
                if(trimmed.startsWith("rotate")){
                    String[] parts = trimmed.split(":");
                    if(parts.length == 2)
                        rotation = Integer.parseInt(parts[1].trim());
                }
            }

            ExportParams videoInfo = MediaUtils.probeVideo(combine.context, videoPath);
            // The probe's scale value is used as the source duration, and its enabled flag decides
            // whether the input is treated as H.264.
            float sourceDuration = videoInfo.scale;
            boolean isH264 = videoInfo.enabled;
            String[] rotateCommand;
            // A rotated source is redrawn onto a nullsrc canvas. For a quarter turn the canvas
            // swaps width and height, so 1920x1080 with rotation 90 becomes 1080x1920. Later steps
            // read the re-encoded libx264 file, which is why isH264 becomes true.
            if(rotation != 0){
                String extension = videoPath.substring(videoPath.lastIndexOf("."));
                String rotatedPath = combine.tempDir + "/rotate" + extension;
                String size = videoInfo.width + "x" + videoInfo.height;
                rotateCommand = new String[]{"-i", videoPath, "-vf",
                        TextAppender.concat("nullsrc=size=" + (rotation % 180 == 90 ? videoInfo.height + "x" + videoInfo.width : size) + " [base];",
                        "[0:v]setpts=PTS-STARTPTS [pts];[base][pts] overlay=0:0"), "-vcodec", "libx264", "-acodec",
                        "copy", "-preset", "veryfast", "-t", "" + sourceDuration, "-y", rotatedPath};
                videoPath = rotatedPath;
                isH264 = true;
            }else{
                rotateCommand = null;
            }

            String[][] commands;
            // When the durations match, the video is only stream-copied into editPath, after the
            // rotation step if there is one. The comparison is exact float equality.
            if(targetDuration == sourceDuration){
                String[] copyCommand = {"-i", videoPath, "-c", "copy", "-y", combine.editPath};
                if(rotateCommand == null)
                    commands = new String[][]{copyCommand};
                else
                    commands = new String[][]{rotateCommand, copyCommand};
            }else{
                String tsPath = combine.tempDir + "/srcts.ts";
                String[] toTs = {"-i", videoPath, "-c", "copy", "-bsf:v", "h264_mp4toannexb", "-f", "mpegts", "-y", tsPath};
                // A non-H.264 source is re-encoded to libx264 before the annexb bitstream filter
                // and MPEG-TS output are applied.
                if(!isH264){
                    toTs = new String[]{"-i", videoPath, "-vcodec", "libx264", "-preset", "veryfast", "-acodec", "copy",
                            "-bsf:v", "h264_mp4toannexb", "-f", "mpegts", "-y", tsPath};
                }
                // The source is repeated until it covers the target duration
                int repeatCount = (int) Math.ceil(targetDuration / sourceDuration);
                String concatSource = "";
                // Both the zero-copy case and a non-positive source duration end with no commands,
                // and so fail with -1.
                if(repeatCount < 1 || sourceDuration <= 0){
                    commands = null;
                }else{
                    String[] concatCommand;
                    // With one copy the TS file is trimmed directly. With more copies they are
                    // joined through the concat protocol first.
                    if(repeatCount == 1){
                        concatSource = tsPath;
                        concatCommand = null;
                    }else if(repeatCount > 1){
                        concatSource = combine.tempDir + "/combine.ts";
                        ArrayList<String> list = new ArrayList<>();
                        list.add("-i");
                        String concatInput = "concat:";
                        // Example: 3 copies produce "concat:t|t|t", where t is the TS path, with a
                        // separator only between entries.
                        for(int index = 0; index < repeatCount; index++){
                            if(index > 0)
                                concatInput = TextAppender.concat(concatInput, "|");
                            concatInput = TextAppender.concat(concatInput, tsPath);
                        }
                        list.add(concatInput);
                        list.add("-c");
                        list.add("copy");
                        list.add("-y");
                        list.add(concatSource);
                        concatCommand = new String[list.size()];
                        list.toArray(concatCommand);
                    }else{
                        concatCommand = null;
                    }
                    // The last step cuts the concatenated stream to exactly the target duration
                    // with -t. The rotate and concat slots stay in the array even when they were
                    // not built.
                    commands = new String[][]{rotateCommand, toTs, concatCommand,
                            {"-i", concatSource, "-t", "" + targetDuration, "-c", "copy", "-y", combine.editPath}};
                }
            }

            // The temp folder is removed before the failure is reported, so no partial files
            // remain.
            if(commands == null){
                MediaUtils.deleteRecursively(combine.tempDir);
                CombineCallback jobCallback = combine.callback;
                if(jobCallback != null)
                    jobCallback.onFailure(-1);
            }else{
                // Each slot gets an equal progress weight: 4 commands give 0.25 each.
                Float[] weights = new Float[commands.length];
                for(int index = 0; index < commands.length; index++)
                    weights[index] = 1.0F / commands.length;
                float renderDuration = combine.config.duration;
                MediaUtils.runSegmentedCommands(combine.context, renderDuration, commands, weights, new ExportCallbackAdapter(combine));
            }

        }else{
            FrameVideoExporter exporter = new FrameVideoExporter(session.context, session.player.getScene(), info, callback);
            try{
                File file = new File(exporter.config.outputPath);
                // This temp folder sits two levels above the output file, unlike the type 3
                // branch, which uses the output file's parent.
                exporter.outputDir = new StringBuilder().append(file.getParentFile().getParent()).append("/temp").toString();
                MediaUtils.createFileOrDir(exporter.outputDir);
                MediaUtils.createFileOrDir(exporter.config.outputPath);
                // The muxer writes straight to the final output path.
                exporter.muxer = new MediaMuxer(exporter.config.outputPath, 0);
                exporter.sink = new MuxerTrackWriter(exporter.muxer);
                exporter.trackFormat = MediaFormat.createVideoFormat("video/avc", exporter.config.width, exporter.config.height);
                exporter.trackFormat.setInteger("bitrate", 2500000);
                exporter.trackFormat.setInteger("frame-rate", 25);
                exporter.trackFormat.setInteger("i-frame-interval", 1);
                exporter.trackFormat.setInteger("color-format", 2130708361);
                exporter.codec = MediaCodec.createEncoderByType(exporter.trackFormat.getString("mime"));
                // Flag 1 configures the codec as an encoder. The input surface has to be created
                // after configure and before start, because MediaCodec only allows that order.
                exporter.codec.configure(exporter.trackFormat, null, null, 1);
                exporter.surface = exporter.codec.createInputSurface();
                exporter.codec.start();
                exporter.outputBuffers = exporter.codec.getOutputBuffers();
                if(exporter.combineCallback != null)
                    exporter.combineCallback.onStart();
                // encodeNextFrame advances frameIndex until outputEnded is set. The progress
                // reported in this loop spans 0 to 0.8, so frame 50 of 100 reports 0.4.
                while(!exporter.outputEnded){
                    exporter.encodeNextFrame();
                    if(exporter.combineCallback != null)
                        exporter.combineCallback.onProgress(exporter.frameIndex * 0.8F / exporter.frames.getFrameCount());
                }
                // Encoder resources are released before mergeAudio runs on the finished video
                // file.
                exporter.releaseResources();
                exporter.mergeAudio();
            }catch(Exception e){
                e.printStackTrace();
                // Each of the codec, surface and muxer is released only if it was created. The
                // temp folder is then deleted and -2 is reported.
                if(exporter.codec != null)
                    exporter.codec.release();
                if(exporter.surface != null)
                    exporter.surface.release();
                if(exporter.muxer != null){
                    try{
                        exporter.muxer.release();
                    }catch(Exception releaseError){
                        releaseError.printStackTrace();
                    }
                }
                MediaUtils.deleteRecursively(exporter.outputDir);
                if(exporter.combineCallback != null)
                    exporter.combineCallback.onFailure(-2);
            }
        }
        // Runs after either branch, which frees the scene layers and the player used for the
        // export.
        session.player.getScene().releaseLayers();
        session.player.release();
    }
}
