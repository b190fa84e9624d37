/*
 * Backs a tools screen that shows tool data, banners and course videos, opens a QQ
 * customer-service link, and reports banner clicks. The calls form a chain: loadToolData, on
 * success, starts loadBanners; a successful banner load requests storage permission; a grant runs
 * the video SDK initialisation on an io thread. loadCourseVideos and checkQqInstalled are separate
 * requests. All requests are bound to the view's lifecycle.
 */
package com.fentarex.cliped.mvp.presenter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import com.fentarex.cliped.app.App;
import com.fentarex.cliped.app.meta.IntentUtils;
import com.fentarex.cliped.basic.model.entity.CourseVideoBean;
import com.fentarex.cliped.basic.model.entity.QqKeFuBean;
import com.fentarex.cliped.basic.model.entity.SchoolBannerBean;
import com.fentarex.cliped.basic.model.entity.ToolDataBean;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.mvp.contract.SchoolContract;
import com.fentarex.cliped.utils.PermissionUtils;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.fentarex.cliped.utils.RxUtils;
import com.jess.arms.di.scope.FragmentScope;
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

@FragmentScope
public class Tool2Presenter extends BasePresenter<SchoolContract.Model, SchoolContract.View> {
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
    public Tool2Presenter(SchoolContract.Model model, SchoolContract.View rootView) {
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

    public void checkQqInstalled(){
        // The QQ jump link comes from the server each time. If openQqProfile returns false, the
        // view shows a prompt to install or update QQ.
        mModel.getQqService().compose(rxLifecycle.bindLifecycle(mRootView))
                .compose(RxUtils.transformResponse())
                .subscribe(new ErrorHandleSubscriber<QqKeFuBean>(errorHandler) {
                    @Override
                    public void onResult(QqKeFuBean response) {
                        handleQqKeFu(response);
                    }

                    public void handleQqKeFu(QqKeFuBean qqKeFuBean) {
                        if (!IntentUtils.openQqProfile(mRootView.getContext(), qqKeFuBean.getJumpLink())) {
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
        // Nothing happens when read-storage permission is held and the SDK is already initialized.
        // If either is missing, the request flow runs.
        if (!PermissionUtils.hasPermission(mRootView.getHostActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) || !SdkEntry.isInitialized()) {
            //初始化
            PermissionUtil.externalStorage(new PermissionUtil.RequestPermission() {
                @Override
                public void onRequestPermissionSuccess() {
                    initAppAsync();
                }

                @Override
                public void onRequestPermissionFailure(List<String> permissions) {
                    // A plain denial calls this method again, so the prompt repeats until the user
                    // grants it or picks never-ask-again.
                    requestStoragePermission();
                }

                @Override
                public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {
                    // After a permanent denial only a message is shown, and SDK initialisation is
                    // not started from here.
                    mRootView.showMessage("您没有打开存储权限，会严重影响该App的使用体验");
                }
            }, new RxPermissions((FragmentActivity) mRootView.getHostActivity()), errorHandler);
        }
    }

    /**
     * 异步初始化App的业务
     */
    private void initAppAsync() {
        // The observable never emits or completes, and subscribe() has no consumer. It exists only
        // to run runAppInit on the io scheduler.
        Observable.create((emitter) -> runAppInit(emitter))
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * 运行App初始化工作
     */
    private void runAppInit(ObservableEmitter emitter) throws Exception {
        // Exceptions from initVideoSdk are caught and printed, so a failed init does not reach the
        // Rx chain. The emitter is not used.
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
        mModel.getBanners()
                .compose(rxLifecycle.bindLifecycle(mRootView))
                .compose(RxUtils.transformResponse())
                .subscribe(new ErrorHandleSubscriber<List<SchoolBannerBean>>(errorHandler) {
                    @Override
                    public void onResult(List<SchoolBannerBean> response) {
                        handleBanners(response);
                    }

                    public void handleBanners(List<SchoolBannerBean> list) {
                        mRootView.showBanners(list);
                        // The permission request comes after the banners are shown, so a failed
                        // banner request means no permission prompt from this path.
                        requestStoragePermission();
                    }
                });
    }


    /**
     * 获取校工具数据
     */
    public void loadToolData() {
        mModel.getTools()
                .compose(rxLifecycle.bindLifecycle(mRootView))
                .compose(RxUtils.transformResponse())
                .subscribe(new ErrorHandleSubscriber<List<ToolDataBean>>(errorHandler) {
                    @Override
                    public void onResult(List<ToolDataBean> response) {
                        handleToolData(response);
                    }

                    public void handleToolData(List<ToolDataBean> list) {
                        // The banner request is started before the tools are shown. If the tool
                        // request fails, neither banners nor permission follow.
                        loadBanners();
                        mRootView.showTools(list);
                    }
                });

    }

    /**
     * 获取video列表
     */
    public void loadCourseVideos() {
        mModel.getCourseVideos()
                .compose(rxLifecycle.bindLifecycle(mRootView))
                .compose(RxUtils.transformResponse())
                .subscribe(new ErrorHandleSubscriber<List<CourseVideoBean>>(errorHandler) {
                    @Override
                    public void onResult(List<CourseVideoBean> response) {
                        handleCourseVideos(response);
                    }

                    public void handleCourseVideos(List<CourseVideoBean> list) {
                        // Course videos load on their own and do not trigger banners or
                        // permission.
                        mRootView.showCourseVideos(list);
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
        mModel.collectSchool(data.getBannerId())
                .compose(rxLifecycle.bindLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                    // The click report is sent without transformResponse. Its result is passed to
                    // a handler that does nothing with it.
                    @Override
                    public void onResult(BaseResponse response) {
                        handleReportResponse(response);
                    }

                    // An empty onError without super means a failed report is not passed to
                    // errorHandler and the user sees nothing.
                    @Override
                    public void onError(Throwable e) {
                    }

                    public void handleReportResponse(BaseResponse result) {
                    }
                });
    }
}
