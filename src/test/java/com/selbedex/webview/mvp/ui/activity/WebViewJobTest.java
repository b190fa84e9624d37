package com.selbedex.webview.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URLEncoder;

import com.fentarex.cliped.R;
import com.fentarex.cliped.Screens;
import com.fentarex.cliped.StandInApp;
import com.fentarex.cliped.mvp.ui.activity.MainActivity;
import com.fentarex.cliped.mvp.ui.activity.MessageJobTest;
import com.fentarex.cliped.mvp.ui.activity.ReLoginActivity;
import com.fentarex.cliped.mvp.ui.activity.VipCenterActivity;
import com.google.android.material.navigation.NavigationView;
import com.fentarex.cliped.utils.UserManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J33: the web page loads the stand-in server's H5 page and the page's yy:// bridge calls act as jobs.md says. */
@RunWith(RobolectricTestRunner.class)
public class WebViewJobTest {

    /**
     * Returns the first WebView found depth-first under the decor view, or null if the activity
     * has none.
     */
    public static WebView webView(Activity page) {
        return find(page.getWindow().getDecorView());
    }

    /**
     * Pre-order search: a WebView is returned at once; a leaf view fails the loop's instanceof
     * check on the first test and gives null.
     */
    private static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The page calls a handler over the yy:// bridge: it signals its queue, the view fetches it
     * (_fetchQueue, answered as yy://return/_fetchQueue/[json]) and runs the handler.
     */
    public static void call(Activity page, String handler, String data) {
        WebView view = webView(page);
        WebViewClient client = shadowOf(view).getWebViewClient();
        // The client must claim the queue signal (return true); otherwise the WebView would load
        // it as a page and no fetch would follow.
        assertTrue(client.shouldOverrideUrlLoading(view, "yy://__QUEUE_MESSAGE__/"));
        JsonObject message = new JsonObject();
        message.addProperty("handlerName", handler);
        message.addProperty("data", data);
        // The callback id is fixed, so a test can find "cb_1" in the script the view evaluates to
        // answer the call.
        message.addProperty("callbackId", "cb_1");
        JsonArray queue = new JsonArray();
        queue.add(message);
        try {
            // The queue is URL-encoded as a page would put it in the URL. Java always supports
            // UTF-8, so the catch below only satisfies the checked exception.
            assertTrue(client.shouldOverrideUrlLoading(view, "yy://return/_fetchQueue/" + URLEncoder.encode(queue.toString(), "UTF-8")));
        } catch (java.io.UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
        // Runs whatever the handler posted to the main thread, so callers can assert right after
        // call returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * WebViewActivity reads the page address from the EXTRA_URL string extra.
     */
    public static Activity open(String url) {
        Bundle extras = new Bundle();
        extras.putString("EXTRA_URL", url);
        return Screens.open(new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtras(extras));
    }

    @Test
    public void feedbackPageLoadsFromTheServerAndItsSubmitClosesIt() {
        MessageJobTest.signIn("13800000011");
        MainActivity main = MessageJobTest.openMine();
        ((NavigationView) main.findViewById(R.id.layout_setting)).getMenu().performIdentifierAction(R.id.nav_feedback, 0);
        Activity page = MessageJobTest.nextScreen(main, WebViewActivity.class);
        String url = shadowOf(webView(page)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(StandInApp.server.h5Url() + "suggestAndroid.html?appId="));
        assertTrue(url, url.endsWith("&userId=1000"));

        // Result code "0" gives the failure toast and keeps the page open; "1" gives the success
        // toast and finishes it.
        call(page, "endCommit", "{\"endCommitResultCode\":\"0\"}");
        assertEquals("提交失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        call(page, "endCommit", "{\"endCommitResultCode\":\"1\"}");
        assertEquals("提交成功~", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }

    @Test
    public void thePageReachesJsApiAsWindowAndroid() throws Exception {
        MessageJobTest.acceptAgreement();
        Activity page = open(StandInApp.server.h5Url() + "suggestAndroid.html?appId=x&userId=1000");
        // the page's 提交 button: window.android.endCommit(1)
        Object android = shadowOf(webView(page)).getJavascriptInterface("android");
        // The object's class is not visible to this test, so endCommit(int) is found and invoked
        // by reflection, as the page's script would call it.
        android.getClass().getMethod("endCommit", int.class).invoke(android, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("提交成功~", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }

    @Test
    public void thePagesFileChooserGetsThePickedImageOrNothing() {
        MessageJobTest.acceptAgreement();
        Activity page = open(StandInApp.server.h5Url() + "suggestAndroid.html?appId=x&userId=1000");
        WebView view = webView(page);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // A one-slot array lets the lambda store the value the chooser delivers, since a captured
        // local must be effectively final.
        Uri[][] given = new Uri[1][];
        // the page's file input: the web view asks its chrome client, which opens the picker
        assertTrue(shadowOf(view).getWebChromeClient().onShowFileChooser(view, value -> given[0] = value, null));
        // The next started activity is the picker; answering it with RESULT_OK and a data Uri must
        // reach the callback as a one-element array.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, given[0]);

        // Presetting a non-null value makes assertNull prove the callback was called with null,
        // not merely left untouched.
        given[0] = new Uri[0];
        assertTrue(shadowOf(view).getWebChromeClient().onShowFileChooser(view, value -> given[0] = value, null));
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_OK, null);
        assertNull(given[0]);
    }

    @Test
    public void vipAndLoginGatesStayInForce() {
        MessageJobTest.acceptAgreement();
        UserManager.updateUser(null, RuntimeEnvironment.getApplication()); // signed out (the cache outlives a test)
        shadowOf(Looper.getMainLooper()).idle();
        Activity signedOut = open(StandInApp.server.h5Url() + "douceH5/watermark");
        call(signedOut, "downloadVideo", "{\"url\":\"http://127.0.0.1/v.mp4\"}");
        Intent login = MessageJobTest.nextStarted(signedOut, ReLoginActivity.class);
        // The login screen must receive activityFrom 2; the default 0 would mean the extra was not
        // set.
        assertEquals(2, login.getIntExtra("activityFrom", 0));
        call(signedOut, "FnGoIntegral", null);
        assertEquals("请先登录~", ShadowToast.getTextOfLatestToast());

        MessageJobTest.signIn("13800000012");
        Activity page = open(StandInApp.server.h5Url() + "douceH5/watermark");
        call(page, "isVip", null);
        // The answer's script must carry the call's callback id cb_1, so it goes back to the
        // caller's callback.
        assertTrue(shadowOf(webView(page)).getLastEvaluatedJavascript(), shadowOf(webView(page)).getLastEvaluatedJavascript().contains("cb_1"));
        // The answer is JSON placed in a string inside the script, so its quote shows up escaped
        // twice, as isVip\\":false.
        assertTrue(shadowOf(webView(page)).getLastEvaluatedJavascript().contains("isVip\\\\\":false"));
        call(page, "downloadVideo", "{\"url\":\"http://127.0.0.1/v.mp4\"}");
        MessageJobTest.nextStarted(page, VipCenterActivity.class);
        // A non-VIP download opens the VIP centre but keeps the page, unlike turnBuyVip below,
        // which finishes it.
        assertFalse(page.isFinishing());

        Activity free = open(StandInApp.server.h5Url() + "appWebView/integralShare");
        // The integralShare page is shown without the top bar.
        assertEquals(View.GONE, free.findViewById(R.id.topbar).getVisibility());
        call(free, "turnBuyVip", null);
        MessageJobTest.nextStarted(free, VipCenterActivity.class);
        assertTrue(free.isFinishing());
    }
}
