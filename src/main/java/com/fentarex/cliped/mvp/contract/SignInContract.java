/*
 * Drives a sign-in and coin task screen. The model signs in, exchanges coins by an int type, and
 * fetches settings, sign info, coin tasks and a template detail, all as BaseResponse Observables.
 * The view shows school videos, missions, coin exchange options, sign info, a waterfall, settings
 * and a sign success notice.
 */
package com.fentarex.cliped.mvp.contract;

import android.app.Activity;

import com.fentarex.cliped.basic.model.entity.CoinExchangeVipBean;
import com.fentarex.cliped.basic.model.entity.CoinTaskBean;
import com.fentarex.cliped.basic.model.entity.HomeWaterFallBean;
import com.fentarex.cliped.basic.model.entity.MissionBean;
import com.fentarex.cliped.basic.model.entity.SchoolVideoBean;
import com.fentarex.cliped.basic.model.entity.SettingsBean;
import com.fentarex.cliped.basic.model.entity.SignInfoBean;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.mvp.model.entity.HomeAEBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

/**
 * @desc covered by MvpArms
 */
public interface SignInContract {
  //对于经常使用的关于UI的方法可以定义到BaseView中，如显示隐藏进度条，和显示文字消息
  interface SignInView extends IView{
    /**
     * getActivity returns an Activity.
     */
    Activity getActivity();

    void showSchoolVideos(List<SchoolVideoBean> videos);
    void showMissions(List<MissionBean> missionList);
    void showCoinExchange(List<CoinExchangeVipBean> exchangeList);
    /**
     * showSignInfo takes the same SignInfoBean that getSignInfo yields, and showSettings takes the
     * SettingsBean from getSettings.
     */
    void showSignInfo(SignInfoBean signInfo);

    void showWaterFall(HomeWaterFallBean waterFall);
    void showSettings(SettingsBean settingsBean);
    void showSignSuccess();
  }

  interface SignInModel extends IModel {
    /**
     * The exchange answers with only a Boolean payload, not an updated balance.
     */
    Observable<BaseResponse<Boolean>> exchangeCoins(int type);
    Observable<BaseResponse<String>> signIn();
    Observable<BaseResponse<SettingsBean>> getSettings();
    Observable<BaseResponse<SignInfoBean>> getSignInfo();
    /**
     * getCoinTasks returns one CoinTaskBean, while the view takes separate mission and exchange
     * lists. No model call here returns school videos or a waterfall.
     */
    Observable<BaseResponse<CoinTaskBean>> getCoinTasks();
    Observable<BaseResponse<HomeAEBean.TemplateBean>> getTemplateDetail(int type);
  }
}
