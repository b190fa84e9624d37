/*
 * Drives a VIP screen. It loads a paged waterfall of template videos, the VIP prices and course
 * videos through Rx chains that are bound to the view's lifecycle and unwrap the response, then
 * pushes each result to the view. A tapped item opens either a course detail screen or, after its
 * template is fetched, the template editor. Paying sends the price's VIP type to the model, then
 * hands the returned order string to the Alipay PayTask on a worker thread or to the WeChat SDK.
 * Between onStart and onDestroy the presenter listens to UserManager, so user and VIP changes
 * redraw the cached prices.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.fentarex.cliped.basic.model.entity.HomeVideoBean;
import com.fentarex.cliped.basic.model.entity.HomeWaterFallBean;
import com.fentarex.cliped.basic.model.entity.NewCourseVideoModel;
import com.fentarex.cliped.basic.model.entity.UserInfo;
import com.fentarex.cliped.basic.model.entity.VipPrice;
import com.fentarex.cliped.mvp.contract.VipHomeContract;
import com.fentarex.cliped.mvp.model.entity.HomeAEBean;
import com.fentarex.cliped.mvp.ui.activity.SchoolDetailActivity;
import com.fentarex.cliped.mvp.ui.activity.rdsdk.AEDetailActivity;
import com.fentarex.cliped.utils.MetaDataUtils;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.fentarex.cliped.utils.RxUtils;
import com.fentarex.cliped.utils.UserManager;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.rd.veuisdk.ae.model.AETemplateInfo;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class VipCenterPresenter extends BasePresenter<VipHomeContract.VipHomeModel, VipHomeContract.VipHomeView>
        implements UserManager.VipStateListener,UserManager.UserStateListener {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;
    /**
     * Supplies the transformers used below: bindLifecycle for the list loads and bindSchedulers
     * for the template and pay requests.
     */
    @Inject
    RxSchedulerProvider userCache;
    /**
     * Next waterfall page to request. It is reset to 1 on a fresh load and advanced only after a
     * full page of 20 arrives.
     */
    int pageIndex;
    /**
     * Last price list from the server, after reordering. It may be null and is read again by
     * selectPrice, onUserLogout and onVipStateChanged.
     */
    private List<VipPrice> vipPrices;

    @Inject
    public VipCenterPresenter(VipHomeContract.VipHomeModel model, VipHomeContract.VipHomeView rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
        // Undoes the registration done in onStart. vipListener is a single static slot, so it is
        // cleared whether or not this presenter still holds it.
        UserManager.removeUserListener(this);
        UserManager.vipListener=null;
    }

    @Override
    public void onStart() {
        super.onStart();
        UserManager.addUserListener(this);
        // Only one VIP listener can be set, so the presenter started last replaces any earlier
        // one.
        UserManager.vipListener=this;
    }

    /**
     * Passing false starts again from page 1 and replaces the list; passing true asks for
     * pageIndex and appends the result.
     */
    public void loadVideos(boolean refresh) {
        // Without this reset, a fresh load after paging would request a later page and show it as
        // the first.
        if (!refresh) pageIndex = 1;
        mModel.fetchWaterFall(pageIndex, 20,String.valueOf(1))
                .compose(userCache.bindLifecycle(mRootView))
                .compose(RxUtils.transformResponse())
                .subscribe(new ErrorHandleSubscriber<HomeWaterFallBean>(errorHandler) {
                    @Override
                    public void onResult(HomeWaterFallBean waterFallBean) {
                        handleWaterFall(waterFallBean);
                    }

                    public void handleWaterFall(HomeWaterFallBean waterFallBean) {
                        if (waterFallBean == null) {
                            mRootView.showEmptyView();
                            if (refresh) {
                                mRootView.appendHomeVideos(new ArrayList<>());
                            } else
                                mRootView.showHomeVideos(new ArrayList<>());
                            return;
                        }
                        List<HomeVideoBean> waterFallVideos = waterFallBean.getList();
                        // A full page of 20 means more may follow. For example, 20 items on page 1
                        // move pageIndex to 2, while 12 items leave it at 1 and show the empty
                        // view as the end marker.
                        if (waterFallVideos != null && waterFallVideos.size() >= 20) {
                            mRootView.hideRefresh();
                            pageIndex++;
                        }else
                            mRootView.showEmptyView();
                        // The list is delivered even when it is short, and it may be null if the
                        // response had no list.
                        if (refresh)
                            mRootView.appendHomeVideos(waterFallVideos);
                        else
                            mRootView.showHomeVideos(waterFallVideos);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The empty view is hidden before the shared error handler reports the
                        // failure.
                        mRootView.hideEmptyView();
                        super.onError(e);
                    }
                });
    }

    public void loadVipPrices() {
        mModel.fetchVipPrices()
                .compose(userCache.bindLifecycle(mRootView))
                .compose(RxUtils.transformResponse())
                .subscribe(new ErrorHandleSubscriber<List<VipPrice>>(errorHandler) {
                    @Override
                    public void onResult(List<VipPrice> o) {
                        handleVipPrices(o);
                    }

                    public void handleVipPrices(List<VipPrice> prices) {
                        // with three prices, the one of vip type 0 is moved to the middle
                        if(prices!=null&&prices.size()==3){
                            VipPrice remove = null;
                            for (VipPrice price:prices){
                                if(price.getVipType()==0){
                                    remove=price;
                                    break;
                                }
                            }
                            if (remove != null) {
                                prices.remove(remove);
                                prices.add(1, remove);
                            }
                        }

                        // This is stored before the null check, so a null response also clears the
                        // cache that selectPrice relies on.
                        vipPrices=prices;
                        if(prices!=null)
                        mRootView.showVipPrices(prices);
                    }

                    // Price failures are passed on to errorHandler.
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    public void loadCourses() {
        mModel.fetchCourseVideos("1")
                .compose(userCache.bindLifecycle(mRootView))
                .compose(RxUtils.transformResponse())
                .subscribe(new ErrorHandleSubscriber<List<NewCourseVideoModel>>(errorHandler) {
                    @Override
                    public void onResult(List<NewCourseVideoModel> o) {
                        handleCourses(o);
                    }

                    public void handleCourses(List<NewCourseVideoModel> courseVideos) {
                        if(courseVideos!=null)
                            mRootView.showCourseVideos(courseVideos);
                    }

                    // Failures here show nothing, because the subscriber's error handler is not
                    // called.
                    @Override
                    public void onError(Throwable t) {
                    }
                });
    }

    /**
     * Objects of any other type are ignored.
     */
    public void openItem(Object o) {
        if(o instanceof NewCourseVideoModel)
        openCourseDetail((NewCourseVideoModel) o);
        else if(o instanceof HomeVideoBean)
            openTemplateEditor((HomeVideoBean)o);
    }

    private void openTemplateEditor(HomeVideoBean o) {
        HomeVideoBean video = o;
        mRootView.showToast("加载模板数据中~");
        mModel.fetchTemplate(video.getTemplateId()).compose(userCache.bindSchedulers(mRootView))
                .compose(RxUtils.transformResponse()).subscribe(new ErrorHandleSubscriber<HomeAEBean.TemplateBean>(errorHandler) {
            @Override
            public void onResult(HomeAEBean.TemplateBean templateBean) {
                handleTemplate(templateBean);
            }

            public void handleTemplate(HomeAEBean.TemplateBean templateBean) {
                AETemplateInfo templateInfo = templateBean.getUserAEInfo();
                templateInfo.setVideoUrl(video.getVideoUrl());
                templateInfo.setUserAudioUrl(video.getVideoAudio());
                // The video is placed in the static field before the activity starts, so the
                // editor can read it when it opens.
                AEDetailActivity.currentVideo = video;
                // The template info carries the tapped video's URL and audio. The result comes
                // back under request code 700.
                AEDetailActivity.startForResult(mRootView.getActivity(),templateInfo, 700);
                mRootView.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mRootView.hideLoading();
            }
        });
    }

    private void openCourseDetail(NewCourseVideoModel courseVideo) {
        Intent intent = new Intent(mRootView.getActivity(), SchoolDetailActivity.class);
        // This flag lets the intent start even from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("businessId", courseVideo.getBusinessId());
        mRootView.launchActivity(intent);
    }

    /**
     * payType is compared with the string "2" to choose Alipay; any other value takes the WeChat
     * path. The server builds the order from the price's VIP type.
     */
    public void payOrder(VipPrice vipPrice, String payType) {
        mModel.requestCheck(String.valueOf(payType),String.valueOf(vipPrice.getVipType()))
                .compose(userCache.bindSchedulers(mRootView))
                .compose(RxUtils.transformResponse())
                .subscribe(new ErrorHandleSubscriber<String>(errorHandler) {
                    @Override
                    public void onResult(String o) {
                        handlePayResponse(o);
                    }

                    public void handlePayResponse(String data) {
                        if ("2".equals(payType)) {
                            Runnable payRunnable = () ->{
                                payWithAlipay(data);
                            };
                            // payV2 blocks until the user finishes paying, so it runs off the main
                            // thread.
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        } else {
                            Gson gson = new Gson();
                            // The order string is parsed as JSON. Its partnerid, prepayid,
                            // noncestr, timestamp and sign entries fill the PayReq.
                            Map weiPayIdMap = gson.fromJson(data, Map.class);
                            IWXAPI api = WXAPIFactory.createWXAPI(application, null);
                            // The app must be registered with the ID from the manifest meta-data
                            // before sendReq; the same ID is also placed in the request.
                            api.registerApp(MetaDataUtils.getMetaValue(application, "ID_WEIXIN"));

                            PayReq request = new PayReq();
                            request.appId = MetaDataUtils.getMetaValue(application, "ID_WEIXIN");
                            request.partnerId = (String) weiPayIdMap.get("partnerid");
                            request.prepayId = (String) weiPayIdMap.get("prepayid");
                            request.nonceStr = (String) weiPayIdMap.get("noncestr");
                            request.timeStamp = (String) weiPayIdMap.get("timestamp");
                            request.packageValue = "Sign=WXPay";
                            request.sign = (String) weiPayIdMap.get("sign");
                            api.sendReq(request);
                        }

                    }

                    private void payWithAlipay(String data) {
                        PayTask alipay = new PayTask(mRootView.getActivity());
                        // The second argument asks PayTask to show its loading UI while the
                        // payment runs.
                        Map<String, String> result = alipay.payV2(data, true);
                        handlePayResult(result);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    private void handlePayResult(Map<String, String> result) {
        if (result == null) return;
        if (mRootView != null) {
            // This runs on the payment thread, so the message is posted to the UI thread.
            mRootView.runOnUiThread(() -> {
                showPayResult(result);
            });
        }
        if (TextUtils.equals(result.get("resultStatus"), "6001")) {
        } else if (TextUtils.equals(result.get("resultStatus"), "9000")) {
        } else {
        }

    }

    private void showPayResult(Map result) {
        // Only the 6001 and 9000 statuses have their own messages. Every status other than 6001
        // also polls the VIP status, so a late success is still noticed.
        if (TextUtils.equals((String) result.get("resultStatus"), "6001")) {
            mRootView.showMessage("支付失败，您取消了支付");
        } else if (TextUtils.equals((String) result.get("resultStatus"), "9000")) {
            mRootView.showMessage("支付成功，恭喜成为抖册VIP");
            clearUserCache();
        } else {
            mRootView.showMessage("支付异常");
            clearUserCache();
        }
    }

    public void clearUserCache() {
        // This asks UserManager to poll the VIP status; no local cache is touched here.
        UserManager.pollVipStatus(application);
    }

    @Override
    public void onUserLogout(UserInfo user) {
        // The cached prices are shown again on logout without any new request.
        if (vipPrices != null)
        mRootView.showVipPrices(vipPrices);
    }

    @Override
    public void onUserLogin(UserInfo user) {

    }

    public void selectPrice(int position) {
        // The position must be below the list size. An empty or missing list ignores the call.
        if (vipPrices != null&&vipPrices.size()>0&&position<vipPrices.size()){
            VipPrice vipPrice = vipPrices.get(position);
            if(vipPrice!=null){
                mRootView.showVipPrice(vipPrice);
            }
        }
    }

    @Override
    public void onVipStateChanged(UserInfo user) {
        // vipPrices is passed as it stands, which may be null if no prices have loaded.
        mRootView.appendVipPrices(vipPrices);
    }
}
