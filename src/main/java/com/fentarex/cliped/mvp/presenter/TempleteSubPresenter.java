/*
 * Runs a paged video waterfall for one category, using the update time of the last received item
 * as the paging cursor. It also applies a video's template by opening AEDetailActivity, removes
 * items after a server call, and chooses a banner from the settings cached under "settings".
 * setCategory must run before loadVideos, because both the request and the banner switches read
 * category. The list request sets its own schedulers; the other requests rely only on the
 * lifecycle and response transformers.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import com.fentarex.cliped.app.meta.IntentUtils;
import com.fentarex.cliped.basic.cache.GlobalCache;
import com.fentarex.cliped.basic.model.entity.HomeVideoBean;
import com.fentarex.cliped.basic.model.entity.SchoolBannerBean;
import com.fentarex.cliped.basic.model.entity.SettingsBean;
import com.fentarex.cliped.basic.model.entity.WaterFallBean;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.mvp.contract.WaterFallListContract;
import com.fentarex.cliped.mvp.model.entity.HomeAEBean;
import com.fentarex.cliped.mvp.ui.activity.rdsdk.AEDetailActivity;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.fentarex.cliped.utils.RxUtils;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.rd.veuisdk.ae.model.AETemplateInfo;

import timber.log.Timber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Random;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@FragmentScope
public class TempleteSubPresenter extends BasePresenter<WaterFallListContract.Model, WaterFallListContract.View> {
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
    /**
     * 最后一条数据的更新时间
     */
    String lastUpdateTime = null;
    /**
     * 视频分类
     */
    int category;

    @Inject
    public TempleteSubPresenter(WaterFallListContract.Model model, WaterFallListContract.View rootView) {
        super(model, rootView);
    }

    /**
     * 设置分类
     */
    public void setCategory(int category) {
        // category is sent with each list request. Only category 0 can enable the official and
        // factory banners.
        this.category = category;
    }

    /**
     * @param loadMore 是否为加载更多
     */
    public void loadVideos(boolean loadMore) {
        // A refresh resets the cursor to the current local time in "yyyy-MM-dd HH:mm:ss" form. A
        // load-more keeps the cursor left by the previous page.
        if (!loadMore) {
            this.lastUpdateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis());//最后一条数据的更新时间
        }

        // This request alone subscribes on the io scheduler and observes on the main thread before
        // binding to the lifecycle.
        mModel.getWaterFallList(this.lastUpdateTime, category)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(rxLifecycle.bindLifecycle(mRootView))
                .compose(RxUtils.transformResponse())
                .subscribe(new ErrorHandleSubscriber<List<WaterFallBean>>(this.errorHandler) {

                    @Override
                    public void onResult(List<WaterFallBean> response) {
                        handleWaterFall(response);
                    }

                    public void handleWaterFall(List<WaterFallBean> list) {
                        // The view receives the page before the cursor moves, together with the
                        // loadMore flag, so it can choose between replacing and appending.
                        mRootView.showWaterFallList(list, loadMore);

                        if (list.size() > 0) {
                            WaterFallBean item = list.get(list.size() - 1);
                            // The cursor takes the last item's update time: from getVideo() when
                            // type is 0 and from getAdVideo() otherwise. For a 3-item page whose
                            // last item has type 1, the next load-more sends that ad video's
                            // update time.
                            lastUpdateTime = item.getType() == 0 ? item.getVideo().getUpdateTime() : item.getAdVideo().getUpdateTime();
                        }

                        // An empty page leaves the cursor unchanged and tells the view that
                        // loading has finished, after showWaterFallList has already received the
                        // empty list.
                        if (list == null || list.size() <= 0) {
                            mRootView.onLoadFinished();
                        }
                    }
                });
    }


    /**
     * 应用模板
     *
     * @param video 数据项
     */
    public void applyTemplate(HomeVideoBean video) {
        // The template is fetched by the video's templateId. The video itself is captured by the
        // subscriber and used when the result arrives.
        mModel.getTemplate(video.getTemplateId())
                .compose(rxLifecycle.bindLifecycle(mRootView))
                .compose(RxUtils.transformResponse())
                .subscribe(new ErrorHandleSubscriber<HomeAEBean.TemplateBean>(errorHandler) {
                    @Override
                    public void onResult(HomeAEBean.TemplateBean response) {
                        handleTemplate(response);
                    }

                    public void handleTemplate(HomeAEBean.TemplateBean templateBean) {
                        AETemplateInfo aeInfo = templateBean.getUserAEInfo();
                        // The server's AE info is filled in with this video's URL and audio before
                        // launch.
                        aeInfo.setVideoUrl(video.getVideoUrl());
                        aeInfo.setUserAudioUrl(video.getVideoAudio());
                        // The static currentVideo is set before the activity starts, so it is
                        // already in place when AEDetailActivity runs. The result comes back to
                        // the host with request code 700.
                        AEDetailActivity.currentVideo = video;
                        AEDetailActivity.startForResult(mRootView.getHostActivity(), aeInfo, 700);
                    }
                });
    }

    /**
     * 请求后（无论成败）移除指定位置的item
     */
    public void submitVideoAction(int position, int id) {
        //判断是否是快速点击
        if (IntentUtils.isFastClick()) return;

        // This call has no transformResponse, so the raw BaseResponse arrives. The item at
        // position is removed on success and on error alike. Because onError skips super, a
        // failure is not reported. A fast click returns before any request is made.
        mModel.removeItem(id).compose(rxLifecycle.bindLifecycle(mRootView)).subscribe(new ErrorHandleSubscriber<BaseResponse>(this.errorHandler) {
            @Override
            public void onResult(BaseResponse response) {
                handleRemoveResponse(response);
            }

            @Override
            public void onError(Throwable e) {
                mRootView.onItemRemoved(position);//移除指定的item
            }

            public void handleRemoveResponse(BaseResponse result) {
                mRootView.onItemRemoved(position);//移除指定的item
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

    /**
     * 是否启用官方入口
     */
    public boolean isOfficialEnabled() {
        SettingsBean settingsBean = GlobalCache.get("settings", SettingsBean.class);
        // Every condition must hold: category 0, settings cached, the official switch parsing to
        // 1, and non-empty kuaishou, douyin and image values. A non-numeric or null switch makes
        // Integer.parseInt throw NumberFormatException.
        return this.category == 0 && settingsBean != null && Integer.parseInt(settingsBean.getAndroidOfficialSwitch()) == 1 && !TextUtils.isEmpty(settingsBean.getKuaishouUrl()) && !TextUtils.isEmpty(settingsBean.getDouyinUrl()) && !TextUtils.isEmpty(settingsBean.getOfficialImg());
    }

    /**
     * 是否启用工厂入口
     */
    public boolean isDouFactoryEnabled() {
        SettingsBean settingsBean = GlobalCache.get("settings", SettingsBean.class);
        // Same category and cache checks as above, but only the factory switch must parse to 1. It
        // throws NumberFormatException on a non-numeric value.
        return this.category == 0 && settingsBean != null && Integer.parseInt(settingsBean.getAndroidDouFactory()) == 1;
    }

    /**
     * 获取要显示的banner数据
     * <p>
     * 极端场景，两个开关都为0的时候返回null
     */
    public com.chad.library.adapter.base.entity.MultiItemEntity getBannerItem() {
        // With official on and factory off, the cached SettingsBean itself is returned as the
        // banner item.
        if (isOfficialEnabled() && !isDouFactoryEnabled()) {
            return GlobalCache.get("settings", SettingsBean.class);
        }

        /**
         * 本地构造的会员中心banner
         */
        SchoolBannerBean bean = new SchoolBannerBean();
        // A locally built banner with fixed id 0, image, type 2 and Android URL, used when the
        // factory entry is enabled.
        bean.setBannerId(0);
        bean.setBannerImg("https://media.example/banners/158639942651768");
        bean.setBannerType(2);
        bean.setAndroidUrl("douce://com.fentarex.cliped/vipcenter");

        // Factory only returns the local bean. With both enabled, one is picked at random; with
        // neither, the method falls through to null.
        if (isDouFactoryEnabled() && !isOfficialEnabled()) {
            return bean;
        } else if (isDouFactoryEnabled() && isOfficialEnabled()) {
            // nextInt(2) returns 0 or 1, so each banner has an even chance on each call.
            int random = new Random().nextInt(2);
            Timber.e("随机数 = " + random);
            if (random == 0) {
                return GlobalCache.get("settings", SettingsBean.class);
            } else {
                return bean;
            }
        }
        return null;
    }

    public int getCategory() {
        return category;
    }
}
