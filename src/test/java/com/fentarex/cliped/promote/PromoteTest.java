package com.fentarex.cliped.promote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import com.fentarex.cliped.R;
import com.fentarex.cliped.Screens;
import com.fentarex.cliped.StandInApp;
import com.fentarex.cliped.basic.network.ApiConfig;
import com.fentarex.cliped.mvp.ui.activity.CoinTaskTest;
import com.fentarex.cliped.mvp.ui.activity.VipCenterActivity;
import com.fentarex.cliped.mvp.ui.activity.VipCenterTest;
import com.fentarex.cliped.update.DownloadApkDialog;
import com.selbedex.webview.jsbridge.BridgeWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J28: the promotion page the VIP center invites to when the server's androidDouFactory switch is on. */
@RunWith(RobolectricTestRunner.class)
public class PromoteTest {

    @Test
    public void theVipCenterInvitesToThePromotionPageWhoseHandlersRun() throws Exception {
        StandInApp.server.setSetting("androidDouFactory", "1");
        VipCenterTest.signIn("13800000021");
        Activity vip = VipCenterTest.vipCenterFromMine();
        Dialog invite = Screens.latestDialog();
        assertTrue(invite instanceof PromoteDialog && invite.isShowing());

        VipCenterTest.drain();
        invite.findViewById(R.id.enter).performClick();
        PromoteActivity promote = (PromoteActivity) Screens.next(vip, 10000);
        assertTrue(vip.isFinishing());
        BridgeWebView page = (BridgeWebView) ((ViewGroup) promote.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(ApiConfig.h5Url + "douzhuanH5/freeOne", shadowOf(page).getLastLoadedUrl());

        // fnGetFactoryVip: an empty phone is refused on the page; a phone goes to func/giftToDouFactory.
        CoinTaskTest.callBridge(page, "fnGetFactoryVip", "{\"phone\":\"\"}");
        assertEquals("手机号不能为空~", ShadowToast.getTextOfLatestToast());
        CoinTaskTest.callBridge(page, "fnGetFactoryVip", "{\"phone\":\"13800000021\"}");
        Screens.waitUntil(() -> "领取成功,请下载抖工厂App".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // the gift is the phone's once; a text that is no phone number is refused
        CoinTaskTest.callBridge(page, "fnGetFactoryVip", "{\"phone\":\"13800000021\"}");
        Screens.waitUntil(() -> "该手机号已领取过".equals(ShadowToast.getTextOfLatestToast()), 10000);
        CoinTaskTest.callBridge(page, "fnGetFactoryVip", "{\"phone\":\"abc\"}");
        Screens.waitUntil(() -> "请输入正确的手机号码".equals(ShadowToast.getTextOfLatestToast()), 10000);

        // downloadAPK opens the download screen for the page's package.
        VipCenterTest.drain();
        CoinTaskTest.callBridge(page, "downloadAPK", "{\"url\":\"" + StandInApp.server.baseUrl() + "files/app.apk\",\"packageName\":\"com.example.factory\"}");
        Intent download = shadowOf(promote).getNextStartedActivity();
        assertEquals(DownloadApkDialog.class.getName(), download.getComponent().getClassName());
        assertEquals("com.example.factory", download.getStringExtra("pn"));

        // go2VipCenter leads back to the VIP center, which then shows no invitation again.
        CoinTaskTest.callBridge(page, "go2VipCenter", "{}");
        Activity back = Screens.next(promote, 10000);
        assertTrue(back instanceof VipCenterActivity && back.getIntent().hasExtra("isGiveAwayDialog"));
        assertTrue(promote.isFinishing());
    }
}
