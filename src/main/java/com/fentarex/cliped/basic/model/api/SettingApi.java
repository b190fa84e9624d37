/*
 * Declares Retrofit calls for app-wide settings, sharing, user info, version checks,
 * speech-to-text upload, push registration, storage tokens, tab bars and feature flags. Most
 * methods return an RxJava Observable of BaseResponse. getOssToken is the exception: it decodes
 * OssBean straight from the body with no envelope.
 */
package com.fentarex.cliped.basic.model.api;

import com.fentarex.cliped.basic.model.entity.BottomTabBarModel;
import com.fentarex.cliped.basic.model.entity.OssBean;
import com.fentarex.cliped.basic.model.entity.PretendBean;
import com.fentarex.cliped.basic.model.entity.QqKeFuBean;
import com.fentarex.cliped.basic.model.entity.SettingsBean;
import com.fentarex.cliped.basic.model.entity.ShareBean;
import com.fentarex.cliped.basic.model.entity.UpdateBean;
import com.fentarex.cliped.basic.model.entity.UserInfo;
import com.fentarex.cliped.basic.network.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface SettingApi {

    @POST("setting/all")
    Observable<BaseResponse<SettingsBean>> getSettings();

    @FormUrlEncoded
    @POST("setting/share")
    Observable<BaseResponse<ShareBean>> getShareInfo(@Field("type") int shareType);

    /**
     * Posts to user/info2 with a userKey field. UserInfoApi.getDetailUserInfo posts to the same
     * path with no fields and a different result type.
     */
    @FormUrlEncoded
    @POST("user/info2")
    Observable<BaseResponse<UserInfo>> getUserInfo(@Field("userKey") String userKey);

    @FormUrlEncoded
    @POST("setting/getVersion")
    Observable<BaseResponse<UpdateBean>> checkVersion(@Field("packageName") String packageName, @Field("channelName") String channelName, @Field("versionCode") String versionCode);

    /**
     * Unlike checkVersion, this is a GET. The app and versioncode values travel as HTTP headers,
     * while packageName, channelName and versionCode are URL query parameters.
     */
    @GET("setting/getVersion2")
    Observable<BaseResponse<UpdateBean>> checkVersionV2(@Header("app") String app, @Header("versioncode") String versioncode, @Query("packageName") String packageName, @Query("channelName") String channelName, @Query("versionCode") String versionCode);

    @Multipart
    @POST("func/audioToString")
    Observable<BaseResponse<String>> audioToString(@Part MultipartBody.Part part);

    @POST("setting/qqkefu")
    Observable<BaseResponse<QqKeFuBean>> getQqKefu();

    @FormUrlEncoded
    @POST("login/jPush")
    Observable<BaseResponse<String>> registerJPush(@Field("registrationId") String registrationId);

    /**
     * The declared type is OssBean rather than BaseResponse<OssBean>, so any envelope fields must
     * live in OssBean itself.
     */
    @POST("user/getOssToken")
    Observable<OssBean> getOssToken();

    @POST("setting/pretend")
    Observable<BaseResponse<PretendBean>> getPretend();

    /**
     * Returns only a Boolean flag from the server. This interface does not show how callers use
     * it.
     */
    @POST("setting/hotUpdate")
    Observable<BaseResponse<Boolean>> getHotUpdate();

    @POST("setting/tabBars")
    Observable<BaseResponse<List<BottomTabBarModel>>> getTabBars();
}
