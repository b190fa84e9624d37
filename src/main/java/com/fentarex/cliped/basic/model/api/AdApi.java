/*
 * Declares Retrofit endpoints for banners, click statistics, ad lists, tool settings and contact
 * maps. Each call returns an RxJava Observable that wraps the server's BaseResponse envelope. A
 * raw BaseResponse return means the caller only checks the envelope and reads no typed data.
 */
package com.fentarex.cliped.basic.model.api;

import com.fentarex.cliped.basic.model.entity.AdListMode;
import com.fentarex.cliped.basic.model.entity.SchoolBannerBean;
import com.fentarex.cliped.basic.model.entity.ToolDataBean;
import com.fentarex.cliped.basic.network.BaseResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AdApi {

    @POST("banner/plusList")
    Observable<BaseResponse<List<SchoolBannerBean>>> getPlusBannerList();

    @FormUrlEncoded
    @POST("statistics/click")
    Observable<BaseResponse> recordClick(@Field("type") int bannerType, @Field("id") int bannerId);

    /**
     * The ad type goes out as a String form field rather than an int, unlike recordClick.
     */
    @FormUrlEncoded
    @POST("banner/adList")
    Observable<BaseResponse<AdListMode>> getAdList(@Field("type") String adType);

    @POST("setting/tools")
    Observable<BaseResponse<List<ToolDataBean>>> getTools();

    /**
     * Sends the ad id as a String form field and expects no typed payload back.
     */
    @FormUrlEncoded
    @POST("banner/noMorePopAd")
    Observable<BaseResponse> setNoMorePopAd(@Field("adId") String adId);

    /**
     * Both contact lookups return a plain String-to-String map, so callers must know the keys the
     * server sends.
     */
    @POST("setting/wxkefu")
    Observable<BaseResponse<Map<String, String>>> getWxKefu();

    @POST("teacher/weixin")
    Observable<BaseResponse<Map<String, String>>> getTeacherWeixin();
}
