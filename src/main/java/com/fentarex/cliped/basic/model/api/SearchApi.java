/*
 * Declares Retrofit calls for hot search keywords and for paged searches. Both search methods post
 * to index/search, and both decode into HomeWaterFallBean.
 */
package com.fentarex.cliped.basic.model.api;

import com.fentarex.cliped.basic.model.entity.HomeWaterFallBean;
import com.fentarex.cliped.basic.model.entity.TagSearchHotBean;
import com.fentarex.cliped.basic.network.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SearchApi {
    @POST("index/hotKeyword")
    Observable<BaseResponse<List<TagSearchHotBean>>> getHotKeywords();

    /**
     * The keyword search sends pageNum, pageSize and keyword as form fields.
     */
    @FormUrlEncoded
    @POST("index/search")
    Observable<BaseResponse<HomeWaterFallBean>> searchKeyword(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize, @Field("keyword") String keyword);

    /**
     * Shares the endpoint with searchKeyword but sends a videoUse field in place of keyword, which
     * selects a different kind of filter.
     */
    @FormUrlEncoded
    @POST("index/search")
    Observable<BaseResponse<HomeWaterFallBean>> searchVideoUse(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize, @Field("videoUse") String videoUse);
}
