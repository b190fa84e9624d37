/*
 * Runs the profile screen. It shows the cached user, refreshes it and asks for storage access, and
 * it turns the screen's actions into model requests whose results go back to the view. Most
 * requests are composed with lifecycleHelper.bindLifecycle for the view and unwrapped by
 * RxUtils.handleResult, and their failures go to the injected RxErrorHandler. initUser registers
 * the presenter as a UserManager listener and onDestroy removes it, so onUserLogin and
 * onUserLogout reach the view only between those two calls. onDestroy also nulls the injected
 * fields, so no method that uses them may run after it.
 */
package com.fentarex.cliped.mvp.presenter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alleno.core.SharedPrefsUtil;
import com.selbedex.webview.mvp.ui.activity.WebViewActivity;
import com.fentarex.cliped.app.App;
import com.fentarex.cliped.app.meta.IntentUtils;
import com.fentarex.cliped.basic.cache.GlobalCache;
import com.fentarex.cliped.basic.model.entity.QqKeFuBean;
import com.fentarex.cliped.basic.model.entity.SettingsBean;
import com.fentarex.cliped.basic.model.entity.ShareBean;
import com.fentarex.cliped.basic.model.entity.UpdateBean;
import com.fentarex.cliped.basic.model.entity.UserInfo;
import com.fentarex.cliped.basic.network.ApiConfig;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.mvp.contract.MineContract;
import com.fentarex.cliped.mvp.ui.activity.UserActivity;
import com.fentarex.cliped.utils.PermissionUtils;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.fentarex.cliped.utils.RxUtils;
import com.fentarex.cliped.utils.UserManager;
import com.fentarex.cliped.utils.VideoCacheHelper;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.jess.arms.mvp.BasePresenter;
import com.rd.veuisdk.SdkEntry;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import logging.core.Logger;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * Fragment-scoped. The view must expose getFragment(), because requestStoragePermission checks the
 * permission against that fragment's activity.
 */
@com.jess.arms.di.scope.FragmentScope
public class MinePresenter extends BasePresenter<MineContract.Model, MineContract.View> implements UserManager.UserStateListener {

    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    com.jess.arms.http.imageloader.ImageLoader imageLoader;
    @Inject
    com.jess.arms.integration.AppManager appManager;
    /**
     * Each model request here is composed with the transformer this returns for mRootView, except
     * the cache clearing, which sets its own schedulers.
     */
    @Inject
    RxSchedulerProvider lifecycleHelper;
    /**
     * Handed to PermissionUtil.externalStorage together with errorHandler whenever storage access
     * has to be requested.
     */
    @Inject
    RxPermissions rxPermissions;

    @Inject
    public MinePresenter(MineContract.Model model, MineContract.View rootView) {
        super(model, rootView);
    }

    /**
     * The listener is registered before the cache is read, so a login that arrives later still
     * reaches saveUser. A cached user is shown at once and then reloaded through
     * UserManager.loadUser, whose result is used only for its side effects because subscribe()
     * takes no callbacks. With no cached user the view gets null. Storage permission is requested
     * in both cases.
     */
    public void initUser() {
        UserManager.addUserListener(this);
        UserInfo userInfo = GlobalCache.get((Object) "user", UserInfo.class);
        if (userInfo != null) {
            this.mRootView.showUser(userInfo);
            UserManager.loadUser(application).compose(lifecycleHelper.bindLifecycle(mRootView)).subscribe();
        } else {
            this.mRootView.showUser(null);
        }
        requestStoragePermission();
    }

    /**
     * Stores the key and VIP status from the user's base section and then shows the user, so both
     * user and getBase() must be non-null.
     */
    private void saveUser(UserInfo user) {
        SharedPrefsUtil.putString(application, "user_key", user.getBase().getUserKey());
        SharedPrefsUtil.putInt(application, "user_vip_status", user.getBase().getVipStatus());
        this.mRootView.showUser(user);
    }

    /**
     * 请求存储权限
     */
    @SuppressLint("CheckResult")
    public void requestStoragePermission() {
        // The dialog is skipped only when read access is granted and the video SDK is already
        // initialized. If access is granted but the SDK is not initialized, the request path still
        // runs, because its success callback is where initVideoSdk is called.
        if (PermissionUtils.hasPermission(mRootView.getFragment().getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) && SdkEntry.isInitialized()) {
            mRootView.refreshView();
        } else {
            com.jess.arms.utils.PermissionUtil.externalStorage(new com.jess.arms.utils.PermissionUtil.RequestPermission() {
                @Override
                public void onRequestPermissionSuccess() {
                    mRootView.refreshView();
                    ((App) application).initVideoSdk();
                }

                @Override
                public void onRequestPermissionFailure(List<String> grantedList) {
                    // A plain denial re-enters this method, so the prompt repeats until the user
                    // grants access or chooses never-ask-again.
                    requestStoragePermission();
                }

                @Override
                public void onRequestPermissionFailureWithAskNeverAgain(List<String> deniedList) {
                    // Never-ask-again ends the loop, and the only result is a message on the view.
                    mRootView.showMessage("\u60a8\u6ca1\u6709\u6253\u5f00\u5b58\u50a8\u6743\u9650\uff0c\u4f1a\u4e25\u91cd\u5f71\u54cd\u8be5App\u7684\u4f7f\u7528\u4f53\u9a8c");
                }
            }, rxPermissions, errorHandler);
        }
    }

    /**
     * Fetches the QQ jump link and hands it to IntentUtils.openQqProfile. When that returns false,
     * a message is shown instead of opening anything.
     */
    public void openQqCustomerService() {
        mModel.getQqService()
                .compose(lifecycleHelper.bindLifecycle(mRootView))
                .compose(RxUtils.handleResult())
                .subscribe(new ErrorHandleSubscriber<QqKeFuBean>(errorHandler) {
                    @Override
                    public void onResult(QqKeFuBean bean) {
                        if (!IntentUtils.openQqProfile(mRootView.getContext(), bean.getJumpLink())) {
                            mRootView.showMessage("\u672a\u5b89\u88c5\u624b\u673aQQ\u6216\u5b89\u88c5\u7684\u7248\u672c\u4e0d\u652f\u6301\uff0c\u8bf7\u5b89\u88c5\u6700\u65b0\u7248\u624b\u673aqq");
                        }
                    }
                });
    }

    /**
     * When a user is cached, "?userId=" and the user's id are appended to the share link; for
     * example, a link ending in /s with user id 42 becomes /s?userId=42. Without a user the link
     * is unchanged. The dialog is built and shown as soon as the response arrives.
     */
    public void loadShareInfo(int shareType) {
        mModel.getShareInfo(shareType)
                .compose(lifecycleHelper.bindLifecycle(mRootView))
                .compose(RxUtils.handleResult())
                .subscribe(new ErrorHandleSubscriber<ShareBean>(errorHandler) {
                    @Override
                    public void onResult(ShareBean shareBean) {
                        UserInfo userInfo = GlobalCache.get((Object) "user", UserInfo.class);
                        String query = userInfo == null ? "" : ("?userId=" + userInfo.getBase().getUserId());
                        shareBean.setShareLink(shareBean.getShareLink()+query);
                        mRootView.createShareDialog(shareBean).show();
                    }
                });
    }

    /**
     * Settings are fetched again on every call, and type decides what happens to them. Type 1
     * shows tip dialog 2 with the kefu text, 2 opens the android entry of the qq JSON, 4 passes
     * the settings to showSettings, 5 builds and shows the settings view, and 6 shows the
     * logged-out state. Any other value, 3 included, does nothing once the response arrives.
     */
    public void handleSettingsAction(int type) {
        mModel.getSettings()
                .compose(lifecycleHelper.bindLifecycle(mRootView))
                .compose(RxUtils.handleResult())
                .subscribe(new ErrorHandleSubscriber<SettingsBean>(errorHandler) {
                    @Override
                    public void onResult(SettingsBean bean) {
                        switch (type) {
                            case 1: //客服
                                mRootView.createTipDialog(2, bean.getKefu()).show();
                                break;
                            case 2: //QQ 客服
                                JSONObject object;
                                try {
                                    // A qq value that is not a JSON object, or that has no android
                                    // key, throws JSONException. The exception is only printed, so
                                    // the user sees nothing.
                                    object = new JSONObject(bean.getQq());
                                    String android = object.getString("android");
                                    if (!IntentUtils.openQqProfile(mRootView.getContext(), android)) {
                                        mRootView.showMessage("\u672a\u5b89\u88c5\u624b\u673aQQ\u6216\u5b89\u88c5\u7684\u7248\u672c\u4e0d\u652f\u6301\uff0c\u8bf7\u5b89\u88c5\u6700\u65b0\u7248\u624b\u673aqq");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 4:
                                mRootView.showSettings(bean);
                                break;
                            case 5:
                                mRootView.createSettingsView(bean).show();
                                break;
                            case 6:
                                mRootView.showLoggedOutState();
                                break;
                        }
                    }
                });
    }

    /**
     * Fetches a user from the model. Only on success does it clear the stored key and VIP status,
     * clear the view's cache, give the fetched user to UserManager.updateUser and then post the
     * two events. If the request fails, none of this happens.
     */
    public void loadUserInfo() {
        mModel.getUser()
                .compose(lifecycleHelper.bindLifecycle(mRootView))
                .compose(RxUtils.handleResult())
                .subscribe(new ErrorHandleSubscriber<UserInfo>(errorHandler) {
                    @Override
                    public void onResult(UserInfo info) {
                        SharedPrefsUtil.putString(application, "user_key", null);
                        SharedPrefsUtil.putInt(application, "user_vip_status", 0);
                        mRootView.clearCache();
                        UserManager.updateUser(info, application);
                        // Subscribers find these events by their tags: show_main_fragment carries
                        // a Bundle with TabIndex 0, and refresh_home carries false.
                        Bundle data = new Bundle();
                        data.putInt("TabIndex", 0);
                        EventBus.getDefault().post(data, "show_main_fragment");
                        EventBus.getDefault().post(false, "refresh_home");
                    }
                });
    }

    /**
     * No request is made when no user is signed in. This chain uses applySchedulers, not
     * handleResult, so the raw BaseResponse arrives here and success() is checked here. The empty
     * onError swallows failures, and the badge keeps whatever it last showed.
     */
    public void loadBadgeCount() {
        if (UserManager.getUserInfo() == null) {
            return;
        }
        mModel.getUnreadCount()
                .compose(lifecycleHelper.bindLifecycle(mRootView))
                .compose(RxUtils.applySchedulers())
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Integer>>(errorHandler) {
                    @Override
                    public void onResult(BaseResponse<Integer> response) {
                        if (response != null && response.success()) {
                            mRootView.showUnread(response.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 未读数请求失败时不提示
                    }
                });
    }

    /**
     * The listener is removed before the fields are nulled, so a later UserManager event does not
     * reach saveUser while application is null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        UserManager.removeUserListener(this);
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    /**
     * Opens UserActivity only when a user is cached. Otherwise it just dismisses the progress
     * indicator.
     */
    public void openUserCenter() {
        UserInfo userInfo = GlobalCache.get((Object) "user", UserInfo.class);
        if (userInfo != null) {
            Intent intent = new Intent(mRootView.getContext(), UserActivity.class);
            mRootView.launchActivity(intent);
        } else {
            mRootView.dismissProgress();
        }
    }

    /**
     * Deletion runs on an IO thread and the message appears on the main thread. deleteCacheFiles
     * emits a single item and catches its own exceptions, so a failure produces neither the
     * message nor an error report.
     */
    public void clearCache() {
        Observable
                .create(emitter -> deleteCacheFiles(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<Object>(errorHandler) {
                    @Override
                    public void onResult(Object result) {
                        mRootView.showMessage("\u7f13\u5b58\u5df2\u6e05\u9664~");
                    }
                });
    }

    /**
     * Clears Fresco's disk caches, deletes the entry at filesDir/appName, and deletes each entry
     * directly inside cacheDir/lottie, logging each path. File.delete removes a directory only
     * when it is empty, so entries nested deeper stay on disk.
     */
    private void deleteCacheFiles(ObservableEmitter emitter) throws Exception {
        try {
            VideoCacheHelper.isCacheAvailable();
            //清除图片磁盘缓存
            Fresco.getImagePipeline().clearDiskCaches();
            String prePath = application.getFilesDir().getPath() + "/" + ApiConfig.appName;
            File preTemplate = new File(prePath);
            if (preTemplate.exists()) {
                preTemplate.delete();
            }
            File detectionCacheDir = new File(application.getCacheDir().getPath() + "/lottie");
            if (detectionCacheDir.exists()) {
                File[] files = detectionCacheDir.listFiles();
                for (File f : files) {
                    f.delete();
                    Logger.e("delete :" + f.getPath());
                }
            }
            // This single emission is what makes clearCache show its message. Any exception thrown
            // earlier skips it.
            emitter.onNext(new Object());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An update is offered only when the installed version code is positive and lower than the
     * server's. For example, installed 105 against server "106" calls showUpdate(true). An empty
     * server code, an equal or lower version, or a local code of 0 or less shows the up-to-date
     * message and calls showUpdate(false).
     */
    public void checkUpdate() {
        mModel.getUpdate()
                .compose(lifecycleHelper.bindLifecycle(mRootView))
                .compose(RxUtils.handleResult())
                .subscribe(new ErrorHandleSubscriber<UpdateBean>(errorHandler) {
                    @Override
                    public void onResult(UpdateBean file) {
                        if (IntentUtils.getVersionCode(mRootView.getContext()) > 0 && !TextUtils.isEmpty(file.getVersionCode()) && IntentUtils.getVersionCode(mRootView.getContext()) < Long.parseLong(file.getVersionCode())) {
                            mRootView.showUpdate(true, file);
                        } else {
                            mRootView.showMessage("\u60a8\u5df2\u7ecf\u662f\u6700\u65b0\u7248\u672c~");
                            mRootView.showUpdate(false, file);
                        }
                    }

                    // A failed request shows the same up-to-date message and leaves showUpdate
                    // uncalled.
                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        mRootView.showMessage("\u60a8\u5df2\u7ecf\u662f\u6700\u65b0\u7248\u672c~");
                    }
                });
    }

    /**
     * Needs a cached user; without one, it shows a message, dismisses progress and stops. The URL
     * is h5Url plus suggestAndroid.html with appId and userId parameters. It is passed to
     * WebViewActivity in the EXTRA_URL and EXTRA_TITLE extras and started from the host activity
     * rather than through launchActivity.
     */
    public void openFeedback() {
        UserInfo userInfo = GlobalCache.get((Object) "user", UserInfo.class);
        if (userInfo == null) {
            mRootView.showMessage("\u5c1a\u672a\u767b\u5f55,\u65e0\u6cd5\u53cd\u9988\u610f\u89c1,\u8bf7\u767b\u5f55\u540e\u518d\u8bd5~");
            mRootView.dismissProgress();
            return;
        }
        String url = ApiConfig.h5Url + "suggestAndroid.html?appId=" + ApiConfig.appName + "&userId=" + userInfo.getBase().getUserId();
        Intent intent = new Intent(mRootView.getHostActivity(), WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_URL", url);
        bundle.putString("EXTRA_TITLE", "\u7f51\u9875");
        intent.putExtras(bundle);
        mRootView.getHostActivity().startActivity(intent);
    }

    /**
     * Signing out is loadUserInfo's reset: the persisted user is replaced by an empty one, the
     * stored key and VIP status are cleared, UserManager logs out and the main screen shows tab 0.
     */
    public void logout() {
        loadUserInfo();
    }

    /**
     * Reaches this presenter only between initUser's registration and onDestroy's removal.
     */
    @Override
    public void onUserLogin(UserInfo user) {
        saveUser(user);
    }

    @Override
    public void onUserLogout(UserInfo user) {
        // The view is checked for null because this callback comes from UserManager, not from the
        // view.
        if(mRootView!=null){
            mRootView.clearCache();
        }
    }
}
