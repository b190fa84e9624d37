/*
 * Declares Retrofit calls for the course video list and for free-course lists, both returning
 * RxJava Observables of BaseResponse-wrapped lists.
 */
package com.fentarex.cliped.basic.model.api;

import com.fentarex.cliped.basic.model.entity.CourseVideoBean;
import com.fentarex.cliped.basic.model.entity.NewCourseVideoModel;
import com.fentarex.cliped.basic.network.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface VideoListApi {

    @POST("video/list")
    Observable<BaseResponse<List<CourseVideoBean>>> getVideoList();

    /**
     * Hits the same business/list2 path as SchoolListApi.getFreeSchoolList. Here freeStatus is a
     * String and the elements map to NewCourseVideoModel.
     */
    @FormUrlEncoded
    @POST("business/list2")
    Observable<BaseResponse<List<NewCourseVideoModel>>> getFreeCourseList(@Field("freeStatus") String freeStatus);
}
