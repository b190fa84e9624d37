/*
 * Turns an audio file into timed text segments and lets the user play the audio, edit the segments
 * and return them. loadAudio either restores a list that an earlier confirmResult left in
 * GlobalCache, or converts the file to WAV, measures it, uploads it and parses the JSON reply into
 * audioList, which the later methods read and edit. A MediaPlayer plays the source while a
 * one-thread scheduled executor reports progress on a 0 to 10000 scale. loadAudio must run first,
 * because it creates the executor and sets the path the player is built from.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.fentarex.cliped.app.App;
import com.fentarex.cliped.basic.cache.GlobalCache;
import com.fentarex.cliped.basic.rx.SafeSubscribe;
import com.fentarex.cliped.mvp.contract.AudioTestContract;
import com.fentarex.cliped.mvp.model.AddTestResultMode;
import com.fentarex.cliped.mvp.model.AudioToString;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.fentarex.cliped.utils.RxUtils;
import com.fentarex.cliped.widge.Sound2TextView;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.lansosdk.videoeditor.AudioEditor;

import log.core.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@ActivityScope
public class SoundToTextPresenter extends BasePresenter<AudioTestContract.Model, AudioTestContract.View> {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;
    @Inject
    RxSchedulerProvider rxSchedulerProvider;
    /**
     * Created in loadAudio and shut down in onDestroy; startProgressTimer schedules on it, so it
     * must exist before playback starts.
     */
    private ScheduledExecutorService executor;
    private MediaPlayer mediaPlayer;
    /**
     * The file the player is built from: first the path from the intent, then the converted WAV
     * path once it is uploaded.
     */
    private String audioPath;
    private ScheduledFuture progressTask;
    /**
     * Segments shown in the view, kept in the same order as the container's child views that
     * confirmResult reads; upload results are appended, not replaced.
     */
    private List<AudioToString> audioList = new ArrayList<>();
    int duration;
    /**
     * Written on the conversion stream and read in its onResult, so it carries the converted file
     * between the two.
     */
    String convertedPath;

    @Inject
    public SoundToTextPresenter(AudioTestContract.Model model, AudioTestContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        // Stops the timer before shutting the executor down, then resets and releases the player
        // so its native resources are freed.
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
        stopProgressTimer();
        if (executor != null) {
            executor.shutdownNow();
        }
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void loadAudio(Intent intent) {
        mRootView.showLoading();
        // The executor is created before the intent is checked, so it exists even when loading
        // stops early.
        executor = Executors.newScheduledThreadPool(1, (Runnable r) -> createThread(r));
        if (intent == null) {
            return;
        }
        // With both a cacheKey and a path, segments come from GlobalCache instead of the network,
        // and the entry is removed after it is read, so a key works only once. If nothing is
        // cached under the key, loading just ends with an empty list.
        if (intent.hasExtra("cacheKey") && intent.hasExtra("path")) {
            String cacheKey = intent.getStringExtra("cacheKey");
            Object cache = GlobalCache.get(cacheKey);
            audioPath = intent.getStringExtra("path");
            if (cache != null) {
                List<AudioToString> result = (List<AudioToString>) cache;
                GlobalCache.remove(cacheKey);
                restoreResult(result);
            }
            mRootView.hideLoading();
        } else if (intent.hasExtra("path")) {
            audioPath = intent.getStringExtra("path");
            convertAudio(audioPath);
        } else {
            // Without a path there is nothing to transcribe, so the screen closes.
            mRootView.killMyself();
        }
    }

    /**
     * Thread factory for the executor: any Exception that escapes a task is printed instead of
     * propagating out of run.
     */
    private Thread createThread(final Runnable r) {
        return new Thread() {
            @Override
            public void run() {
                try {
                    r.run();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
    }

    /**
     * Builds the player from the audioPath set by loadAudio and takes the view's duration from
     * that player, because the duration field is only set during conversion.
     */
    private void restoreResult(List<AudioToString> result) {
        audioList.addAll(result);
        preparePlayer();
        int duration = mediaPlayer.getDuration();
        mRootView.showResult(duration, audioList);
    }


    private void convertAudio(String path) {

        Observable.create(new SafeSubscribe<Object>() {
            @Override
            public void doSubscribe(ObservableEmitter<Object> emitter) {
                // Converts in two steps, M4A to MP3 and then to WAV, both at 11025; the second
                // step reads the output of the first.
                AudioEditor audioEditor = new AudioEditor();
                convertedPath = audioEditor.executeConvertM4aToMp3(path, 11025);
                convertedPath = audioEditor.executeConvertToWav(convertedPath, 11025);
                MediaPlayer mp = new MediaPlayer();
                try {
                    mp.setDataSource(convertedPath);
                    // The duration is known only after preparation, so the stream emits from the
                    // prepared callback rather than here.
                    mp.setOnPreparedListener((mp2) -> onPrepared(mp, emitter, mp2));
                    mp.prepareAsync();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }

            private void onPrepared(MediaPlayer mp, ObservableEmitter<Object> emitter, MediaPlayer mp2) {
                // Stores the duration for onResult, then frees the temporary player, which exists
                // only to measure the file.
                duration = mp2.getDuration();
                mp.setOnPreparedListener(null);
                mp.reset();
                mp.release();
                emitter.onNext(duration);
            }
        }).compose(rxSchedulerProvider.bindSchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<Object>(errorHandler) {
                    @Override
                    public void onResult(Object o) {
                        mRootView.showStatus("音频解析中~", true);
                        uploadAudioFile(convertedPath, duration);
                    }

                    @Override
                    public void onError(Throwable t) {
                        mRootView.hideLoading();
                        mRootView.showMessage("音频提取失败,无法完成音频转文字操作~");
                    }
                });
    }

    private void uploadAudioFile(String path, int duration) {
        // Points audioPath at the converted file, so the player built next plays the same file
        // that is uploaded.
        audioPath = path;
        preparePlayer();
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);//表单类型
        File file = new File(path);
        Logger.e(path);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("file", file.getName(), requestBody);
        // The form holds one part named file that carries the whole file; uploadParts sends the
        // last part, which is that one.
        List<MultipartBody.Part> parts = builder.build().parts();
        uploadParts(parts, duration);
    }

    private void uploadParts(List<MultipartBody.Part> parts, int duration) {
        mModel.uploadAudio(parts.get(parts.size() - 1))
                .compose(RxUtils.transformResponse())
                .flatMap(new Function<String, ObservableSource<List<AudioToString>>>() {

                    @Override
                    public ObservableSource<List<AudioToString>> apply(String s) throws Exception {
                        // The segments arrive as a JSON string; an empty string or a null parse
                        // becomes an empty list, so onResult still receives a list.
                        if (TextUtils.isEmpty(s))
                            return Observable.just(new ArrayList<>());
                        Type type = new TypeToken<List<AudioToString>>() {
                        }.getType();
                        List<AudioToString> result = App.getGson().fromJson(s, type);
                        if (result != null)
                            return Observable.just(result);
                        else
                            return Observable.just(new ArrayList<>());
                    }
                })
                .compose(rxSchedulerProvider.bindSchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<List<AudioToString>>(errorHandler) {
                    @Override
                    public void onResult(List<AudioToString> o) {
                        handleAudioList(o);
                    }

                    public void handleAudioList(List<AudioToString> strings) {
                        // Appends to audioList rather than replacing it, then shows the whole list
                        // with the measured duration.
                        audioList.addAll(strings);
                        Logger.e("onResult");
                        mRootView.showResult(duration, audioList);
                        mRootView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable t) {
                        mRootView.hideLoading();
                        // A timeout gets its own message and any other failure gets a general one;
                        // neither reaches the shared error handler.
                        if (t instanceof TimeoutException) {
                            mRootView.showMessage("访问超时,数据解析失败,请联系客服反馈,感谢您的理解与配合~");
                        } else {
                            mRootView.showMessage("数据解析失败,请联系客服反馈,感谢您的理解与配合~");
                        }
                    }
                });
    }

    public void togglePlay() {
        // Does nothing until preparePlayer has run; after that it switches between playing with
        // the timer running and paused with the timer stopped.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                stopProgressTimer();
                mRootView.onRecordStop();
            } else {
                mediaPlayer.start();
                startProgressTimer();
                mRootView.onRecordPlay();
            }
        }
    }

    private void startProgressTimer() {
        // Polls every 200 ms after a first 200 ms wait and scales position over duration to 0 to
        // 10000; for example, 1500 ms into 6000 ms gives 0.25 × 10000 = 2500. The value is
        // computed on the executor thread and posted to the UI thread.
        progressTask = executor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                if (mediaPlayer != null) {
                    float progress = mediaPlayer.getCurrentPosition() * 1.0F / mediaPlayer.getDuration() * 10000.0F;
                    if (mRootView != null) {
                        mRootView.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mRootView != null) {
                                    mRootView.setProgress(progress);
                                } else {
                                    stopProgressTimer();
                                }
                            }
                        });
                    } else {
                        stopProgressTimer();
                    }
                    // Stops once the end is reached; the completion listener also sets the bar to
                    // full.
                    if (progress >= 10000) {
                        stopProgressTimer();
                    }
                } else {
                    stopProgressTimer();
                }
            }
        }, 200, 200, TimeUnit.MILLISECONDS);
    }

    private void stopProgressTimer() {
        if (progressTask != null) {
            // cancel(true) may interrupt a tick that is running; clearing the field makes later
            // calls do nothing.
            progressTask.cancel(true);
            progressTask = null;
        }
    }

    private void preparePlayer() {
        // Each call makes a new player. prepare is synchronous and blocks until the file is ready,
        // and IO failures are only printed.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener((mp) -> onPlaybackComplete(mp));
        try {
            mediaPlayer.setDataSource(audioPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void onPlaybackComplete(MediaPlayer mp) {
        stopProgressTimer();
        // Sets the bar to its full 10000 because the last timer tick can fall short of the end.
        mRootView.setProgress(10000.0F);
        mRootView.onRecordStop();
    }

    public void pausePlayback() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            stopProgressTimer();
            if (mRootView != null) {
                mRootView.onRecordStop();
            }
        }
    }

    /**
     * 移除转换后的音频文字
     */
    public void removeAudio(int position) {
        // Positions out of range, negatives included, are ignored.
        if (audioList != null && audioList.size() > position && position > -1) {
            audioList.remove(position);
        }
    }

    /**
     * 获取音频文字内容
     */
    public AudioToString getAudio(int position) {
        // There is no range check, so a position out of range throws IndexOutOfBoundsException.
        return audioList.get(position);
    }

    /**
     * 添加音频文字内容
     */
    public void addAudio() {
        // Adds a blank segment at the end; confirmResult later sets its times.
        audioList.add(new AudioToString());
    }

    /**
     * 确定并保存
     */
    public void confirmResult() {
        // With no segments, the screen closes without setting a result.
        if (audioList == null || audioList.size() == 0) {
            mRootView.killMyself();
            return;
        }
        FrameLayout container = mRootView.getContainer();
        int height = container.getHeight();
        int duration = mediaPlayer.getDuration();
        int childCount = container.getChildCount();
        // Child i of the container is paired with segment i, so the container must hold no more
        // children than audioList has entries, in the same order. Each view's top and end values,
        // taken over the container height, are scaled by the player's duration into start and end
        // times.
        for (int i = 0; i < childCount; i++) {
            Sound2TextView view = (Sound2TextView) container.getChildAt(i);
            float start = view.getStartTopValue() / height * mediaPlayer.getDuration();
            float end = view.getEndValue() / height * duration;
            AudioToString relatedBean = audioList.get(i);
            relatedBean.setStartTime(start);
            relatedBean.setEndTime(end);
        }
        // The view must be an Activity for this cast to succeed.
        Activity activity = (Activity) mRootView;
        int requestCode = activity.getIntent().getIntExtra("requestCode", -1);
        Intent intent = new Intent();
        // A requestCode of -1 means the launch intent carried none, and the screen just finishes.
        // Otherwise the list goes into GlobalCache with its hashCode as the key, and that key is
        // returned with the request code passed as the result code; loadAudio reads this kind of
        // entry.
        if (requestCode != -1) {
            String cacheKey = String.valueOf(audioList.hashCode());
            GlobalCache.put(cacheKey, audioList);
            intent.putExtra("cacheKey", cacheKey);
            activity.setResult(requestCode, intent);
            activity.finish();
        } else {
            activity.finish();
        }
    }

    public void applyStyle(AddTestResultMode beanStyle) {
        AudioToString relatedBean;
        // Gives every segment the font, size, shadow and text colour of beanStyle and sets the
        // style's text to the segment's getOnebest value. A missing style is created first, and
        // other fields of an existing style are kept. The view is redrawn for each index.
        for (int i = 0; i < audioList.size(); i++) {
            relatedBean = audioList.get(i);
            AddTestResultMode bean = relatedBean.getTextStyle();
            if (bean != null) {
                bean.setFontSize(beanStyle.getFontSize());
                bean.setFont(beanStyle.getFont());
                bean.setShadowColor(beanStyle.getShadowColor());
                bean.setShadowWidth(beanStyle.getShadowWidth());
                bean.setText(relatedBean.getOnebest());
                bean.setTextColor(beanStyle.getTextColor());
            } else {
                bean = new AddTestResultMode();
                bean.setFontSize(beanStyle.getFontSize());
                bean.setFont(beanStyle.getFont());
                bean.setShadowColor(beanStyle.getShadowColor());
                bean.setShadowWidth(beanStyle.getShadowWidth());
                bean.setText(relatedBean.getOnebest());
                bean.setTextColor(beanStyle.getTextColor());
                relatedBean.setTextStyle(bean);
            }
            mRootView.showTestResult(bean, i);
        }
    }

    /**
     * 更新当前文本样式
     */
    public void updateStyle(int position, AddTestResultMode style) {
        // Positions out of range are ignored; set puts back the same object that was just updated.
        if (audioList != null && audioList.size() > position && position > -1) {
            AudioToString current = audioList.get(position);
            current.setTextStyle(style);
            int code = current.hashCode();
            Logger.e(String.valueOf(code));
            Logger.e(String.valueOf(code));
            Logger.e(String.valueOf(style.toString()));
            audioList.set(position, current);
            Logger.e(audioList.get(position).toString());
        }
    }
}
