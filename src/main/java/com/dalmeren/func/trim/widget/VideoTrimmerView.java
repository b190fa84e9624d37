/*
 * Builds its whole layout in code: the video fills the height the range label, frame strip and
 * button row leave over. setVideoPath loads the clip, and the prepared callback then sets the
 * duration, starts playback and fills the strip with extracted frames. Scrolling the strip adds to
 * scrolledX, and updateRange turns that pixel offset into startMs, shows the range and seeks the
 * video there. The buttons pass the range to whichever callbacks are set, and both callbacks may
 * be set at once.
 */
package com.dalmeren.func.trim.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmeren.config.StoragePaths;
import com.dalmeren.func.callback.ProgressCallback;
import com.dalmeren.func.callback.ResultCallback;
import com.dalmeren.func.media.util.VideoUtils;
import com.dalmeren.func.trim.ui.VideoTrimmerAdapter;

import java.io.File;
import java.util.Locale;

/**
 * Plays a video above a strip of its frames. The window over the strip spans up to
 * VideoUtils.frameIntervalMs; scrolling the strip moves the window's start. "确定" trims the window
 * (ResultCallback) or hands its range on (ProgressCallback.onProgress); "取消" ends without a result.
 */
public class VideoTrimmerView extends FrameLayout {
    private final VideoView videoView;
    private final RecyclerView thumbList;
    private final TextView rangeText;
    private final VideoTrimmerAdapter adapter;
    private ResultCallback resultCallback;
    private ProgressCallback progressCallback;
    private String videoPath;
    private long duration;
    private long startMs;
    /**
     * Running horizontal pixel offset of the strip, summed from each onScrolled dx. It is the only
     * input updateRange uses to derive startMs.
     */
    private int scrolledX;
    /**
     * One-shot flag. setRestoreState arms it, and the next time the window becomes visible it is
     * consumed to resume playback at startMs.
     */
    private boolean restoreState;

    public VideoTrimmerView(Context context) {
        this(context, null);
    }

    public VideoTrimmerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        videoView = new VideoView(context);
        content.addView(videoView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        rangeText = new TextView(context);
        rangeText.setTextColor(Color.WHITE);
        rangeText.setGravity(Gravity.CENTER);
        content.addView(rangeText);
        thumbList = new RecyclerView(context);
        thumbList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new VideoTrimmerAdapter(context);
        thumbList.setAdapter(adapter);
        // The decoration is given VideoUtils.frameCount, not the number of thumbnails actually
        // extracted, so its trailing-gap check follows that constant.
        thumbList.addItemDecoration(new EdgeSpacesItemDecoration(VideoUtils.paddingPx, VideoUtils.frameCount));
        thumbList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrolledX += dx;
                // Passing true seeks the video on every scroll event, so the preview tracks the
                // window's start while dragging.
                updateRange(true);
            }
        });
        content.addView(thumbList);
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> onCancel());
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> onConfirm());
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        content.addView(buttons);
        addView(content);
    }

    public void setOnTrimVideoListener(ResultCallback callback) {
        this.resultCallback = callback;
    }

    public void setOnTrimVideoListener(ProgressCallback callback) {
        this.progressCallback = callback;
    }

    public void setVideoPath(String path) {
        videoPath = path;
        videoView.setVideoPath(path);
        // The listener is set right after setVideoPath. Duration stays 0, and so the range reads
        // 0, until preparation finishes.
        videoView.setOnPreparedListener(mp -> {
            duration = mp.getDuration();
            updateRange(false);
            videoView.start();
            if (duration > 0) {
                long msPerFrame = VideoUtils.frameIntervalMs / VideoUtils.frameCount;
                // At least 2 frames are extracted. For example, with 1000 ms per thumbnail, a 4500
                // ms clip needs ceil(4.5) = 5 frames, and a 1500 ms clip gets 2.
                int count = (int) Math.max(2, Math.ceil((double) duration / msPerFrame));
                // post queues each addBitmap on the view's UI thread, so the adapter is only
                // touched there, whatever thread delivers the frame.
                VideoUtils.extractFrames(path, count, 0, duration, (bitmap, interval) -> post(() -> adapter.addBitmap(bitmap)));
            }
        });
    }

    /**
     * Clamps the window's end to the clip. For example, start 8000 with a 10000 ms window on a
     * 12000 ms clip ends at 12000, not 18000.
     */
    private long endMs() {
        return Math.min(duration, startMs + VideoUtils.frameIntervalMs);
    }

    private void updateRange(boolean seek) {
        int thumbWidth = VideoUtils.usableWidth / VideoUtils.frameCount;
        long msPerFrame = VideoUtils.frameIntervalMs / VideoUtils.frameCount;
        // Pixels become milliseconds at msPerFrame per thumbnail width, multiplied in long before
        // dividing. Math.max(1, …) avoids division by zero. For example, thumbWidth 100,
        // msPerFrame 1000 and scrolledX 250 give 2500 ms, which is then clamped to [0, duration].
        startMs = Math.max(0, Math.min(duration, (long) scrolledX * msPerFrame / Math.max(1, thumbWidth)));
        // Locale.US keeps a dot as the decimal separator whatever the device locale.
        rangeText.setText(String.format(Locale.US, "%.1fs - %.1fs", startMs / 1000f, endMs() / 1000f));
        if (seek) {
            videoView.seekTo((int) startMs);
        }
    }

    private void onConfirm() {
        videoView.pause();
        if (progressCallback != null) {
            progressCallback.onProgress(startMs, endMs());
        }
        if (resultCallback != null) {
            // Output goes to the parent directory of the cache path for "trim", not to that path
            // itself.
            String dir = new File(StoragePaths.getInstance().getCacheFile("trim")).getParent();
            VideoUtils.trimVideo(getContext(), videoPath, dir, startMs, endMs(), resultCallback);
        }
    }

    /**
     * Cancel reports through onStart and onFinish and passes no range.
     */
    private void onCancel() {
        if (progressCallback != null) {
            progressCallback.onStart();
        }
        if (resultCallback != null) {
            resultCallback.onFinish();
        }
    }

    public void setRestoreState(boolean restoreState) {
        this.restoreState = restoreState;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE && restoreState) {
            // Cleared before seeking, so each setRestoreState(true) resumes playback only once.
            restoreState = false;
            videoView.seekTo((int) startMs);
            videoView.start();
        }
    }

    public void pause() {
        // Pausing only while playing leaves an already paused or stopped player alone.
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    public void release() {
        videoView.stopPlayback();
    }
}
