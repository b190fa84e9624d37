/*
 * Retrofit interface for the home and template screens: template detail, collect toggling, keyword
 * search, publishing, poster feeds, ad-watch reports, share statistics and similar-template lists.
 * Each method is a form-encoded POST whose parameters become named form fields. Each one returns
 * an Observable of BaseResponse wrapping the payload, so no request is sent until the Observable
 * is subscribed. Paths are relative, so they resolve against the base URL of the Retrofit instance
 * that creates this interface.
 */
package com.fentarex.cliped.mvp.model.api;

import com.fentarex.cliped.basic.model.entity.HomeVideoAdBean;
import com.fentarex.cliped.basic.model.entity.HomeVideoBean;
import com.fentarex.cliped.basic.model.entity.HomeWaterFallBean;
import com.fentarex.cliped.basic.model.entity.WaterFallBean;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.mvp.model.entity.HomeAEBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface HomeApi {

    @FormUrlEncoded
    @POST("template/detail")
    Observable<BaseResponse<HomeAEBean.TemplateBean>> templateDetail(@Field("templateId") int templateId);


    //    /template/collect  收藏/取消视频模板  tpVideoId 视频Id  status  1 收藏 0 取消收藏
    @FormUrlEncoded
    @POST("template/collect")
    Observable<BaseResponse<Boolean>> collectList(@Field("tpVideoId") int tpVideoId, @Field("status") int status);


    //    /index/search   搜索模板   pageNum    int    页数
//    pageSize int    每页数量
//    keyword  string 关键词
    @FormUrlEncoded
    @POST("index/search")
    Observable<BaseResponse<HomeWaterFallBean>> searchTemplates(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize, @Field("keyword") String keyword);


    //    /template/publish    提交模板           templateId 模板id  templateName 模板名称  videoUrl 模板视频链接
    @FormUrlEncoded
    @POST("template/publish")
    Observable<BaseResponse<String>> publishTemplate(@Field("templateId") int templateId, @Field("templateName") String templateName, @Field("videoUrl") String videoUrl);


    /**
     * /index/large2   大海报流（视频）  topTime string
     */
    @FormUrlEncoded
    @POST("index/large2")
    Observable<BaseResponse<List<HomeVideoAdBean>>> largeAds(@Field("topTime") String timeString);


    /**
     * /index/waterfall2 海报流（模板）  updateTime string  tagId int
     */
    @FormUrlEncoded
    @POST("index/waterfall2")
    Observable<BaseResponse<List<WaterFallBean>>> waterfallAds(@Field("updateTime") String time, @Field("tagId") int tagId);


    /**
     * /user/pangolinFinish  穿山甲广告看完回调  slotID   string   广告位
     * time long
     */
    @FormUrlEncoded
    @POST("user/pangolinFinish")
    Observable<BaseResponse<Integer>> pangolinFinish(@Field("slotID") String s, @Field("time") long l);


    //  /statistics/share 分享统计  tpVideoId int分享id
    @FormUrlEncoded
    @POST("statistics/share")
    Observable<BaseResponse<Boolean>> shareTemplate(@Field("tpVideoId") int tpVideoId);


    //    /template/sameList 模板相似推荐模板列表
    @FormUrlEncoded
    @POST("template/sameList")
    Observable<BaseResponse<List<HomeVideoBean>>> sameTemplateList(@Field("app") String app, @Field("templateId") int templateId);

    //   /banner/adVideoRead    视频广告观看上报  adId
    @FormUrlEncoded
    @POST("banner/adVideoRead")
    Observable<BaseResponse<Integer>> adVideoRead(@Field("adId") int adId);

}
