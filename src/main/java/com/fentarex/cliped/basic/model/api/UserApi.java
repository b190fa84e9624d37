/*
 * Declares Retrofit calls for the user's coin (score) records, messages, exchanged videos,
 * published items and video exchange. Paged calls take pageNum and pageSize form fields. Exchange
 * calls identify a video by an int sent as tpVideoId.
 */
package com.fentarex.cliped.basic.model.api;

import com.fentarex.cliped.basic.model.entity.CoinTaskBean;
import com.fentarex.cliped.basic.model.entity.GoldCoinRecordBean;
import com.fentarex.cliped.basic.model.entity.MsgBean;
import com.fentarex.cliped.basic.model.entity.MyCollectBean;
import com.fentarex.cliped.basic.model.entity.MyReleaseListMode;
import com.fentarex.cliped.basic.network.BaseResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserApi {

    @FormUrlEncoded
    @POST("user/scoreList")
    Observable<BaseResponse<GoldCoinRecordBean>> getScoreList(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    /**
     * Posts no fields and returns the unread message count as an Integer.
     */
    @POST("user/unreadMsg")
    Observable<BaseResponse<Integer>> getUnreadMsgCount();

    @FormUrlEncoded
    @POST("user/exchangeVideoResult")
    Observable<BaseResponse<Boolean>> getExchangeVideoResult(@Field("tpVideoId") int videoId);

    @FormUrlEncoded
    @POST("user/msgList")
    Observable<BaseResponse<MsgBean>> getMsgList(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    /**
     * The message id is a long, unlike the int ids elsewhere, and the response has no typed
     * payload.
     */
    @FormUrlEncoded
    @POST("user/readOne")
    Observable<BaseResponse> markMsgRead(@Field("id") long id);

    /**
     * The Java parameter slotId is sent as the form field slotID, with a capital ID.
     */
    @FormUrlEncoded
    @POST("user/scoreIndex")
    Observable<BaseResponse<CoinTaskBean>> getScoreIndex(@Field("slotID") String slotId);

    /**
     * Paging values go out as Strings here, while getScoreList and getMsgList send ints.
     */
    @FormUrlEncoded
    @POST("user/exchangeVideoList")
    Observable<BaseResponse<MyCollectBean>> getExchangeVideoList(@Field("pageNum") String pageNum, @Field("pageSize") String pageSize);

    @FormUrlEncoded
    @POST("user/publishList")
    Observable<BaseResponse<MyReleaseListMode>> getPublishList(@FieldMap Map<String, String> options);

    /**
     * exchangeVideo and getExchangeVideoResult both send the int id as tpVideoId and get back a
     * Boolean.
     */
    @FormUrlEncoded
    @POST("user/exchangeVideo")
    Observable<BaseResponse<Boolean>> exchangeVideo(@Field("tpVideoId") int tpvideoId);
}
