/*
 * Result screen for a finished video. It registers the file with the media store, plays it on loop
 * in a MyIjkVideView inside videoContainer, and offers share and back actions. Setup is split
 * across initView(Bundle) for the open counter and layout, initView() for view lookups, and
 * initData for the player, the optional upload and the rating prompt. The injected presenter
 * handles uploading, sharing and rating, and talks back through the SharePlayerView methods.
 * playbackPosition and wasPlaying carry playback state from onPause to onResume, and onDestroy
 * nulls player so later calls return early.
 */
package com.fentarex.cliped.mvp.ui.activity.rdsdk;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alleno.core.SharedPrefsUtil;
import com.fentarex.cliped.R;
import com.fentarex.cliped.app.App;
import com.fentarex.cliped.basic.basicui.BaseActivity;
import com.fentarex.cliped.basic.cache.GlobalCache;
import com.fentarex.cliped.component.DaggerVideoPlayerComponent;
import com.fentarex.cliped.mvp.contract.SharePlayerContract;
import com.fentarex.cliped.mvp.presenter.VideoPlayerPresenter;
import com.fentarex.cliped.utils.MediaUtils;
import com.fentarex.cliped.utils.PermissionUtils;
import com.fentarex.cliped.utils.ShareUtils;
import com.fentarex.cliped.widge.CommentDialog;
import com.fentarex.cliped.widge.MyIjkVideView;
import com.jess.arms.di.component.AppComponent;
import com.rd.veuisdk.SdkEntry;
import com.rd.veuisdk.ae.model.AETemplateInfo;
import com.rd.veuisdk.manager.VideoMetadataRetriever;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

/**
 * <b>功能描述：</b>视频播放<br>
 */
public class VideoPlayerActivity extends BaseActivity<VideoPlayerPresenter> implements View.OnClickListener, SharePlayerContract.SharePlayerView, UMShareListener {

    /**
     * Intent extra key under which callers pass the video file path that initData reads.
     */
    public static final String VIDEO_PATH_KEY = "视频路径";

    private MyIjkVideView player;

    private ImageView playStateView;

    private String videoPath;

    private String logTag = "VideoPlayerActivity";

    /**
     * Saved in onPause. It stays -1 until the first pause.
     */
    private long playbackPosition = -1;

    /**
     * Metadata value that is logged as anti-change support. The string "yes" makes onVideoPrepared
     * add an overlay notice.
     */
    private String antiChangeSupport;

    private FrameLayout videoContainer;

    /**
     * Starts true so the first onResume, before any pause has recorded state, starts playback.
     */
    private boolean wasPlaying = true;

    private ProgressDialog progressDialog;

    private SharedPreferences commentPrefs;

    private String userKey;

    private int pubCount;

    /**
     * Starts true and is cleared in initData unless GlobalCache holds a true "upload_platform"
     * flag.
     */
    private boolean isUpload = true;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Counts how often this screen is opened. A stored 2 becomes 3, which is written back and
        // later passed to showRewardIfNeeded.
        pubCount = SharedPrefsUtil.getInt(getApplicationContext(), "pubCount", 0);
        SharedPrefsUtil.putInt(getApplicationContext(), "pubCount", ++pubCount);
        return R.layout.activity_video_player;
    }

    @Override
    protected void initView() {
        playStateView = findViewById(R.id.ivPlayerState);
        videoContainer = findViewById(R.id.videoParentGroup);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        userKey = SharedPrefsUtil.getStringOrEmpty(this, "user_key");
        videoPath = getIntent().getStringExtra(VIDEO_PATH_KEY);
        // A missing or false flag turns uploading off and removes the entry. A true flag is left
        // in the cache.
        if (GlobalCache.get("upload_platform") == null || !GlobalCache.get("upload_platform",Boolean.class)) {
            isUpload = false;
            GlobalCache.remove("upload_platform");
        }
        timber.log.Timber.e("isUpload" + isUpload);

        // If the SDK is not yet initialized and storage can be written, SDK init and the
        // media-store insert run on an io thread and failures are only logged. In every other case
        // the insert runs here on the calling thread.
        if (!SdkEntry.isInitialized() && PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Observable.create(emitter -> VideoPlayerActivity.this.saveVideoInBackground(emitter))
                .subscribeOn(Schedulers.io())
                .subscribe(o -> { }, throwable -> Log.e(logTag, "save video failed", throwable));
        } else {
            MediaUtils.addVideoToMediaStore(this, videoPath);
        }

        showMessage("视频已保存到：" + videoPath);

        // The retriever gets a data source only when a path was passed. Its values are read after
        // the player has been added.
        VideoMetadataRetriever videoMetadataRetriever = new VideoMetadataRetriever();
        if (videoPath != null) {
            videoMetadataRetriever.setDataSource(videoPath);
        }

        player = new MyIjkVideView(this);
        player.setPreparedCallBack(this::onVideoPrepared);
        player.getmPlayerConfig().isLooping = true;
        String Url = Uri.parse("file://" + videoPath).toString();
        player.setUrl(Url);
        player.setScreenScale(0);
        player.start();
        videoContainer.addView(player);

        Log.i(logTag, "video duration:" + videoMetadataRetriever.extractMetadata(5));
        // Metadata key 0 is kept for onVideoPrepared. The other keys are only logged.
        antiChangeSupport = videoMetadataRetriever.extractMetadata(0);
        Log.i(logTag, "is support anti-change:" + antiChangeSupport);
        Log.i(logTag, "video bit rate:" + videoMetadataRetriever.extractMetadata(1));
        Log.i(logTag, "video width:" + videoMetadataRetriever.extractMetadata(2));
        Log.i(logTag, "video height:" + videoMetadataRetriever.extractMetadata(3));
        Log.i(logTag, "video frame rate:" + videoMetadataRetriever.extractMetadata(4));
        playStateView.setOnClickListener(this);
        videoContainer.setOnClickListener(this);
        findViewById(R.id.left).setOnClickListener(this);
        findViewById(R.id.tv_right).setOnClickListener(this);
        findViewById(R.id.ll_share_wechat).setOnClickListener(this);
        findViewById(R.id.ll_share_moments).setOnClickListener(this);
        findViewById(R.id.ll_share_qq).setOnClickListener(this);

        // The cover upload is the first upload step. showVideoUrl is the view method that receives
        // a URL and sends the video itself.
        if (isUpload) {
            uploadVideo();
        }
        // The Tencent instance is created on demand so that sharing and result handling have one.
        if (App.getTencent() == null) {
            App.initTencent();
        }
        commentPrefs = getSharedPreferences("Comment",MODE_PRIVATE);
        // Either button of the comment dialog sets IsClicked to 1, so once the user has chosen,
        // the reward prompt is no longer requested.
        int isClicked = commentPrefs.getInt("IsClicked",0);
        if (isClicked == 0 ) {
            mPresenter.showRewardIfNeeded(pubCount);
        }
    }

    /**
     * Initializes the video SDK before the media-store insert, and both run off the main thread.
     */
    private void saveVideoInBackground(ObservableEmitter emitter) throws Exception {
        App.getInstance().initVideoSdk();
        MediaUtils.addVideoToMediaStore(this, videoPath);
    }

    private void onVideoPrepared() {
        // Playback starts only while the activity is resumed, so a prepare that finishes in the
        // background does not start the video.
        if (player != null && isResume()) {
            player.startInPlaybackState();
        }
        if ("yes".equals(antiChangeSupport)) {
            TextView textView = new TextView(getApplicationContext());
            textView.setText(R.string.video_isAntiChang);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
            // runOnUiThread adds the view on the UI thread, whichever thread delivers the prepared
            // callback.
            runOnUiThread(() -> addOverlayView(textView, layoutParams));
        }
    }

    private void addOverlayView(TextView textView, FrameLayout.LayoutParams layoutParams) {
        videoContainer.addView(textView, layoutParams);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerVideoPlayerComponent
                .builder()
                .setAppComponent(appComponent)
                .setModule(this)
                .build()
                .inject(this);
    }

    private void uploadVideo() {
        mPresenter.uploadCover(videoPath);
    }

    private void showPlayButton() {
        playStateView.setImageResource(R.drawable.btn_play);
        playStateView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player == null) {
            return;
        }
        // Position and playing state are captured before pausing, because pausing would make
        // isPlaying false.
        playbackPosition = player.getCurrentPosition();
        wasPlaying = player.isPlaying();
        player.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player == null) {
            return;
        }
        // Restores the state saved in onPause, then seeks back to the saved position.
        if (wasPlaying) {
            startPlayback();
        } else {
            pausePlayback();
        }
        player.seekTo(playbackPosition);
    }

    @Override
    protected void onDestroy() {
        // Releasing and nulling the player makes every later null-checked method return early.
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10103 / 10104: QQ share and QZone share results are handled by Tencent
        if (requestCode == 10103 || requestCode == 10104) {
            Tencent.onActivityResultData(requestCode,resultCode,data, ShareUtils.getShareHelper(getActivity()));
        }else {
            // All other request codes go to the share SDK, which completes its own share flows.
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }

    private void startPlayback() {
        if (player == null) {
            return;
        }
        player.start();
        playStateView.setImageResource(R.drawable.btn_pause);
        // Fades the pause icon out as it is hidden, so the control disappears once playback
        // starts.
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_out);
        playStateView.setAnimation(animation);
        playStateView.setVisibility(View.INVISIBLE);
    }

    private void pausePlayback() {
        if (player == null) {
            return;
        }
        // Pauses only when playing, but the play icon is shown either way.
        if (player.isPlaying()) {
            player.pause();
        }
        playStateView.setImageResource(R.drawable.btn_play);
        playStateView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMessage(@NonNull String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public CommentDialog getControlWidget() {
        // Both buttons record IsClicked=1 before acting, which stops later reward prompts in
        // initData.
        return new CommentDialog.Builder(getActivity()).setListener(new CommentDialog.CommentDialogListener() {
            @Override
            public void onCancel() {
                commentPrefs.edit().putInt("IsClicked",1).apply();
                // 去反馈
                mPresenter.openFeedback();
            }

            @Override
            public void onConfirm() {
                commentPrefs.edit().putInt("IsClicked",1).apply();
                //去评论
                mPresenter.gotoMarket();
            }
        }).build();
    }

    @Override
    public void releasePlayer() {
        // Non-cancelable indeterminate spinner; dismissProgress dismisses it.
        progressDialog = ProgressDialog.show(this, null, "发布中...", true, false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    @Override
    public void dismissProgress() {
        // Needs releasePlayer to have run first, because progressDialog is only created there.
        progressDialog.dismiss();
    }

    @Override
    public void showVideoUrl(String url) {
        // Template info comes from GlobalCache. With no template or no presenter the URL is
        // dropped and no video upload starts.
        AETemplateInfo info = GlobalCache.get("upload_template_model", AETemplateInfo.class);
        if (info != null && mPresenter != null) {
            mPresenter.uploadVideo(info.getTemplateId(),info.getName(), url, videoPath);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivPlayerState:
                // The play-state icon and the video container use the same toggle.
                if (player.isPlaying()) {
                    pausePlayback();
                } else {
                    startPlayback();
                }
                break;
            case R.id.left:
                onBackPressed();
                break;
            case R.id.tv_right:
                onBackPressed();
                break;
            case R.id.videoParentGroup:
                if (player.isPlaying()) {
                    pausePlayback();
                } else {
                    startPlayback();
                }
                break;
            case R.id.ll_share_wechat:
                // Each share passes this activity as the share listener, so onError reports
                // failures with a toast.
                mPresenter.share(SHARE_MEDIA.WEIXIN,this,ShareUtils.getShareHelper(getActivity()));
                break;
            case R.id.ll_share_moments:
                mPresenter.share(SHARE_MEDIA.WEIXIN_CIRCLE,this,ShareUtils.getShareHelper(getActivity()));
                break;
            case R.id.ll_share_qq:
                mPresenter.share(SHARE_MEDIA.QQ,this,ShareUtils.getShareHelper(getActivity()));
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {}

    @Override
    public void onResult(SHARE_MEDIA share_media) {}

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        showMessage("分享失败" + throwable.getMessage());
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {}

    @Override
    public VideoPlayerActivity getActivity() {
        return this;
    }
}
