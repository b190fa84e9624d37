/*
 * Runs a splash screen: it asks for storage permission, sets up a persistent device id, fetches
 * the user profile, then opens the welcome screen, an ad countdown or the main screen.
 * requestStoragePermission is the entry point, and both its branches reach fetchUserInfo. Every
 * outcome of fetchUserInfo (result, error, or missing dependencies) ends in checkAdAndNavigate.
 * The device id is kept twice, as JSON in the "uuid" preferences and in a file on external
 * storage, and prepareUuid reconciles the two copies on a background thread. Ad settings come from
 * the "home_ad_cache" preferences, and countdownDisposable links startCountdown to onAdClicked.
 */
package com.fentarex.cliped.mvp.presenter;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alleno.core.SharedPrefsUtil;
import com.fentarex.cliped.app.App;
import com.fentarex.cliped.app.meta.IntentUtils;
import com.fentarex.cliped.basic.cache.GlobalCache;
import com.fentarex.cliped.basic.model.entity.UserInfo;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.mvp.contract.AccountContract;
import com.fentarex.cliped.mvp.ui.activity.MainActivity;
import com.fentarex.cliped.mvp.ui.activity.WelcomeActivity;
import com.fentarex.cliped.utils.DeviceInfoUtils;
import com.fentarex.cliped.utils.DownloadUtils;
import com.fentarex.cliped.utils.PermissionUtils;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.fentarex.cliped.utils.UserManager;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;
import com.rd.veuisdk.utils.FileUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import log.util.Logger;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

@ActivityScope
public class NewSplashPresenter extends BasePresenter<AccountContract.Model, AccountContract.View> {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;
    @Inject
    Application application;

    /**
     * Required non-null by fetchUserInfo and used by loadAdInfo to bind the report request to the
     * view's lifecycle.
     */
    @Inject
    RxSchedulerProvider transformer;

    /**
     * Recreated from the current activity on each requestStoragePermission call; the observer's
     * list parameter below shadows this name.
     */
    RxPermissions permissions;


    @Inject
    public NewSplashPresenter(AccountContract.Model model, AccountContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After teardown these stay null, and fetchUserInfo, checkAdAndNavigate and onAdClicked
        // test for that and take their shorter paths.
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    @SuppressLint("CheckResult")
    public void requestStoragePermission() {
        permissions = new RxPermissions(mRootView.getActivity());
        // The system request runs only when at least one of the two permissions is missing; with
        // both already granted the flow goes straight to generateUuidThenLoad.
        if (!PermissionUtils.hasPermission(mRootView.getActivity(), READ_EXTERNAL_STORAGE)
                || !PermissionUtils.hasPermission(mRootView.getActivity(), WRITE_EXTERNAL_STORAGE)) {
            // requestEach emits one Permission per name, and buffer(2) gathers both into one list,
            // so handlePermissions runs once for the pair.
            permissions.requestEach(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
                    .buffer(2)
                    .subscribe(new Observer() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Object o) {
                            List<Permission> permissions = (List<Permission>) o;
                            handlePermissions(permissions);
                        }

                        public void handlePermissions(List<Permission> permissions) {
                            // Only the list size decides the branch; each Permission's granted
                            // flag is not read. A partial or absent list shows the toast, hands
                            // fetchUuid a null second argument and loads the user without going
                            // through prepareUuid.
                            if (permissions == null || permissions.size() != 2) {
                                if (mRootView == null) {
                                    return;
                                }
                                Toast.makeText(mRootView.getActivity(), "您没有打开存储权限，会严重影响该App的使用体验", Toast.LENGTH_LONG).show();
                                DeviceInfoUtils.fetchUuid(application.getApplicationContext(), null);
                                fetchUserInfo();
                            } else {
                                generateUuidThenLoad();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } else {
            generateUuidThenLoad();
        }
        // These flags are read on every call, whatever the permission outcome, and only lead to a
        // log line.
        if (SharedPrefsUtil.getBoolean(mRootView.getActivity(), "export_flag_edit", false)) {
            Logger.e("导出：综合编辑导出崩溃次数");
        }
        if (SharedPrefsUtil.getBoolean(mRootView.getActivity(), "export_flag_edit_except_edit", false)) {
            Logger.e("导出：其余导出崩溃次数");
        }
    }

    private void generateUuidThenLoad() {
        // prepareUuid runs on an io thread with no observer. fetchUserInfo starts at once on the
        // calling thread, so the user request does not wait for the id to be cached.
        Observable.create(emitter -> {
            prepareUuid(emitter);
        })
                .subscribeOn(Schedulers.io())
                .subscribe();

        fetchUserInfo();
    }

    /**
     * 获取设备唯一id
     */
    private void prepareUuid(ObservableEmitter emitter) throws Exception {
        // There are three cases. If the file exists, restoreUuidFromFile reconciles it. With no
        // file and no preference entry, a new id is written to both. With no file but a preference
        // entry, that JSON is copied into the file. Any exception is printed and swallowed, and
        // the emitter is never signalled.
        try {
            SharedPreferences pref = App.getInstance().getSharedPreferences("uuid", 0);
            String oldUuidJson = pref.getString("uuid", null);
            Gson gson = new Gson();
            Map<String, String> oldMap = null;
            if (oldUuidJson != null) {
                // Gson with the raw Map.class yields a map of JSON values; entries written by this
                // class are all strings.
                oldMap = gson.fromJson(oldUuidJson, Map.class);
            }

            File uuidDat = new File(Environment.getExternalStorageDirectory().getPath() + "/ud/UUID.dat");
            File uuidDatDir = new File(Environment.getExternalStorageDirectory().getPath() + "/ud/");

            //判断目录是否存在
            if (!uuidDatDir.exists()) {
                // mkdir creates only this last directory level under the external storage root.
                uuidDatDir.mkdir();
            }
            if (uuidDat.exists()) {
                restoreUuidFromFile(pref, gson, oldMap, uuidDat);
            } else {
                if (oldMap == null) {
                    // The id concatenates ANDROID_ID, Build.SERIAL and a random UUID. Because of
                    // the random part, a fresh generation differs on each run even on the same
                    // device.
                    StringBuffer uuid = new StringBuffer()
                            .append(Settings.System.getString(App.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID))
                            .append(Build.SERIAL)
                            .append(UUID.randomUUID().toString());

                    Map<String, String> map = new HashMap<>();
                    String uuidString = uuid.toString();
                    map.put("uuid", uuidString);
                    // The creation time is stored as a millisecond string. restoreUuidFromFile
                    // requires both "uuid" and "time" to match before it treats the file and the
                    // preferences as the same record.
                    map.put("time", String.valueOf(System.currentTimeMillis()));
                    String s = gson.toJson(map);
                    // commit writes synchronously, which runs here on the io thread. The
                    // preferences are written before the file, so if file creation throws they
                    // still hold the id and the next run takes the branch that rewrites the file.
                    pref.edit().putString("uuid", s).commit();
                    saveUuid(uuidString);

                    uuidDat.createNewFile();
                    FileUtils.writeText2File(s, uuidDat.getPath());
                } else {
                    // An empty stored id is not cached, but the stored JSON is still copied
                    // verbatim into the file.
                    String uuidString = oldMap.get("uuid");
                    if (!TextUtils.isEmpty(uuidString)) {
                        saveUuid(uuidString);
                    }
                    File dat = new File(uuidDat.getPath());
                    dat.createNewFile();
                    FileUtils.writeText2File(oldUuidJson, dat.getPath());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fetchUserInfo() {
        // onDestroy clears errorHandler, so after destruction the request is skipped and
        // navigation proceeds directly.
        if (mModel != null
                && transformer != null
                && mRootView != null
                && errorHandler != null) {
            mModel.getUserInfo()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorHandleSubscriber<UserInfo>(errorHandler) {
                        @Override
                        public void onResult(UserInfo data) {
                            handleUserInfo(data);
                        }

                        public void handleUserInfo(UserInfo data) {
                            // Only a profile with a non-empty user key is stored. Navigation
                            // continues either way, and checkAdAndNavigate decides from whatever
                            // is cached under "user".
                            if (data != null
                                    && data.getBase() != null
                                    && !TextUtils.isEmpty(data.getBase().getUserKey())
                            ) {
                                UserManager.updateUser(data, App.getInstance());
                            }
                            onUserInfoFetched();
                        }

                        @Override
                        public void onError(Throwable t) {
                            // Errors are printed and navigation still continues, so the splash
                            // does not stay on screen because of a failed request.
                            t.printStackTrace();
                            onUserInfoFetched();
                        }
                    });
        } else {
            onUserInfoFetched();
        }
        Log.e(TAG, "onRequestPermissionSuccess");
    }

    /**
     * Each resolved id passes through here, so it is in GlobalCache under "uuid" before
     * DeviceInfoUtils.initDeviceInfo runs.
     */
    private void saveUuid(String uuidString) {
        GlobalCache.put("uuid", uuidString);
        DeviceInfoUtils.initDeviceInfo(application);
    }

    /**
     * If the file holds invalid JSON, it is deleted and the id from the preferences is used. The
     * preferences still hold the old map, so the next prepareUuid takes the branch that rewrites
     * the file from them.
     */
    private void restoreUuidFromFile(SharedPreferences sharedPrefs, Gson gson, Map<String, String> map, File uuidFile) {
        String uuidFileContent = FileUtils.readTxtFile(uuidFile.getPath());
        // An empty file caches nothing and leaves the preferences as they are.
        if (!TextUtils.isEmpty(uuidFileContent)) {
            if (map != null) {
                try {
                    Map<String, String> newMap = gson.fromJson(uuidFileContent, Map.class);
                    // If the records differ, the file wins. For example, preferences
                    // {uuid:A,time:1} and file {uuid:B,time:2} give preferences equal to the
                    // file's JSON, and B is cached.
                    if (TextUtils.equals(newMap.get("uuid"), map.get("uuid")) && TextUtils.equals(newMap.get("time"), map.get("time"))
                    ) {
                        saveUuid(newMap.get("uuid"));
                        Log.e("uuid", newMap.get("uuid"));
                    } else {
                        sharedPrefs.edit().putString("uuid", uuidFileContent).commit();
                        saveUuid(newMap.get("uuid"));
                    }
                } catch (JsonParseException e) {
                    e.printStackTrace();
                    File destFile = new File(uuidFile.getPath());
                    if (destFile.exists()) {
                        destFile.delete();
                    }
                    saveUuid(map.get("uuid"));
                }
            } else {
                // With no preference entry, the file content is copied in first and then parsed.
                // Here a JsonParseException is not caught locally and ends in prepareUuid's catch,
                // after the copy has been committed.
                sharedPrefs.edit().putString("uuid", uuidFileContent).commit();
                Map<String, String> map1 = gson.fromJson(uuidFileContent, Map.class);
                if (map1 != null) {
                    saveUuid(map1.get("uuid"));
                }
            }
        }
    }

    private void onUserInfoFetched() {
        checkAdAndNavigate();
    }

    public void checkAdAndNavigate() {
        // With no cached user the welcome screen opens. A live view starts it from its activity
        // and finishes that activity; without one it starts from the application context, which
        // requires FLAG_ACTIVITY_NEW_TASK.
        UserInfo cachedUser = GlobalCache.get("user", UserInfo.class);
        final AccountContract.View rootView = mRootView;
        if (cachedUser == null) {
            if (rootView != null) {
                rootView.getActivity().startActivity(new Intent(rootView.getActivity(), WelcomeActivity.class));
                rootView.getActivity().finish();
            } else {
                App app = App.getInstance();
                Intent intent = new Intent(app, WelcomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                app.startActivity(intent);
            }
            return;
        }
        final Application app = this.application;
        // application is null after onDestroy, so no ad settings can be read and the main screen
        // opens directly.
        if (app == null) {
            goToMainActivity();
            return;
        }
        SharedPreferences spf = app.getApplicationContext().getSharedPreferences("home_ad_cache", Context.MODE_PRIVATE);
        String adPath = spf.getString("path", null);
        int adJumpType = spf.getInt("type", -1);
        // With no ad stored (type -1 or an empty path), intervalRange(1, 1, 1, 1, SECONDS) emits a
        // single tick after one second, and its completion opens the main screen. Binding to the
        // view's lifecycle stops it if the view goes away first.
        if (adJumpType == -1 || TextUtils.isEmpty(adPath)) {
            rootView.onLoginSuccess();
            Flowable.intervalRange(1, 1, 1, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                    .doOnNext(aLong -> ignoreTick(aLong))
                    .doOnComplete(() -> {
                        onAdCountdownFinished();
                    })
                    .subscribe();
        } else {
            // Type 0 passes the path through setPhone and counts 3 seconds; type 1 uses setCode
            // and 5 seconds. Any other type starts no countdown, so nothing here navigates.
            rootView.onLoginFail();

            // 0: image ad, 1: video ad
            switch (adJumpType) {
                case 0:
                    rootView.setPhone(adPath);
                    startCountdown(3);
                    break;
                case 1:
                    rootView.setCode(adPath);
                    startCountdown(5);
                    break;
            }
        }
    }

    /**
     * No-op consumer; only the completion of the single tick matters.
     */
    private static void ignoreTick(Long aLong) throws Exception {

    }

    private void onAdCountdownFinished() throws Exception {
        goToMainActivity();
    }

    public void goToMainActivity() {
        mRootView.getActivity().startActivity(new Intent(mRootView.getActivity(), MainActivity.class));
        mRootView.killMyself();
    }

    private Disposable countdownDisposable;

    /**
     * The full count is shown at once, then ticks 1..countdown arrive at 0s, 1s, and so on. For 3
     * the hints are "3s", "2s" at 0s, "1s" at 1s and "0s" at 2s; completion follows the last tick
     * and opens the main screen.
     */
    public void startCountdown(int countdown) {
        mRootView.showHint(countdown + "s 跳过");
        // Kept so that onAdClicked can stop the countdown before it opens the main screen.
        countdownDisposable = Flowable.intervalRange(1, countdown, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doOnNext(aLong -> updateCountdown(countdown, aLong))
                .doOnComplete(() -> {
                    onCountdownComplete();
                })
                .subscribe();
    }

    private void updateCountdown(int countdown, Long aLong) throws Exception {
        mRootView.showHint(countdown - aLong.intValue() + "s 跳过");
    }

    private void onCountdownComplete() throws Exception {
        goToMainActivity();
    }

    /**
     * If an ad id is stored it is reported through loadAdInfo. jumpType 1 selects htmlUrl and 2
     * selects androidUrl; any other value, or a missing URL, returns without navigating.
     */
    public void onAdClicked() {
        if (application == null) {
            return;
        }
        SharedPreferences spf = application.getApplicationContext().getSharedPreferences("home_ad_cache", Context.MODE_PRIVATE);
        int adId = spf.getInt("adId", -1);
        if (adId != -1) {
            loadAdInfo(adId);
        }
        int jumpType = spf.getInt("jumpType", -1);
        String jumpUrl = null;
        if (jumpType == 1) {
            jumpUrl = spf.getString("htmlUrl", null);
        } else if (jumpType == 2) {
            jumpUrl = spf.getString("androidUrl", null);
        }
        if (jumpUrl == null) {
            return;
        }

        Logger.e("clickAd " + jumpUrl);
        Intent openIntent = DownloadUtils.buildOpenIntent(mRootView.getActivity(), jumpType, jumpUrl);
        if (openIntent != null) {
            // Disposing stops the countdown so its completion does not open the main screen as
            // well as the ad target. A click that opens nothing leaves the countdown running.
            if (countdownDisposable != null) {
                countdownDisposable.dispose();
            }
            // startActivities stacks the ad target above MainActivity, so leaving the target lands
            // on the main screen.
            mRootView.getActivity().startActivities(new Intent[]{new Intent(mRootView.getActivity(), MainActivity.class), openIntent});
            mRootView.killMyself();
        }
    }

    private void loadAdInfo(int adId) {
        // When isFastClick reports true the report is skipped, but the jump in onAdClicked still
        // happens.
        if (IntentUtils.isFastClick()) {
            return;
        }
        // The ad id is sent, and both the response and any error are ignored; the request is bound
        // to the view's lifecycle.
        mModel.sendCode(adId)
                .compose(transformer.bindLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                    @Override
                    public void onResult(BaseResponse data) {
                        handleAdResponse(data);
                    }

                    public void handleAdResponse(BaseResponse data) {
                    }

                    @Override
                    public void onError(Throwable t) {

                    }
                });
    }
}
