/*
 * Declares Retrofit calls for course detail, purchase, playback authorization, progress saving and
 * course score. Each call posts the businessId form field that identifies the course. Results
 * arrive as RxJava Observables of BaseResponse, with Strings for purchase, auth and score data.
 */
package com.fentarex.cliped.basic.model.api;

import com.fentarex.cliped.basic.model.entity.SchoolDetailBean;
import com.fentarex.cliped.basic.network.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CourseApi {

    @FormUrlEncoded
    @POST("business/detail")
    Observable<BaseResponse<SchoolDetailBean>> getCourseDetail(@Field("businessId") int businessId);

    @FormUrlEncoded
    @POST("business/buy")
    Observable<BaseResponse<String>> buyCourse(@Field("payType") int payType, @Field("businessId") int businessId);

    /**
     * The video is named by both a String videoId and an int index, and the server returns the
     * authorization as a String.
     */
    @FormUrlEncoded
    @POST("business/playAuth")
    Observable<BaseResponse<String>> getPlayAuth(@Field("businessId") int businessId, @Field("videoId") String videoId, @Field("index") int index);

    /**
     * Progress is posted as an int time together with the same videoId and index pair used by
     * getPlayAuth. The server answers with a Boolean.
     */
    @FormUrlEncoded
    @POST("business/save")
    Observable<BaseResponse<Boolean>> saveProgress(@Field("businessId") int businessId, @Field("videoId") String videoId, @Field("time") int time, @Field("index") int index);

    @FormUrlEncoded
    @POST("business/score")
    Observable<BaseResponse<String>> getCourseScore(@Field("businessId") int businessId);
}
