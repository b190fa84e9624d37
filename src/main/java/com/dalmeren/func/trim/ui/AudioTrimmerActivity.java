/*
 * Lets the user pick a time range from a video and returns that range as a WAV audio file. On
 * creation, FFmpeg decodes the video's soundtrack once into a fixed cache file. When the trimmer
 * view reports a start and end time, a second FFmpeg run cuts that cache file into a
 * timestamp-named WAV. It then deletes the cache file and returns the new path to the caller under
 * "audio_path". Any FFmpeg failure shows a dialog that closes the screen on confirm.
 */
package com.dalmeren.func.trim.ui;

import app.util.DateUtil;
import app.util.FileUtils;
import app.util.Logger;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalmeren.config.StoragePaths;
import com.dalmeren.func.BaseActivity;
import com.dalmeren.func.R;
import com.dalmeren.func.dialog.ConfirmDialog;
import com.dalmeren.func.callback.ProgressCallback;
import com.dalmeren.func.trim.widget.VideoTrimmerView;

import java.io.File;

import nl.bravobit.ffmpeg.ExecuteBinaryResponseHandler;
import nl.bravobit.ffmpeg.FFmpeg;

/**
 * 音频裁剪
 */
public class AudioTrimmerActivity extends BaseActivity {

    /**
     * Trimmer widget, assigned in initTrimmer and released both in the trimmer's start callback
     * and in onDestroy.
     */
    VideoTrimmerView videoTrimmer;

    private void initTrimmer() {
        setToolbarTitle("截取音频", true);
        String path = getIntent().getStringExtra("path");
        videoTrimmer = (VideoTrimmerView) findViewById(R.id.trimmerView);

        videoTrimmer.setOnTrimVideoListener(new ProgressCallback() {
            @Override
            public void onStart() {
                // This callback closes the screen without calling setResult, so the caller gets
                // RESULT_CANCELED and no audio path.
                videoTrimmer.release();
                finish();
            }

            @Override
            public void onProgress(long startTime, long endTime) {
                // This is the same cache name extractAudio writes to, so the cut reads what
                // extraction produced and needs extractAudio to have finished first.
                String audioTemp = StoragePaths.getInstance().getCacheFile("audio_temp.wav");
                // The name has per-second resolution, so two cuts made within the same second get
                // the same output path.
                String audioName = DateUtil.formatNow("yyyyMMddHHmmss") + ".wav";
                String audioPath = StoragePaths.getInstance().getCacheFile(audioName);
                // Both values are passed in milliseconds; cutAudio converts them to fractional
                // seconds.
                cutAudio(audioTemp, startTime, endTime - startTime, audioPath);
            }
        });
        videoTrimmer.setVideoPath(path);
        // Extraction starts right after the video is set, and a loading indicator covers the
        // screen until FFmpeg finishes.
        extractAudio(path);
    }

    /**
     * 提取音频
     */
    private void extractAudio(String videoPath) {
        showLoading("视频加载中...");
        Logger.debug("trimlog", "1.从视频中提取音频=======" + videoPath);
        final String audioTemp = StoragePaths.getInstance().getCacheFile("audio_temp.wav");
        // Decodes the input's audio to 16-bit little-endian PCM at 16 kHz mono, drops video with
        // -vn and overwrites any earlier temp file with -y.
        String[] perform = {"-i", videoPath, "-acodec", "pcm_s16le", "-ar", "16000", "-ac", "1", "-vn", "-y", audioTemp};
        try {
            FFmpeg.getInstance(this).execute(perform, new ExecuteBinaryResponseHandler() {
                @Override
                public void onStart() {
                    Logger.info("trimlog", "从视频中提取音频==onStart");
                }

                @Override
                public void onSuccess(String destAudioPath) {
                    Logger.info("trimlog", "从视频中提取音频==onSuccess destAudioPath=" + new File(audioTemp).length());
                }

                @Override
                public void onFailure(String message) {
                    Logger.debug("trimlog", "从视频中提取音频==onFailure");
                    hideLoading();
                    showErrorDialog("视频加载失败，请重试");
                }

                @Override
                public void onProgress(String message) {
                    Logger.info("trimlog", "从视频中提取音频==onProgress " + message);
                }

                @Override
                public void onFinish() {
                    Logger.info("trimlog", "从视频中提取音频==onFinish");
                    // This hides the loading indicator after success as well; onFailure hides it
                    // itself before showing the dialog.
                    hideLoading();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            hideLoading();
            showErrorDialog("视频加载失败，请重试");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_trimmer);
        initTrimmer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoTrimmer.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        videoTrimmer.pause();
        videoTrimmer.setRestoreState(true);
    }

    /**
     * Launches the screen for a result with request code 1; an empty or null path opens nothing.
     */
    public static void start(Activity context, String path) {
        if (!TextUtils.isEmpty(path)) {
            Intent intent = new Intent(context, AudioTrimmerActivity.class);
            intent.putExtra("path", path);
            context.startActivityForResult(intent, 1);
        }
    }

    //==================================音频处理==================================
    private void cutAudio(final String audioSrcPath, final long start, final long duration, final String audioDstPath) {
        showLoading("音频处理中...");
        Logger.debug("trimlog", "2.截取音频=======" + start + " " + duration);
        try {
            // Example: start 1500 ms and end 4000 ms give -ss 1.5 -t 2.5, a 2.5 second cut;
            // -acodec copy keeps the temp file's PCM samples unchanged.
            String[] perform = {"-i", audioSrcPath, "-ss", String.valueOf(start / 1000.0), "-t", String.valueOf(duration / 1000.0), "-acodec", "copy", "-y", audioDstPath};
            FFmpeg.getInstance(context).execute(perform, new ExecuteBinaryResponseHandler() {
                @Override
                public void onStart() {
                    Logger.info("trimlog", "截取音频==onStart");
                }

                @Override
                public void onSuccess(String destAudioPath) {
                    Logger.info("trimlog", "截取音频==onSuccess destAudioPath=" + new File(audioDstPath).length());

                    // The temp file is deleted only after a successful cut, so after a failure it
                    // stays in the cache.
                    FileUtils.deletePath(audioSrcPath);
                    Intent intent = new Intent();
                    intent.putExtra("audio_path", audioDstPath);
                    setResult(RESULT_OK, intent);
                    finish();
                }

                @Override
                public void onFailure(String message) {
                    Logger.debug("trimlog", "截取音频==onFailure");
                    hideLoading();
                    showErrorDialog("音频处理失败，请重试");
                }

                @Override
                public void onProgress(String message) {
                    Logger.info("trimlog", "截取音频==onProgress " + message);
                }

                @Override
                public void onFinish() {
                    // Unlike extractAudio, this does not hide the loading indicator; on success
                    // the screen finishes instead.
                    Logger.debug("trimlog", "截取音频==onFinish");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            hideLoading();
            showErrorDialog("音频处理失败，请重试");
        }
    }

    /**
     * When the dialog reports confirm as true the screen closes without a result; otherwise the
     * dialog is only dismissed.
     */
    private void showErrorDialog(String message) {
        new ConfirmDialog(context, message, new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm(Dialog dialog, boolean confirm) {
                dialog.dismiss();
                if (confirm) AudioTrimmerActivity.this.finish();
            }
        }).setPositiveText("确定").setTitle("提示").show();
    }
}
