/*
 * Fetches one batch of school videos from the model and copies it into a list that the caller
 * owns. The request is subscribed on the IO scheduler and observed on the Android main thread, so
 * the caller's list is changed and the view is told only on the UI thread. Failures go to the
 * injected RxErrorHandler and leave the list as it was. onDestroy lets the base class release the
 * model and view first, then drops the injected references.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.fentarex.cliped.basic.model.entity.SchoolVideoBean;
import com.fentarex.cliped.mvp.contract.SchoolVideoPageContract;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.fentarex.cliped.utils.RxUtils;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * 学校视频列表
 */
@com.jess.arms.di.scope.FragmentScope
public class CoursePresenter extends BasePresenter<SchoolVideoPageContract.SchoolVideoModel, SchoolVideoPageContract.SchoolVideoView> {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;

    RxSchedulerProvider rxLifecycleHelper;

    @Inject
    public CoursePresenter(SchoolVideoPageContract.SchoolVideoModel model, SchoolVideoPageContract.SchoolVideoView rootView) {
        super(model, rootView);
        this.rxLifecycleHelper = new RxSchedulerProvider();
    }

    /**
     * start is passed unchanged to fetchSchoolVideos. videos must be a mutable list, because it is
     * cleared and refilled in place rather than replaced, so any adapter holding the same instance
     * sees the new data.
     */
    public void refreshVideos(final List<SchoolVideoBean> videos, int start) {
        mModel.fetchSchoolVideos(start)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.transformResponse())
                .subscribe(new ErrorHandleSubscriber<List<SchoolVideoBean>>(errorHandler) {
                    @Override
                    public void onResult(List<SchoolVideoBean> o) {
                        updateList(o);
                    }

                    public void updateList(List<SchoolVideoBean> list) {
                        // Clearing before addAll leaves the list holding exactly the new result,
                        // so a refresh never keeps entries from an earlier call; an empty result
                        // leaves it empty.
                        videos.clear();
                        videos.addAll(list);
                        mRootView.showEmptyState();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
