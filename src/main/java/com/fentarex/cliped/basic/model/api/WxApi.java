/*
 * Declares GET calls for a token exchange: turning an authorization code into an access token,
 * refreshing that token, and reading the user profile. The results decode straight into beans with
 * no BaseResponse envelope. Paths are relative to the base URL of the Retrofit instance that
 * builds this interface.
 */
package com.fentarex.cliped.basic.model.api;

import com.fentarex.cliped.basic.model.entity.NewWxEntityBean;
import com.fentarex.cliped.basic.model.entity.WxAccessTokenEntryBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WxApi {
    /**
     * Needs the access_token and openid, which the token responses are decoded to carry.
     */
    @GET("userinfo")
    Observable<NewWxEntityBean> getWxUserInfo(@Query("access_token") String access_token, @Query("openid") String openId);

    @GET("oauth2/refresh_token")
    Observable<WxAccessTokenEntryBean> refreshWxToken(@Query("appid") String appId, @Query("refresh_token") String refresh_token, @Query("grant_type") String grant_type);

    /**
     * Exchanges a code for a token using appid, secret and grant_type as query parameters.
     */
    @GET("oauth2/access_token")
    Observable<WxAccessTokenEntryBean> getWxAccessToken(@Query("appid") String appId, @Query("secret") String secret, @Query("grant_type") String grant_type, @Query("code") String code);
}
