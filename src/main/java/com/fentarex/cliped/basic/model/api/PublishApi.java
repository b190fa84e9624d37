/*
 * Fetches one page of the current user's published items as a MyPublishBean.
 */
package com.fentarex.cliped.basic.model.api;

import com.fentarex.cliped.basic.model.entity.MyPublishBean;
import com.fentarex.cliped.basic.network.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PublishApi {
    /**
     * Posts pageNum and pageSize as ints. UserApi.getPublishList hits the same path but builds its
     * fields from a map.
     */
    @FormUrlEncoded
    @POST("user/publishList")
    Observable<BaseResponse<MyPublishBean>> getMyPublishList(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize);
}
