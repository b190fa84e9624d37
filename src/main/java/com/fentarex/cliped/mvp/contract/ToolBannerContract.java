/*
 * Fills a tool page with school banners and tool data. The model has four calls: a paged fetch,
 * banners, tool data and a QQ customer-service bean. The view exposes both a Context and an
 * Activity and shows banner and tool lists.
 */
package com.fentarex.cliped.mvp.contract;

import android.app.Activity;
import android.content.Context;

import com.fentarex.cliped.basic.model.entity.QqKeFuBean;
import com.fentarex.cliped.basic.model.entity.SchoolBannerBean;
import com.fentarex.cliped.basic.model.entity.ToolDataBean;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

/**
 * @desc covered by MvpArms
 */
public interface ToolBannerContract {
  //对于经常使用的关于UI的方法可以定义到BaseView中，如显示隐藏进度条，和显示文字消息
  interface ToolBannerView extends IView{
    Context getContext();
    void showSchoolBanners(List<SchoolBannerBean> bannerList);
    Activity getActivity();
    void showToolData(List<ToolDataBean> list);
  }

  interface ToolBannerModel extends IModel {
    /**
     * This paged call returns a raw BaseResponse, unlike the typed banner, tool data and QQ calls
     * beside it.
     */
    Observable<BaseResponse> fetchBannerPage(int page);
    Observable<BaseResponse<List<SchoolBannerBean>>> fetchSchoolBanners();
    Observable<BaseResponse<List<ToolDataBean>>> fetchToolData();
    /**
     * The QQ bean has no matching show method on this view.
     */
    Observable<BaseResponse<QqKeFuBean>> fetchQqKeFu();
  }
}
