/*
 * Receives the OpenSDK's callbacks. The first intent and any later one sent to the running screen
 * both go to handleIntent, which dispatches to onReq or onResp. Each of those two callbacks ends
 * by finishing the screen.
 */
package com.fentarex.cliped.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fentarex.cliped.utils.MetaDataUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.simple.eventbus.EventBus;

/**
 * WeChat's callback screen: hands WeChat's answer to the OpenSDK and posts a sign-in answer
 * (SendAuth.Resp) to the "wx_login" subscribers (Welcome, ReLogin, User), then closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app id is read by MetaDataUtils under the key ID_WEIXIN; false turns off the SDK's
        // signature check.
        api = WXAPIFactory.createWXAPI(this, MetaDataUtils.getMetaValue(this, "ID_WEIXIN"), false);
        // handleIntent returns false for an intent it cannot parse; finishing then keeps an empty
        // screen from staying open.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the newest callback intent.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only sign-in answers are forwarded; any other response type just closes the screen.
        if (resp instanceof SendAuth.Resp) {
            EventBus.getDefault().post((SendAuth.Resp) resp, "wx_login");
        }
        finish();
    }
}
