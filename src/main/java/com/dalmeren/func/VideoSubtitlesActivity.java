/*
 * Lets the user place timed text captions on a video, then either burns them into a new MP4 or
 * returns them to the calling screen. Once the player is prepared, setupVideoLayout sizes the
 * preview to the video's aspect ratio, picks a snippet length and pulls thumbnail frames on a
 * background thread into the snippet timeline. The map wordsBySnippet, keyed by snippet id, is the
 * shared state. The add and edit dialogs, speech-recognition results and timeline drags all write
 * to it, and the center-snippet listener reads it to show the current caption. buildSubtitleLines
 * turns the map into per-line SubtitleLine records in video pixels, which exportVideo hands to an
 * FFmpeg filter; when launched through start(), the confirm button returns the words instead.
 */
package com.dalmeren.func;

import app.util.FileUtils;
import app.util.Logger;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import lib.android.async.task.AsyncTaskRunner;

import com.dalmeren.anime.entity.FrameText;
import com.dalmeren.config.StoragePaths;
import com.dalmeren.edit.EditHelper;
import com.dalmeren.edit.ComposeListener;
import com.dalmeren.edit.subtitle.SubtitleFilterBuilder;
import com.dalmeren.edit.subtitle.SubtitleLine;
import com.dalmeren.func.dialog.ConfirmDialog;
import com.dalmeren.func.dialog.DownloadConfirmDialog;
import com.dalmeren.func.entity.FrameTextWord;
import com.dalmeren.func.subview.DragTextView;
import com.dalmeren.func.subview.ZVideoView;
import com.dalmeren.func.subview.framewall.SnippetContainerCallbacks;
import com.dalmeren.func.subview.framewall.SnippetSeekBarContainer;
import com.dalmeren.view.TextEditDialog;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nl.bravobit.ffmpeg.FFcommandExecuteResponseHandler;
import nl.bravobit.ffmpeg.FFmpeg;

/**
 * Uses titleBar, activity, initTitle, showLoading and dismissLoading unqualified, so they come
 * from BaseActivity.
 */
public class VideoSubtitlesActivity extends BaseActivity {


    ZVideoView videoView;
    ImageView playButton;
    SeekBar seekBar;

    DragTextView subtitleTextView;
    View contentLayout;
    SnippetSeekBarContainer snippetContainer;
    TextView autoButton;
    TextView addButton;
    TextView editButton;
    ImageButton deleteButton;
    private String videoPath;
    /**
     * Set from the MediaPlayer in setupVideoLayout; it picks the snippet length, sets the
     * thumbnail count and is passed to the FFmpeg helper as seconds.
     */
    private int durationMs;
    /**
     * Preview height divided by video height, set in a runnable posted after layout, so it is zero
     * until the view has been measured. buildSubtitleLines divides screen pixels by it: a 540 px
     * preview of a 1080 px video gives 0.5, so a 100 px screen offset becomes 200 video pixels.
     */
    private float scaleRatio;
    private int videoWidth;
    private int videoHeight;
    /**
     * Reused on failure to delete the partial output file.
     */
    private String outputPath;
    private DownloadConfirmDialog progressDialog;
    private final String hintText = "上下滑动调整字幕位置";
    private String outputName;

    /**
     * 段落的时间范围
     * 其值为：短视频段落为1秒，长视频段落为2秒
     * 单位：毫秒
     */
    private final int SNIPPET_RANGE_MS_SHORT = 1000, SNIPPET_RANGE_MS_LONG = 2000;

    /**
     * 段落编号与字体属性的对应关系
     */
    private Map<Long, FrameTextWord> wordsBySnippet = new HashMap<>();
    /**
     * 视频的字幕属性集合
     */
    private ArrayList<SubtitleLine> subtitleLines = new ArrayList<>();

    /**
     * Message code of the 100 ms polling loop in progressHandler; togglePlayView starts and stops
     * that loop.
     */
    private final int MSG_WHAT_PROGRESS = 1;

    /**
     * Last snippet reported by the center listener; leaving a snippet does not clear it, but edit
     * and delete are only visible while a snippet is entered.
     */
    private SnippetContainerCallbacks.SnippetInfo selectedSnippet;

    /**
     * Used both to launch ConvertActivity and to match its result in onActivityResult.
     */
    private final int REQUEST_CODE_CONVERT = 256;
    //是否完成后出结果
    private boolean needBack = false;
    /**
     * Timeline time per thumbnail; setupVideoLayout replaces it with the short or long constant,
     * so the initial 1000 only holds before the player is prepared.
     */
    private long snippetMs = 1000;
    /**
     * Path of the extracted WAV, assigned in extractAudio's onFinish and handed to
     * ConvertActivity.
     */
    private String audioPath;

    /**
     * Sets needBack so the title bar shows a confirm button that returns the edited words under
     * the same "words" key; the list is cast to Serializable, so its implementation must be
     * serializable.
     */
    public static void start(Activity context, String videoPath, List<FrameTextWord> words, int requestCode) {
        Intent intent = new Intent(context, VideoSubtitlesActivity.class);
        intent.putExtra("video_path", videoPath);
        intent.putExtra("words", (Serializable) words);
        intent.putExtra("needBack", true);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the recognition result. Each returned word gets a snippet at its start with
        // its length, and the word's times are then read back from the snippet, so the stored
        // times follow the timeline rather than the recognizer.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CONVERT) {
            if (null == data) {
                return;
            }
            List<FrameTextWord> words = FrameTextWord.convertToFrameText((List) data.getSerializableExtra("words"));
            if (null == words || words.isEmpty()) {
                return;
            }
            // Only the map is emptied here; snippets already present in the container are left as
            // they are.
            wordsBySnippet.clear();
            for (FrameTextWord word : words) {
                long snippetId = snippetContainer.addSnippet(word.getStartTimeMs(), word.getEndTimeMs() - word.getStartTimeMs());
                SnippetContainerCallbacks.SnippetInfo snippetInfo = snippetContainer.getSnippet(snippetId);
                word.setStartTimeMs((int) snippetInfo.startMs);
                word.setEndTimeMs((int) snippetInfo.endMs);
                word.setSnippetId(snippetInfo.id);
                wordsBySnippet.put(snippetInfo.id, word);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake during playback and during a long export.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_video_subtitles);

        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // togglePlayView(false) also removes pending progress messages, so polling stops while the
        // activity is in the background.
        videoView.pause();
        togglePlayView(false);
    }

    private void initViews() {
        //播放器
        videoView = findViewById(R.id.video_loader);
        playButton = findViewById(R.id.playImage);
        playButton.setOnClickListener(clickListener);

        seekBar = findViewById(R.id.seekBar);

        //字幕内容
        subtitleTextView = findViewById(R.id.subtitleContentTv);
        contentLayout = findViewById(R.id.contentLayout);

        //段落容器
        snippetContainer = findViewById(R.id.snippetContainer);
        //自动提
        autoButton = findViewById(R.id.autoTv);
        autoButton.setOnClickListener(clickListener);
        //添加
        addButton = findViewById(R.id.addSubtitlesTv);
        addButton.setOnClickListener(clickListener);
        //编辑
        editButton = findViewById(R.id.editSubtitlesTv);
        editButton.setOnClickListener(clickListener);
        //删除
        deleteButton = findViewById(R.id.delBtn);
        deleteButton.setOnClickListener(clickListener);
        // Chooses between returning the words ("确定") and exporting a video ("保存").
        needBack = getIntent().getBooleanExtra("needBack", false);

        initTitle("视频加字幕", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        if (needBack) {
            // The returned list copies the map's values in HashMap iteration order, not in time
            // order.
            titleBar.setRightButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent data = new Intent();

                    data.putExtra("words", new ArrayList<>(wordsBySnippet.values()));
                    setResult(RESULT_OK, data);
                    finish();
                }
            });
        } else {
            titleBar.setRightButton("保存", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exportVideo();
                }
            });
        }
        videoPath = getIntent().getStringExtra("video_path");

        videoView.setVideoPath(videoPath);
        // Layout, snippet length and thumbnails all depend on the video's size and duration, which
        // are only known once the player is prepared; the seek bar's maximum is in milliseconds.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                setupVideoLayout(mp);
                seekBar.setMax(videoView.getDuration());

                videoView.start();
                togglePlayView(true);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                togglePlayView(false);
            }
        });
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        });

        //进度条
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek the video; the polling handler also calls setProgress and
                // must not cause seeks.
                if (fromUser) {
                    videoView.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        snippetContainer.setNeedOccupyChecker(true);
        // Initial state is outside any snippet: add and auto are shown, edit and delete are
        // hidden; the enter and leave callbacks swap them.
        editButton.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);
        addButton.setVisibility(View.VISIBLE);
        autoButton.setVisibility(View.VISIBLE);
        snippetContainer.setCenterSnippetListener(new SnippetContainerCallbacks.CenterSnippetListener() {
            @Override
            public void onEnterSnippet(SnippetContainerCallbacks.SnippetInfo snippetInfo) {
                editButton.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.VISIBLE);
                addButton.setVisibility(View.GONE);
                autoButton.setVisibility(View.GONE);

                // Entering a snippet with no word assigned blanks the caption instead of leaving
                // the previous text.
                FrameTextWord word = wordsBySnippet.get(snippetInfo.id);
                if (word != null) {
                    showWord(word);
                } else {
                    clearSubtitleText();
                }
                selectedSnippet = snippetInfo;
            }

            @Override
            public void onLeaveSnippet(SnippetContainerCallbacks.SnippetInfo snippetInfo) {
                editButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
                addButton.setVisibility(View.VISIBLE);
                autoButton.setVisibility(View.VISIBLE);

                clearSubtitleText();
            }

            @Override
            public void onSnippetUpdate(SnippetContainerCallbacks.SnippetInfo snippetInfo) {
                selectedSnippet = snippetInfo;
            }
        });
        // Scrolling the timeline pauses first, which stops the polling loop so it doesn't pull the
        // timeline back, then seeks both the video and the seek bar.
        snippetContainer.setCenterValueChangeListener(new SnippetContainerCallbacks.CenterValueListener() {
            @Override
            public void onCenterValueChanged(long ms) {
                pausePlay();
                seekToPosition((int) ms);
            }
        });

        snippetContainer.setSlideListener(new SnippetContainerCallbacks.SlideListener() {
            @Override
            public void onStartSlide(int snippetId) {
                // The snippetId argument is ignored: the bounds of selectedSnippet, kept current
                // by onSnippetUpdate, are copied into its word at both the start and the end of a
                // slide.
                if (selectedSnippet != null && wordsBySnippet.get(selectedSnippet.id) != null) {
                    wordsBySnippet.get(selectedSnippet.id).setStartTimeMs((int) selectedSnippet.startMs);
                    wordsBySnippet.get(selectedSnippet.id).setEndTimeMs((int) selectedSnippet.endMs);
                }
            }

            @Override
            public void onSlide(int snippetId, long ms) {

            }

            @Override
            public void onEndSlide(int snippetId) {
                if (selectedSnippet != null && wordsBySnippet.get(selectedSnippet.id) != null) {
                    wordsBySnippet.get(selectedSnippet.id).setStartTimeMs((int) selectedSnippet.startMs);
                    wordsBySnippet.get(selectedSnippet.id).setEndTimeMs((int) selectedSnippet.endMs);
                }
            }
        });
        // Puts the timeline at 0 ms before any frames have loaded.
        snippetContainer.setSnippetSeekBarCenterValue(0);

        // Vertical-only drag, because only the caption's vertical position is exported.
        subtitleTextView.setCanDragHorizontal(false);
        subtitleTextView.setOnDragListener(new DragTextView.OnDragListener() {
            @Override
            public void onDragStart() {
                videoView.pause();
                togglePlayView(false);
            }

            @Override
            public void onDragEnd(int left, int top) {
                // The top margin is stored so getTop() reports the new position, which
                // buildSubtitleLines reads to compute each line's y.
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) subtitleTextView.getLayoutParams();
                params.topMargin = top;
                subtitleTextView.setLayoutParams(params);

                buildSubtitleLines();
            }
        });

    }

    private void showErrorDialog(String msg) {
        new ConfirmDialog(activity, msg, new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm(Dialog dialog, boolean isConfirmBtnClicked) {
                dialog.dismiss();
            }
        }).setConfirmText("确定").setTitle("提示").show();
    }

    /**
     * The UI state is read from isPlaying after the call, so the button reflects whatever the
     * player actually did.
     */
    private void togglePlay() {
        if (videoView.isPlaying()) {
            videoView.pause();
        } else {
            videoView.start();
        }
        togglePlayView(videoView.isPlaying());
    }

    private void pausePlay() {
        videoView.pause();
        togglePlayView(videoView.isPlaying());
    }

    /**
     * Rebuilds the list from scratch on every call; with an empty map the list stays empty, and
     * exportVideo then shows a toast.
     */
    private void buildSubtitleLines() {
        subtitleLines.clear();
        if (wordsBySnippet.isEmpty()) {
            return;
        }
        List<FrameTextWord> words = new ArrayList<>(wordsBySnippet.values());

        SubtitleLine line;
        FrameTextWord word;
        for (int i = 0, len = words.size(); i < len; i++) {
            word = words.get(i);
            // Duration in seconds, because SubtitleLine takes its start time and duration in
            // seconds.
            float duration = word.getEndTimeS() - word.getStartTimeS();
            // Turns "#FF0000" into "0xff0000", a color form FFmpeg accepts.
            String textColor = word.getTextColor().replace("#", "0x").toLowerCase();
            //字幕上边框到视频上边框之间的距离，单位像素
            float fromTopPx = subtitleTextView.getTop() / scaleRatio;
            //字幕转为像素大小
            float textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, word.getTextSize(), getResources().getDisplayMetrics()) / scaleRatio;

            // The paint uses the video-pixel size: 20 sp at density 3 is 60 screen px, and with
            // scaleRatio 0.5 that becomes 120 video px.
            TextPaint paint = new TextPaint();
            paint.setTextSize(textSizePx);
            String text = word.getText();
            // Wraps at 95% of the video width so that each wrapped line can be emitted as its own
            // SubtitleLine with its own y.
            StaticLayout sl = new StaticLayout(text, paint, (int) (0.95 * videoWidth), Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
            int lineCount = sl.getLineCount();
            // Average line height; it stacks the lines and keeps the block inside the frame.
            int lineHeight = sl.getHeight() / lineCount;
            // Clamps so the last line stays inside the frame: with videoHeight 1080, two 130 px
            // lines and fromTopPx 900, 900 + 260 exceeds 1080, so the block moves up to 820.
            if (fromTopPx + lineHeight * lineCount > videoHeight) {
                fromTopPx = videoHeight - lineHeight * lineCount;
            }
            String data;
            for (int j = 0; j < lineCount; j++) {
                // The last line runs to the end of the text; the others end where the next line
                // starts. trim removes the spaces and newlines left at wrap points.
                if (j == lineCount - 1) {
                    data = text.substring(sl.getLineStart(j), text.length());
                } else {
                    data = text.substring(sl.getLineStart(j), sl.getLineStart(j + 1));
                }
                line = new SubtitleLine();
                line.setText(data.trim());
                line.setFontPath(word.getTypeFacePath());
                line.setFontSize((int) textSizePx);
                line.setFontColor(textColor);
                line.setStartTime(word.getStartTimeS());
                line.setDuration(duration);
                // Each line sits one lineHeight below the previous one, starting at the clamped
                // top.
                line.setY((int) (fromTopPx + j * lineHeight));

                subtitleLines.add(line);
            }
        }
    }

    private void clearSubtitleText() {
        subtitleTextView.setText("");
    }

    private void exportVideo() {
        // The dialog is created once and reused by later exports.
        if (null == progressDialog) {
            progressDialog = new DownloadConfirmDialog(this, null);
            progressDialog.setMessage("视频合成中...");
        }
        progressDialog.show();
        // Lines are rebuilt here so the latest caption position and word edits are included.
        buildSubtitleLines();
        ArrayList<SubtitleLine> subs = new ArrayList<>();
        subs.addAll(subtitleLines);
        if (subs.isEmpty()) {
            progressDialog.dismiss();
            Toast.makeText(this, "您还没有添加内容", Toast.LENGTH_SHORT).show();
            return;
        }
        SubtitleFilterBuilder builder = new SubtitleFilterBuilder();
        builder.setLines(subs);
        videoView.pause();
        togglePlayView(false);
        // The output name has a timestamp down to the second, so successive exports don't
        // overwrite each other.
        outputName = String.format("%s_%s", "AJJ_VIDEO", DateFormat.format("yyyyMMdd_kkmmss", new Date()));
        outputPath = StoragePaths.getInstance().getVideoPath(outputName + ".mp4");

        String filter = builder.build();
        // One FFmpeg command: read the source, apply the subtitle filter built from the lines,
        // overwrite (-y) and write to outputPath.
        String cmd[][] = new String[][]{
                {"-i", videoPath, "-vf", filter, "-y", outputPath}
        };
        // Passes the video length in seconds along with the command array and one Float per
        // command.
        EditHelper.executeFFMPEGCmds(this, (float) durationMs / 1000, cmd, new Float[]{1.f}, new ComposeListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(float progress) {
                // The progress is scaled by 100, treating it as a fraction: 0.42 shows as 42.
                progressDialog.setProgress((int) (progress * 100));
            }

            @Override
            public void onFailure(String errorMsg) {
                Logger.error("asmith", errorMsg);
                progressDialog.dismiss();
                showErrorDialog("合成视频失败，请重试");

                // Removes any partially written file after a failed export.
                FileUtils.deletePath(outputPath);
            }

            @Override
            public void onFinish() {
                // The dialog is dismissed here; nothing is returned to the caller on this path.
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Moves the seek bar too, because it is only synced automatically while the polling loop runs.
     */
    private void seekToPosition(int progress) {
        videoView.seekTo(progress);
        seekBar.setProgress(progress);
    }


    private void setupVideoLayout(MediaPlayer mp) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) contentLayout.getLayoutParams();
        videoWidth = mp.getVideoWidth();
        videoHeight = mp.getVideoHeight();
        // Constrains the preview to the video's ratio, e.g. "1920:1080", so screen and video
        // pixels scale by one factor.
        params.dimensionRatio = videoWidth + ":" + videoHeight;
        contentLayout.setLayoutParams(params);

        durationMs = mp.getDuration();
        // Videos up to 60000 ms get 1 s snippets and longer ones 2 s: a 60 s clip uses 1000, a 61
        // s clip 2000.
        if (durationMs <= 1000 * 60) {
            snippetMs = SNIPPET_RANGE_MS_SHORT;
        } else {
            snippetMs = SNIPPET_RANGE_MS_LONG;
        }
        snippetContainer.initSize(getResources().getDimensionPixelSize(R.dimen.edit_video_snippet_container_height),
                getResources().getDimensionPixelSize(R.dimen.edit_video_snippet_bg_height),
                getResources().getDimensionPixelSize(R.dimen.edit_video_snippet_bg_frame_width));
        // The container must know its size before it counts snippets and receives the duration.
        snippetContainer.calculateSnippetCount();//计算段落数
        snippetContainer.setDuration(durationMs);
        snippetContainer.setSnippetSeekBarCenterValue(0);

        // One thumbnail per snippet, rounded up: 61500 ms / 2000 = 30.75, so 31 frames.
        int totalFrameCount = (int) Math.ceil(1.f * durationMs / snippetMs);
        extractFrames(videoPath, totalFrameCount, 0, durationMs);/**提取视频帧*/

        // 更新字幕的位置为屏幕中间
        contentLayout.post(new Runnable() {
            // Runs after layout, when contentLayout and the caption view have real heights;
            // scaleRatio is only valid from this point on.
            @Override
            public void run() {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) subtitleTextView.getLayoutParams();
                // Puts the caption just below the vertical middle: half the preview height plus
                // the caption's own height.
                params.topMargin = contentLayout.getHeight() / 2 + subtitleTextView.getHeight();
                subtitleTextView.setLayoutParams(params);

                scaleRatio = contentLayout.getHeight() / (float) videoHeight;
            }
        });

    }

    /**
     * 提取视频帧
     *
     * @param videoPath  视频路径
     * @param frameCount 提取的帧数
     * @param startMs    开始的时间偏移为
     * @param endMs      结束的时间偏移为
     */
    private void extractFrames(final String videoPath, final int frameCount, final long startMs, final long endMs) {

        // Frame decoding runs off the UI thread; every container update is posted back with
        // runOnUiThread.
        AsyncTaskRunner.submit(new AsyncTaskRunner.BackgroundTask("", 0, "") {
            @Override
            public void execute() {
                MediaMetadataRetriever retriever = null;
                try {
                    retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(videoPath);


                    // a single frame has no interval to the next one
                    long timeUs, intervalMs = frameCount > 1 ? (endMs - startMs) / (frameCount - 1) : 0;
                    // Frames are spaced evenly from startMs to endMs inclusive: 31 frames over
                    // 61500 ms gives 2050 ms steps, with the last frame at 61500. A single frame
                    // is taken at startMs.
                    for (long i = 0; i < frameCount; i++) {
                        timeUs = ((startMs + intervalMs * i) * 1000);
                        // OPTION_CLOSEST_SYNC returns the nearest key frame, so a thumbnail can
                        // differ from its exact time. Null frames are skipped, so the container
                        // may receive fewer than frameCount.
                        final Bitmap frame = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        if (frame != null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    snippetContainer.addFrame(frame);
                                }
                            });
                        }
                    }

                    retriever.release();
                    // Runs after every frame has been posted. The timeline is notified and
                    // refreshed before the words passed in with start() become snippets; unlike
                    // onActivityResult, their times are not read back from the snippet.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            snippetContainer.notifyFramesLoaded();
                            snippetContainer.refreshSnippets();
                            if (needBack) {
                                List<FrameTextWord> words = (List<FrameTextWord>) getIntent().getSerializableExtra("words");
                                if (null == words || words.isEmpty()) {
                                    return;
                                }
                                wordsBySnippet.clear();
                                for (FrameTextWord word : words) {
                                    long snippetId = snippetContainer.addSnippet(word.getStartTimeMs(), word.getEndTimeMs() - word.getStartTimeMs());
                                    word.setSnippetId(snippetId);
                                    wordsBySnippet.put(word.getSnippetId(), word);
                                }
                            }
                        }
                    });
                } catch (Throwable throwable) {
                    // Releases the retriever, then forwards the error to the thread's default
                    // uncaught-exception handler.
                    if (retriever != null) {
                        try {
                            retriever.release();
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    /**
     * 提取视频的音频
     */
    private void extractAudio(String sourdeAudioPath, final Runnable runnable) {
        // Extracts mono, 16 kHz, 16-bit PCM WAV for the recognizer. The cache file name is fixed
        // and -y overwrites it, so each run replaces the previous audio.
        showLoading("正在提取音频...");

        Logger.info("jdoe", "从视频中提取音频=======" + sourdeAudioPath);
        final String destAudioPath = StoragePaths.getInstance().getCacheFile("video_subtitles_audio.wav");
        final String[] command = new String[]{"-i", sourdeAudioPath, "-acodec", "pcm_s16le", "-ar", "16000", "-ac", "1", "-vn", "-y", destAudioPath};
        try {
            FFmpeg.getInstance(this).execute(command, new FFcommandExecuteResponseHandler() {
                @Override
                public void onStart() {
                    Logger.info("jdoe", "从视频中提取音频==onStart");
                }

                @Override
                public void onProgress(String s) {
                    Logger.info("jdoe", "从视频中提取音频==onProgress " + s);
                }

                @Override
                public void onFailure(String s) {
                    Logger.error("jdoe", "从视频中提取音频==onFailure");
                    dismissLoading();
                    showErrorDialog("音频提取失败，请重试");
                }

                @Override
                public void onSuccess(String s) {
                    Logger.info("jdoe", "从视频中提取音频==onSuccess destAudioPath=" + (new File(destAudioPath)).length());
                }

                @Override
                public void onFinish() {
                    Logger.info("jdoe", "从视频中提取音频==onFinish");
                    // audioPath is set before the continuation runs because the continuation reads
                    // it; the caller's continuation is only run from onFinish.
                    audioPath = destAudioPath;
                    dismissLoading();
                    if (null != runnable) {
                        runnable.run();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            dismissLoading();
            showErrorDialog("音频提取失败，请重试");
        }

    }

    /**
     * Removing all messages before the loop restarts keeps the loop from running twice in
     * parallel; the play button is hidden while playing.
     */
    private void togglePlayView(boolean isPlay) {
        if (!isPlay) {
            progressHandler.removeCallbacksAndMessages(null);
        } else {
            progressHandler.sendEmptyMessage(MSG_WHAT_PROGRESS);
        }

        playButton.setVisibility(isPlay ? View.GONE : View.VISIBLE);
        playButton.setImageResource(isPlay ? R.drawable.make_on_ico_pre : R.drawable.make_on_ico_nor);
    }

    /**
     * Polls every 100 ms while playing, moving the seek bar and centering the timeline on the
     * current position; it reschedules itself until togglePlayView(false) removes its messages.
     */
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_WHAT_PROGRESS) {
                int p = videoView.getCurrentPosition();
                seekBar.setProgress(p);
                snippetContainer.setSnippetSeekBarCenterValue(p);
                progressHandler.sendEmptyMessageDelayed(MSG_WHAT_PROGRESS, 100);
            }
        }
    };


    /**
     * One listener for every button, dispatched by view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.playImage) {
                //播放或暂停
                togglePlay();
            } else if (id == R.id.autoTv) {//自动
                pausePlay();
                // Extracts the audio first, then opens ConvertActivity with it; the recognized
                // words come back through onActivityResult.
                extractAudio(videoPath, () -> ConvertActivity.startConvertWithoutCut(VideoSubtitlesActivity.this, audioPath, REQUEST_CODE_CONVERT));
            } else if (id == R.id.addSubtitlesTv) {//添加字幕
                pausePlay();

                new TextEditDialog(VideoSubtitlesActivity.this, null, new TextEditDialog.OnTextEditListener() {
                    @Override
                    public void onTextEdited(FrameTextWord word, boolean isAll) {
                        // A new word always gets a 2000 ms snippet at the timeline center, and its
                        // times come from that snippet.
                        long snippetId = snippetContainer.addSnippetAtCenter(2000);
                        SnippetContainerCallbacks.SnippetInfo snippetInfo = snippetContainer.getSnippet(snippetId);
                        word.setStartTimeMs((int) snippetInfo.startMs);
                        word.setEndTimeMs((int) snippetInfo.endMs);
                        word.setSnippetId(snippetInfo.id);
                        wordsBySnippet.put(snippetInfo.id, word);
                        showWord(word);
                        // With isAll, the new word's size, color and typeface are applied to every
                        // word in the map.
                        if (isAll) {
                            for (FrameText text : wordsBySnippet.values()) {
                                text.setTextSize(word.getTextSize());
                                text.setTextColor(word.getTextColor());
                                text.setTypeFacePath(word.getTypeFacePath());
                            }
                        }
                    }
                }).show();
            } else if (id == R.id.editSubtitlesTv) {//编辑字幕
                pausePlay();

                // Edits the word of the last entered snippet; a snippet without a word opens the
                // dialog with null, just like adding.
                FrameTextWord word = wordsBySnippet.get(selectedSnippet.id);
                new TextEditDialog(VideoSubtitlesActivity.this, word, new TextEditDialog.OnTextEditListener() {
                    @Override
                    public void onTextEdited(FrameTextWord word, boolean isAll) {
                        word.setStartTimeMs((int) selectedSnippet.startMs);
                        word.setEndTimeMs((int) selectedSnippet.endMs);
                        word.setSnippetId(selectedSnippet.id);
                        wordsBySnippet.put(selectedSnippet.id, word);
                        showWord(word);
                        if (isAll) {
                            for (FrameText text : wordsBySnippet.values()) {
                                text.setTextSize(word.getTextSize());
                                text.setTextColor(word.getTextColor());
                                text.setTypeFacePath(word.getTypeFacePath());
                            }
                        }
                    }
                }).show();
            } else if (id == R.id.delBtn) {//删除
                // The snippet and its word are removed together, keeping the timeline and the map
                // in step.
                snippetContainer.removeSnippet(selectedSnippet.id);
                wordsBySnippet.remove(selectedSnippet.id);
            }

        }
    };

    /**
     * 显示文字属性
     *
     * @param word
     */
    private void showWord(FrameTextWord word) {
        // Color.parseColor needs a "#RRGGBB" or "#AARRGGBB" string or a known color name.
        // setTextSize defaults to sp, the same unit buildSubtitleLines converts from.
        subtitleTextView.setText(word.getText());
        subtitleTextView.setTextColor(Color.parseColor(word.getTextColor()));
        subtitleTextView.setTextSize(word.getTextSize());
        subtitleTextView.setTypeface(StoragePaths.loadTypeface(word.getTypeFacePath()));
    }

}
