/*
 * Declares the contract for a login screen with several paths: SMS code, a server token, a Wx
 * OAuth flow and a Qq entry. Each path ends in a BaseResponse of LoginInfo. The view handles a
 * countdown, enables the login button, updates the user and triggers one-key login.
 */
package com.fentarex.cliped.mvp.contract;

import com.fentarex.cliped.basic.model.entity.LoginInfo;
import com.fentarex.cliped.basic.model.entity.NewWxEntityBean;
import com.fentarex.cliped.basic.model.entity.UserInfo;
import com.fentarex.cliped.basic.model.entity.WxAccessTokenEntryBean;
import com.fentarex.cliped.basic.model.entity.WxEntryBean;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.mvp.model.entity.QqEntryBean;
import com.fentarex.cliped.mvp.ui.activity.ReLoginActivity;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.io.UnsupportedEncodingException;

public interface ReLoginContract {
    interface View extends IView {
        /**
         * Called after an SMS code is requested so the view can run its countdown.
         */
        void timeCount();

        ReLoginActivity getContext();

        void setIsBack(boolean isBack);

        void updateUser();

        void setLoginBtnEnable(boolean enable);

        void oneKeyLogin();
    }

    interface Model extends IModel {
        Observable<BaseResponse> sendSmsCode(String phone);

        /**
         * inviteCode is sent together with phone and code.
         */
        Observable<BaseResponse<LoginInfo>> loginByPhone(String phone, String code,String inviteCode);

        Observable<BaseResponse<LoginInfo>> loginByToken(String token);

        /**
         * Takes a token and emits UserInfo directly rather than wrapped in BaseResponse.
         */
        Observable<UserInfo> getUserInfo(String token);

        /**
         * The Wx path runs in steps: exchange a code for an access token, then call getWxUser with
         * that token and the openId.
         */
        Observable<WxAccessTokenEntryBean> getWxAccessToken(String code);

        /**
         * Swaps a refresh token for a new WxAccessTokenEntryBean.
         */
        Observable<WxAccessTokenEntryBean> refreshWxToken(String refreshToken);

        Observable<NewWxEntityBean> getWxUser(String token, String openId);

        /**
         * loginByWx and loginByNewWx both take a key string with their bean.
         */
        Observable<BaseResponse<LoginInfo>> loginByWx(WxEntryBean model, String key);

        Observable<BaseResponse<LoginInfo>> loginByNewWx(NewWxEntityBean model, String key);

        /**
         * Declares the checked UnsupportedEncodingException, so callers must catch or rethrow it.
         */
        Observable<BaseResponse<LoginInfo>> loginByQq(QqEntryBean model) throws UnsupportedEncodingException;

    }
}
