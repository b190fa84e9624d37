/*
 * Manages a user profile. The model logs in by password, binds and refreshes WeChat credentials,
 * fetches detail and basic user info and an OssBean, and updates profile fields. The view shows
 * user info with an update flag, shows progress and bind-tip dialogs, updates by token and
 * notifies the Mine tab.
 */
package com.fentarex.cliped.mvp.contract;

import com.fentarex.cliped.basic.model.entity.DetailUserInfo;
import com.fentarex.cliped.basic.model.entity.NewWxEntityBean;
import com.fentarex.cliped.basic.model.entity.OssBean;
import com.fentarex.cliped.basic.model.entity.UserInfo;
import com.fentarex.cliped.basic.model.entity.WxAccessTokenEntryBean;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.mvp.ui.activity.UserActivity;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

/**
 * @desc covered by MvpArms
 */
public interface UserInfoContract {
  //对于经常使用的关于UI的方法可以定义到BaseView中，如显示隐藏进度条，和显示文字消息
  interface UserInfoView extends IView{
    /**
     * The boolean tells the view whether this call is an update rather than a first fill.
     */
    void setUserInfo(DetailUserInfo loginInfo,boolean isUpdate);

    void showInitDialog();

    /**
     * Returns the concrete UserActivity rather than a plain Context, so this view is tied to that
     * activity type.
     */
    UserActivity getContext();

    void showBindTipDialog();

    void showProgressDialog();

    void dismissProDialog();

    void updateUser(String token);

    void notifyMine();
  }

  interface UserInfoModel extends IModel {
    /**
     * loginByPassword and the three WeChat calls return raw beans, while the detail, update and
     * user info calls are wrapped in BaseResponse.
     */
    Observable<UserInfo> loginByPassword(String username, String password);
    Observable<BaseResponse<DetailUserInfo>> fetchDetailUserInfo();
    Observable<NewWxEntityBean> bindWxAccount(String token, String state);
    Observable<WxAccessTokenEntryBean> fetchWxAccessToken(String code);
    Observable<WxAccessTokenEntryBean> refreshWxAccessToken(String refreshToken);

    /**
     * Takes nickname, an int sex, avatar and birthday together in one call and returns an untyped
     * BaseResponse.
     */
    Observable<BaseResponse> updateUserInfo(String nickName, int sex, String avatar, String birthday);
    Observable<BaseResponse<UserInfo>> fetchUserInfo();
    Observable<OssBean> fetchOssConfig();
  }
}
