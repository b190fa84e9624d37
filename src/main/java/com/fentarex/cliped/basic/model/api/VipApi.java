/*
 * Declares Retrofit calls for VIP price lists, buying VIP with payment or coins (score), and
 * exporting VIP. Each call returns an RxJava Observable of BaseResponse.
 */
package com.fentarex.cliped.basic.model.api;

import com.fentarex.cliped.basic.model.entity.VipPrice;
import com.fentarex.cliped.basic.model.entity.VipPriceBean;
import com.fentarex.cliped.basic.network.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface VipApi {

    @POST("vip/priceList")
    Observable<BaseResponse<List<VipPrice>>> getVipPriceList();

    @FormUrlEncoded
    @POST("vip/score")
    Observable<BaseResponse<Boolean>> getVipScore(@Field("vipType") int vipType);

    /**
     * Purchase returns a String payload. Both type codes are posted as ints.
     */
    @FormUrlEncoded
    @POST("vip/buy")
    Observable<BaseResponse<String>> buyVip(@Field("payType") int payType, @Field("vipType") int vipType);

    /**
     * Posts to the same vip/buy path as buyVip, but with both fields as Strings, so callers
     * holding String codes need not convert them.
     */
    @FormUrlEncoded
    @POST("vip/buy")
    Observable<BaseResponse<String>> buyVipByString(@Field("payType") String payType, @Field("vipType") String vipType);

    @POST("vip/price")
    Observable<BaseResponse<VipPriceBean>> getVipPrice();

    /**
     * Posts no fields and returns a Boolean result.
     */
    @POST("user/exportVip")
    Observable<BaseResponse<Boolean>> exportVip();

}
