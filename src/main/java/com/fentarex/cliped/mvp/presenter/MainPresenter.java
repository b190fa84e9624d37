/*
 * Drives the main screen's startup work and tabs through the model, static managers and stored
 * preferences. State is shared through GlobalCache keys "user", "uuid" and "settings" and
 * SharedPreferences entries "jpush_notify", "NewbieGuide" and "home_ad_cache". loadSettings chains
 * into loadPopupAd, which starts loadHomeAd at once, and then into initVideoSdk. Settings updates
 * reach the view between onStart, which registers this presenter with SettingsManager, and
 * onDestroy, which removes it. onDestroy also drops the user listener that ensureUuid may
 * register.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.alleno.core.SharedPrefsUtil;
import com.fentarex.cliped.app.App;
import com.fentarex.cliped.app.settings.SettingsManager;
import com.fentarex.cliped.app.meta.IntentUtils;
import com.fentarex.cliped.basic.cache.GlobalCache;
import com.fentarex.cliped.basic.model.entity.AdListMode;
import com.fentarex.cliped.basic.model.entity.BottomTabBarModel;
import com.fentarex.cliped.basic.model.entity.SettingsBean;
import com.fentarex.cliped.basic.model.entity.UpdateBean;
import com.fentarex.cliped.basic.model.entity.UserInfo;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.mvp.contract.MainContract;
import com.fentarex.cliped.utils.DeviceInfoUtils;
import com.fentarex.cliped.utils.DownloadUtils;
import com.fentarex.cliped.utils.PermissionUtils;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.fentarex.cliped.utils.RxUtils;
import com.fentarex.cliped.utils.UserManager;
import com.jess.arms.mvp.BasePresenter;
import com.rd.veuisdk.SdkEntry;

import common.log.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@com.jess.arms.di.scope.ActivityScope
public class MainPresenter extends BasePresenter<MainContract.Model, MainContract.View> implements SettingsManager.SettingsListener {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    com.jess.arms.http.imageloader.ImageLoader imageLoader;
    @Inject
    com.jess.arms.integration.AppManager appManager;
    @Inject
    RxSchedulerProvider commonHelper;

    /**
     * Assigned only when ensureUuid finds no cached uuid; otherwise it stays null, and that null
     * is what onDestroy passes to removeUserListener.
     */
    private UserManager.UserStateListener loginListener;

    @Inject
    public MainPresenter(MainContract.Model model, MainContract.View view) {
        super(model, view);
    }

    /**
     * Sends the push registration id to the server until a request succeeds; the "jpush_notify"
     * flag written on success stops every later call from requesting again.
     */
    public void bindJPush() {
        UserInfo userData = (UserInfo) GlobalCache.get((Object) "user");
        // A null id ends the method outright, while an empty id is fetched again from
        // JPushInterface before the checks below.
        if (App.pushRegistrationId == null) {
            return;
        }
        if (App.pushRegistrationId.isEmpty()) {
            App.pushRegistrationId = JPushInterface.getRegistrationID(application);
        }
        // The request needs all of these: a cached user with a non-empty user key, a non-empty
        // registration id, and the flag not yet set.
        if (userData != null && !userData.getBase().getUserKey().isEmpty()
                && !App.pushRegistrationId.isEmpty() && !SharedPrefsUtil.getBooleanOrFalse(application, "jpush_notify")) {
            mModel.fetchSecret(App.pushRegistrationId).compose(commonHelper.<BaseResponse<String>>bindLifecycle(mRootView))
                    .compose(RxUtils.<String>transformResponse())
                    .subscribe(new ErrorHandleSubscriber<String>(errorHandler) {
                        @Override
                        public void onResult(String s) {
                            onSecretFetched(s);
                        }

                        public void onSecretFetched(String data) {
                            // The flag is written only on success, so after a failure, which
                            // errorHandler handles, the next call tries again.
                            SharedPrefsUtil.putBoolean(application, "jpush_notify", true);
                        }
                    });
        }
    }

    public void checkUpdate(){
        mModel.getUpdate().compose(RxUtils.<UpdateBean>transformResponse()).compose(commonHelper.<UpdateBean>bindLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<UpdateBean>(errorHandler) {
                    @Override
                    public void onResult(UpdateBean updateBean) {
                        onUpdateLoaded(updateBean);
                    }
                    public void onUpdateLoaded(UpdateBean data) {
                        Logger.e("test"+data.toString());
                        //检查更新接口请求 android 版本比接口返回的版本号小展示更新

                        if (IntentUtils.getVersionCode(mRootView.getMainActivity()) > 0 && !TextUtils.isEmpty(data.getVersionCode()) &&
                                IntentUtils.getVersionCode(mRootView.getMainActivity()) < Long.parseLong(data.getVersionCode())) {
                            mRootView.showUpdate(true, data);
                        }else{
                            mRootView.showUpdate(false, data);
                        }

                    }
                    @Override
                    public void onError(Throwable t) {
                        // super.onError is not called, so errorHandler never sees this failure;
                        // the view still gets showUpdate(false) with an empty bean so it can carry
                        // on.
                        t.printStackTrace();
                        mRootView.showUpdate(false, new UpdateBean());
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both listeners are removed here; the settings listener pairs with the registration in
        // onStart.
        UserManager.removeUserListener(loginListener);
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
        SettingsManager.removeListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        SettingsManager.addListener(this);
    }

    /**
     * Does work only when no uuid is cached. It fetches one asynchronously into saveUuid, starts
     * loading the user, and registers a listener that resets the tabs on login. It also
     * initializes device info.
     */
    public void ensureUuid() {
        String uuid = GlobalCache.get("uuid", String.class);
        Logger.e(uuid +"checkUUID 1");
        if (TextUtils.isEmpty(uuid)) {
            DeviceInfoUtils.fetchUuid(application, (s) -> saveUuid(s));
            // subscribe() with no callbacks only starts the load, tied to the view lifecycle; its
            // result is not used here.
            UserManager.loadUser(application).compose(commonHelper.bindLifecycle(mRootView)).subscribe();
            loginListener = new UserManager.UserStateListener() {
                @Override
                public void onUserLogin(UserInfo userInfo) {
                    GlobalCache.logAll();
                    mRootView.resetTabs();
                }

                @Override
                public void onUserLogout(UserInfo userInfo) {
                }
            };
            UserManager.addUserListener(loginListener);
            DeviceInfoUtils.initDeviceInfo(application);
            GlobalCache.logAll();
            Logger.e(uuid +"checkUUID 2");
        }
    }

    /**
     * Being static, it lets the uuid callback run without referring to the presenter.
     */
    private static void saveUuid(String uuid) {
        GlobalCache.put("uuid", uuid);
        GlobalCache.logAll();
    }

    /**
     * Initializes the video SDK only if read-storage permission is granted and the SDK is not
     * already initialized, running the work on the io scheduler.
     */
    public void initVideoSdk() {
        if (PermissionUtils.hasPermission(mRootView.getMainActivity(), "android.permission.READ_EXTERNAL_STORAGE") && !SdkEntry.isInitialized()) {
            Observable.create(e -> initInBackground(e)).subscribeOn(Schedulers.io()).subscribe();
        }
    }

    /**
     * Exceptions are printed and swallowed, so the background Observable never errors; the emitter
     * is never used, so nothing is emitted.
     */
    private void initInBackground(ObservableEmitter e) throws Exception {
        try {
            ((App) application).initVideoSdk();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Called by SettingsManager while this presenter is registered; the bean goes straight to the
     * view.
     */
    @Override
    public void onSettingsUpdated(SettingsBean settings) {
        mRootView.showSettings(settings);
    }

    /**
     * Cached settings are shown at once; otherwise SettingsManager is initialized and asked to
     * fetch, and updates arrive through onSettingsUpdated. Either way, the ad loads and the SDK
     * check follow.
     */
    public void loadSettings() {
        SettingsBean setting = GlobalCache.get("settings", SettingsBean.class);
        //如果本地配置已经存储则读取本地配置更新ui
        if (setting != null) {
            mRootView.showSettings(setting);
        } else {
            SettingsManager.init();
            SettingsManager.fetchSettings();
        }
        loadPopupAd();
        initVideoSdk();
    }

    /**
     * Requests ad list "1" for the popup. loadHomeAd is called straight after subscribing, not
     * after this result, so both requests run side by side.
     */
    public void loadPopupAd() {
        mModel.getAdList("1").compose(commonHelper.bindLifecycle(mRootView)).compose(RxUtils.transformResponse())
                .subscribe(new ErrorHandleSubscriber<AdListMode>(errorHandler) {
                    @Override
                    public void onResult(AdListMode adListMode) {
                        onPopupAdLoaded(adListMode);
                    }

                    public void onPopupAdLoaded(AdListMode adListMode) {
                        // The popup is shown only for adType 1 with resourceType 0, and only when
                        // "NewbieGuide" holds a non-zero "guideAction". For example, status 0 just
                        // logs and shows nothing.
                        if (adListMode != null && adListMode.getAdType() == 1 && adListMode.getResourceType() == 0) {
                            SharedPreferences sharedPreferences = application.getSharedPreferences("NewbieGuide", 0);
                            int status = sharedPreferences.getInt("guideAction", 0);
                            if (status != 0) {
                                mRootView.showAd(adListMode);
                            }
                            Logger.e(" ad state" + String.valueOf(status));
                        }
                    }

                    // Errors are dropped silently here; errorHandler is not invoked.
                    @Override
                    public void onError(Throwable t) {

                    }
                });
        loadHomeAd();
    }

    //跳转类型 1 使用 htmlUrl，2 使用 androidUrl
    public void loadHomeAd() {
        // Requests ad list "0". An adType 0 result is downloaded into the cache dir, and its
        // details are written to "home_ad_cache" only once the download finishes. Any other result
        // clears those entries.
        mModel.getAdList("0").compose(commonHelper.bindLifecycle(mRootView)).compose(RxUtils.transformResponse())
                .subscribe(new ErrorHandleSubscriber<AdListMode>(errorHandler) {
                    @Override
                    public void onResult(AdListMode adListMode) {
                        onHomeAdLoaded(adListMode);
                    }

                    public void onHomeAdLoaded(AdListMode data) {
                        if (data != null && data.getAdType() == 0) {
                            String path = application.getCacheDir().getPath() + "/home_ad_res";
                            // The context is captured up front because onDestroy nulls the
                            // application field, while the download callback may run after that.
                            final Context appContext = application.getApplicationContext();
                            DownloadUtils.downloadAsync(data.getResourceUrl(), path, new Runnable() {
                                @Override
                                public void run() {
                                    SharedPreferences sp = appContext.getSharedPreferences("home_ad_cache", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sp.edit();
                                    editor.putString("path", path);
                                    // Jump type 1 keeps only htmlUrl, 2 keeps only androidUrl, and
                                    // any other type removes both, so a URL from an earlier ad
                                    // never lingers.
                                    if(data.getJumpType()==1){
                                        editor.putString("htmlUrl", data.getHtmlUrl());
                                        editor.remove("androidUrl");
                                    }else if(data.getJumpType()==2){
                                        editor.putString("androidUrl", data.getAndroidUrl());
                                        editor.remove("htmlUrl");
                                    }else{
                                        editor.remove("htmlUrl");
                                        editor.remove("androidUrl");
                                    }
                                    editor.putInt("type", data.getResourceType());
                                    editor.putInt("jumpType", data.getJumpType());
                                    editor.putInt("adId", data.getAdId());
                                    editor.apply();
                                }
                            });
                        } else {
                            // A null result or a non-zero adType removes every key the download
                            // callback writes, so no earlier ad data stays in "home_ad_cache".
                            SharedPreferences sp = application.getApplicationContext().getSharedPreferences("home_ad_cache", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.remove("path");
                            editor.remove("type");
                            editor.remove("htmlUrl");
                            editor.remove("androidUrl");
                            editor.remove("jumpType");
                            editor.remove("adId");
                            editor.apply();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {

                    }
                });
    }

    /**
     * Only reports the ad id through reportChannel; the raw response is ignored and errors are
     * dropped, so displaying the ad never depends on this call.
     */
    public void showPopupAd(AdListMode item) {
        mModel.reportChannel(String.valueOf(item.getAdId())).compose(commonHelper.bindLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                    @Override
                    public void onResult(BaseResponse baseResponse) {
                        onReportResult(baseResponse);
                    }

                    public void onReportResult(BaseResponse data) {
                    }

                    @Override
                    public void onError(Throwable t) {

                    }
                });
    }

    /**
     * A null or empty tab list leaves the current tabs unchanged, and errors are dropped without
     * reaching errorHandler.
     */
    public void loadBottomTabs() {
        mModel.getBottomTabs()
                .compose(commonHelper.<BaseResponse<List<BottomTabBarModel>>>bindLifecycle(mRootView))
                .compose(RxUtils.transformResponse())
                .subscribe(new ErrorHandleSubscriber<List<BottomTabBarModel>>(errorHandler) {
                    @Override
                    public void onResult(List<BottomTabBarModel> bottomTabBarModels) {
                        onBottomTabsLoaded(bottomTabBarModels);
                    }
                    public void onBottomTabsLoaded(List<BottomTabBarModel> models) {
                        if (models != null && models.size() > 0) {
                            mRootView.showBottomTabs(models);
                        }
                    }
                    @Override
                    public void onError(Throwable t) {

                    }
                });
    }

    /**
     * Deletes only the direct children of cache/lottie; File.delete fails on a non-empty
     * subdirectory, so nested content is left behind.
     */
    public void clearLottieCache() {
        File file = new File(application.getCacheDir().getPath() + "/lottie");
        if (file.exists()) {
            for (File file1 : file.listFiles()) {
                file1.delete();
                Logger.e("delete :" + file1.getPath());
            }
        }
    }
}
