/*
 * Declares Retrofit calls for reading the signed-in user's details, binding a third-party account
 * or phone number, and editing name and profile text.
 */
package com.fentarex.cliped.basic.model.api;

import com.fentarex.cliped.basic.model.entity.DetailUserInfo;
import com.fentarex.cliped.basic.network.BaseResponse;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserInfoApi {

    @POST("user/info2")
    Observable<BaseResponse<DetailUserInfo>> getDetailUserInfo();

    /**
     * The Java parameter named openId is sent as partKey. The int type goes out as partType, with
     * wxAppOpenid as a separate field.
     */
    @FormUrlEncoded
    @POST("login/bindPart")
    Observable<BaseResponse> bindPart(@Field("partKey") String openId, @Field("partType") int type, @Field("partName") String partName, @Field("wxAppOpenid") String wxAppOpenid);

    /**
     * Returns the raw ResponseBody instead of BaseResponse, so the caller must read and parse the
     * body itself.
     */
    @FormUrlEncoded
    @POST("user/modifyInfo")
    Observable<ResponseBody> modifyUserInfo(@Field("userName") String userName, @Field("userProfile") String userProfile);

    @FormUrlEncoded
    @POST("login/bindPhone")
    Observable<BaseResponse> bindPhone(@Field("phone") String phone, @Field("code") String code);
}
