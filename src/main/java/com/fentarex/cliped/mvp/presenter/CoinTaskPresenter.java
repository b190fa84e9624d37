/*
 * Presents the coin and sign-in screen: settings, missions, coin exchange, sign-in state, and
 * opening a template video in the editor. Each load sends one request bound to the view's
 * lifecycle and passes the result to a matching view method. signIn ties the others together: on
 * success it reloads the user, the sign-in info and the coin tasks. Opening a template hands the
 * video to AEDetailActivity through a static field before starting it.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.fentarex.cliped.basic.cache.GlobalCache;
import com.fentarex.cliped.basic.model.entity.CoinTaskBean;
import com.fentarex.cliped.basic.model.entity.HomeVideoBean;
import com.fentarex.cliped.basic.model.entity.SettingsBean;
import com.fentarex.cliped.basic.model.entity.SignInfoBean;
import com.fentarex.cliped.basic.model.entity.UserInfo;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.mvp.contract.SignInContract;
import com.fentarex.cliped.mvp.model.entity.HomeAEBean;
import com.fentarex.cliped.mvp.ui.activity.rdsdk.AEDetailActivity;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.fentarex.cliped.utils.RxUtils;
import com.fentarex.cliped.utils.UserManager;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.rd.veuisdk.ae.model.AETemplateInfo;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class CoinTaskPresenter extends BasePresenter<SignInContract.SignInModel, SignInContract.SignInView> {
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

    private int pendingCoins;
    private boolean isSigning = false;

    @Inject
    public CoinTaskPresenter(SignInContract.SignInModel model, SignInContract.SignInView view) {
        super(model, view);
    }

    public void loadSettings() {
        mModel.getSettings().compose(lifecycleHelper.bindLifecycle(mRootView))
                .compose(RxUtils.applyDataTransformer())
                .subscribe(new ErrorHandleSubscriber<SettingsBean>(errorHandler) {
                    @Override
                    public void onResult(SettingsBean settings) {
                        handleSettings(settings);
                    }

                    public void handleSettings(SettingsBean settings) {
                        mRootView.showSettings(settings);
                    }
                });
    }

    /**
     * Only reloads the user through UserManager. subscribe() gets no callbacks, so this class
     * handles neither the result nor an error.
     */
    public void claimDailyReward() {
        UserManager.loadUser(application).compose(lifecycleHelper.bindLifecycle(mRootView))
                .subscribe();
    }

    public void loadCoinTasks(int type) {
        mModel.getCoinTasks().compose(lifecycleHelper.bindLifecycle(mRootView))
                .compose(RxUtils.applyDataTransformer())
                .subscribe(new ErrorHandleSubscriber<CoinTaskBean>(errorHandler) {
                    @Override
                    public void onResult(CoinTaskBean coinTask) {
                        handleCoinTasks(coinTask);

                    }

                    // A null body shows nothing. Otherwise one response fills four view areas:
                    // missions, the waterfall from tpVideo, the coin-exchange offers from the vip
                    // field and the school videos from the business field.
                    public void handleCoinTasks(CoinTaskBean coinTaskBean) {
                        if (coinTaskBean != null) {
                            mRootView.showMissions(coinTaskBean.getMission());
                            mRootView.showWaterFall(coinTaskBean.getTpVideo());
                            mRootView.showCoinExchange(coinTaskBean.getVip());
                            mRootView.showSchoolVideos(coinTaskBean.getBusiness());
                            int requestType = type;
                        }
                    }
                });
    }

    public void exchangeCoins(int coins) {
        // Unlike the other requests, this one applies no transformer, so the raw BaseResponse
        // arrives here and its success flag, code and data are checked by hand.
        mModel.exchangeCoins(coins).compose(lifecycleHelper.bindLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Boolean>>(errorHandler) {
                    @Override
                    public void onResult(BaseResponse<Boolean> baseResponse) {
                        handleExchangeResult(baseResponse);
                    }

                    public void handleExchangeResult(BaseResponse<Boolean> baseResponse) {
                        // A null response shows a fixed failure message with an error code.
                        // Success needs success() true, code 0 and data true. For example, success
                        // with code 0 and data false shows the server message, and so does any
                        // non-zero code.
                        if (baseResponse == null) {
                            mRootView.showMessage("兑换失败~请联系客服反馈 错误码:91001 感谢您的支持与配合~");
                        } else {
                            if (baseResponse.success() && baseResponse.getCode() == 0) {
                                if (baseResponse.getData() != null) {
                                    if (baseResponse.getData()) mRootView.showMessage("兑换成功");
                                    else mRootView.showMessage(baseResponse.getMsg());
                                } else mRootView.showMessage(baseResponse.getMsg());
                            } else mRootView.showMessage(baseResponse.getMsg());
                        }
                    }


                });
    }

    public void openTemplate(HomeVideoBean video) {
        mModel.getTemplateDetail(video.getTemplateId()).compose(lifecycleHelper.bindLifecycle(mRootView))
                .compose(RxUtils.applyDataTransformer())
                .subscribe(new ErrorHandleSubscriber<HomeAEBean.TemplateBean>(errorHandler) {
                    @Override
                    public void onResult(HomeAEBean.TemplateBean templateBean) {
                        handleTemplate(templateBean);

                    }

                    public void handleTemplate(HomeAEBean.TemplateBean templateBean) {
                        // The video's own URL and audio replace the template's values before the
                        // editor opens.
                        AETemplateInfo info = templateBean.getUserAEInfo();
                        info.setVideoUrl(video.getVideoUrl());
                        info.setUserAudioUrl(video.getVideoAudio());
                        // Set before startForResult so the started activity can read the chosen
                        // video from this static field; 700 is the request code its result comes
                        // back with.
                        AEDetailActivity.currentVideo = video;
                        AEDetailActivity.startForResult(mRootView.getActivity(), info, 700);
                    }
                });
    }


    public void loadSignInfo() {
        mModel.getSignInfo().compose(lifecycleHelper.bindLifecycle(mRootView)).compose(RxUtils.applyDataTransformer())
                .subscribe(new ErrorHandleSubscriber<SignInfoBean>(errorHandler) {
                    @Override
                    public void onResult(SignInfoBean signInfo) {
                        handleSignInfo(signInfo);
                    }

                    public void handleSignInfo(SignInfoBean signInfo) {
                        // A null body is skipped, so the view keeps whatever sign info it showed
                        // before.
                        if (signInfo != null) {
                            mRootView.showSignInfo(signInfo);
                        }
                    }


                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Only logs, after the error handler has reported the failure; the view is
                        // not told.
                        timber.log.Timber.e("onError:    ");
                    }
                });
    }

    public void signIn() {
        // Sign-in needs a cached user under the key "user"; without one the method returns
        // silently and no request is sent.
        UserInfo user = (UserInfo) GlobalCache.get((Object) "user");
        if (user == null) {
            return;
        }
        mModel.signIn().compose(lifecycleHelper.bindLifecycle(mRootView)).compose(
                RxUtils.applyResponseTransformer())
                .subscribe(new ErrorHandleSubscriber<BaseResponse<String>>(errorHandler) {
                    @Override
                    public void onResult(BaseResponse<String> response) {
                        handleSignResult(response);
                    }

                    public void handleSignResult(BaseResponse<String> response) {
                        // The three reloads run as separate requests and are not ordered.
                        // showSignSuccess is called at once, before any of them finishes.
                        if (response.success()) {
                            UserManager.loadUser(application).compose(lifecycleHelper.bindLifecycle(mRootView)).subscribe();
                            loadSignInfo();
                            loadCoinTasks(1);
                            mRootView.showSignSuccess();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // The injected references are dropped after the base class tears down, so the presenter
        // holds no Application or loader once the screen is gone.
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
