/*
 * Reads the user's sign-in status and performs a sign-in, both as POSTs with no body fields.
 */
package com.fentarex.cliped.basic.model.api;

import com.fentarex.cliped.basic.model.entity.SignInfoBean;
import com.fentarex.cliped.basic.network.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.POST;

public interface SignInApi {
    @POST("user/signInInfo")
    Observable<BaseResponse<SignInfoBean>> getSignInInfo();

    /**
     * The server's reply to a sign-in arrives as a String inside BaseResponse.
     */
    @POST("user/signIn")
    Observable<BaseResponse<String>> signIn();
}
