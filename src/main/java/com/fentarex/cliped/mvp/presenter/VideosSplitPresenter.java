/*
 * Presenter for a screen that takes a list of videos picked from an album, lets the user choose a
 * time range within each one, and then joins the results into a single file. Picked paths go
 * through loadVideos and generateThumbnails; loadThumbnails then fills each clip's thumbnail strip
 * and prepares the MediaPlayer, and updateSplit turns pixel positions on the track into
 * millisecond split values. The split values, the MediaPlayer and the prepared and pendingPlay
 * flags drive playback: play, onPrepared and a 500 ms polling task stop playback at the end of the
 * selected range. onNextClicked checks the total length, dispatchVideo cuts each clip in list
 * order, and mergeVideos concatenates the clips and returns the output path through setResult.
 * onStart must create the scheduler before any progress task is started.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.fentarex.cliped.basic.model.entity.VideoMode;
import com.fentarex.cliped.basic.rx.SafeSubscribe;
import com.fentarex.cliped.basic.view.ThumbnailView;
import com.fentarex.cliped.mvp.contract.VideoEditContract;
import com.fentarex.cliped.mvp.contract.VideoEditContract.VideoEditModel;
import com.fentarex.cliped.mvp.contract.VideoEditContract.VideoEditView;
import com.fentarex.cliped.mvp.ui.activity.VideosSplitActivity;
import com.fentarex.cliped.utils.BitmapDiskCache;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.fentarex.cliped.widge.DouCeHorizontalScrollView;
import com.jess.arms.mvp.BasePresenter;
import com.lansosdk.box.DrawPad;
import com.lansosdk.box.ExtractVideoFrame;
import com.lansosdk.box.LSOVideoAsset;
import com.lansosdk.box.LSOVideoBody;
import com.lansosdk.box.OnGetFirstFrameListener;
import com.lansosdk.box.OnGetVideoThumbnailListener;
import com.lansosdk.box.OnLanSongSDKCompletedListener;
import com.lansosdk.box.OnLanSongSDKErrorListener;
import com.lansosdk.box.onDrawPadCompletedListener;
import com.lansosdk.box.onExtractVideoFrameCompletedListener;
import com.lansosdk.box.onExtractVideoFrameErrorListener;
import com.lansosdk.box.onExtractVideoFrameProgressListener;
import com.lansosdk.videoeditor.DrawPadConcatVideo;
import com.lansosdk.videoeditor.MediaInfo;
import com.lansosdk.videoeditor.VideoOneDo2;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * 多段视频裁剪与合并
 */
@com.jess.arms.di.scope.ActivityScope
public class VideosSplitPresenter extends BasePresenter<VideoEditContract.VideoEditModel, VideoEditContract.VideoEditView> implements MediaPlayer.OnPreparedListener {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    com.jess.arms.http.imageloader.ImageLoader imageLoader;
    @Inject
    com.jess.arms.integration.AppManager appManager;
    @Inject
    RxSchedulerProvider schedulerProvider;
    /**
     * Clips that MediaInfo could prepare, in album order; list position sets both thumbnail order
     * and cut/merge order.
     */
    private ArrayList<VideoMode> videoList;
    /**
     * Clip whose thumbnails and playback are on screen; loadThumbnails sets it, and the split,
     * play and duration code reads it.
     */
    private VideoMode currentVideo;
    private MediaPlayer mediaPlayer;
    private Surface surface;
    private ScheduledExecutorService scheduler;
    private ScheduledFuture progressTask;
    private ExtractVideoFrame frameExtractor;
    /**
     * True only between onPrepared and the next resetPlayer; play uses it to choose between
     * starting now and waiting for preparation.
     */
    boolean prepared;
    /**
     * Target of the progress poll's posts, so MediaPlayer queries run on this Handler's thread and
     * not on the scheduler thread.
     */
    Handler handler = new Handler();
    /**
     * Formats millisecond totals divided by 1000 as seconds with exactly two decimals, e.g. 13000
     * ms becomes "13.00".
     */
    DecimalFormat decimalFormat = new DecimalFormat("######0.00");
    /**
     * Set by play when the player is not yet prepared, so onPrepared starts playback instead of
     * only seeking; cleared once started.
     */
    boolean pendingPlay = false;

    @Inject
    public VideosSplitPresenter(VideoEditModel model, VideoEditContract.VideoEditView rootView) {
        super(model, rootView);
    }

    // 释放注入对象与轮询线程
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
        if (progressTask != null) {
            cancelProgressTask();
            progressTask = null;
        }
        if (scheduler != null) {
            scheduler.shutdownNow();
            scheduler = null;
        }
        releaseFrameExtractor();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 919 is handled; if the result has no data or no album_result list, the
        // screen closes through finishWithResult.
        switch (requestCode){
            case 919:
                if(data!=null){
                    boolean contains = data.hasExtra("album_result");
                    if(contains){
                        mRootView.showTitle("视频加载中，请耐心等待~");
                        loadVideos(data.getStringArrayListExtra("album_result"));
                    }else{
                        finishWithResult();
                    }
                }else {
                    finishWithResult();
                }
                break;
        }
    }

    public void finishWithResult() {
        // Reuses the intent that started the activity as the result intent and sets its video_path
        // extra. The value read from its requestCode extra is passed as the result code, and no
        // result is set when that extra is absent.
        Activity activity= (Activity) mRootView;
        Intent resultIntent = activity.getIntent();
        resultIntent.putExtra("video_path", "");
        int requestCode = resultIntent.getIntExtra("requestCode", -1);
        if(requestCode!=-1){
            activity.setResult(requestCode, resultIntent);
        }
        mRootView.killMyself();
    }

    private void loadVideos(ArrayList<String> list) {
        // Each path is probed with MediaInfo, and files that fail prepare are dropped silently.
        // vDuration is scaled by 1000 and later read as milliseconds, e.g. 12.5 becomes 12500.
        videoList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            VideoMode mode = new VideoMode();
            mode.setPath(list.get(i));
            MediaInfo mediaInfo = new MediaInfo(mode.getPath());
            boolean prepare = mediaInfo.prepare();
            if(prepare){
                mode.setDuration(mediaInfo.vDuration*1000);
                videoList.add(mode);
            }
        }
        // If no picked file could be probed, the loading state is cleared and the screen closes
        // without setting a result.
        if(videoList.size() <= 0){
            mRootView.hideLoading();
            mRootView.killMyself();
            return;
        }
        mRootView.showVideoModes(videoList);

        generateThumbnails(videoList);
    }

    private void generateThumbnails(ArrayList<VideoMode> videoList) {
        // Starts two jobs on the first clip: first-frame thumbnails for every clip, and a 15-frame
        // strip for the first clip only. The strip also makes it currentVideo and prepares the
        // player.
        VideoMode videoMode = videoList.get(0);
        loadFirstFrameThumbs(videoMode, videoList);
        loadThumbnails(videoMode, 15);

    }

    private void loadFirstFrameThumbs(final VideoMode mode, final List<VideoMode> videoList) {
        // Thumbs are fetched one clip at a time. The next clip's request is issued only from
        // inside this clip's callback, found as the entry after this one's indexOf position. After
        // the last clip the list is shown again so all thumbs appear. If one request throws, the
        // exception is only printed, and clips further down never get a thumb.
        timber.log.Timber.e("createThumb 预览图查找 完毕");
        try {
            new LSOVideoAsset(mode.getPath()).getFirstFrameAsynchronously(new OnGetFirstFrameListener() {
                @Override
                public void onFirstFrame(LSOVideoAsset asset, Bitmap bitmap) {
                    mode.setThumb(bitmap);
                    int index = videoList.indexOf(mode);
                    if (index < videoList.size()-1) {
                        loadFirstFrameThumbs(videoList.get(index+1),videoList);
                    }else {
                        timber.log.Timber.e("预览图查找 完毕");
                        if(mRootView!=null){
                            mRootView.showVideoModes(videoList);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onSplitChanged(float centerX) {
        // Picks a new thumbnail count from the current strip size, with centerX above 1 acting as
        // one direction and anything else as the other. For centerX above 1: null or 15 gives 35,
        // 25 and 45 give 45, and any other size gives 25. Otherwise: null, 15 and 25 give 15, and
        // 45 or any other size gives 25. loadThumbnails reuses the strip when the count is
        // unchanged.
        timber.log.Timber.e(String.valueOf(centerX));
        if (currentVideo != null) {
            ArrayList<String> arrayList = currentVideo.getLongs();
            int thumbCount = 45;
            if (centerX > 1) {
                if (arrayList == null || arrayList.size() == 15) {
                    thumbCount = 35;
                } else if (arrayList.size() == 25) {
                    thumbCount = 45;
                } else if (arrayList.size() == 45) {
                    thumbCount = 45;
                } else {
                    thumbCount = 25;
                }
            } else {
                if (arrayList == null || arrayList.size() == 15) {
                    thumbCount = 15;
                } else if (arrayList.size() == 25) {
                    thumbCount = 15;
                } else if (arrayList.size() == 45) {
                    thumbCount = 25;
                } else {
                    thumbCount = 25;
                }
            }
            mRootView.showTitle("视频加载中，请耐心等待~");
            loadThumbnails(currentVideo, thumbCount);
        }
    }

    public void loadThumbnails(final VideoMode mode, final int thumbCount) {
        // Fast path: when the clip already holds exactly thumbCount keys, the cached strip is
        // reused. Only the current clip, the duration text and the player are refreshed.
        if (mode.getLongs() != null && mode.getLongs().size() == thumbCount) {
            int index = videoList.indexOf(mode);
            int cross = mRootView.findSegmentIndex(mode.getLongs(), mode.getMemoryDiskCache(),index);
            currentVideo = mode;
            updateDurationText(cross);
            preparePlayer(mode);
            return;
        }
        // A rebuild wipes the clip's old cache and empties its old key list. The clip then keeps
        // an empty but non-null list until one of the producers below publishes new keys.
        if (mode.getMemoryDiskCache() != null) {
            mode.getMemoryDiskCache().closeAndDelete();
            mode.getMemoryDiskCache().reopen(application);
        }
        if (mode.getLongs() != null) {
            mode.getLongs().clear();
        }
        mRootView.setItemChecked("正在为您生成视频缩略图,请耐心等待~", true);
        currentVideo = mode;
        String path = mode.getPath();
        // Both producers write into this new cache; published ensures only one of them assigns
        // keys and cache to the clip and prepares the player.
        final BitmapDiskCache diskCache = new BitmapDiskCache(application, path);
        final ArrayList<String> cacheKeys = new ArrayList<>();
        final ArrayList<String> assetKeys = new ArrayList<>();
        final AtomicBoolean published = new AtomicBoolean(false);
        try {
            // Only one ExtractVideoFrame is kept in the field, so any earlier extraction is
            // released before a new one is created.
            releaseFrameExtractor();
            final LSOVideoAsset asset = new LSOVideoAsset(mode.getPath());
            // This listener and the extractor below both write into the same diskCache, each with
            // its own key list. This one keys by a running index 0, 1, 2 and so on; the extractor
            // keys by frame pts. Only the first to finish publishes its keys and prepares the player.
            asset.getThumbnailBitmapsAsynchronously(thumbCount, new OnGetVideoThumbnailListener() {
                long index = 0;

                @Override
                public void onVideoThumbnail(Bitmap bitmap) {
                    // Each bitmap is stored under the next running index. The finish check runs
                    // after every bitmap, so publishing happens on the callback where the asset
                    // reports the whole batch done.
                    String key = String.valueOf(index);
                    diskCache.putBitmap(key, bitmap);
                    assetKeys.add(key);
                    index++;
                    if (asset.isGetThumbnailFinish() && published.compareAndSet(false, true)) {
                        mode.setLongs(assetKeys);
                        mode.setMemoryDiskCache(diskCache);
                        timber.log.Timber.e("onCompleted " + mode.getLongs().size());
                        if (mRootView != null) {
                            int cross = mRootView.findSegmentIndex(assetKeys, diskCache,videoList.indexOf(mode));
                            updateDurationText(cross);
                        }
                        preparePlayer(mode);
                    }

                }
            });
            // The frame extractor is the second producer, taking thumbCount frames from the same
            // path.
            frameExtractor = new ExtractVideoFrame(application, path);
            frameExtractor.setExtractSomeFrame(thumbCount);
            frameExtractor.setOnExtractCompletedListener(new onExtractVideoFrameCompletedListener() {
                @Override
                public void onCompleted(ExtractVideoFrame ex) {
                    // Releases the extractor before the published check, so it is released whether
                    // or not the asset listener won the race.
                    releaseFrameExtractor();
                    if (!published.compareAndSet(false, true)) {
                        return;
                    }
                    mode.setLongs(cacheKeys);
                    mode.setMemoryDiskCache(diskCache);
                    timber.log.Timber.e("onCompleted " + mode.getLongs().size());
                    if (mRootView != null) {
                        int cross = mRootView.findSegmentIndex(cacheKeys, diskCache,videoList.indexOf(mode));
                        updateDurationText(cross);
                    }
                    preparePlayer(mode);
                }
            });
            frameExtractor.setOnExtractProgressListener(new onExtractVideoFrameProgressListener() {
                @Override
                public void onExtractBitmap(Bitmap bitmap, long pts) {
                    // Keys are the frame pts values as strings, added in callback order; they go
                    // live only if this producer publishes first in onCompleted.
                    String key = String.valueOf(pts);
                    diskCache.putBitmap(key, bitmap);
                    cacheKeys.add(key);
                }
            });
            frameExtractor.setOnExtractVideoFrameErrorListener(new onExtractVideoFrameErrorListener() {
                @Override
                public void onError(ExtractVideoFrame ex) {
                    // An extraction error only clears loading and shows a message. published is
                    // left unset, so the asset listener can still publish.
                    mRootView.hideLoading();
                    mRootView.showMessage("提取缩略图错误,请联系客服反馈 错误码:0xo3198 感谢您的理解与支持~");
                }
            });
            frameExtractor.start();
        } catch (Exception e) {
            // If setup throws, the player is still prepared for the clip, without a new strip,
            // unless a producer already published.
            e.printStackTrace();
            mRootView.hideLoading();
            if (published.compareAndSet(false, true)) {
                preparePlayer(mode);
            }
        }
    }

    private void releaseFrameExtractor() {
        if (frameExtractor != null) {
            frameExtractor.release();
            frameExtractor = null;
        }
    }

    private void preparePlayer(VideoMode mode) {
        // Each prepare builds a fresh MediaPlayer through resetPlayer. onPrepared then starts
        // playback or only seeks, depending on pendingPlay. An IOException from setDataSource is
        // printed, and the player is left unprepared.
        resetPlayer();
        try {
            mediaPlayer.setDataSource(mode.getPath());
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(this);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // 创建播放进度轮询线程池
    @Override
    public void onStart() {
        super.onStart();
        // The scheduler exists only after onStart; startProgressTask uses it without a null check.
        createScheduler();
    }


    public Handler getHandler() {
        return handler;
    }

    private void createScheduler() {
        // One worker thread; each thread the factory makes runs its Runnable inside a catch that
        // prints any exception.
        scheduler = Executors.newScheduledThreadPool(1,
                new ThreadFactory() {
                    @Override
                    public Thread newThread(final Runnable r) {
                        return new Thread() {
                            @Override
                            public void run() {
                                try {
                                    r.run();//调用Runnable对象的run方法
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        };
                    }
                });
    }

    private void startProgressTask() {
        // At most one poll runs at a time: any earlier future is cancelled before the new one is
        // scheduled.
        if (progressTask != null) {
            cancelProgressTask();
            progressTask = null;
        }
        // Every 500 ms, after a first 500 ms delay, the tick posts the real check to handler. If
        // the view is gone, polling cancels itself.
        progressTask = scheduler.scheduleWithFixedDelay(
                new Runnable() {
                    @Override
                    public void run() {
                        if (mRootView != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mediaPlayer != null && currentVideo != null && prepared) {
                                        long currentTime = mediaPlayer.getCurrentPosition();//毫秒
                                        timber.log.Timber.e("myIjkVideView 1 " + currentTime);
                                        timber.log.Timber.e("myIjkVideView 3 " + currentVideo.getSplitLength());
                                        timber.log.Timber.e("myIjkVideView 4 " + mediaPlayer.getDuration());
                                        // splitLength holds the end position in ms, not a span,
                                        // and 0 means no range is set. With a range of 2000–5000
                                        // ms and a poll reading 5120, the player seeks to 2000,
                                        // pauses and polling stops. The poll runs every 500 ms, so
                                        // playback can pass the end by up to about that much.
                                        int splitStart = Math.round(currentVideo.getSplitStart());
                                        int splitEnd = Math.round(currentVideo.getSplitLength());
                                        // A player that is no longer playing, from a user pause or
                                        // the end of the file, also ends polling and hides the
                                        // controls.
                                        if (!mediaPlayer.isPlaying()) {
                                            notifyPaused();
                                            cancelProgressTask();
                                            timber.log.Timber.e("notifyPause");
                                        } else if (currentTime >= splitEnd&&splitEnd!=0) {
                                            mediaPlayer.seekTo(splitStart);
                                            mediaPlayer.pause();
                                            notifyPaused();
                                            cancelProgressTask();
                                        }

                                    }
                                }
                            });
                        } else {
                            cancelProgressTask();
                        }
                    }
                }, 500, 500, TimeUnit.MILLISECONDS);
    }

    private void notifyPaused() {
        if (mRootView != null) {
            // Controls are hidden through the view's runOnUiThread, and the view is checked for
            // null again when the Runnable runs.
            mRootView.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mRootView != null) {
                        mRootView.hideControls();
                    }
                }
            });
        }
    }


    private void cancelProgressTask() {
        if (progressTask != null) {
            // Cancels with interrupt but leaves the field set; callers that need it cleared set it
            // to null themselves.
            progressTask.cancel(true);
        }
    }

    private void updateDurationText(int cross) {
        // Total output length in ms: whole duration for clips with no range, end minus start for
        // the rest. A 10000 ms untrimmed clip plus a 2000–5000 range gives 13000, shown as "13.00
        // s".
        float finalDuration = 0;
        for (VideoMode videoMode : videoList) {
            if (videoMode.getSplitLength() == 0) {
                finalDuration += videoMode.getDuration();
            } else {
                finalDuration += (videoMode.getSplitLength() - videoMode.getSplitStart());
            }
        }
        String s = decimalFormat.format(finalDuration / 1000f);
        mRootView.showVideoPath(s + " s");
        if (currentVideo != null) {
            float splitLength = currentVideo.getSplitLength();
            float splitStart = currentVideo.getSplitStart();
            float selectedDuration;
            // With no range yet, the current clip's selection is estimated from the thumbnail
            // view's intervals. currentEnd minus currentStart is just getRightInterval, so the
            // result is rightInterval / cross × duration. For example, 300 / 600 × 10000 = 5000
            // ms, shown as "5.00 s". The division is in float, so a cross of 0 gives infinity or
            // NaN instead of an exception.
            if (splitLength == 0) {
                float duration = currentVideo.getDuration();
                DouCeHorizontalScrollView scrollView = mRootView.getScrollView();
                ThumbnailView thumbnailView = mRootView.getThumbnailView();
                float currentStart = scrollView.getX() + thumbnailView.getLeftInterval();
                float currentEnd = currentStart + thumbnailView.getRightInterval();
                float currentDuration = currentEnd - currentStart;
                selectedDuration = (currentDuration / (float) cross) * duration;//毫秒
            } else {
                selectedDuration = splitLength - splitStart;
            }
            s = decimalFormat.format(selectedDuration / 1000f);
            mRootView.showError(s + " s");
        }
    }

    public void selectVideo(VideoMode videoMode) {
        // Reselecting the current clip does nothing. A clip with no strip asks for 15 thumbs, and
        // any other clip asks for its existing count, which takes the loadThumbnails fast path.
        if (currentVideo == videoMode) {
            return;
        }
        mRootView.showLoading();
        loadThumbnails(videoMode, videoMode.getLongs() != null ? videoMode.getLongs().size() : 15);
    }

    public void onNextClicked() {
        Intent intent = mRootView.getIntent();
        boolean has = intent.hasExtra(VideosSplitActivity.maxTimeLengthKey);
        if(has){
            // When the intent carries a max length other than -1, the same millisecond total as in
            // updateDurationText is compared against it directly. If the total is over the limit,
            // the view refreshes and nothing is exported.
            int maxTimeLength = intent.getIntExtra(VideosSplitActivity.maxTimeLengthKey, -1);
            if(maxTimeLength!=-1){
                float finalDuration = 0;
                for (VideoMode videoMode : videoList) {
                    if (videoMode.getSplitLength() == 0) {
                        finalDuration += videoMode.getDuration();
                    } else {
                        finalDuration += (videoMode.getSplitLength() - videoMode.getSplitStart());
                    }
                }
                if(finalDuration>maxTimeLength){
                    mRootView.refreshThumbnails();
                    return;
                }
            }
        }
        mRootView.showLoading();
        dispatchVideo(videoList.get(0));
    }

    private void dispatchVideo(final VideoMode video) {
        timber.log.Timber.e("dispVideo " + video.toString());
        // Clips are handled one after another, each starting the next from its own completion. A
        // clip with no range keeps its source path as output and moves on at once. The last clip
        // triggers mergeVideos.
        if (video.getSplitLength() <= 0) {
            video.setCreateVideo(video.getPath());
            if ((videoList.size() - 1) == videoList.indexOf(video)) {
                mergeVideos();
            } else {
                int i = videoList.indexOf(video) + 1;
                dispatchVideo(videoList.get(i));
            }
        } else {
            try {
                final VideoOneDo2 cutter = new VideoOneDo2(application, video.getPath());
                // Split values in ms are truncated to whole ms, then multiplied by 1000, e.g.
                // 1234.7 becomes 1234000. splitLength is passed as the second argument, the end of
                // the range.
                cutter.setCutDuration(((long) video.getSplitStart()) * 1000, ((long) video.getSplitLength()) * 1000);
                cutter.setOnVideoOneDoCompletedListener(new OnLanSongSDKCompletedListener() {
                    @Override
                    public void onLanSongSDKCompleted(String dstPath) {
                        cutter.release();
                        video.setCreateVideo(dstPath);
                        int i = videoList.indexOf(video) + 1;
                        if (i < videoList.size()) {
                            dispatchVideo(videoList.get(i));
                        } else {
                            mergeVideos();
                        }
                    }
                });
                cutter.setOnVideoOneDoErrorListener(new OnLanSongSDKErrorListener() {
                    @Override
                    public void onLanSongSDKError(int errorCode) {
                        timber.log.Timber.e("onLanSongSDKError " + errorCode);
                        if (mRootView != null) {
                            mRootView.hideLoading();
                        }
                        cutter.release();
                    }
                });
                cutter.start();
            } catch (Exception e) {
                e.printStackTrace();
                if (mRootView != null) {
                    mRootView.hideLoading();
                }
            }

        }
    }

    private void mergeVideos() {
        // With one clip, its output path is returned as is (the source file or the cut file) and
        // nothing is deleted.
        if (videoList.size() == 1) {
            Activity activity = (Activity) mRootView;
            Intent intent = activity.getIntent();
            intent.putExtra("video_path", videoList.get(0).getCreateVideo());
            int requestCode = intent.getIntExtra("requestCode", -1);
            activity.setResult(requestCode, intent);
            activity.finish();
            return;
        }
        ArrayList<LSOVideoBody> arrayList = new ArrayList<>();
        // A clip whose LSOVideoBody throws IOException is left out of the concatenation; the
        // others are still joined.
        for (int i = 0; i < videoList.size(); i++) {
            try {
                arrayList.add(new LSOVideoBody(videoList.get(i).getCreateVideo()));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The merged file goes to the app cache dir, named by the current time in ms.
        final String outputPath = application.getCacheDir().getPath() + "/" + System.currentTimeMillis() + ".mp4";
        final DrawPadConcatVideo concat = new DrawPadConcatVideo(application, arrayList, outputPath);
        concat.setDrawPadCompletedListener(new onDrawPadCompletedListener() {
            @Override
            public void onCompleted(DrawPad d) {
                concat.release();
                Activity activity = (Activity) mRootView;
                Intent intent = activity.getIntent();
                intent.putExtra("video_path", outputPath);
                int requestCode = intent.getIntExtra("requestCode", -1);
                activity.setResult(requestCode, intent);
                activity.finish();
                // Temporary cut files are deleted only after the result intent has been set and
                // finish called.
                deleteTempFiles();

            }
        });
        concat.start();

    }

    private void deleteTempFiles() {
        for (int i = 0; i < videoList.size(); i++) {
            VideoMode videoMode = videoList.get(i);
            String videoPath = videoMode.getCreateVideo();
            // Only outputs that differ from their source path are deleted, so untrimmed originals
            // are never removed. TextUtils.equals also treats two nulls as equal.
            if (!TextUtils.equals(videoPath, videoMode.getPath())) {
                File file = new File(videoPath);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }


    public void play() {
        // When prepared, playback seeks to the range start and starts polling. Otherwise loading
        // is shown, and onPrepared starts playback once preparation completes.
        if (mediaPlayer == null || currentVideo == null) {
            return;
        }
        if (prepared) {
            seekToSplitStart();
            mediaPlayer.start();
            startProgressTask();
        } else {
            mRootView.showLoading();
            pendingPlay = true;
        }
    }

    public void createPlayer() {
        // Reattaches the last known Surface so a new player renders to the same TextureView.
        mediaPlayer = new MediaPlayer();
        if (surface != null) {
            mediaPlayer.setSurface(surface);
        }
    }


    public void resetPlayer() {
        // The old player is released only when a clip is current. In every case the field is
        // replaced by a new player, and prepared goes back to false only in the release branch.
        if (mediaPlayer != null && currentVideo != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            prepared = false;
        }
        createPlayer();
    }

    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        // The Surface is created and kept only while a player exists, and later players pick it up
        // in createPlayer.
        if(mediaPlayer!=null){
            surface = new Surface(surfaceTexture);
            mediaPlayer.setSurface(surface);
        }
    }

    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        // If play was called early, playback starts from the range start and polling begins.
        // Otherwise the player only seeks to 100 ms without starting.
        if (pendingPlay) {
            seekToSplitStart();
            player.start();
            mRootView.hideLoading();
            pendingPlay = false;
            startProgressTask();
        } else {
            player.seekTo(100);
        }
        prepared = true;
        adjustVideoLayout(mRootView.getTextureView(), mediaPlayer);
    }

    private void seekToSplitStart() {
        if (currentVideo != null) {
            float splitStart = currentVideo.getSplitStart();
            mediaPlayer.seekTo(Math.round(splitStart));//毫秒
        }
    }

    public void adjustVideoLayout(TextureView textureView, MediaPlayer mp) {
        // Scales the video to the parent FrameLayout's width, keeping its aspect ratio. A
        // 1920×1080 video in a 1080-wide parent gives ratio 0.5625, so the view is 1080×608 (607.5
        // rounded) and centred vertically.
        int videoWidth = mp.getVideoWidth();
        int videoHeight = mp.getVideoHeight();

        int width = ((FrameLayout) textureView.getParent()).getWidth();
        float ratio = width / (float) videoWidth;
        int round1 = Math.round(videoWidth * ratio);
        int round2 = Math.round(videoHeight * ratio);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(round1, round2);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        textureView.setLayoutParams(layoutParams);
    }

    public void updateSplit(float start, float width) {
        // start and width are pixel positions on the track, turned into ms by their share of its
        // width. Track 600, start 120, width 300 and duration 10000 give splitStart 2000 and an
        // end of 7000. The player then seeks to 2000 and polling restarts.
        int cross = mRootView.getTrackLayout().getWidth();
        float duration = currentVideo.getDuration();//视频实际长度
        float v = (start / (float) cross) * duration;//毫秒
        currentVideo.setSplitStart(v);
        currentVideo.setSplitLength(((start + width) / (float) cross) * duration);//毫秒
        updateDurationText(mRootView.getTrackLayout().getWidth());
        mediaPlayer.seekTo(Math.round(v));//毫秒
        startProgressTask();
    }

    public void closeEditor() {
        // The extractor is released inside an Observable run on the schedulers that bindSchedulers
        // supplies. finishWithResult runs only after onNext delivers, and errors go to the
        // injected RxErrorHandler.
        Observable.create(new SafeSubscribe<Object>() {
            @Override
            public void doSubscribe(ObservableEmitter<Object> subscriber) {
                releaseFrameExtractor();
                subscriber.onNext(-1);
                subscriber.onComplete();
            }
        })
                .compose(schedulerProvider.<Object>bindSchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<Object>(errorHandler) {
                    @Override
                    public void onResult(Object o) {
                        finishWithResult();
                    }
                });
    }

}
