/*
 * Loads search results page by page for a keyword and opens a chosen video's template.
 * loadWaterFall asks the model for a page of 20 and turns each item's cover width and height into
 * an aspect value. It then unwraps the response and merges it into the caller's HomeWaterFallBean,
 * which keeps the shown list and the paging state between calls, and tells the view whether
 * anything arrived and whether more may follow. openTemplate fetches the template for a video and
 * launches the detail screen with it.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.fentarex.cliped.basic.model.entity.HomeVideoBean;
import com.fentarex.cliped.basic.model.entity.HomeWaterFallBean;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.mvp.contract.HomeWaterFallContract;
import com.fentarex.cliped.mvp.model.entity.HomeAEBean;
import com.fentarex.cliped.mvp.ui.activity.rdsdk.AEDetailActivity;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.fentarex.cliped.utils.RxUtils;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.rd.veuisdk.ae.model.AETemplateInfo;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@FragmentScope
public class SearchResultPresenter extends BasePresenter<HomeWaterFallContract.Model, HomeWaterFallContract.View> {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;
    @Inject
    RxSchedulerProvider rxSchedulerProvider;

    @Inject
    public SearchResultPresenter(HomeWaterFallContract.Model model, HomeWaterFallContract.View rootView) {
        super(model, rootView);
    }

    /**
     * When isRefresh is true, the page after the stored pageNum is requested and appended; when
     * false, page 1 is requested and the stored list and paging are reset first. For example, a
     * stored pageNum of 3 with isRefresh true requests page 4.
     */
    public void loadWaterFall(HomeWaterFallBean waterFall, boolean isRefresh,String keyWord) {
        int pageIndex = isRefresh ? 1 + waterFall.getPageNum() : 1;
        mModel.getWaterFall(pageIndex, 20,keyWord)
                .map(SearchResultPresenter::convertCoverAspect)
                .compose(rxSchedulerProvider.bindLifecycle(mRootView))
                .compose(RxUtils.transformResponse())
                .subscribe(new ErrorHandleSubscriber<HomeWaterFallBean>(errorHandler) {
                    @Override
                    public void onResult(HomeWaterFallBean o) {
                        handleWaterFall(o);
                    }

                    public void handleWaterFall(HomeWaterFallBean bean) {
                        // A missing body or list reports no data to the view and leaves waterFall
                        // untouched, even on a page-1 load.
                        if (bean == null || bean.getList() == null) {
                            mRootView.onLoadFinished(false, true, isRefresh);
                            return;
                        }
                        List<HomeVideoBean> newList = bean.getList();
                        if (!isRefresh) {
                            // The old list is cleared only after a response arrives, so it stays
                            // in place while page 1 loads.
                            waterFall.getList().clear();
                            waterFall.setPageNum(1);
                            waterFall.setPages(1);
                        }
                        if (newList.size() > 0) {
                            waterFall.getList().addAll(newList);
                            // Paging fields are copied from the server only when items came back;
                            // an empty page keeps the previous values.
                            waterFall.setPageNum(bean.getPageNum());
                            waterFall.setPages(bean.getPages());
                            waterFall.setPageSize(bean.getPageSize());
                            waterFall.setTotal(bean.getTotal());
                            // A full page of the requested 20 passes true (more to come) as the
                            // second flag; a shorter page passes false.
                            if (newList.size() >= 20) {
                                mRootView.onLoadFinished(true, true, isRefresh);
                            } else {
                                mRootView.onLoadFinished(true, false, isRefresh);
                            }
                        } else {
                            mRootView.onLoadFinished(false, true, isRefresh);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // After the shared error handler has reported the failure, the view is
                        // told to refresh its list.
                        mRootView.refreshList();
                    }
                });
    }

    private static BaseResponse<HomeWaterFallBean> convertCoverAspect(BaseResponse<HomeWaterFallBean> baseResponse) throws Exception {
        // Locale.US fixes the decimal separator to a dot, so Float.parseFloat can read the
        // formatted text back; the default instance keeps at most three fraction digits.
        DecimalFormat df = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        if (baseResponse.getData() != null
                && baseResponse.getData().getList() != null
                && baseResponse.getData().getList().size() > 0) {
            List<HomeVideoBean> videoBeanList = baseResponse.getData().getList();
            String format = "";
            for (HomeVideoBean videoBean : videoBeanList) {
                // Rounds width over height through the formatter. For example, a 1280 by 720 cover
                // gives 1.7777…, which formats to 1.778 and is stored as that float.
                format = df.format((float) videoBean.getCoverWidth() / videoBean.getCoverHeight());
                videoBean.setCoverAsp(Float.parseFloat(format));
            }
        }
        return baseResponse;
    }

    public void openTemplate(HomeVideoBean videoBean) {
        // Looks the template up by the video's templateId and, on success, copies the video's own
        // video and audio URLs into it before opening the detail screen.
        mModel.getTemplate(videoBean.getTemplateId())
                .compose(rxSchedulerProvider.bindLifecycle(mRootView))
                .compose(RxUtils.transformResponse())
                .subscribe(new ErrorHandleSubscriber<HomeAEBean.TemplateBean>(errorHandler) {
                    @Override
                    public void onResult(HomeAEBean.TemplateBean o) {
                        handleTemplate(o);
                    }

                    public void handleTemplate(HomeAEBean.TemplateBean bean) {
                        AETemplateInfo aeTemplateInfo = bean.getUserAEInfo();
                        aeTemplateInfo.setVideoUrl(videoBean.getVideoUrl());
                        aeTemplateInfo.setUserAudioUrl(videoBean.getVideoAudio());
                        // The selected video is passed through a static field on AEDetailActivity
                        // rather than the launch intent, and it is set before the screen starts.
                        AEDetailActivity.currentVideo = videoBean;
                        AEDetailActivity.startForResult(mRootView.getHostActivity(), aeTemplateInfo, 700);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the injected error handler, app manager, image loader and application after the
        // base class has done its own cleanup.
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }



}
