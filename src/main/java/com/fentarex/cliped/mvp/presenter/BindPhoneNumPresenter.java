/*
 * Validates a phone number and a verification code, then makes the two server calls that bind the
 * phone to the account. sendSmsCode requests the code, and its success starts the countdown.
 * bindPhoneNumber then submits the phone and code together. Invalid input gets a message and no
 * request. Every exit of bindPhoneNumber, whether rejected input, error or success, hides the
 * loading indicator.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import com.fentarex.cliped.app.meta.IntentUtils;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.mvp.contract.BindPhoneContract;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.fentarex.cliped.utils.RxUtils;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class BindPhoneNumPresenter extends BasePresenter<BindPhoneContract.BindPhoneModel, BindPhoneContract.BindPhoneView> {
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

    @Inject
    public BindPhoneNumPresenter(BindPhoneContract.BindPhoneModel model, BindPhoneContract.BindPhoneView rootView) {
        super(model, rootView);
    }

    /**
     * The checks run in order, empty first and then format, so an empty field gets the
     * enter-number message rather than the wrong-format one.
     */
    public void sendSmsCode(String phone) {
        if (TextUtils.isEmpty(phone)) {
            mRootView.showMessage("请输入手机号");
        } else if (!IntentUtils.isPhoneNumber(phone)) {
            mRootView.showMessage("请输入正确的手机号码");
        } else {
            // The countdown is reset before the request is sent, so this happens even if the
            // request later fails. The countdown starts on success.
            mRootView.resetCountdown();

            mModel.sendSmsCode(phone).compose(lifecycleHelper.bindLifecycle(mRootView))
                    .compose(RxUtils.applyResponseTransformer())
                    .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                        @Override
                        public void onResult(BaseResponse response) {
                            handleSmsResult(response);
                        }

                        public void handleSmsResult(BaseResponse response) {
                            // Runs only when the request emits a result; an error goes to the
                            // error handler and the countdown is not started.
                            mRootView.showCodeCountdown();
                        }
                    });
        }
    }

    /**
     * Each rejected-input branch hides the loading indicator itself, since no request is made that
     * would hide it later. The code is checked only after the phone passes both checks.
     */
    public void bindPhoneNumber(String phone, String code) {
        if (TextUtils.isEmpty(phone)) {
            mRootView.showMessage("请输入手机号");
            mRootView.hideLoading();
        } else if (!IntentUtils.isPhoneNumber(phone)) {
            mRootView.showMessage("请输入正确的手机号码");
            mRootView.hideLoading();
        } else if (TextUtils.isEmpty(code)) {
            mRootView.showMessage("请输入验证码");
            mRootView.hideLoading();
        } else {
            // The subscriber is raw, so onResult receives an Object and casts it back to
            // BaseResponse.
            mModel.bindPhone(phone, code).compose(lifecycleHelper.bindLifecycle(mRootView)).compose(RxUtils.applyResponseTransformer()).subscribe(new ErrorHandleSubscriber(errorHandler) {
                @Override
                public void onError(Throwable t) {
                    super.onError(t);
                    // Runs after the error handler has reported the failure, so the view stays
                    // open and only the loading indicator is cleared.
                    mRootView.hideLoading();
                }

                @Override
                public void onResult(Object o) {
                    BaseResponse response = (BaseResponse) o;
                    handleBindResult(response);
                }

                // killMyself comes last so that the loading, message and result calls all run
                // before the view closes.
                public void handleBindResult(BaseResponse response) {
                    mRootView.hideLoading();
                    mRootView.showMessage("绑定成功");
                    mRootView.onBindSuccess();
                    mRootView.killMyself();
                }
            });
        }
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
