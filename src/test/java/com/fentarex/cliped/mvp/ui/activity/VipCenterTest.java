package com.fentarex.cliped.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.fentarex.cliped.R;
import com.fentarex.cliped.Screens;
import com.fentarex.cliped.StandInApp;
import com.fentarex.cliped.basic.cache.GlobalCache;
import com.fentarex.cliped.basic.model.entity.SettingsBean;
import com.fentarex.cliped.utils.UserManager;
import com.fentarex.cliped.wxapi.WXPayEntryActivity;
import com.flyco.tablayout.CommonTabLayout;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

/** J26: buying VIP in the VIP center; the pay services leave the order unpaid unless the test pays it. */
@RunWith(RobolectricTestRunner.class)
public class VipCenterTest {

    /** Accepts the agreement on the launcher screen (the SDKs start), then signs in through the phone-code login. */
    public static void signIn(String phone) {
        Robolectric.buildActivity(NewSplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Screens.latestDialog().findViewById(R.id.btn_alert_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MessageJobTest.phoneLogin(phone);
        drain();
    }

    /**
     * Taps a view bound with ButterKnife @OnClick. ButterKnife lets the next click through from a post on its
     * static main-looper handler, which Robolectric may drop between tests; a device runs it at once.
     */
    public static void click(android.view.View view) {
        try {
            AccountsTest.clickReady();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        view.performClick();
    }

    /** Forgets the screens started so far, so that Screens.next finds the one the next action starts. */
    public static void drain() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    /** Opens the main screen (it loads setting/all) and waits for the settings. */
    public static Activity openMain() {
        Activity main = Screens.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Screens.waitUntil(() -> GlobalCache.get("settings", SettingsBean.class) != null, 10000);
        return main;
    }

    /** The Mine tab's "buy VIP" button opens the VIP center. */
    public static Activity vipCenterFromMine() {
        Activity main = openMain();
        ((CommonTabLayout) main.findViewById(R.id.bnve_bottom)).setCurrentTab(4);
        shadowOf(Looper.getMainLooper()).idle();
        drain();
        click(main.findViewById(R.id.btn_buy_vip));
        return Screens.next(main, 10000);
    }

    /** Waits until the VIP center shows its plans (vip/priceList). */
    static VipCenterActivity awaitPlans(Activity screen) {
        VipCenterActivity vip = (VipCenterActivity) screen;
        Screens.waitUntil(() -> Screens.texts(vip.getWindow().getDecorView()).stream().anyMatch(t -> t.contains("128")), 10000);
        return vip;
    }

    /** Taps "open now" and pays the shown plan in the buy dialog with the given way. */
    static void buy(VipCenterActivity vip, int payRow) {
        // The banner turns to the next plan every 5 s: the user goes back to the middle one and buys it.
        ((com.stx.xhb.xbanner.XBanner) vip.findViewById(R.id.banner)).setBannerCurrentItem(1);
        vip.findViewById(R.id.now_pay).performClick();
        Dialog dialog = Screens.latestDialog();
        // With three plans the year plan (vipType 0) is moved to the middle.
        assertTrue(Screens.describe(dialog), dialog.isShowing() && Screens.texts(dialog.getWindow().getDecorView()).containsAll(List.of("年卡会员", "128元")));
        int made = StandInApp.server.orderIds().size();
        dialog.findViewById(payRow).performClick();
        dialog.findViewById(R.id.btn_buy_normal).performClick();
        Screens.waitUntil(() -> StandInApp.server.orderIds().size() == made + 1, 10000);
    }

    /** WeChat's server notice pays the order, then WeChat hands the result to the callback screen. */
    static void weChatPays(String order) {
        assertTrue(StandInApp.server.payOrder(order));
        WXPayEntryActivity callback = Robolectric.buildActivity(WXPayEntryActivity.class, new Intent()).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = 0;
        callback.onResp(resp);
    }

    /** Gives pollVipStatus (user/info2 every 500 ms) a few rounds to find a VIP state. */
    static void settlePoll() {
        long end = System.currentTimeMillis() + 2500;
        Screens.waitUntil(() -> UserManager.isVip() || System.currentTimeMillis() > end, 8000);
    }

    @Test
    public void mineOpensVipCenterWhichListsPlansAndBuysOneThroughWeChat() {
        signIn("13800000001");
        VipCenterActivity vip = awaitPlans(vipCenterFromMine());
        List<String> shown = Screens.texts(vip.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("立即开通"));

        buy(vip, R.id.ll_wx_pay);
        String order = StandInApp.server.orderIds().get(0);
        assertFalse(UserManager.isVip());

        weChatPays(order);
        Screens.waitUntil(UserManager::isVip, 10000);
        assertTrue(ShadowToast.showedToast("支付成功，恭喜成为抖册VIP"));
        Screens.waitUntil(() -> "立即续费".contentEquals(((android.widget.TextView) vip.findViewById(R.id.now_pay)).getText()), 5000);
        assertEquals(LocalDate.now().plusYears(1).toString(), UserManager.getUserInfo().getBase().getVipDate());

        // Renewing while VIP: the new year counts from the VIP end.
        buy(vip, R.id.ll_wx_pay);
        weChatPays(StandInApp.server.orderIds().get(1));
        Screens.waitUntil(() -> LocalDate.now().plusYears(2).toString().equals(UserManager.getUserInfo().getBase().getVipDate()), 10000);

        // The VIP-only service entry now opens the service page.
        drain();
        vip.findViewById(R.id.service_move_button).performClick();
        assertTrue(Screens.next(vip, 5000) instanceof AddWeChatServiceActivity);
    }

    @Test
    public void anUnpaidAlipayOrderLeavesTheUserWithoutVipAndTheServiceClosed() {
        signIn("13800000002");
        Activity main = openMain();
        drain();
        UserManager.openVipOrLoginPage(main);
        VipCenterActivity vip = awaitPlans(Screens.next(main, 10000));

        // The stand-in Alipay answers "not paid" (4000): the app polls user/info2, which stays non-VIP.
        buy(vip, R.id.ll_ali_pay);
        Screens.waitUntil(() -> "支付异常".equals(ShadowToast.getTextOfLatestToast()), 10000);
        settlePoll();
        assertFalse(UserManager.isVip());

        // An answer of "paid" (9000) that the server never confirmed does not make VIP either.
        PayTask.setNextResult(Map.of("resultStatus", "9000"));
        vip.findViewById(R.id.now_pay).performClick();
        Screens.latestDialog().findViewById(R.id.btn_buy_normal).performClick();
        Screens.waitUntil(() -> StandInApp.server.orderIds().size() == 2, 10000);
        Screens.waitUntil(() -> "支付成功，恭喜成为抖册VIP".equals(ShadowToast.getTextOfLatestToast()), 10000);
        settlePoll();
        assertFalse(UserManager.isVip());

        // VIP-only: the service button gives non-VIP users a tips dialog, not the service page.
        drain();
        vip.findViewById(R.id.service_move_button).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, shadowOf(vip).getNextStartedActivity());
    }
}
