/*
 * Backs a detail screen: it loads one detail record, submits comments and ratings, opens share,
 * login and VIP screens, and starts Alipay or WeChat payments. Loading state is passed to the view
 * as tab indices, with 1 before the request, 0 after the detail is shown and 3 on failure. Comment
 * submission treats two exact server error messages as redirects to the login or VIP screen
 * instead of generic errors. A payment order's string result is used as an Alipay order when type
 * is 2, and otherwise as JSON holding WeChat pay fields.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;
import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.fentarex.cliped.app.meta.IntentUtils;
import com.fentarex.cliped.basic.cache.GlobalCache;
import com.fentarex.cliped.basic.model.entity.SchoolDetailBean;
import com.fentarex.cliped.basic.model.entity.ShareBean;
import com.fentarex.cliped.basic.model.entity.UserInfo;
import com.fentarex.cliped.mvp.contract.SchoolDetailContract;
import com.fentarex.cliped.mvp.ui.activity.ReLoginActivity;
import com.fentarex.cliped.mvp.ui.activity.VipCenterActivity;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.fentarex.cliped.utils.RxUtils;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class SchoolDetailPresenter extends BasePresenter<SchoolDetailContract.Model, SchoolDetailContract.View> {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;

    @Inject
    RxSchedulerProvider rxTransformer;

    @Inject
    public SchoolDetailPresenter(SchoolDetailContract.Model model, SchoolDetailContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Reads the user cached under the "user" key. The cast to Object selects the GlobalCache.get
     * overload that takes a key and a class.
     */
    public UserInfo getUserInfo() {
        return GlobalCache.get((Object) "user", UserInfo.class);
    }

    /**
     * Ignored when IntentUtils.isFastClick reports a rapid repeat tap. The dialog is built by the
     * view's activity from the ShareBean the server returns.
     */
    public void shareApp() {
        if (!IntentUtils.isFastClick()) {
            mModel.getShareInfo().compose(rxTransformer.bindLifecycle(mRootView))
                    .compose(RxUtils.transformResponse())
                    .subscribe(new ErrorHandleSubscriber<ShareBean>(errorHandler) {
                        @Override
                        public void onResult(ShareBean result) {
                            handleShare(result);
                        }

                        public void handleShare(ShareBean response) {
                            mRootView.getActivity()
                                    .getShareDialog(response)
                                    .show();
                        }
                    });
        }
    }

    public void launchLogin() {
        Intent intent = new Intent(mRootView.getActivity(), ReLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("activityFrom", 1); // android方面的区分每个入口的标识
        mRootView.launchActivity(intent);
    }

    public void launchVipCenter() {
        // Started without extra flags, unlike launchLogin, which adds FLAG_ACTIVITY_NEW_TASK.
        Intent intent = new Intent(mRootView.getActivity(), VipCenterActivity.class);
        mRootView.launchActivity(intent);
    }

    /**
     * Sends type, remark and grade to submitComment. On success, the view shows the same remark
     * and grade with the server's string result.
     */
    public void requestSchoolPayment(SchoolDetailBean response, int type, String remark, int grade, boolean isSaveRecord) {
        mModel.submitComment(type, remark, grade)
                .compose(rxTransformer.bindLoadingTransformer(mRootView))
                .compose(RxUtils.transformResponse())
                .subscribe(new ErrorHandleSubscriber<String>(errorHandler) {
                    @Override
                    public void onError(Throwable t) {
                        timber.log.Timber.e("onError");
                        String error = t.getMessage();
                        // The error message must match one of the two strings exactly. The
                        // redirect cases skip super.onError, so errorHandler does not report them.
                        if ("未登录".equals(error)) {
                            launchLogin();
                        } else if ("需要vip".equals(error)) {
                            launchVipCenter();
                        } else {
                            super.onError(t);
                        }
                    }

                    @Override
                    public void onResult(String result) {
                        mRootView.showComment(remark, grade, result);
                    }
                });
    }

    /**
     * The screen closes after the request both on success and on error, so a failed rating
     * submission still closes the view.
     */
    public void submitSchoolAction(int id, String remark, int grade, int parentId) {
        mModel.submitRating(id, remark, grade, parentId)
                .compose(rxTransformer.bindLifecycle(mRootView))
                .compose(RxUtils.transformResponse())
                .subscribe(new ErrorHandleSubscriber<Boolean>(errorHandler) {
                    @Override
                    public void onResult(Boolean result) {
                        handleSubmitResult(result);
                    }

                    public void handleSubmitResult(Boolean result) {
                        mRootView.killMyself();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.killMyself();
                    }
                });
    }

    /**
     * The view is set to tab index 1 before the request, then to 0 after showDetail on success, or
     * to 3 if the request fails.
     */
    public void loadSchoolDetail(int type) {
        mRootView.onTabSelected(1);
        mModel.getSchoolDetail(type)
                .compose(rxTransformer.bindLifecycle(mRootView))
                .compose(RxUtils.transformResponse())
                .subscribe(new ErrorHandleSubscriber<SchoolDetailBean>(errorHandler) {
                    @Override
                    public void onResult(SchoolDetailBean result) {
                        handleDetail(result);
                    }

                    public void handleDetail(SchoolDetailBean result) {
                        mRootView.showDetail(result);
                        mRootView.onTabSelected(0);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.onTabSelected(3);
                    }
                });
    }

    /**
     * type selects the payment channel: 2 means Alipay, and any other value means WeChat.
     */
    public void requestPayOrder(int type, int googleProId) {
        mModel.updateAction(type, googleProId).compose(rxTransformer.bindLifecycle(mRootView))
                .compose(RxUtils.transformResponse())
                .subscribe(new ErrorHandleSubscriber<String>(errorHandler) {
                    @Override
                    public void onResult(String result) {
                        handlePayment(result);
                    }

                    public void handlePayment(String result) {
                        if (type == 2) {
                            // The Alipay call runs on a new plain thread instead of the caller's
                            // thread, and showExtras is called from that same thread with the
                            // result map.
                            Runnable payRunnable = () -> {
                                PayTask alipay = new PayTask(mRootView.getActivity());
                                Map<String, String> map = alipay.payV2(result, true);
                                mRootView.showExtras(map);
                            };
                            new Thread(payRunnable).start();
                        } else {
                            // The result must be a JSON object with partnerid, prepayid, noncestr,
                            // timestamp and sign keys, which are copied one by one into the
                            // PayReq.
                            Map<String, String> hashMap = new Gson().fromJson(result, Map.class);
                            IWXAPI api = WXAPIFactory.createWXAPI(application, null);
                            // The app is registered with the id read from the ID_WEIXIN meta value
                            // before sendReq, and the request's appId uses that same value.
                            // packageValue is the fixed string "Sign=WXPay".
                            api.registerApp(IntentUtils.readMetaValue("ID_WEIXIN"));
                            PayReq request = new PayReq();
                            request.appId = IntentUtils.readMetaValue("ID_WEIXIN");
                            request.partnerId = hashMap.get("partnerid");
                            request.prepayId = hashMap.get("prepayid");
                            request.nonceStr = hashMap.get("noncestr");
                            request.timeStamp = hashMap.get("timestamp");
                            request.packageValue = "Sign=WXPay";
                            request.sign = hashMap.get("sign");
                            api.sendReq(request);
                        }
                    }
                });
    }

    /**
     * super.onDestroy runs first, and then the injected references the presenter holds are
     * released.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
