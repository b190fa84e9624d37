/*
 * Plays the video whose address is passed in the "url" intent extra with an RdExoPlayerView, and
 * sets the top bar title from an optional "title" extra. The activity's pause and resume are
 * forwarded to the player so playback follows the screen's lifecycle. The player is released in
 * onDestroy, before the superclass teardown runs.
 */
package com.fentarex.cliped.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.fentarex.cliped.R;
import com.fentarex.cliped.basic.basicui.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.rd.veuisdk.ui.exoplayer.RdExoPlayerView;

import timber.log.Timber;

public class MyReleasePlayActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    QMUITopBar top_bar; // 顶部标题栏
    @BindView(R.id.exoPlayer)
    RdExoPlayerView exoPlayerView;// 播放器

    @Override
    protected void initView() {
        top_bar.setBottomDividerAlpha(0);
        top_bar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View v) {
        finish();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        // A missing or empty url means nothing is set or started, so the player stays idle.
        if (!TextUtils.isEmpty(url)) {
            exoPlayerView.setUrl(url);
            exoPlayerView.startPlayer();
        }

        // hasExtra is checked so that when no title is passed, the bar keeps its default title.
        if (intent.hasExtra("title")) {
            top_bar.setTitle(intent.getStringExtra("title"));
        }
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.my_release_play_activity;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != exoPlayerView) {
            exoPlayerView.onPause();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (null != exoPlayerView) {
            exoPlayerView.onResume();
        }
    }


    @Override
    protected void onDestroy() {
        // If the field is already null, the player cannot be released and only an error is logged.
        if (null != exoPlayerView) {
            exoPlayerView.releasePlayers();
        } else {
            Timber.e("onDestroy exoPlayerView==null");
        }
        super.onDestroy();

    }
}
