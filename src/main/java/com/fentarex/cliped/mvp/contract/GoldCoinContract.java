/*
 * Loads a GoldCoinRecordBean from two int arguments. The view can show a balance either directly
 * or with an animation flagged by a boolean, and shows a coin switch as an on/off state plus a
 * coin amount. It also exposes the concrete GoldCoinRecordActivity.
 */
package com.fentarex.cliped.mvp.contract;

import com.fentarex.cliped.basic.model.entity.GoldCoinRecordBean;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.mvp.ui.activity.GoldCoinRecordActivity;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

/**
 * @desc covered by MvpArms
 */
public interface GoldCoinContract {
  //对于经常使用的关于UI的方法可以定义到BaseView中，如显示隐藏进度条，和显示文字消息
  interface GoldCoinView extends IView{
    void showBalance(int balance);
    void showBalanceAnimated(int balance, boolean fromUser);
    /**
     * getActivity returns the GoldCoinRecordActivity.
     */
    GoldCoinRecordActivity getActivity();

    void showCoinSwitch(boolean isOpen,int coin);
  }

  interface GoldCoinModel extends IModel {
    /**
     * Both ints go into one request and come back as a single record bean, not a list.
     */
    Observable<BaseResponse<GoldCoinRecordBean>> fetchRecords(int currentCashCount, int coinUserLimitNew);
  }
}
