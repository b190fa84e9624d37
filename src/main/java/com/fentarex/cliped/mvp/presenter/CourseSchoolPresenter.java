/*
 * Drives the school page of a fragment. Banners, videos and tags are loaded by three independent
 * requests that can run in any order. Each request is bound to the view's lifecycle through
 * rxLifecycleHelper and passed through RxUtils.transformResponse before its subscriber renders it.
 * Any failure goes to the injected RxErrorHandler. A banner tap is debounced and then sent to the
 * model as a separate request whose response is not unwrapped.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.fentarex.cliped.app.meta.IntentUtils;
import com.fentarex.cliped.basic.model.entity.SchoolBannerBean;
import com.fentarex.cliped.basic.model.entity.SchoolSection;
import com.fentarex.cliped.basic.model.entity.SchoolVideoBean;
import com.fentarex.cliped.basic.model.entity.TagBean;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.mvp.contract.CourseSchoolContract;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.fentarex.cliped.utils.RxUtils;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@com.jess.arms.di.scope.FragmentScope
public class CourseSchoolPresenter extends BasePresenter<CourseSchoolContract.SchoolModel, CourseSchoolContract.SchoolView> {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;

    @Inject
    RxSchedulerProvider rxLifecycleHelper;

    @Inject
    List<SchoolSection> schoolSections;

    @Inject
    public CourseSchoolPresenter(CourseSchoolContract.SchoolModel model, CourseSchoolContract.SchoolView rootView) {
        super(model, rootView);
    }


    /**
     * This is the only load that calls hideLoading, so a loading indicator shown for the page
     * stays up until the banner request succeeds. A failed banner request reaches only the error
     * handler and never calls hideLoading.
     */
    public void loadBanners() {
        mModel.fetchSchoolBannerList()
                .compose(rxLifecycleHelper.bindLifecycle(mRootView))
                .compose(RxUtils.transformResponse())
                .subscribe(new ErrorHandleSubscriber<List<SchoolBannerBean>>(errorHandler) {
                    @Override
                    public void onResult(List<SchoolBannerBean> o) {
                        renderBanners(o);
                    }

                    public void renderBanners(List<SchoolBannerBean> list) {
                        // Banners are handed to the view without a null or size check, so an empty
                        // list is still shown, unlike videos and tags.
                        mRootView.showSchoolBanners(list);
                        mRootView.hideLoading();
                    }
                });
    }

    public void loadVideos() {
        mModel.fetchSchoolVideoList()
                .compose(rxLifecycleHelper.bindLifecycle(mRootView))
                .compose(RxUtils.transformResponse())
                .subscribe(new ErrorHandleSubscriber<List<SchoolVideoBean>>(errorHandler) {
                    @Override
                    public void onResult(List<SchoolVideoBean> o) {
                        renderVideos(o);
                    }

                    public void renderVideos(List<SchoolVideoBean> list) {
                        // A null or empty list skips the view call, so whatever videos the view
                        // already shows stay on screen.
                        if (list != null && list.size() > 0) {
                            mRootView.showSchoolVideos(list);
                        }
                    }
                });
    }

    public void loadTags() {
        mModel.fetchSchoolTags()
                .compose(rxLifecycleHelper.bindLifecycle(mRootView))
                .compose(RxUtils.transformResponse())
                .subscribe(new ErrorHandleSubscriber<List<TagBean>>(errorHandler) {
                    @Override
                    public void onResult(List<TagBean> o) {
                        renderTags(o);
                    }

                    public void renderTags(List<TagBean> list) {
                        // Same guard as for videos: with no tags the view keeps its current tags.
                        if (list != null && list.size() > 0) {
                            mRootView.showSchoolTags(list);
                        }
                    }
                });
    }

    public void reportBannerClick(SchoolBannerBean bannerBean) {
        // IntentUtils.isFastClick filters out repeated taps, so a double tap on a banner sends
        // only one request.
        if (IntentUtils.isFastClick()) {
            return;
        }
        // The response is not passed through transformResponse, so the subscriber gets the raw
        // BaseResponse with its status fields still in it.
        mModel.fetchSchoolPage(bannerBean.getBannerId())
                .compose(rxLifecycleHelper.bindLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                    @Override
                    public void onResult(BaseResponse o) {
                        handleReportResponse(o);
                    }

                    public void handleReportResponse(BaseResponse baseResponse) {
                    }

                    // Overriding onError without calling super keeps a failed banner request away
                    // from the RxErrorHandler, so no error is reported for it.
                    @Override
                    public void onError(Throwable t) {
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
