/*
 * Retrofit interface for template lookups and the user's collection list; each method posts
 * form-encoded fields and returns an RxJava Observable of a BaseResponse wrapper for the caller to
 * unwrap.
 */
package com.fentarex.cliped.mvp.model.api;

import com.fentarex.cliped.basic.model.entity.MyCollectBean;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.mvp.model.entity.HomeAEBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CollectApi {

    /**
     * Sends templateId as a form field; HomeApi declares the same endpoint with the same
     * signature.
     */
    @FormUrlEncoded
    @POST("template/detail")
    Observable<BaseResponse<HomeAEBean.TemplateBean>> templateDetail(@Field("templateId") int templateId);


    //    /user/collectList 模板收藏列表   pageNum    int    页数
    //    pageSize int    每页数量
    @FormUrlEncoded
    @POST("user/collectList")
    Observable<BaseResponse<MyCollectBean>> collectList(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

}
