/*
 * Retrofit service with a single POST to font/allList. It sends no body and emits the font
 * resource list wrapped in BaseResponse.
 */
package com.fentarex.cliped.basic.network;

import com.fentarex.cliped.basic.model.entity.RdFrontResMode;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.POST;

public interface FontApi {

    @POST("font/allList")
    Observable<BaseResponse<List<RdFrontResMode>>> getFontList();
}
