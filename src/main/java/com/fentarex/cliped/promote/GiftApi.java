/*
 * Retrofit endpoint that posts a form-encoded phone field to func/giftToDouFactory and returns an
 * Observable of ResponseInfo<Boolean>.
 */
package com.fentarex.cliped.promote;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GiftApi {

    @FormUrlEncoded
    @POST("func/giftToDouFactory")
    Observable<ResponseInfo<Boolean>> requestGift(@Field("phone") String phone);
}
