/*
 * Declares Retrofit login calls: sending an SMS code, then logging in by phone and code, by a
 * one-tap login token, or with Weixin or QQ profile data. Every login variant posts channelName,
 * packageName and parentId, and each returns a BaseResponse carrying LoginInfo. Only the phone and
 * Weixin variants also send a registrationId.
 */
package com.fentarex.cliped.basic.model.api;

import com.fentarex.cliped.basic.model.entity.LoginInfo;
import com.fentarex.cliped.basic.network.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LoginApi {

    /**
     * Posts the phone number only. The response carries no typed data, so callers just check the
     * envelope before asking for the code.
     */
    @FormUrlEncoded
    @POST("login/sendCode")
    Observable<BaseResponse> sendCode(@Field("phone") String phone);

    /**
     * The Java parameter packageId is sent as the form field packageName, and channel is sent as
     * channelName.
     */
    @FormUrlEncoded
    @POST("login/phoneJG")
    Observable<BaseResponse<LoginInfo>> loginByToken(@Field("loginToken") String loginToken, @Field("channelName") String channel, @Field("packageName") String packageId, @Field("parentId") String parentId);

    /**
     * The phone and code pair is the only credential here. The code is presumably the one
     * requested through sendCode.
     */
    @FormUrlEncoded
    @POST("login/phone")
    Observable<BaseResponse<LoginInfo>> loginByPhone(@Field("phone") String phone, @Field("code") String code, @Field("channelName") String channel, @Field("packageName") String packageId, @Field("registrationId") String registrationId, @Field("parentId") String parentId);

    /**
     * Sends unionid, openid, display name and avatar URL as separate form fields alongside the
     * shared channel, package, registration and parent fields.
     */
    @FormUrlEncoded
    @POST("login/weixin")
    Observable<BaseResponse<LoginInfo>> loginByWeixin(@Field("unionid") String unionId,
                                                      @Field("openid") String openId,
                                                      @Field("name") String name,
                                                      @Field("iconurl") String iconUrl,
                                                      @Field("channelName") String channel,
                                                      @Field("packageName") String packageId,
                                                      @Field("registrationId") String registrationId,
                                                      @Field("parentId") String parentId);

    /**
     * Unlike the Weixin variant, this sends no unionid and no registrationId. It posts only the
     * openid and profile data plus the shared fields.
     */
    @FormUrlEncoded
    @POST("login/qq")
    Observable<BaseResponse<LoginInfo>> loginByQq(@Field("openid") String qqOpenId,
                                                  @Field("name") String name,
                                                  @Field("iconurl") String iconUrl,
                                                  @Field("channelName") String channel,
                                                  @Field("packageName") String packageId,
                                                  @Field("parentId") String parentId);
}
