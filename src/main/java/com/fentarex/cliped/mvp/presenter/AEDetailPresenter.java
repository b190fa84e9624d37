/*
 * Presenter for the template detail screen. It asks the model for collect toggles, more videos,
 * template detail and share info, and pushes each result to the view. It also opens the report and
 * feedback web pages and runs the download-and-watermark flow. Each network call is bound to the
 * view through rxLifecycle, unwrapped by RxUtils.transformResponse and handled by an
 * ErrorHandleSubscriber that sends failures to the injected error handler. onDestroy nulls the
 * injected application, and the download callbacks check it before touching the view.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.selbedex.webview.mvp.ui.activity.WebViewActivity;
import com.fentarex.cliped.basic.cache.GlobalCache;
import com.fentarex.cliped.basic.cache.VideoCacheHolder;
import com.fentarex.cliped.basic.model.entity.HomeVideoBean;
import com.fentarex.cliped.basic.model.entity.ShareBean;
import com.fentarex.cliped.basic.model.entity.UserInfo;
import com.fentarex.cliped.basic.network.ApiConfig;
import com.fentarex.cliped.basic.rx.SafeSubscribe;
import com.fentarex.cliped.mvp.contract.AeDetailContract;
import com.fentarex.cliped.mvp.model.entity.HomeAEBean;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.fentarex.cliped.utils.RxUtils;
import com.fentarex.cliped.utils.VideoWatermarkProcessor;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@com.jess.arms.di.scope.ActivityScope
public class AEDetailPresenter extends BasePresenter<AeDetailContract.Model, AeDetailContract.View> {

    /**
     * Field-injected after construction; onDestroy sets this and the next three fields to null, so
     * they are only usable while the screen is alive.
     */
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
    public AEDetailPresenter(AeDetailContract.Model model, AeDetailContract.View rootView) {
        super(model, rootView);
    }


    /**
     * Created lazily by downloadTemplate and kept for later downloads on the same presenter.
     */
    com.danikula.videocache.HttpProxyCacheServer proxyCache;
    VideoWatermarkProcessor downloader;

    /**
     * isCollect is both the status sent to the model and the value reported back to the view. The
     * server's Boolean result is not inspected, so any successful response counts as success.
     */
    public void toggleCollect(int tpVideoId, int isCollect) {
        mModel.updateCollect(tpVideoId, isCollect).compose(rxLifecycle.bindLifecycle(mRootView)).compose(RxUtils.transformResponse()).subscribe(new ErrorHandleSubscriber<Boolean>(errorHandler) {
            @Override
            public void onResult(Boolean o) {
                handleCollect(o);
            }

            public void handleCollect(Boolean errCode) {
                String msg;
                // isCollect 0 selects the un-collect message; any other value, e.g. 1, selects the
                // collect message.
                msg = isCollect == 0 ? "取消收藏成功" : "收藏成功";
                mRootView.showMessage(msg);
                mRootView.onVideoClick(isCollect);

            }
        });

    }


    /**
     * Appends the fetched page to the caller's own list in place, then asks the view to refresh,
     * so videos must be the mutable list the view renders.
     */
    public void loadMore(int pageNum, List<HomeVideoBean> videos) {
        mModel.getVideoList(pageNum).compose(rxLifecycle.bindLifecycle(mRootView)).compose(RxUtils.transformResponse()).subscribe(new ErrorHandleSubscriber<List<HomeVideoBean>>(errorHandler) {
            @Override
            public void onResult(List<HomeVideoBean> o) {
                handleMore(o);
            }

            public void handleMore(List<HomeVideoBean> videoBeans) {
                // Inserting at videos.size() appends after the existing items, e.g. 20 loaded plus
                // 10 new puts the new ones at positions 20 to 29.
                videos.addAll(videos.size(), videoBeans);
                mRootView.refreshList();

            }
        });
    }


    /**
     * Only the bean's templateId is used, and the bean must be non-null.
     */
    public void loadTemplate(HomeVideoBean bean) {
        mModel.getTemplate(bean.getTemplateId()).compose(rxLifecycle.bindLifecycle(mRootView)).compose(RxUtils.transformResponse()).subscribe(new ErrorHandleSubscriber<HomeAEBean.TemplateBean>(errorHandler) {
            @Override
            public void onResult(HomeAEBean.TemplateBean o) {
                handleTemplate(o);
            }

            public void handleTemplate(HomeAEBean.TemplateBean errCode) {
                mRootView.showTemplate(errCode);

            }
        });
    }


    public void loadShareInfo() {
        mModel.getShareInfo().compose(rxLifecycle.bindLifecycle(mRootView)).compose(RxUtils.transformResponse()).subscribe(new ErrorHandleSubscriber<ShareBean>(errorHandler) {
            @Override
            public void onResult(ShareBean o) {
                handleShare(o);
            }

            public void handleShare(ShareBean errCode) {
                mRootView.showShare(errCode);

            }
        });
    }


    /**
     * Drops the injected references after super.onDestroy(). Because application becomes null here, the
     * download callbacks use it to tell whether the screen has been torn down.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }


    /// reportAndroid.html 举报视频页面
    public void reportVideo(HomeVideoBean bean) {
        // A null bean is ignored with no message to the view.
        if (bean == null) return;
        // Login state comes from the user object stored under the "user" key in GlobalCache.
        UserInfo mInfo = GlobalCache.get((Object) "user", UserInfo.class);

        if (mInfo == null || mInfo.getBase() == null) {
            mRootView.showMessage("尚未登录,无法举报,请登录后再试~");
            return ;
        }
        // A stored user counts as logged out only when the user key is empty and the user id is 0;
        // either one alone is enough to continue.
        if(TextUtils.isEmpty(mInfo.getBase().getUserKey()) && mInfo.getBase().getUserId() == 0){
            mRootView.showMessage("尚未登录,无法举报,请登录后再试~");
            return;
        }
        // e.g. tpVideoId 12 and user id 34 give h5Url followed by
        // reportAndroid.html?tpVideoId=12&reportUserId=34.
        String url = ApiConfig.h5Url + "reportAndroid.html?tpVideoId=" + bean.getTpVideoId() + "&reportUserId=" + mInfo.getBase().getUserId();
        // The URL and title reach WebViewActivity as the EXTRA_URL and EXTRA_TITLE string extras.
        Intent intent = new Intent(mRootView.getActivity(), WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_URL", url);
        bundle.putString("EXTRA_TITLE",  "网页" );

        intent.putExtras(bundle);
        mRootView.getActivity().startActivity(intent);
    }


    /// suggestAndroid.html 反馈意见页面
    public void openFeedback() {
        UserInfo mInfo = GlobalCache.get((Object) "user", UserInfo.class);

        if (mInfo == null || mInfo.getBase() == null) {
            mRootView.showMessage("尚未登录,无法反馈意见,请登录后再试~");
            return ;
        }
        // Same login rule as reportVideo; the feedback URL carries ApiConfig.appName as appId,
        // plus the user id.
        if(TextUtils.isEmpty(mInfo.getBase().getUserKey()) && mInfo.getBase().getUserId() == 0){
            mRootView.showMessage("尚未登录,无法反馈意见,请登录后再试~");
            return;
        }
        String url = ApiConfig.h5Url + "suggestAndroid.html?appId=" + ApiConfig.appName + "&userId=" + mInfo.getBase().getUserId();
        Intent intent = new Intent(mRootView.getActivity(), WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_URL", url);
        bundle.putString("EXTRA_TITLE",  "网页" );

        intent.putExtras(bundle);
        mRootView.getActivity().startActivity(intent);
    }


    /**
     * 下载模版
     */
    public void downloadTemplate(String coverUrl, String videoUrl) {
        // The proxy cache and the processor are obtained once and reused on later downloads.
        if (proxyCache == null) {
            proxyCache = VideoCacheHolder.getVideoCache();
        }
        // The view is notified before the download starts, not when it ends.
        mRootView.onCollectChanged();

        if (downloader == null) {
            downloader = new VideoWatermarkProcessor();
        }

        // The result arrives through ProcessCallback; both outcomes open the share dialog and then
        // show a message.
        downloader.downloadAndProcess(coverUrl,
                videoUrl, mRootView.getActivity(), proxyCache, new VideoWatermarkProcessor.ProcessCallback() {
                    @Override
                    public void onError(String message) {
                        // Observable.create with subscribeOn(mainThread) runs doSubscribe on the
                        // Android main thread, so the view calls happen there whichever thread the
                        // processor calls back on.
                        Observable.create(new SafeSubscribe<Object>() {
                            @Override
                            public void doSubscribe(ObservableEmitter<Object> emitter) {
                                //Activity已经退出了
                                if (application == null) return;
                                mRootView.openShareDialog();
                                // A null or empty message falls back to a generic download-failed
                                // text.
                                mRootView.showMessage(TextUtils.isEmpty(message) ? "下载失败,请联系客服~" : message);
                            }
                        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
                    }

                    @Override
                    public void onSuccess() {
                        Observable.create(new SafeSubscribe<Object>() {
                            @Override
                            public void doSubscribe(ObservableEmitter<Object> emitter) {
                                //Activity已经退出了
                                if (application == null) return;
                                mRootView.openShareDialog();
                                mRootView.showMessage("下载成功,请到图库查看~");
                            }
                        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
                    }
                });
    }
}
