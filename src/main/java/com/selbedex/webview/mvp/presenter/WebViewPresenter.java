/*
 * Runs the web page screen's requests and downloads. Each request method subscribes to a model
 * Observable after composing the scheduler provider's bindLifecycle for the view and
 * RxUtils.transformResponse, then handles the unwrapped body in an ErrorHandleSubscriber. Payments
 * branch either to Alipay on a new thread or to WeChat through a PayReq, with MobclickAgent
 * reports at each step. Alipay results come back through handlePayResult. Downloads keep one
 * current DownLoadUtils in downloader and cancel the previous one, and each listener compares the
 * field against the instance it was made for before clearing it.
 */
package com.selbedex.webview.mvp.presenter;

import android.app.Application;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.alleno.core.SharedPrefsUtil;
import com.selbedex.webview.mvp.contract.WebViewContract;
import com.fentarex.cliped.basic.cache.GlobalCache;
import com.fentarex.cliped.basic.model.entity.ShareBean;
import com.fentarex.cliped.basic.model.entity.UserInfo;
import com.fentarex.cliped.dialog.ShareDialog;
import com.fentarex.cliped.utils.MetaDataUtils;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.fentarex.cliped.utils.RxUtils;
import com.fentarex.cliped.utils.UserManager;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.rd.downfile.utils.DownLoadUtils;
import com.rd.downfile.utils.IDownListener;
import com.rd.veuisdk.SdkEntry;
import com.rd.veuisdk.utils.PathUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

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
    RxSchedulerProvider cache;
    /**
     * Created in the constructor rather than injected; it parses the WeChat pay map and turns pay
     * requests and results into JSON for the reports.
     */
    Gson gson;
    /**
     * The download whose cancel callback may reach the view; null when none is current.
     * downloadVideo replaces it, and cancelDownload or that download's own finish or failure
     * clears it.
     */
    private DownLoadUtils downloader;
    /**
     * The most recent destination. Each listener uses its own captured copy, because a later call
     * overwrites this field.
     */
    private String savePath;

    @Inject
    public WebViewPresenter(WebViewContract.ContractModel model, WebViewContract.ContractView rootView) {
        super(model, rootView);
        gson = new Gson();
    }

    /**
     * payType 2 selects Alipay and any other value selects WeChat; payMode is passed to the model
     * unchanged.
     */
    public void requestPay(final int payType, final int payMode) {
        // A null user is reported and stops the request; a null key is reported but the request
        // goes on.
        UserInfo user = GlobalCache.get((Object) "user", UserInfo.class);
        if (user == null || user.getBase().getUserKey() == null) {
            MobclickAgent.reportError(application, "request " + (payType == 2 ? "zhifubao" : "wechat") + " pay faild : userkey==null ?" + (user == null || user.getBase().getUserKey() == null));
            if (user == null) {
                return;
            }
        }
        String userKey = user.getBase().getUserKey();
        // transformResponse turns the BaseResponse<String> stream into the plain String that
        // onResult receives; failures go to onError.
        mModel.requestPayInfo(userKey, payType, payMode)
            .compose(cache.bindLifecycle(mRootView))
            .compose(RxUtils.<String>transformResponse())
            .subscribe(new ErrorHandleSubscriber<String>(errorHandler) {
                @Override
                public void onResult(String s) {
                    handlePayResponse(s);
                }

                private void handlePayResponse(final String info) {
                    if (payType == 2) {
                        MobclickAgent.reportError(application, "request zhifubao pay info :" + info+" userKey:"+userKey);
                        // payV2 blocks until the payment UI returns, so payWithAlipay runs on its
                        // own new thread instead of in this callback.
                        Runnable payRunnable = () -> payWithAlipay(info, userKey);
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } else {
                        MobclickAgent.reportError(application, "request wechat pay info :" + info+" userKey:"+userKey);
                        // Expects info to be a JSON object whose keys partnerid, prepayid,
                        // noncestr, timestamp and sign fill the PayReq. For example,
                        // "prepayid":"p1" sets prepayId to "p1", and a missing key leaves that
                        // field null.
                        Map<String, String> resultMap = gson.fromJson(info, Map.class);
                        IWXAPI msgApi = WXAPIFactory.createWXAPI(application, null);
                        // The app is registered with the same ID_WEIXIN manifest meta-data value
                        // that goes into appId.
                        msgApi.registerApp(MetaDataUtils.getMetaData(application, "ID_WEIXIN"));
                        PayReq request = new PayReq();
                        request.appId = MetaDataUtils.getMetaData(application, "ID_WEIXIN");
                        request.partnerId = resultMap.get("partnerid");
                        request.prepayId = resultMap.get("prepayid");
                        request.nonceStr = resultMap.get("noncestr");
                        request.timeStamp = resultMap.get("timestamp");
                        // A fixed literal, not taken from the server reply.
                        request.packageValue = "Sign=WXPay";
                        request.sign = resultMap.get("sign");
                        // Serialized only for the report after sendReq; the payment outcome is not
                        // returned here.
                        String re = gson.toJson(request);
                        msgApi.sendReq(request);
                        MobclickAgent.reportError(application, "request wechat pay result :" + re+" userKey:"+userKey);
                    }
                }

                private void payWithAlipay(String payInfo, String userKey) {
                    PayTask alipay = new PayTask(mRootView.getActivity());
                    Map<String, String> result = alipay.payV2(payInfo, true);
                    // A null map is reported as failure 0x1 and is then dropped by
                    // handlePayResult.
                    if (result != null) {
                        String re = gson.toJson(result);
                        MobclickAgent.reportError(application, "request zhifubao pay result : " + re + " userKey:" + userKey);
                    } else {
                        MobclickAgent.reportError(application, "request zhifubao pay result faild 0x1 userKey:" + userKey);
                    }
                    handlePayResult(result);
                }

                @Override
                public void onError(Throwable t) {
                    // Lets ErrorHandleSubscriber's own handling run first, then shows the error
                    // text and sends both a message and the throwable to analytics.
                    super.onError(t);
                    mRootView.showMessage(t.getMessage());
                    MobclickAgent.reportError(application, "request" + (payType == 2 ? "zhifubao" : "wechat") + "pay result :" + t.getMessage());
                    MobclickAgent.reportError(application, t);
                }
            });
    }

    public void requestShare(final int ways) {
        mModel.fetchShareInfo(ways)
            .compose(cache.bindLifecycle(mRootView))
            .compose(RxUtils.<ShareBean>transformResponse())
            .subscribe(new ErrorHandleSubscriber<ShareBean>(errorHandler) {
                @Override
                public void onResult(ShareBean shareBean) {
                    handleShareInfo(shareBean);
                }

                private void handleShareInfo(ShareBean shareBean) {
                    // Only a logged-in user from UserManager gets a dialog; without one the
                    // fetched share info is discarded.
                    UserInfo userInfo = UserManager.getUserInfo();
                    if (userInfo == null) {
                        return;
                    }
                    String params = "";
                    if (userInfo != null) {
                        // Example: a share link "L" with userId 42 becomes
                        // "L?userId=42&channelCode=douceshare".
                        params = "?userId=" + userInfo.getBase().getUserId() + "&channelCode=douceshare";
                    } else {
                        params = "&channelCode=douceshare";
                    }
                    shareBean.setShareLink(shareBean.getShareLink() + params);
                    // The view creates the dialog, but this method is the one that shows it.
                    ShareDialog dialog = mRootView.showShareDialog(shareBean);
                    dialog.show();
                }
            });
    }

    private void handlePayResult(Map<String, String> result) {
        // Only Alipay results arrive here; a null map never reaches the view or the analytics
        // events.
        if (result == null) {
            return;
        }
        if (mRootView != null) {
            mRootView.showPayResult(result);
        }
        // resultStatus "6001" logs event "3" (cancelled) and "9000" logs event "2" (success); any
        // other value, including a missing one, logs event "4" (error).
        if (TextUtils.equals(result.get("resultStatus"), "6001")) {
            MobclickAgent.onEvent(application, "3", "取消支付");
        } else if (TextUtils.equals(result.get("resultStatus"), "9000")) {
            MobclickAgent.onEvent(application, "2", "购买成功");
        } else {
            MobclickAgent.onEvent(application, "4", "支付异常");
        }
    }

    public void loadUserInfo() {
        // Whatever key is stored is sent, and the key in the reply then overwrites it.
        String userKey = SharedPrefsUtil.getStringOrEmpty(application, "user_key");
        mModel.fetchUserInfo(userKey)
            .compose(cache.bindLifecycle(mRootView))
            .compose(RxUtils.<UserInfo>transformResponse())
            .subscribe(new ErrorHandleSubscriber<UserInfo>(errorHandler) {
                @Override
                public void onResult(UserInfo s) {
                    handleUserInfo(s);
                }

                private void handleUserInfo(UserInfo userInfo) {
                    // Prefs and UserManager are updated before the view is told, so anything the
                    // view reads from them is already current.
                    SharedPrefsUtil.putString(application, "user_key", userInfo.getBase().getUserKey());
                    SharedPrefsUtil.putInt(application, "user_vip_status", userInfo.getBase().getVipStatus());
                    UserManager.updateUser(userInfo, application);
                    mRootView.showUserInfo(userInfo);
                }
            });
    }

    @Override
    public void onDestroy() {
        // Clears the injected collaborators after the base teardown; gson and cache are kept.
        super.onDestroy();
        this.errorHandler = null;
        this.imageLoader = null;
        this.appManager = null;
        this.application = null;
    }

    public void downloadVideo(String url) {
        // A null or empty URL shows a support message and starts nothing.
        if (TextUtils.isEmpty(url)) {
            mRootView.showMessage("视频下载失败,请联系客服反馈,感谢您的理解与支持~");
            return;
        }
        // The target comes from the SDK's export saveDir, and dstPath freezes it for this
        // download's Finished callback.
        savePath = PathUtils.getDstFilePath(SdkEntry.getSdkService().getExportConfig().saveDir);
        final String dstPath = savePath;
        // The previous download is cancelled before it is replaced. Its Canceled callback then
        // finds that downloader no longer points to it.
        if (downloader != null) {
            downloader.setCancel();
        }
        // The download id is url.hashCode(), so two calls with the same URL report the same id to
        // the view.
        final DownLoadUtils current = new DownLoadUtils(application, url.hashCode(), url, savePath);
        downloader = current;
        downloader.setInterval(1);
        downloader.setItemTime(100);
        mRootView.showLoading();
        downloader.DownFile(new IDownListener() {

            @Override
            public void onFailed(long id, int errorCode) {
                // Clears the field only if it still points to this download. If download A was
                // replaced by B and A then fails, downloader is still B, so B stays current.
                if (downloader == current) {
                    downloader = null;
                }
                // Logs "true" when the callback runs on the main thread and "false" otherwise;
                // this is diagnostics only.
                Log.e("IDownListener", String.valueOf(Thread.currentThread().getId() ==
                    Looper.getMainLooper().getThread().getId()));
                if (mRootView != null) {
                    // Posting through runOnUiThread means the view is updated on the UI thread,
                    // whichever thread calls the listener.
                    mRootView.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mRootView.showDownloadFailed(id, errorCode);
                        }
                    });
                }
            }

            @Override
            public void Canceled(long id) {
                // A download cancelled by cancelDownload or replaced by a newer one leaves the
                // view alone: its dialog and cancel flag belong to the next download.
                if (downloader != current) {
                    return;
                }
                downloader = null;
                Log.e("IDownListener", String.valueOf(Thread.currentThread().getId() ==
                    Looper.getMainLooper().getThread().getId()));
                if (mRootView != null) {
                    mRootView.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mRootView.onDownloadCancelled(id);
                        }
                    });
                }
            }

            @Override
            public void onProgress(long id, int progress) {
                Log.e("IDownListener", String.valueOf(Thread.currentThread().getId() ==
                    Looper.getMainLooper().getThread().getId()));
                if (mRootView != null) {
                    mRootView.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mRootView.showDownloadProgress(id, progress);
                        }
                    });
                }
            }

            @Override
            public void Finished(long id, String res) {
                // Uses the same identity check as onFailed, so a finish from a replaced download
                // leaves the newer one in place.
                if (downloader == current) {
                    downloader = null;
                }
                Log.e("IDownListener", String.valueOf(Thread.currentThread().getId() ==
                    Looper.getMainLooper().getThread().getId()));
                if (mRootView != null) {
                    mRootView.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // res is whatever DownLoadUtils reports; dstPath is the path fixed
                            // when this download started, even if savePath has changed since.
                            mRootView.showDownloadFinished(id, res, dstPath);
                        }
                    });
                }
            }
        });
    }

    public void cancelDownload() {
        // Does nothing when there is no download; the field is cleared at once instead of waiting
        // for the Canceled callback.
        if (downloader != null) {
            downloader.setCancel();
        }
        downloader = null;
    }
}
