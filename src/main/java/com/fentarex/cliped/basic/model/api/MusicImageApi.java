/*
 * Declares Retrofit calls that list image and music tags, fetch music or a page of images for a
 * tag, and search music by name. The tag, music and search calls return untyped lists of
 * String-to-String maps. Only the image-by-tag call maps into GetImageByTagMode.
 */
package com.fentarex.cliped.basic.model.api;

import com.fentarex.cliped.basic.model.entity.GetImageByTagMode;
import com.fentarex.cliped.basic.network.BaseResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MusicImageApi {
    @POST("image/tags")
    Observable<BaseResponse<List<Map<String, String>>>> getImageTags();

    @FormUrlEncoded
    @POST("music/musicByTagId")
    Observable<BaseResponse<List<Map<String, String>>>> getMusicByTag(@Field("tagId") String tagId);

    /**
     * Paging values go out as Strings, for example pageNum "1" and pageSize "20", together with
     * the tagId.
     */
    @FormUrlEncoded
    @POST("image/imageByTagId")
    Observable<BaseResponse<GetImageByTagMode>> getImageByTag(@Field("pageNum") String pageNum, @Field("pageSize") String pageSize, @Field("tagId") String tagId);

    @POST("music/tags")
    Observable<BaseResponse<List<Map<String, String>>>> getMusicTags();

    /**
     * The search text is posted unchanged as the musicName form field. Results use the same map
     * shape as getMusicByTag.
     */
    @FormUrlEncoded
    @POST("music/musicByName")
    Observable<BaseResponse<List<Map<String, String>>>> searchMusicByName(@Field("musicName") String musicName);
}
