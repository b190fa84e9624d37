/*
 * Declares Retrofit calls for the course ("school") catalogue: the full list, free or paid lists,
 * banners, tag-filtered lists, the tag list and recommendations. Each call returns an RxJava
 * Observable of BaseResponse, with SchoolVideoBean as the common element type.
 */
package com.fentarex.cliped.basic.model.api;

import com.fentarex.cliped.basic.model.entity.SchoolBannerBean;
import com.fentarex.cliped.basic.model.entity.SchoolVideoBean;
import com.fentarex.cliped.basic.model.entity.SchoolVideoListBean;
import com.fentarex.cliped.basic.model.entity.TagBean;
import com.fentarex.cliped.basic.network.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SchoolListApi {

    @POST("business/list")
    Observable<BaseResponse<SchoolVideoListBean>> getSchoolList();

    /**
     * Posts to the same business/list2 path as VideoListApi.getFreeCourseList. Here freeStatus is
     * an int and the elements map to SchoolVideoBean.
     */
    @FormUrlEncoded
    @POST("business/list2")
    Observable<BaseResponse<List<SchoolVideoBean>>> getFreeSchoolList(@Field("freeStatus") int status);

    @POST("banner/list")
    Observable<BaseResponse<List<SchoolBannerBean>>> getBannerList();

    /**
     * Filters courses by an int tagId. The ids presumably come from getTagList's TagBean entries.
     */
    @FormUrlEncoded
    @POST("business/listByTagId")
    Observable<BaseResponse<List<SchoolVideoBean>>> getSchoolListByTag(@Field("tagId") int tagId);

    @POST("business/tags")
    Observable<BaseResponse<List<TagBean>>> getTagList();

    @POST("business/recommend")
    Observable<BaseResponse<List<SchoolVideoBean>>> getRecommendList();

}
