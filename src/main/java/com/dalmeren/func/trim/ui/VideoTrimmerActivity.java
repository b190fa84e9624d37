/*
 * Hosts the video trimmer view for the path passed in the launching intent and acts as its
 * ResultCallback. The view's start, success and finish calls arrive here. Start shows a loading
 * indicator, success returns the output path to the caller under "path", and finish closes the
 * screen without a result.
 */
package com.dalmeren.func.trim.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

import com.dalmeren.func.BaseActivity;
import com.dalmeren.func.R;
import com.dalmeren.func.callback.ResultCallback;
import com.dalmeren.func.trim.widget.VideoTrimmerView;

/**
 * 视频裁剪
 */
public class VideoTrimmerActivity extends BaseActivity implements ResultCallback {
    VideoTrimmerView trimmerView;

    private void initTrimmer() {
        String path = getIntent().getStringExtra("path");
        trimmerView = (VideoTrimmerView) findViewById(R.id.trimmerView);
        trimmerView.setOnTrimVideoListener(this);
        trimmerView.setVideoPath(path);
    }

    @Override
    public void onStart() {
        // Activity.onStart and the trim callback share this method: before the screen has started it is the lifecycle call.
        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            super.onStart();
            return;
        }
        // Only trimmer calls reach this branch, and super.onStart is not called on it.
        showLoading("正在裁剪");
    }

    @Override
    public void onSuccess(String outputPatch) {
        hideLoading();
        Intent intent = new Intent();
        intent.putExtra("path", outputPatch);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onFinish() {
        // The finish callback closes the screen without setResult, so the caller sees
        // RESULT_CANCELED.
        trimmerView.release();
        finish();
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
        trimmerView.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is paused whenever the screen leaves the foreground, and the view's restore
        // flag is set.
        trimmerView.pause();
        trimmerView.setRestoreState(true);
    }
}
