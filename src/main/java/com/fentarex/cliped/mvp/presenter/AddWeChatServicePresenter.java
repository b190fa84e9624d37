/*
 * Loads contact details for a WeChat service screen by taking either a user-specific or a general
 * settings map from the model and showing the QR code and account from it. loadWeChatService first
 * lets handleNavigationData inspect the launching intent. Only when that returns false does it set
 * the default title and request the general map. Both paths read the same two keys and display
 * them through the view's showVersion and showCacheSize methods.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;
import android.net.Uri;

import com.fentarex.cliped.mvp.contract.SettingsContract;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.fentarex.cliped.utils.RxUtils;
import com.jess.arms.mvp.BasePresenter;

import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@com.jess.arms.di.scope.ActivityScope
public class AddWeChatServicePresenter extends BasePresenter<SettingsContract.SettingsModel, SettingsContract.SettingsView> {

    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    com.jess.arms.http.imageloader.ImageLoader imageLoader;
    @Inject
    com.jess.arms.integration.AppManager appManager;

    @Inject
    RxSchedulerProvider rxLifecycle;


    @Inject
    public AddWeChatServicePresenter(SettingsContract.SettingsModel model, SettingsContract.SettingsView rootView) {
        super(model, rootView);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    public void loadWeChatService() {

        // Must run first: on the link path it starts its own request and returns true, which skips
        // the default request below.
        if (handleNavigationData()) return;

        mRootView.showNickname("客服微信");

        mModel.fetchSettingMap().compose(RxUtils.transformResponse()).compose(rxLifecycle.bindLifecycle(mRootView)).subscribe(new ErrorHandleSubscriber<Map<String, String>>(errorHandler) {
            @Override
            public void onResult(Map<String, String> o) {
                applyContactInfo(o);
            }

            public void applyContactInfo(Map<String, String> map) {
                // The keys are checked separately, so a map with only wxAccount still shows the
                // account and leaves the QR code untouched.
                if (map != null) {
                    if (map.containsKey("wxQrcode")) {
                        String url = map.get("wxQrcode");
                        mRootView.showVersion(url);
                    }
                    if (map.containsKey("wxAccount")) {
                        String account = map.get("wxAccount");
                        mRootView.showCacheSize(account);
                    }
                }
            }
        });
    }

    // 通过带 type 参数的链接打开时加载导师微信
    private boolean handleNavigationData() {
        // Reads the data Uri of the intent that started the activity; a plain launch without data
        // goes straight to the default path.
        Uri data = mRootView.getActivity().getIntent().getData();
        if (data != null) {
            // The tutor title is set as soon as data is present, even without a type parameter; in
            // that case false is returned and loadWeChatService overwrites it with the service
            // title.
            mRootView.showNickname("导师微信");
            String pathSegment = data.getQueryParameter("type");
            // Only the presence of type matters and its value is never read, e.g. ?type=1 and
            // ?type=x both load the user map.
            if (pathSegment != null) {
                mModel.fetchUserSettingMap().compose(RxUtils.transformResponse()).compose(rxLifecycle.bindLifecycle(mRootView)).subscribe(new ErrorHandleSubscriber<Map<String, String>>(errorHandler) {
                    @Override
                    public void onResult(Map<String, String> o) {
                        applyContactInfo(o);
                    }

                    public void applyContactInfo(Map<String, String> map) {
                        if (map != null) {
                            if (map.containsKey("wxQrcode")) {
                                String url = map.get("wxQrcode");
                                mRootView.showVersion(url);
                            }
                            if (map.containsKey("wxAccount")) {
                                String account = map.get("wxAccount");
                                mRootView.showCacheSize(account);
                            }
                        }
                    }
                });
                return true;
            }
        }
        return false;
    }


}
