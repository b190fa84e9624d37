/*
 * Tests the integral share page's share flow. A signed-in user's FnIntegralShare bridge call opens
 * a dialog holding a platform list. Clicking its first entry hands the server's share texts, with
 * the user's id in the link, to ShareAction, which records them in the static
 * ShareAction.lastShared, and then closes the dialog. When signed out, no dialog with that list
 * appears and nothing is shared.
 */
package com.selbedex.webview.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.fentarex.cliped.R;
import com.fentarex.cliped.Screens;
import com.fentarex.cliped.StandInApp;
import com.fentarex.cliped.mvp.ui.activity.MessageJobTest;
import com.fentarex.cliped.utils.UserManager;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J35: the page's FnIntegralShare → setting/share → ShareDialog → WeChat through the Umeng stand-in (cancelled). */
@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {

    @Test
    public void integralShareSendsTheServersTextsWithTheUserToWeChat() {
        MessageJobTest.signIn("13800000021");
        Activity page = WebViewJobTest.open(StandInApp.server.h5Url() + "appWebView/integralShare");
        WebViewJobTest.call(page, "FnIntegralShare", null);
        // The dialog comes from work that is not finished when call returns, so the test polls for
        // up to 10000 ms instead of checking at once.
        Screens.waitUntil(() -> Screens.latestDialog() != null && Screens.latestDialog().findViewById(R.id.share_recycler) != null, 10000);
        Dialog share = Screens.latestDialog();
        RecyclerView platforms = share.findViewById(R.id.share_recycler);
        // A RecyclerView makes its item views only during layout, so without measure and layout
        // getChildAt(0) would be null.
        platforms.measure(0, 0);
        platforms.layout(0, 0, 1080, 400);
        platforms.getChildAt(0).performClick();
        // Draining the main looper runs what the click posted, so the share and the dialog's
        // dismissal are done before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("WEIXIN " + StandInApp.server.h5Url() + "douceH5/hotVideo?userId=1000&channelCode=douceshare 分享标题1 来看看这个视频",
                ShareAction.lastShared);
        assertFalse(share.isShowing());
    }

    @Test
    public void signedOutNoShareDialogOpens() {
        MessageJobTest.acceptAgreement();
        UserManager.updateUser(null, RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
        // lastShared is static, so it is cleared first; a value left by another test must not
        // decide the assertNull below.
        ShareAction.lastShared = null;
        Activity page = WebViewJobTest.open(StandInApp.server.h5Url() + "appWebView/integralShare");
        WebViewJobTest.call(page, "FnIntegralShare", null);
        try {
            // This fixed wait stands in for the polling the first test does, giving work started
            // by the call time to open a dialog before the looper is drained.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // latestDialog must return some dialog here, or this line throws; the check is that it is
        // not one holding the share list.
        assertNull(Screens.latestDialog().findViewById(R.id.share_recycler));
        assertNull(ShareAction.lastShared);
    }
}
