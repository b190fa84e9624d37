/*
 * Presenter for a service view with two flows, both composing bindLifecycle and
 * RxUtils.transformResponse and reporting errors to mErrorHandler. loadServiceQq fetches a contact
 * bean and opens its jump link through IntentUtils, showing a prompt when that cannot be done.
 * loadUserInfo signs the user out locally on every successful result: it clears stored user data,
 * resets UserManager, posts three EventBus events, removes the cached user and finishes certain
 * activities.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.fentarex.cliped.app.App;
import com.fentarex.cliped.app.meta.IntentUtils;
import com.fentarex.cliped.basic.cache.GlobalCache;
import com.fentarex.cliped.basic.model.entity.QqKeFuBean;
import com.fentarex.cliped.basic.model.entity.UserInfo;
import com.fentarex.cliped.mvp.contract.ServiceContract;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.fentarex.cliped.utils.RxUtils;
import com.fentarex.cliped.utils.UserManager;
import com.jess.arms.mvp.BasePresenter;

import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.simple.eventbus.EventBus;

@com.jess.arms.di.scope.ActivityScope
public class DownlineNotifyWindowPresenter extends BasePresenter<ServiceContract.ServiceModel, ServiceContract.ServiceView> {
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
    public DownlineNotifyWindowPresenter(ServiceContract.ServiceModel model, ServiceContract.ServiceView rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * Fetches the service QQ link and opens it, passing along the view's activity. A failed fetch
     * is passed on to mErrorHandler.
     */
    public void loadServiceQq() {
        mModel.fetchServiceQq()
                .compose(mSchedulerProvider.bindLifecycle(mRootView))
                .compose(RxUtils.transformResponse())
                .subscribe(new ErrorHandleSubscriber<QqKeFuBean>(mErrorHandler) {

                    @Override
                    public void onResult(QqKeFuBean qqKeFuBean) {
                        handleQqBean(qqKeFuBean);
                    }

                    public void handleQqBean(QqKeFuBean qqKeFuBean) {
                        // The opener returns whether the link could be opened; when it returns
                        // false, the view shows a message asking the user to install a current
                        // version of the client app.
                        boolean isOpen = IntentUtils.openQqProfile(mRootView.getActivity(), qqKeFuBean.getJumpLink());
                        if (!isOpen) {
                            mRootView.showMessage("未安装手机QQ或安装的版本不支持，请安装最新版手机qq");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

    }

    public void loadUserInfo() {
        mModel.fetchServiceUser()
                .compose(mSchedulerProvider.bindLifecycle(mRootView))
                .compose(RxUtils.transformResponse())
                .subscribe(new ErrorHandleSubscriber<UserInfo>(mErrorHandler) {

                    @Override
                    public void onResult(UserInfo userInfo) {
                        handleUserInfo(userInfo);
                    }

                    // The steps here do not depend on any field of userInfo; every successful
                    // response runs the same sign-out.
                    public void handleUserInfo(UserInfo userInfo) {
                        // The stored user key is set to null and the VIP status to 0 in shared
                        // preferences, and UserManager gets a null user.
                        com.alleno.core.SharedPrefsUtil.putString((Context) mApplication, "user_key", (String) null);
                        com.alleno.core.SharedPrefsUtil.putInt(mApplication, "user_vip_status", 0);
                        UserManager.updateUser(null, mApplication);
                        // The prefs and UserManager are reset before these posts, so any
                        // subscriber that reads them after a post sees the cleared values. The
                        // Bundle asks for tab 0 under the show_main_fragment tag.
                        Bundle bundle2 = new Bundle();
                        bundle2.putInt("TabIndex", 0);
                        EventBus.getDefault().post(bundle2, "show_main_fragment");
                        EventBus.getDefault().post(false, "refresh_home");
                        EventBus.getDefault().post(true, "updateUser");
                        GlobalCache.remove("user");
                        // A CopyOnWriteArrayList iterates over a snapshot, so if finish() changes
                        // the stack during the loop, no ConcurrentModificationException is thrown.
                        CopyOnWriteArrayList<Activity> activityStack = App.getActivityStack();
                        if (activityStack.size() > 0) {
                            for (Activity activity : activityStack) {
                                // Only activities that implement
                                // ErrorHandleSubscriber.UserDownlineCloseActivity are finished;
                                // every other activity stays open.
                                if (activity != null && activity instanceof ErrorHandleSubscriber.UserDownlineCloseActivity) {
                                    activity.finish();
                                }
                            }
                        }
                    }
                });
    }

}
