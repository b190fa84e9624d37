package com.fentarex.cliped.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.fentarex.cliped.R;
import com.fentarex.cliped.Screens;
import com.fentarex.cliped.basic.model.entity.UserInfo;
import com.fentarex.cliped.basic.network.ApiConfig;
import com.fentarex.cliped.utils.UserManager;
import com.selbedex.webview.jsbridge.BridgeWebView;
import com.selbedex.webview.mvp.ui.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.List;

/** J27: coin tasks, daily sign-in, coin records and the exchange of coins for VIP. */
@RunWith(RobolectricTestRunner.class)
public class CoinTaskTest {

    /** The page calls a bridge handler as WebViewJavascriptBridge.js does: signal the queue, answer _fetchQueue. */
    public static void callBridge(BridgeWebView view, String handler, String data) throws Exception {
        String queue = "[{\"handlerName\":\"" + handler + "\",\"data\":" + org.json.JSONObject.quote(data) + "}]";
        android.webkit.WebViewClient client = shadowOf(view).getWebViewClient();
        client.shouldOverrideUrlLoading(view, "yy://__QUEUE_MESSAGE__/");
        client.shouldOverrideUrlLoading(view, "yy://return/_fetchQueue/" + URLEncoder.encode(queue, "UTF-8"));
    }

    /** Signs in, opens a web page and lets its FnGoIntegral call open the coin task screen. */
    static Activity openCoinTasks(String phone) throws Exception {
        VipCenterTest.signIn(phone);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("EXTRA_URL", ApiConfig.h5Url + "douceH5/hotVideo");
        WebViewActivity web = (WebViewActivity) Screens.open(intent);
        VipCenterTest.drain();
        callBridge(web.webView, "FnGoIntegral", "");
        Activity coins = Screens.next(web, 10000);
        Screens.waitUntil(() -> texts(coins).contains("连续签到金币更多"), 10000);
        return coins;
    }

    static List<String> texts(Activity activity) {
        return Screens.texts(activity.getWindow().getDecorView());
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Taps the dialog's sign button after the app's fast-click window has passed. */
    static void tapSign(Dialog dialog) throws InterruptedException {
        Thread.sleep(600);
        dialog.findViewById(R.id.bt_sign).performClick();
    }

    @Test
    public void theIntegralPageOpensCoinTasksWhereTheUserSignsInAndSeesTheRecord() throws Exception {
        Activity coins = openCoinTasks("13800000011");
        assertTrue(texts(coins).toString(), texts(coins).contains("300\n金币"));
        // the share mission's row shows; templates and courses carry their prices
        assertTrue(texts(coins).toString(), texts(coins).contains("+10金币") && texts(coins).contains("100金币") && !texts(coins).contains("0金币"));

        VipCenterTest.click(coins.findViewById(R.id.bt_sign_in));
        Dialog sign = Screens.latestDialog();
        Screens.waitUntil(() -> text(sign, R.id.sign_day).equals("已连续签到0天"), 10000);
        assertEquals("立即签到", text(sign, R.id.bt_sign));
        tapSign(sign);
        Screens.waitUntil(() -> text(sign, R.id.sign_day).equals("已连续签到1天"), 10000);
        assertEquals("签到成功", text(sign, R.id.bt_sign));

        VipCenterTest.drain();
        VipCenterTest.click(coins.findViewById(R.id.iv_coin_info));
        Activity records = Screens.next(coins, 10000);
        Screens.waitUntil(() -> texts(records).contains("签到"), 10000);
        assertTrue(texts(records).toString(), texts(records).contains("+5金币"));
    }

    @Test
    public void signingInTwiceADayIsRefusedAndTheStreakGrowsTheNextDay() throws Exception {
        Activity coins = openCoinTasks("13800000012");
        VipCenterTest.click(coins.findViewById(R.id.bt_sign_in));
        Dialog sign = Screens.latestDialog();
        // The button reads "立即签到" before the sign-in state arrives: wait for the state itself.
        Screens.waitUntil(() -> text(sign, R.id.sign_day).equals("已连续签到0天"), 30000);
        assertEquals("立即签到", text(sign, R.id.bt_sign));
        tapSign(sign);
        Screens.waitUntil(() -> text(sign, R.id.sign_day).equals("已连续签到1天"), 30000);

        tapSign(sign);
        Screens.waitUntil(() -> "今日已签到".equals(ShadowToast.getTextOfLatestToast()), 5000);

        // The next day the screen reloads its sign-in state when it comes back to the front.
        com.fentarex.cliped.StandInApp.server.nextDay();
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(coins);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(coins);
        Screens.waitUntil(() -> text(sign, R.id.bt_sign).equals("立即签到"), 30000);
        tapSign(sign);
        Screens.waitUntil(() -> text(sign, R.id.sign_day).equals("已连续签到2天"), 30000);
        assertEquals("+10金币", text(sign, R.id.tv_show_integral));
    }

    @Test
    public void anExchangeAboveTheBalanceIsRefusedBeforeAskingTheServer() throws Exception {
        Activity coins = openCoinTasks("13800000013");
        // A new user has 100 coins; 30 days of VIP cost 300.
        VipCenterTest.click(coins.findViewById(R.id.rl_vip));
        Dialog confirm = Screens.latestDialog();
        assertEquals("您的当前金币数：100", text(confirm, R.id.dialog_gold_coin_tv_title));
        assertEquals("是否消耗300金币兑换30天VIP", text(confirm, R.id.dialog_gold_coin_tv_content));
        confirm.findViewById(R.id.dialog_gold_coin_tv_right).performClick();

        Dialog lack = Screens.latestDialog();
        assertTrue(lack.isShowing());
        assertTrue(Screens.texts(lack.getWindow().getDecorView()).contains("兑换30天VIP需要消耗300金币，您的金币不足"));
        // The server still holds the balance and no VIP: vip/score was never asked.
        UserInfo user = UserManager.loadUser(RuntimeEnvironment.getApplication()).blockingFirst();
        assertEquals(100, user.getUserBalance().getUserScore());
        assertFalse(UserManager.isVipUser(user));

        // closed, the screen leaves the user listeners it joined
        java.lang.reflect.Field held = UserManager.class.getDeclaredField("userListeners");
        held.setAccessible(true);
        java.util.Set<?> listeners = (java.util.Set<?>) held.get(null);
        int joined = listeners.size();
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(coins);
        assertEquals(joined - 1, listeners.size());
    }
}
