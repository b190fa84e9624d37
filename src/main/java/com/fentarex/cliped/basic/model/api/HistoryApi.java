/*
 * Fetches the current user's viewing history as a list of SchoolVideoBean, using a POST with no
 * body fields.
 */
package com.fentarex.cliped.basic.model.api;

import com.fentarex.cliped.basic.model.entity.SchoolVideoBean;
import com.fentarex.cliped.basic.network.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.POST;

public interface HistoryApi {

    @POST("business/history")
    Observable<BaseResponse<List<SchoolVideoBean>>> getHistory();
}
