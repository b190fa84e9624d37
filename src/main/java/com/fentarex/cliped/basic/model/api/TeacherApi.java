/*
 * Fetches a teacher's profile and details by id.
 */
package com.fentarex.cliped.basic.model.api;

import com.fentarex.cliped.basic.model.entity.TeacherDetailBean;
import com.fentarex.cliped.basic.network.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface TeacherApi {
    /**
     * Posts the int teacherId as a form field and decodes the result into TeacherDetailBean.
     */
    @FormUrlEncoded
    @POST("teacher/detail")
    Observable<BaseResponse<TeacherDetailBean>> getTeacherDetail(@Field("teacherId") int teacherId);
}
