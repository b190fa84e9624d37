/*
 * Pages through a user's collected templates with getCollectedTemplates, keyed by a user id and an
 * int limit, and fetches a single template detail by int type. The view has separate calls to show
 * a first batch of HomeVideoBean, append later batches and signal that no more data exists.
 */
package com.fentarex.cliped.mvp.contract;

import com.fentarex.cliped.basic.model.entity.HomeVideoBean;
import com.fentarex.cliped.basic.model.entity.MyCollectBean;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.mvp.model.entity.HomeAEBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

/**
 * @desc covered by MvpArms
 */
public interface HomeVideoContract {
  //对于经常使用的关于UI的方法可以定义到BaseView中，如显示隐藏进度条，和显示文字消息
  interface HomeVideoView extends IView{
    void showCollectVideos(List<HomeVideoBean> videoList);

    void appendCollectVideos(List<HomeVideoBean> videoList);

    void showNoMoreData();
  }

  interface HomeVideoModel extends IModel {
    Observable<BaseResponse<MyCollectBean>> getCollectedTemplates(String userId, int userLimitNew);
    /**
     * The detail comes back as a HomeAEBean.TemplateBean, while the view only takes HomeVideoBean
     * lists, so the detail has no show method here.
     */
    Observable<BaseResponse<HomeAEBean.TemplateBean>> getTemplateDetail(int type);
  }
}
