/*
 * Drives a VIP home screen. The model fetches a template by type, a waterfall keyed by limit,
 * category and task id, course videos from a URL, a check request and VIP prices. The view shows
 * or appends home videos and VIP prices, shows a single price and course videos, toggles an empty
 * view, stops refreshing and shows toasts.
 */
package com.fentarex.cliped.mvp.contract;

import android.app.Activity;

import com.fentarex.cliped.basic.model.entity.HomeVideoBean;
import com.fentarex.cliped.basic.model.entity.HomeWaterFallBean;
import com.fentarex.cliped.basic.model.entity.NewCourseVideoModel;
import com.fentarex.cliped.basic.model.entity.VipPrice;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.mvp.model.entity.HomeAEBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

/**
 * @desc covered by MvpArms
 */
public interface VipHomeContract {
  //对于经常使用的关于UI的方法可以定义到BaseView中，如显示隐藏进度条，和显示文字消息
  interface VipHomeView extends IView{
    void showHomeVideos(List<HomeVideoBean> videoList);
    void appendHomeVideos(List<HomeVideoBean> videoList);

    /**
     * Lets callbacks from other threads post view updates onto the Android main thread.
     */
    void runOnUiThread(Runnable runnable);
    void showVipPrice(VipPrice vipPrice);
    void showVipPrices(List<VipPrice> priceList);

    void appendVipPrices(List<VipPrice> priceList);

    void showEmptyView();

    void showCourseVideos(List<NewCourseVideoModel> videoList);

    void hideEmptyView();

    void hideRefresh();

    Activity getActivity();

    void showToast(String msg);
  }

  interface VipHomeModel extends IModel {

    Observable<BaseResponse<HomeAEBean.TemplateBean>> fetchTemplate(int type);
    /**
     * The waterfall needs an int limit, an int category id and a String task id together.
     */
    Observable<BaseResponse<HomeWaterFallBean>> fetchWaterFall(int userLimitNew, int cateId, String taskId);
    Observable<BaseResponse<List<NewCourseVideoModel>>> fetchCourseVideos(String homeCourseUrl);

    /**
     * Both arguments are Strings, and the check answers with only a String payload inside
     * BaseResponse.
     */
    Observable<BaseResponse<String>> requestCheck(String type,String url);
    Observable<BaseResponse<List<VipPrice>>> fetchVipPrices();
  }
}
