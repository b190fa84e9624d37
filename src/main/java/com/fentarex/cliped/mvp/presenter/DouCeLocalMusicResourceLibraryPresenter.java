/*
 * Builds a list of local audio tracks for a content-list view, each track a string map with the
 * keys musicName, musicAuthor, musicFile, isLocal and musicTime, plus isEnableSplit for files not
 * ending in .mp3. The list can come from three sources: a MediaStore query (loadFromMediaStore), a
 * recursive walk of external storage (checkPermission, then scanExternalStorage, scanDirectory and
 * addMusicFile), or a video whose audio is converted to mp3 (extractAudioFromVideo). Each source
 * does its work inside Observable.create, composes mSchedulerProvider.bindLifecycle(mRootView),
 * and hands the result to showContentList. fromMediaStore records which source produced the last
 * list shown.
 */
package com.fentarex.cliped.mvp.presenter;

import android.Manifest;
import android.app.Application;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.ArrayMap;
import android.util.Log;
import android.widget.Toast;

import com.fentarex.cliped.mvp.contract.ContentListContract;
import com.fentarex.cliped.utils.PermissionUtils;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.mvp.BasePresenter;
import com.lansosdk.videoeditor.AudioEditor;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@com.jess.arms.di.scope.FragmentScope
public class DouCeLocalMusicResourceLibraryPresenter extends BasePresenter<ContentListContract.ContentListModel, ContentListContract.ContentListView> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    com.jess.arms.http.imageloader.ImageLoader mImageLoader;
    @Inject
    com.jess.arms.integration.AppManager mAppManager;
    @Inject
    RxSchedulerProvider mSchedulerProvider;

    @Inject
    public DouCeLocalMusicResourceLibraryPresenter(ContentListContract.ContentListModel model, ContentListContract.ContentListView rootView) {
        super(model, rootView);
    }

    /**
     * Clears the injected references after super.onDestroy(). mApplication and mErrorHandler are null from
     * then on, so loadFromMediaStore and the subscribers cannot run after this.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * Set to true by the MediaStore result and to false by the storage-scan and video-extraction
     * results. It has package access, and this class never reads it.
     */
    boolean fromMediaStore;

    /**
     * Depth-first walk: each directory first sends its own path to showEmptyText, then recurses
     * into subdirectories and passes plain files to addMusicFile, all appending to the same
     * dataList. The recursion goes as deep as the folder nesting.
     */
    private void scanDirectory(File dir, ArrayList<Map<String, String>> dataList) {
        String path = dir.getAbsolutePath();
        timber.log.Timber.e(path);
        // 在主线程显示当前扫描的目录
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                mRootView.showEmptyText(path);
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();

        // listFiles returns null when the path is not a readable directory, for example when read
        // permission is denied; such a subtree adds nothing and the walk carries on with its
        // siblings.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                scanDirectory(file, dataList);
            } else {
                addMusicFile(dataList, file);
            }
        }
    }

    /**
     * Keeps only names ending in one of six audio extensions. The match is case-sensitive, so
     * song.mp3 is added but SONG.MP3 is not.
     */
    private void addMusicFile(ArrayList<Map<String, String>> dataList, File file) {
        String fileName = file.getName();
        if ((fileName != null) && ((fileName.endsWith(".mp3") || fileName.endsWith(".wav") || fileName.endsWith(".wma") || fileName.endsWith(".ape") || fileName.endsWith(".flac") || fileName.endsWith(".aac")))) {
            ArrayMap<String, String> musicMap = new ArrayMap<>();
            String musicFile = file.getPath();
            musicMap.put("musicName", fileName);
            // A file found on disk has no artist data here, so musicAuthor is left empty. isLocal
            // carries an empty value, so only the key's presence tells anything.
            musicMap.put("musicAuthor", "");
            musicMap.put("musicFile", musicFile);
            musicMap.put("isLocal", "");
            // For example, a.flac gets the isEnableSplit key and a.mp3 does not; as with isLocal,
            // the value is empty and only the key carries meaning.
            if (!fileName.endsWith(".mp3")) {
                musicMap.put("isEnableSplit","");
            }
            // The player is prepared synchronously, only to read the duration. getDuration is in
            // milliseconds, so a 3:25 track stores "205000". If setDataSource or prepare throws
            // IOException, the entry is still added, with "--:--" as its time.
            MediaPlayer mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(musicFile);
                mediaPlayer.prepare();
                musicMap.put("musicTime", String.valueOf(mediaPlayer.getDuration()));
            } catch (IOException e) {
                e.printStackTrace();
                musicMap.put("musicTime", "--:--");
            } finally {
                // Releasing in finally frees the player on both the success path and the
                // IOException path, once for every file that passes the filter.
                mediaPlayer.release();
            }
            dataList.add(musicMap);
        }
    }

    /**
     * Reads every column of the external audio table, sorted by TITLE_KEY. Rows whose DATA path no
     * longer exists on disk are skipped. A null cursor still emits an empty list, so the view
     * always gets a showContentList call. Unlike the scan path, this method never calls
     * hideLoading.
     */
    public void loadFromMediaStore() {
        Observable.create(new ObservableOnSubscribe<List<Map<String, String>>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Map<String, String>>> emitter) throws Exception {
                Cursor cursor = mApplication.getContentResolver().query(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        null,
                        null,
                        null,
                        MediaStore.Audio.Media.TITLE_KEY
                );
                if (cursor != null) {
                    ArrayList<Map<String, String>> dataList = new ArrayList<>();
                    try {
                    while (cursor.moveToNext()) {
                        // getColumnIndexOrThrow throws IllegalArgumentException if a column is
                        // missing. RxJava turns an exception thrown in subscribe into onError, so
                        // it reaches mErrorHandler, and the finally below still closes the cursor.
                        String fileName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                        String musicAuthor = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                        String musicFile = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                        // DURATION is read in milliseconds and stored as a string, the same unit
                        // addMusicFile stores.
                        int musicTime = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                        File file=new File(musicFile);
                        if(!file.exists()){
                            continue;
                        }
                        ArrayMap<String, String> musicMap = new ArrayMap<>();
                        musicMap.put("musicName", fileName);
                        musicMap.put("musicAuthor", musicAuthor);
                        musicMap.put("musicFile", musicFile);
                        musicMap.put("isLocal", "");
                        musicMap.put("musicTime", String.valueOf(musicTime));
                        // The file name here comes from DISPLAY_NAME, and it decides isEnableSplit
                        // by the same .mp3 rule as addMusicFile.
                        if (!fileName.endsWith(".mp3")) {
                            musicMap.put("isEnableSplit","");
                        }
                        dataList.add(musicMap);
                    }
                    } finally {
                    cursor.close();
                    }
                    // The list is emitted only after the cursor is closed, so the consumer never
                    // competes with an open cursor.
                    emitter.onNext(dataList);
                } else {
                    emitter.onNext(new ArrayList<Map<String, String>>());
                }
                emitter.onComplete();
            }
        }).compose(mSchedulerProvider.bindLifecycle(mRootView)).subscribe(new ErrorHandleSubscriber<List<Map<String, String>>>(mErrorHandler) {
            @Override
            public void onResult(List<Map<String, String>> menuGroupBeans) {
                fromMediaStore = true;
                mRootView.showContentList(menuGroupBeans);
            }
        });
    }

    /**
     * Shows loading, then either asks for READ_EXTERNAL_STORAGE or scans at once. hideLoading is
     * called from the result of scanExternalStorage or when the permission is denied.
     */
    public void checkPermission() {
        mRootView.showLoading();
        // The RxPermissions instance is built from the view's activity and is used only if the
        // permission request below runs.
        RxPermissions rxPermissions = new RxPermissions(mRootView.getActivity());
        Log.e(TAG, "checkPermission");
        if (!PermissionUtils.hasPermission(mRootView.getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
            requestStoragePermission(rxPermissions);
        } else {
            scanExternalStorage();
        }

    }

    /**
     * The no-argument callback starts the scan. Both list callbacks show the same toast, hide
     * loading and start no scan.
     */
    private void requestStoragePermission(RxPermissions rxPermissions) {
        com.jess.arms.utils.PermissionUtil.externalStorage(new com.jess.arms.utils.PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionSuccess() {
                scanExternalStorage();
            }

            @Override
            public void onRequestPermissionFailure(final List<String> deniedPermissions) {

                // If mRootView is null when the callback arrives, the method returns without
                // hiding loading or showing the toast.
                if (mRootView == null) return;
                mRootView.hideLoading();
                Toast.makeText(mRootView.getActivity(), "您没有打开存储权限，会严重影响该App的使用体验", Toast.LENGTH_LONG).show();


            }

            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(final List<String> alwayDeniedPermissions) {

                if (mRootView == null) return;
                mRootView.hideLoading();

                Toast.makeText(mRootView.getActivity(), "您没有打开存储权限，会严重影响该App的使用体验", Toast.LENGTH_LONG).show();
            }
        }, rxPermissions, mErrorHandler);
    }

    /**
     * Walks everything under Environment.getExternalStorageDirectory() inside subscribe, preparing
     * a MediaPlayer for each audio file it finds, so the time taken grows with the number of
     * files. The thread it runs on is whatever bindLifecycle sets.
     */
    private void scanExternalStorage() {
        Observable.create(new ObservableOnSubscribe<List<Map<String, String>>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Map<String, String>>> emitter) throws Exception {
                File externalStorageDir = Environment.getExternalStorageDirectory();
                ArrayList<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
                scanDirectory(externalStorageDir, dataList);
                emitter.onNext(dataList);
                emitter.onComplete();
            }
        }).compose(mSchedulerProvider.bindLifecycle(mRootView)).subscribe(new ErrorHandleSubscriber<List<Map<String, String>>>(mErrorHandler) {
            @Override
            public void onResult(List<Map<String, String>> menuGroupBeans) {
                fromMediaStore = false;
                mRootView.showContentList(menuGroupBeans);
                // hideLoading and hideContent run only in onResult; an error goes to mErrorHandler
                // through the base subscriber instead.
                mRootView.hideLoading();
                mRootView.hideContent();
            }
        });
    }

    /**
     * A path that does not exist returns quietly, with no callback to the view.
     */
    public void extractAudioFromVideo(String filePath) {
        File videoFile = new File(filePath);
        if (!videoFile.exists()) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<List<Map<String, String>>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Map<String, String>>> emitter) throws Exception {
                // 提取视频的音频，并转换为MP3格式
                AudioEditor ae = new AudioEditor();
                // The converter returns the path of the mp3 it produced; that file is then moved
                // next to the video under a derived name.
                String resultFile = ae.executeConvertM4aToMp3(filePath, 0);

                File newName = new File(resultFile);
                File parentDir = videoFile.getParentFile();
                // The new name is the video's full file name plus a fixed suffix, in the video's
                // folder. For example, /sdcard/DCIM/a.mp4 becomes /sdcard/DCIM/a.mp4-的视频原声.mp3.
                File finalResultFile = new File(parentDir, videoFile.getName() + "-的视频原声.mp3");
                // The boolean that renameTo returns is not checked; addMusicFile reads from
                // finalResultFile either way.
                newName.renameTo(finalResultFile);

                ArrayList<Map<String, String>> dataList = new ArrayList<>();
                // The name ends in .mp3, so it passes the extension filter and gets no
                // isEnableSplit key. The view receives a list holding only this one track.
                addMusicFile(dataList, finalResultFile);
                emitter.onNext(dataList);
                emitter.onComplete();
            }
        }).compose(mSchedulerProvider.bindLifecycle(mRootView)).subscribe(new ErrorHandleSubscriber<List<Map<String, String>>>(mErrorHandler) {
            @Override
            public void onResult(List<Map<String, String>> menuGroupBeans) {
                fromMediaStore = false;
                mRootView.showContentList(menuGroupBeans);
            }
        });
    }

}
