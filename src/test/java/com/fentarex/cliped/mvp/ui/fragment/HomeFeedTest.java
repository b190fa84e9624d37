/*
 * Opens the main screen through MainScreen, passes the guide, and checks the home feed built from
 * the index/large2 answer: collecting, sharing, pretend mode, load-more and refresh, and an error
 * answer. Tests that change an answer set it on StandInApp.server before MainScreen.open, so the
 * first requests already get it, and close() runs MainScreen.close after each test. firstItem
 * waits for the list's first child and is also used by MineTabTest. tapShareItem lays out the
 * share dialog's grid so its children exist. noLoadingShowing checks that no QMUITipDialog is
 * still showing.
 */
package com.fentarex.cliped.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentarex.cliped.R;
import com.fentarex.cliped.Screens;
import com.fentarex.cliped.StandInApp;
import com.fentarex.cliped.basic.network.ApiConfig;
import com.fentarex.cliped.mvp.ui.activity.MainActivity;
import com.fentarex.cliped.mvp.ui.activity.MainScreen;
import com.fentarex.cliped.mvp.ui.activity.ReLoginActivity;
import com.fentarex.cliped.widge.MultipleStatusView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

/** J6: the home feed from index/large2, its collect (sign-in needed) and share count, and pretend_int. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    @After
    public void close() throws Exception {
        // As an @After method this runs even when the test body fails.
        MainScreen.close();
    }


    public static View firstItem(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.list);
        // Callers fetch the item again after a change instead of keeping an old reference.
        // Position 0 may be a rebound view, and the collect count is read from the fresh one.
        Screens.waitUntil(() -> list.getChildCount() > 0, 10000);
        return list.getChildAt(0);
    }

    /** Each feed request's loading dialog has closed once its answer is in. */
    static void noLoadingShowing() {
        // Settling first gives dialogs that are dismissed by late answers time to close before
        // they are checked.
        MainScreen.settle(500);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only a showing QMUITipDialog fails the check, so a share dialog left open does not.
            assertFalse(Screens.describe(dialog), dialog instanceof QMUITipDialog && dialog.isShowing());
        }
    }

    @Test
    public void feedShowsFirstTemplateAndCollectSignsInFirst() {
        MainActivity main = MainScreen.open();
        MainScreen.passGuide(main);
        View item = firstItem(main);
        noLoadingShowing();
        assertTrue(Screens.texts(item).contains("@官方"));
        assertTrue(Screens.texts(item).contains("新年快乐，一键做同款"));
        TextView collects = item.findViewById(R.id.homev_item_tv_collect);
        // The count starts at 11. The signed-in collect further down must raise it to 12.
        assertEquals("11", collects.getText().toString());

        // While signed out, collect opens ReLoginActivity instead of counting, which the next two
        // lines assert.
        item.findViewById(R.id.homev_item_lily_collect).performClick();
        Activity relogin = MainScreen.next(main);
        assertTrue(relogin instanceof ReLoginActivity);
        MainScreen.signIn(relogin, "13800000001");

        item = firstItem(main);
        item.findViewById(R.id.homev_item_lily_collect).performClick();
        MainScreen.settle(1000);
        assertEquals("12", ((TextView) firstItem(main).findViewById(R.id.homev_item_tv_collect)).getText().toString());
        noLoadingShowing();

        // 做同款: the music, then the template's zip are downloaded; reading the zip is the licensed engine's work, which refuses it
        firstItem(main).findViewById(R.id.lottie_template).performClick();
        MainScreen.until(() -> "模板加载失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        noLoadingShowing();
    }

    @Test
    public void aLocaleWithADecimalCommaStillShowsTheFeed() {
        java.util.Locale before = java.util.Locale.getDefault();
        // GERMANY formats decimals with a comma, so default-locale number handling differs from
        // the usual case. The finally block restores the JVM-wide default so that other tests are
        // not affected.
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            MainActivity main = MainScreen.open();
            MainScreen.passGuide(main);
            assertTrue(Screens.texts(firstItem(main)).contains("新年快乐，一键做同款"));
        } finally {
            java.util.Locale.setDefault(before);
        }
    }

    @Test
    public void loadMoreAppendsTheNextPageAndTheFeedStartsOver() {
        MainActivity main = MainScreen.open();
        MainScreen.passGuide(main);
        RecyclerView list = main.findViewById(R.id.list);
        // The first page holds 4 items, and one load-more brings the list to 8.
        Screens.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4, 10000);
        android.view.ViewParent refresh = list.getParent();
        // The loop climbs the view parents until it reaches the SmartRefreshLayout that wraps the
        // list.
        while (!(refresh instanceof com.scwang.smart.refresh.layout.SmartRefreshLayout)) {
            refresh = refresh.getParent();
        }
        ((com.scwang.smart.refresh.layout.SmartRefreshLayout) refresh).autoLoadMore();
        MainScreen.until(() -> list.getAdapter().getItemCount() == 8);
        MainScreen.settle(1000);
        assertEquals(8, list.getAdapter().getItemCount());

        // every item has been given: a refresh starts over from the first
        ((com.scwang.smart.refresh.layout.SmartRefreshLayout) refresh).autoRefresh();
        // The loop waits for the count to leave 8. A refresh then replaces the list with the first
        // page of 4, starting again from the first template.
        MainScreen.until(() -> list.getAdapter().getItemCount() != 8);
        MainScreen.settle(1000);
        assertEquals(4, list.getAdapter().getItemCount());
        assertTrue(Screens.texts(firstItem(main)).contains("新年快乐，一键做同款"));
    }

    @Test
    public void shareCountsAndOpensTheShareDialog() {
        MainActivity main = MainScreen.open();
        MainScreen.passGuide(main);
        View item = firstItem(main);
        // The share count goes from 0 to 1 after one tap, and the tap also shows the share dialog.
        assertEquals("0", ((TextView) item.findViewById(R.id.tv_share)).getText().toString());
        item.findViewById(R.id.homev_item_lily_share).performClick();
        MainScreen.settle(1000);
        assertEquals("1", ((TextView) firstItem(main).findViewById(R.id.tv_share)).getText().toString());
        assertTrue(Screens.latestDialog().isShowing());

        // 意见反馈: a signed-out user signs in first; then it opens the feedback page for this app and the user
        tapShareItem(Screens.latestDialog(), 6);
        MainScreen.signIn(MainScreen.next(main), "13800000001");
        firstItem(main).findViewById(R.id.homev_item_lily_share).performClick();
        MainScreen.settle(1000);
        tapShareItem(Screens.latestDialog(), 6);
        // The expected URL is h5Url plus the feedback page, the appId from ApiConfig.appName and
        // the signed-in user's id, 1000.
        assertEquals(StandInApp.server.h5Url() + "suggestAndroid.html?appId=" + ApiConfig.appName + "&userId=1000",
                Tool2FragmentTest.nextStarted(main).getStringExtra("EXTRA_URL"));
    }

    /** Taps item i of the share dialog's grid, laid out as on a phone. */
    public static void tapShareItem(Dialog share, int i) {
        RecyclerView items = share.findViewById(R.id.share_recycler);
        // The grid is given an exact 1080 by 1000 size and then laid out, so that its item views
        // exist and getChildAt(i) can return them.
        items.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        items.layout(0, 0, 1080, 1000);
        items.getChildAt(i).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pretendHidesAuthorAndRefusesSharing() {
        Map<String, Object> pretend = new LinkedHashMap<>();
        // Setting isPretend to 1 makes the first item's author name INVISIBLE and makes the share
        // tap end in the not-supported toast.
        pretend.put("isPretend", 1);
        pretend.put("publishMsg", "");
        // The answer is set before MainScreen.open, so the app's first setting/pretend request
        // already receives it.
        StandInApp.server.setAnswer("setting/pretend", pretend);
        MainActivity main = MainScreen.open();
        MainScreen.passGuide(main);
        View item = firstItem(main);
        assertEquals(View.INVISIBLE, item.findViewById(R.id.item_homev_tv_name).getVisibility());
        item.findViewById(R.id.homev_item_lily_share).performClick();
        MainScreen.settle(1000);
        assertEquals("暂不支持该功能,敬请期待~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anErrorAnswerLeavesTheFeedEmpty() {
        // With this answer for index/large2, the feed is expected to reach STATUS_EMPTY with an
        // adapter holding zero items.
        StandInApp.server.setAnswer("index/large2", "!1:服务繁忙");
        MainActivity main = MainScreen.open();
        MainScreen.passGuide(main);
        MultipleStatusView status = main.findViewById(R.id.home_multi_view);
        Screens.waitUntil(() -> status.getViewStatus() == MultipleStatusView.STATUS_EMPTY, 10000);
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.list)).getAdapter().getItemCount());
    }
}
