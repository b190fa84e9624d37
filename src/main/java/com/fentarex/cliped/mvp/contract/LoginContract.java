/*
 * Signs a user in by phone code, QQ or WeChat, and each of these returns a BaseResponse of
 * LoginInfo. The WeChat token, refresh-token and entity fetches and the user fetch return their
 * beans directly, with no BaseResponse envelope. The view exposes its Activity and a logged-in
 * notification.
 */
package com.fentarex.cliped.mvp.contract;

import android.app.Activity;

import com.fentarex.cliped.basic.model.entity.LoginInfo;
import com.fentarex.cliped.basic.model.entity.NewWxEntityBean;
import com.fentarex.cliped.basic.model.entity.UserInfo;
import com.fentarex.cliped.basic.model.entity.WxAccessTokenEntryBean;
import com.fentarex.cliped.basic.model.entity.WxEntryBean;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.mvp.model.entity.QqEntryBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.io.UnsupportedEncodingException;

/**
 * @desc covered by MvpArms
 */
public interface LoginContract {
  //对于经常使用的关于UI的方法可以定义到BaseView中，如显示隐藏进度条，和显示文字消息
  interface LoginView extends IView{
    Activity getActivity();

    /**
     * Tells the home feed and the Mine tab that a user has signed in.
     */
    void notifyLoggedIn();
  }

  interface LoginModel extends IModel {
    /**
     * The phone login takes a type string, the number and the code as three separate Strings.
     */
    Observable<BaseResponse<LoginInfo>> loginByPhone(String typePhone, String phoneNum, String code);

    /**
     * Only the QQ login declares UnsupportedEncodingException, so any caller of it must catch or
     * rethrow that checked exception.
     */
    Observable<BaseResponse<LoginInfo>> loginByQq(QqEntryBean qqEntryBean) throws UnsupportedEncodingException;

    Observable<BaseResponse<LoginInfo>> loginByWx(WxEntryBean wxEntryBean, String openId);

    /**
     * This WeChat variant takes the NewWxEntityBean type that fetchWxEntity returns, plus an
     * openId, while loginByWx takes a WxEntryBean.
     */
    Observable<BaseResponse<LoginInfo>> loginByWxEntity(NewWxEntityBean wxEntryBean, String openId);

    /**
     * These four return plain beans rather than BaseResponse, so there is no response envelope to
     * unwrap or check.
     */
    Observable<WxAccessTokenEntryBean> fetchWxAccessToken(String token);
    Observable<WxAccessTokenEntryBean> fetchWxRefreshToken(String token);
    Observable<NewWxEntityBean> fetchWxEntity(String token, String state);
    Observable<UserInfo> fetchLoginUser(String token);
  }
}
