/*
 * Feeds a school page from four model calls: a paged fetch and typed lists of videos, tags and
 * banners. Each typed list has a matching show method on the view, and getContext supplies a
 * Context.
 */
package com.fentarex.cliped.mvp.contract;

import android.content.Context;

import com.fentarex.cliped.basic.model.entity.SchoolBannerBean;
import com.fentarex.cliped.basic.model.entity.SchoolVideoBean;
import com.fentarex.cliped.basic.model.entity.TagBean;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

/**
 * @desc covered by MvpArms
 */
public interface CourseSchoolContract {
  //对于经常使用的关于UI的方法可以定义到BaseView中，如显示隐藏进度条，和显示文字消息
  interface SchoolView extends IView{
    void showSchoolVideos(List<SchoolVideoBean> videoList);

    void showSchoolTags(List<TagBean> tagList);
    void showSchoolBanners(List<SchoolBannerBean> bannerBeans);

    Context getContext();
  }

  interface SchoolModel extends IModel {
    /**
     * Unlike the three calls below, this returns a raw BaseResponse, so the signature does not fix
     * its payload type and callers must know what it holds.
     */
    Observable<BaseResponse> fetchSchoolPage(int page);
    Observable<BaseResponse<List<SchoolVideoBean>>> fetchSchoolVideoList();
    Observable<BaseResponse<List<TagBean>>> fetchSchoolTags();
    Observable<BaseResponse<List<SchoolBannerBean>>> fetchSchoolBannerList();
  }
}
