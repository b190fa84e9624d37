/*
 * Pages through the user's collected templates and opens one in the template editor. loadTemplates
 * keeps the next page number in pageIndex, resets it on refresh and advances it only after a full
 * page. Every path through its subscriber, whether empty, short, full or failed, still passes the
 * view a list, shown or appended. openTemplate fetches the template detail and starts
 * AEDetailActivity with it, passing the video through a static field.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;
import android.content.Context;

import com.fentarex.cliped.basic.model.entity.HomeVideoBean;
import com.fentarex.cliped.basic.model.entity.MyCollectBean;
import com.fentarex.cliped.mvp.contract.HomeVideoContract;
import com.fentarex.cliped.mvp.model.entity.HomeAEBean;
import com.fentarex.cliped.mvp.ui.activity.rdsdk.AEDetailActivity;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.fentarex.cliped.utils.RxUtils;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.rd.veuisdk.ae.model.AETemplateInfo;

import java.util.ArrayList;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class ConversionedTemplatePresenter extends BasePresenter<HomeVideoContract.HomeVideoModel, HomeVideoContract.HomeVideoView> {

    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;
    @Inject
    RxSchedulerProvider lifecycleHelper;

    /**
     * Next page to request; it starts at 1 and changes only on a refresh or a full page.
     */
    int pageIndex=1;

    @Inject
    public ConversionedTemplatePresenter(HomeVideoContract.HomeVideoModel model, HomeVideoContract.HomeVideoView rootView) {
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

    /**
     * A refresh restarts from page 1, and the page size is 20. For example, page 1 returns 20, so
     * pageIndex becomes 2. Page 2 then returns 7, so it stays at 2 and showNoMoreData is called.
     */
    public void loadTemplates(final boolean refresh){
        if(refresh){
            pageIndex=1;
        }
        mModel.getCollectedTemplates(String.valueOf(pageIndex), 20).compose(lifecycleHelper.bindLifecycle(mRootView))
                .compose(RxUtils.applyDataTransformer())
                .subscribe(new ErrorHandleSubscriber<MyCollectBean>(errorHandler) {
                    @Override
                    public void onResult(MyCollectBean smtInfos) {
                        handleCollects(smtInfos);
                    }

                    public void handleCollects(MyCollectBean smtInfos) {
                        // A null body or null list ends paging, and the view still gets an empty
                        // list through the same show or append path as real data.
                        if (smtInfos==null||smtInfos.getList() == null) {
                            mRootView.showNoMoreData();

                            if (refresh) {
                                mRootView.showCollectVideos(new ArrayList<>());
                            } else {
                                mRootView.appendCollectVideos(new ArrayList<>());
                            }
                        } else {
                            if (refresh) {
                                mRootView.showCollectVideos(smtInfos.getList());
                            } else {
                                mRootView.appendCollectVideos(smtInfos.getList());
                            }
                            // With a page size of 20, a short page marks the end. pageIndex is not
                            // advanced, so a later non-refresh load asks for the same page again.
                            if (smtInfos.getList().size() < 20) {
                                mRootView.showNoMoreData();
                            } else {
                                pageIndex++;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        timber.log.Timber.e("onError");
                        // An error is treated like an empty page: paging stops, pageIndex is
                        // unchanged, and the view gets an empty list through show or append
                        // according to refresh.
                        mRootView.showNoMoreData();

                        if (refresh) {
                            mRootView.showCollectVideos(new ArrayList<>());
                        } else {
                            mRootView.appendCollectVideos(new ArrayList<>());
                        }
                    }
                });
    }



    public void openTemplate(final HomeVideoBean video) {
        // The view itself is cast to Context for startForResult, so this works only when the view
        // implementation is a Context such as an Activity.
        mModel.getTemplateDetail(video.getTemplateId()).compose(lifecycleHelper.bindLifecycle(mRootView)).compose(RxUtils.applyDataTransformer())
                .subscribe(new ErrorHandleSubscriber<HomeAEBean.TemplateBean>(errorHandler) {
                    @Override
                    public void onResult(HomeAEBean.TemplateBean templateBean) {
                        handleTemplate(templateBean);

                    }

                    public void handleTemplate(HomeAEBean.TemplateBean templateBean) {
                        AETemplateInfo info = templateBean.getUserAEInfo();
                        // The collected video's URL and audio replace the template's values. The
                        // video is stored in the static currentVideo before the start so the
                        // editor can read it; 700 is the request code.
                        info.setVideoUrl(video.getVideoUrl());
                        info.setUserAudioUrl(video.getVideoAudio());
                        AEDetailActivity.currentVideo = video;
                        AEDetailActivity.startForResult((Context) mRootView, info, 700);
                    }
                });
    }
}
