package com.fentarex.cliped.promote;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.fentarex.cliped.R;
import com.fentarex.cliped.Screens;
import com.fentarex.cliped.StandInApp;
import com.fentarex.cliped.basic.network.ApiConfig;
import com.fentarex.cliped.mvp.ui.activity.VipCenterActivity;
import com.fentarex.cliped.mvp.ui.activity.VipCenterTest;
import com.fentarex.cliped.update.DownloadApkDialog;
import com.selbedex.webview.jsbridge.BridgeWebView;

import java.io.InputStream;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** J28: the promotion page the VIP center invites to when the server's androidDouFactory switch is on. */
@RunWith(RobolectricTestRunner.class)
public class PromoteTest {

    /** What the bridge script and the page's controls use of a browser's document. */
    private static final String DOCUMENT = "var window = this, fields = {}; var document = {"
            + " documentElement: {appendChild: function () {}},"
            + " getElementById: function (id) { return fields[id] || (fields[id] = {value: ''}); },"
            + " createElement: function () { var frame = {style: {}};"
            + "  Object.defineProperty(frame, 'src', {set: function (src) { navigate(src); }}); return frame; },"
            + " createEvent: function () { return {initEvent: function () {}}; }, dispatchEvent: function () {} };";

    /**
     * The served page in its BridgeWebView, whose host runs no script: Rhino runs the page's controls and the scripts
     * the view evaluates in it (the injected WebViewJavascriptBridge.js, _fetchQueue); a frame's src goes to the view's
     * client as the browser's navigation would.
     */
    static class Page {
        final BridgeWebView view;
        final String html;
        final Context js = Context.enter();
        final Scriptable scope = js.initStandardObjects();

        Page(Activity activity) throws Exception {
            view = (BridgeWebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            String url = shadowOf(view).getLastLoadedUrl();
            try (InputStream in = new URL(url).openStream()) {
                html = new String(in.readAllBytes(), UTF_8);
            }
            js.setOptimizationLevel(-1);
            ScriptableObject.putProperty(scope, "navigate", new BaseFunction() {
                @Override
                public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
                    run(() -> shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, Context.toString(args[0])));
                    return null;
                }
            });
            js.evaluateString(scope, DOCUMENT, "document", 1, null);
            run(() -> shadowOf(view).getWebViewClient().onPageFinished(view, url));
        }

        void type(String id, String text) {
            assertTrue(html, html.contains("<input id=" + id));
            Object field = js.evaluateString(scope, "document.getElementById('" + id + "')", "type", 1, null);
            ScriptableObject.putProperty((Scriptable) field, "value", text);
        }

        void tap(String label) {
            Matcher button = Pattern.compile("<button onclick=\"([^\"]*)\">" + label + "</button>").matcher(html);
            assertTrue(html, button.find());
            js.evaluateString(scope, button.group(1), label, 1, null);
            shadowOf(Looper.getMainLooper()).idle();
        }

        /** Lets the view act, then runs in the page the script that it evaluated. */
        private void run(Runnable action) {
            ReflectionHelpers.setField(shadowOf(view), "lastEvaluatedJavascript", null);
            action.run();
            String script = shadowOf(view).getLastEvaluatedJavascript();
            if (script != null) {
                js.evaluateString(scope, script, "view", 1, null);
            }
        }
    }

    /** Takes the VIP center's invitation to the promotion page. */
    static PromoteActivity enter(Activity vip) {
        Dialog invite = Screens.latestDialog();
        assertTrue(invite instanceof PromoteDialog && invite.isShowing());
        VipCenterTest.drain();
        invite.findViewById(R.id.enter).performClick();
        PromoteActivity promote = (PromoteActivity) Screens.next(vip, 10000);
        assertTrue(vip.isFinishing());
        return promote;
    }

    @Test
    public void theVipCenterInvitesToThePromotionPageWhoseControlsRun() throws Exception {
        StandInApp.server.setSetting("androidDouFactory", "1");
        VipCenterTest.signIn("13800000021");
        PromoteActivity promote = enter(VipCenterTest.vipCenterFromMine());
        Page page = new Page(promote);
        assertEquals(ApiConfig.h5Url + "douzhuanH5/freeOne", shadowOf(page.view).getLastLoadedUrl());

        // 领取 (fnGetFactoryVip): an empty phone is refused on the page; a phone goes to func/giftToDouFactory.
        page.tap("领取");
        assertEquals("手机号不能为空~", ShadowToast.getTextOfLatestToast());
        page.type("p", "13800000021");
        page.tap("领取");
        Screens.waitUntil(() -> "领取成功,请下载抖工厂App".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // the gift is the phone's once; a text that is no phone number is refused
        page.tap("领取");
        Screens.waitUntil(() -> "该手机号已领取过".equals(ShadowToast.getTextOfLatestToast()), 10000);
        page.type("p", "abc");
        page.tap("领取");
        Screens.waitUntil(() -> "请输入正确的手机号码".equals(ShadowToast.getTextOfLatestToast()), 10000);

        // 下载 (downloadAPK) opens the download screen for the page's package.
        VipCenterTest.drain();
        page.tap("下载");
        Intent download = shadowOf(promote).getNextStartedActivity();
        assertEquals(DownloadApkDialog.class.getName(), download.getComponent().getClassName());
        String apk = download.getStringExtra("url");
        assertTrue(apk, apk.startsWith(StandInApp.server.baseUrl()) && apk.endsWith(".apk"));
        assertFalse(download.getStringExtra("pn").isEmpty());

        // 开通会员 (go2VipCenter) leads back to the VIP center, which then shows no invitation again.
        page.tap("开通会员");
        Activity back = Screens.next(promote, 10000);
        assertTrue(back instanceof VipCenterActivity && back.getIntent().hasExtra("isGiveAwayDialog"));
        assertTrue(promote.isFinishing());

        // 关闭 (FnCloseWebView) on a later visit closes the page.
        back.finish();
        PromoteActivity again = enter(VipCenterTest.vipCenterFromMine());
        new Page(again).tap("关闭");
        assertTrue(again.isFinishing());
    }
}
