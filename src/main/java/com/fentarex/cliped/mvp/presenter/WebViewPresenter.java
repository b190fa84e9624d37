/*
 * Backs a web page screen that can start payments and refresh the user's profile. payOrder asks
 * the model for an order string using the cached user's key, then pays with the Alipay PayTask on
 * a new thread or builds a WeChat PayReq from the returned JSON. For Alipay, the raw result map is
 * passed straight to the view. loadUserInfo fetches the profile for the key stored in shared
 * preferences, saves the key and VIP status back, and updates UserManager before showing the user.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.alleno.core.SharedPrefsUtil;
import com.fentarex.cliped.basic.cache.GlobalCache;
import com.fentarex.cliped.basic.model.entity.UserInfo;
import com.fentarex.cliped.app.meta.IntentUtils;
import com.selbedex.webview.mvp.contract.WebViewContract;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.fentarex.cliped.utils.RxUtils;
import com.fentarex.cliped.utils.UserManager;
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
public class WebViewPresenter extends BasePresenter<WebViewContract.ContractModel, WebViewContract.ContractView> {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;
    @Inject
    RxSchedulerProvider userCache;
    Gson gson = new Gson();

    @Inject
    public WebViewPresenter(WebViewContract.ContractModel model, WebViewContract.ContractView rootView) {
        super(model, rootView);
    }

    /**
     * payType 2 selects Alipay and any other value selects WeChat. priceType is passed to the
     * model unchanged.
     */
    public void payOrder(int payType,int priceType) {

        UserInfo userInfo = GlobalCache.get((Object) "user", UserInfo.class);
        // The key stays null when no user is cached or the user has no base info, and the request
        // is still sent with it.
        String userKey = null;
        if (userInfo != null&&userInfo.getBase()!=null) {
            userKey=userInfo.getBase().getUserKey();
        }
        mModel.requestPayInfo(userKey, payType, priceType)
                .compose(userCache.bindLifecycle(mRootView))
                .compose(RxUtils.transformResponse())
                .subscribe(new ErrorHandleSubscriber<String>(errorHandler) {
                    @Override
                    public void onResult(String o) {
                        handlePayResponse(o);
                    }

                    public void handlePayResponse(String data) {
                        if(payType==2){
                            Runnable payRunnable = () ->{
                                payWithAlipay(data);
                            };
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        }else{
                            Gson gson=new Gson();
                            // The JSON order supplies the PayReq fields. The app ID comes from the
                            // manifest meta-data and is registered before sendReq.
                            Map weiPayIdMap= gson.fromJson(data, Map.class);
                            IWXAPI api= WXAPIFactory.createWXAPI(application,null);
                            api.registerApp(IntentUtils.readMetaValue("ID_WEIXIN"));

                            PayReq request = new PayReq();
                            request.appId = IntentUtils.readMetaValue("ID_WEIXIN");
                            request.partnerId = (String) weiPayIdMap.get("partnerid");
                            request.prepayId= (String) weiPayIdMap.get("prepayid");
                            request.nonceStr= (String) weiPayIdMap.get("noncestr");
                            request.timeStamp= (String) weiPayIdMap.get("timestamp");
                            request.packageValue = "Sign=WXPay";
                            request.sign= (String) weiPayIdMap.get("sign");
                            gson.toJson(request);
                            api.sendReq(request);
                        }

                    }

                    private void payWithAlipay(String data) {
                        PayTask alipay = new PayTask(mRootView.getActivity());
                        Map<String, String> result = alipay.payV2(data, true);
                        if (result != null)
                            gson.toJson(result);
                        // This runs on the worker thread started in handlePayResponse, after payV2
                        // has returned.
                        handlePayResult(result);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // The error message is shown on top of the shared handler's own reporting.
                        mRootView.showMessage(t.getMessage());
                    }
                });
    }

    private void handlePayResult(Map<String, String> result) {
        if (result == null) return;
        if (mRootView != null) {
            // The view gets the whole result map, including resultStatus, and decides what to show
            // from it.
            mRootView.showPayResult(result);
        }
        if (TextUtils.equals(result.get("resultStatus"), "6001")) {
        } else if (TextUtils.equals(result.get("resultStatus"), "9000")) {

        } else {
        }

    }

    public void loadUserInfo() {
        // The profile is requested for whichever key was last saved, including one written by an
        // earlier call.
        String key=SharedPrefsUtil.getStringOrEmpty(application, "user_key");
        mModel.fetchUserInfo(key)
                .compose(userCache.bindLifecycle(mRootView))
                .compose(RxUtils.transformResponse())
                .subscribe(new ErrorHandleSubscriber<UserInfo>(errorHandler) {
                    @Override
                    public void onResult(UserInfo o) {
                        handleUserInfo(o);
                    }

                    public void handleUserInfo(UserInfo userInfo) {
                        // handleUserInfo expects a non-null user with base info. The key and VIP
                        // status are saved before UserManager is told, so preference readers see
                        // the new values first.
                        SharedPrefsUtil.putString(application, "user_key", userInfo.getBase().getUserKey());
                        SharedPrefsUtil.putInt(application, "user_vip_status", userInfo.getBase().getVipStatus());
                        UserManager.updateUser(userInfo,application);
                        mRootView.showUserInfo(userInfo);
                    }
                });
    }

    @Override
    public void onDestroy() {
        // The injected references are released after the base class has done its cleanup.
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
