/*
 * Backs an activity-level tools screen: it loads tool data, then banners, then asks for storage
 * permission so the video SDK can be initialised off the main thread. It also fetches and opens a
 * QQ customer-service link and reports banner clicks. loadToolData starts the chain; each step
 * runs only after the previous request succeeds. All requests are bound to the view's lifecycle,
 * and errors go to errorHandler except on the click report.
 */
package com.fentarex.cliped.mvp.presenter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import com.fentarex.cliped.app.App;
import com.fentarex.cliped.app.meta.IntentUtils;
import com.fentarex.cliped.basic.model.entity.QqKeFuBean;
import com.fentarex.cliped.basic.model.entity.SchoolBannerBean;
import com.fentarex.cliped.basic.model.entity.ToolDataBean;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.mvp.contract.ToolBannerContract;
import com.fentarex.cliped.utils.PermissionUtils;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.fentarex.cliped.utils.RxUtils;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.PermissionUtil;
import com.rd.veuisdk.SdkEntry;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class ToolPresenter extends BasePresenter<ToolBannerContract.ToolBannerModel, ToolBannerContract.ToolBannerView> {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;

    @Inject
    RxSchedulerProvider rxLifecycle;

    @Inject
    public ToolPresenter(ToolBannerContract.ToolBannerModel model, ToolBannerContract.ToolBannerView rootView) {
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

    public void checkQqInstalled() {
        // The link is fetched from the server on each call. A false result from openQqProfile
        // leads to the install-or-update message.
        mModel.fetchQqKeFu().compose(rxLifecycle.bindLifecycle(mRootView))
                .compose(RxUtils.transformResponse())
                .subscribe(new ErrorHandleSubscriber<QqKeFuBean>(errorHandler) {
                    @Override
                    public void onResult(QqKeFuBean response) {
                        handleQqKeFu(response);
                    }

                    public void handleQqKeFu(QqKeFuBean qqKeFuBean) {
                        if (!IntentUtils.openQqProfile(mRootView.getActivity(), qqKeFuBean.getJumpLink())) {
                            mRootView.showMessage("未安装手机QQ或安装的版本不支持，请安装最新版手机qq");
                        }
                    }
                });
    }



    /**
     * 请求存储权限
     */
    @SuppressLint("CheckResult")
    public void requestStoragePermission() {
        // Permission is requested only when read-storage is missing or the video SDK is not yet
        // initialized; otherwise the call does nothing.
        if (!PermissionUtils.hasPermission(mRootView.getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) || !SdkEntry.isInitialized()) {
            //初始化
            PermissionUtil.externalStorage(new PermissionUtil.RequestPermission() {
                @Override
                public void onRequestPermissionSuccess() {
                    initAppAsync();
                }

                @Override
                public void onRequestPermissionFailure(List<String> permissions) {
                    // An ordinary denial asks again at once, repeating until a grant or a
                    // never-ask-again choice.
                    requestStoragePermission();
                }

                @Override
                public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {
                    // Never-ask-again ends the loop with a message only, leaving the SDK
                    // uninitialized.
                    mRootView.showMessage("您没有打开存储权限，会严重影响该App的使用体验");
                }
            }, new RxPermissions((FragmentActivity) mRootView.getActivity()), errorHandler);
        }
    }

    /**
     * 异步初始化App的业务
     */
    private void initAppAsync() {
        // The observable emits nothing. Subscribing with no observer only moves runAppInit onto
        // the io scheduler.
        Observable.create((emitter) -> runAppInit(emitter))
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * 运行App初始化工作
     */
    private void runAppInit(ObservableEmitter emitter) throws Exception {
        // initVideoSdk failures are printed and swallowed, so no error reaches the subscriber.
        try {
            ((App) application).initVideoSdk();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取banner信息
     */
    public void loadBanners() {
        mModel.fetchSchoolBanners().compose(rxLifecycle.bindLifecycle(mRootView)).compose(RxUtils.transformResponse())
                .subscribe(new ErrorHandleSubscriber<List<SchoolBannerBean>>(errorHandler) {
                    @Override
                    public void onResult(List<SchoolBannerBean> response) {
                        handleBanners(response);
                    }

                    public void handleBanners(List<SchoolBannerBean> list) {
                        mRootView.showSchoolBanners(list);
                        // Permission is requested only after a successful banner load, so the SDK
                        // init depends on the banner request succeeding.
                        requestStoragePermission();
                    }
                });
    }


    /**
     * 获取校工具数据
     */
    public void loadToolData() {
        mModel.fetchToolData().compose(rxLifecycle.bindLifecycle(mRootView))
                .compose(RxUtils.transformResponse())
                .subscribe(new ErrorHandleSubscriber<List<ToolDataBean>>(errorHandler) {
                    @Override
                    public void onResult(List<ToolDataBean> response) {
                        handleToolData(response);
                    }

                    public void handleToolData(List<ToolDataBean> list) {
                        // The banners are requested before the tool data is shown, and a failed
                        // tool request skips the whole banner and permission chain.
                        loadBanners();
                        mRootView.showToolData(list);
                    }
                });

    }

    /**
     * 上报banner点击
     *
     * @param data 数据项
     */
    public void reportBannerClick(SchoolBannerBean data) {
        //判断是否是快速点击
        if (IntentUtils.isFastClick()) return;
        //先上报
        mModel.fetchBannerPage(data.getBannerId()).compose(rxLifecycle.bindLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                    // fetchBannerPage is called without transformResponse. The response goes to a
                    // handler that ignores it.
                    @Override
                    public void onResult(BaseResponse response) {
                        handleReportResponse(response);
                    }

                    // Failures are swallowed here without calling super, so errorHandler does not
                    // see them.
                    @Override
                    public void onError(Throwable e) {
                    }

                    public void handleReportResponse(BaseResponse result) {
                    }
                });
    }
}
