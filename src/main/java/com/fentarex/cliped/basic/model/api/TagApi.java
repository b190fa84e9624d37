/*
 * Declares Retrofit calls that read the user's tags, record chosen tags and list all tag groups.
 */
package com.fentarex.cliped.basic.model.api;

import com.fentarex.cliped.basic.model.entity.TagBean;
import com.fentarex.cliped.basic.model.entity.TagGroupBean;
import com.fentarex.cliped.basic.network.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface TagApi {

    @POST("index/myTags")
    Observable<BaseResponse<List<TagBean>>> getMyTags();

    /**
     * All selected ids go out in one String field, tagIds, so the caller joins them in whatever
     * format the server expects.
     */
    @FormUrlEncoded
    @POST("index/recordTag")
    Observable<BaseResponse> recordTags(@Field("tagIds") String tagIds);

    @POST("index/tags")
    Observable<BaseResponse<List<TagGroupBean>>> getTagGroups();
}
