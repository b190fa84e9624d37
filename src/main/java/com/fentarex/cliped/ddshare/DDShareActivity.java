/*
 * Activity that receives a result intent from the short-video open platform SDK, passes it to an
 * API instance built for this activity, and reports authorization outcomes with toasts before
 * closing. The activity is its own event handler, so callbacks arrive in onReq, onResp or
 * onErrorIntent once handleIntent runs.
 */
package com.fentarex.cliped.ddshare;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.umeng.socialize.media.DingCallBack;

public class DDShareActivity extends DingCallBack implements IApiEventHandler {
    com.bytedance.sdk.open.douyin.api.DouYinOpenApi douyinApi;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        douyinApi = com.bytedance.sdk.open.douyin.DouYinOpenApiFactory.create(this);
        // Must run after the API is created on the line above; it parses the launching intent and
        // dispatches to this handler.
        douyinApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only responses of type 2 are treated as authorization results and cast accordingly; any
        // other type leaves the activity open.
        if (baseResp.getType() == 2) {
            Authorization.Response response =(Authorization.Response)baseResp;
            if (baseResp.isSuccess()) {
                Toast.makeText(DDShareActivity.this, "授权成功，获得权限：" + ((Authorization.Response) baseResp).grantedPermissions, Toast.LENGTH_LONG).show();
            }else {
                Toast.makeText(DDShareActivity.this, "授权失败" + response.grantedPermissions, Toast.LENGTH_LONG).show();
            }

           finish();
        }
    }

    /**
     * 处理错误intent
     *
     * @param intent intent
     */
    @Override
    public void onErrorIntent(@Nullable Intent intent) {
        Toast.makeText(DDShareActivity.this, "intent出错啦", Toast.LENGTH_LONG).show();
        finish();
    }
}
