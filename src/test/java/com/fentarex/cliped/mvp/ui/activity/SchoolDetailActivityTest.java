package com.fentarex.cliped.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.fentarex.cliped.R;
import com.fentarex.cliped.Screens;
import com.fentarex.cliped.StandInApp;
import com.fentarex.cliped.app.App;
import com.fentarex.cliped.utils.UserManager;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** J22: a course opened from the course tab, its lesson locks, play refusals, and buying it. */
@RunWith(RobolectricTestRunner.class)
public class SchoolDetailActivityTest {

    /**
     * Screens a test leaves open stay subscribed to the app's static EventBus and would answer the next
     * test's events (a stale Mine tab signs the next user out): they are closed after each test, and the
     * user the app caches statically is dropped, as a new process would.
     */
    @After
    public void closeScreens() {
        // pending main-thread work first (ButterKnife re-enables clicks in a posted task)
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Instrumentation screens = InstrumentationRegistry.getInstrumentation();
        for (Activity activity : App.getActivityStack()) {
            for (java.util.function.Consumer<Activity> step : List.<java.util.function.Consumer<Activity>>of(
                    screens::callActivityOnPause, screens::callActivityOnStop, screens::callActivityOnDestroy)) {
                try {
                    step.accept(activity);
                } catch (RuntimeException otherArea) {
                    // a screen of another area failing to pause or stop still has to be closed
                }
            }
        }
        // the process ends too: the signed-in user held in the app's static cache goes with it
        com.fentarex.cliped.basic.cache.GlobalCache.remove("user");
    }

    /** The launcher screen, its agreement accepted and storage granted (an earlier test's acceptance may already hold). */
    static Activity splash() {
        Activity splash = Robolectric.buildActivity(NewSplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog agreement = Screens.latestDialog();
        if (agreement != null && agreement.findViewById(R.id.btn_alert_ok) != null) {
            agreement.findViewById(R.id.btn_alert_ok).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        ShadowActivity.PermissionsRequest ask = shadowOf(splash).getLastRequestedPermission();
        if (ask != null) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ask.requestedPermissions);
            splash.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[ask.requestedPermissions.length]);
        }
        return splash;
    }

    /** The program's start as a new user: agreement, storage, welcome, main screen. */
    static Activity start() {
        Activity welcome = Screens.next(splash(), 20000);
        welcome.findViewById(R.id.dc_welcome).performClick();
        return Screens.next(welcome, 20000);
    }

    /** The program's start, signing in by phone on the welcome screen before going on to the main screen. */
    static Activity startSignedIn(String phone) {
        Activity welcome = Screens.next(splash(), 20000);
        welcome.findViewById(R.id.dc_phonelogin).performClick();
        signIn(Screens.next(welcome, 5000), phone);
        welcome.findViewById(R.id.dc_welcome).performClick();
        return Screens.next(welcome, 20000);
    }

    /** Signs in on the phone-code login screen with the code the server sent. */
    static void signIn(Activity login, String phone) {
        ((EditText) login.findViewById(R.id.login_ed_phonenumber)).setText(phone);
        login.findViewById(R.id.login_code).performClick();
        Screens.waitUntil(() -> StandInApp.server.lastCode(phone) != null, 5000);
        ((EditText) login.findViewById(R.id.login_ed_code)).setText(StandInApp.server.lastCode(phone));
        ((android.widget.CheckBox) login.findViewById(R.id.check_box)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        try {
            Screens.waitUntil(() -> UserManager.isLoggedIn() && login.isFinishing(), 5000);
        } catch (AssertionError e) {
            throw new AssertionError("signed in on the server: " + (StandInApp.server.lastCode(phone) == null) + ", user cached: " + UserManager.isLoggedIn() + ", " + Screens.describe(login), e);
        }
    }

    /** Opens the course tab of the main screen and the course of that position in the newest courses. */
    static Activity openCourse(Activity main, int position) {
        ((ViewGroup) main.findViewById(R.id.bnve_bottom)).getChildAt(3).performClick();
        RecyclerView[] list = new RecyclerView[1];
        Screens.waitUntil(() -> (list[0] = main.findViewById(R.id.rv_new_course)) != null
                && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() == 3, 10000);
        tap(list[0], position);
        Activity detail = Screens.next(main, 5000);
        Screens.waitUntil(() -> ((TextView) detail.findViewById(R.id.tv_title)).length() > 0, 5000);
        return detail;
    }

    static void tap(RecyclerView list, int position) {
        list.scrollToPosition(position);
        Screens.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null, 5000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The next screen the app starts (not opened), or null when none is started within the time. */
    static Intent started(long millis) {
        Intent[] intent = new Intent[1];
        try {
            Screens.waitUntil(() -> {
                do {
                    intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                } while (intent[0] != null && intent[0].getComponent() == null);
                return intent[0] != null;
            }, millis);
        } catch (AssertionError timedOut) {
            return null;
        }
        return intent[0];
    }

    static String screen(Intent intent) {
        return intent == null ? null : intent.getComponent().getShortClassName().replaceFirst(".*\\.", "");
    }

    /** WeChat answering a payment: its callback screen opened with a pay response of this code. */
    static void weChatPays(int errCode) {
        Application app = RuntimeEnvironment.getApplication();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = app.getPackageName() + ".wxapi.WXPayEntryActivity";
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(app, args));
        Activity callback = Screens.open(started(2000));
        assertTrue(callback.isFinishing());
    }

    /** The course's buy dialog, once it shows. */
    static Dialog buyDialog() {
        Dialog[] found = new Dialog[1];
        Screens.waitUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(R.id.btn_buy_normal) != null) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        }, 5000);
        return found[0];
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Rows of the lesson list: title, and the lock icon's drawable id (0 when hidden). */
    static RecyclerView lessons(Activity detail) {
        return detail.findViewById(R.id.rv_course);
    }

    static int lockIcon(Activity detail, int row) {
        RecyclerView list = lessons(detail);
        Screens.waitUntil(() -> list.findViewHolderForAdapterPosition(row) != null, 5000);
        ImageView icon = list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.iv_is_buy);
        return icon.getVisibility() != View.VISIBLE ? 0 : icon.getDrawable() == null ? -1 : shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void watchAndBuyFromCourseTab() {
        Activity main = start();
        Activity detail = openCourse(main, 2);
        assertEquals("商业短片", text(detail, R.id.tv_title));
        assertEquals("¥9.9", text(detail, R.id.tv_course_price));
        assertEquals("立即购买", text(detail, R.id.tv_school_buy));
        List<String> shown = Screens.texts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("1、", "第1节", "免费", "2、", "第2节")));
        assertEquals(3, lessons(detail).getAdapter().getItemCount());
        // signed out: the first lesson is the free trial, the others carry the lock
        assertEquals(0, lockIcon(detail, 0));
        assertEquals(R.drawable.course_toll, lockIcon(detail, 1));

        // playing asks business/playAuth, which a signed-out user is refused: the login screen
        Intent login = started(5000);
        assertEquals("ReLoginActivity", screen(login));
        signIn(Screens.open(login), "13800000001");

        // back on the course, signed in (a phone login posts no login_success): buying opens the dialog
        detail.findViewById(R.id.tv_school_buy).performClick();
        Dialog buy = buyDialog();
        List<String> dialog = Screens.texts(buy.getWindow().getDecorView());
        assertTrue(dialog.toString(), dialog.containsAll(List.of("商业短片", "9.9")));
        buy.findViewById(R.id.ll_wx_pay).performClick();
        buy.findViewById(R.id.btn_buy_normal).performClick();
        Screens.waitUntil(() -> StandInApp.server.orderIds().size() == 1, 5000);

        // the order is paid (the provider's notice), and WeChat's callback reports it
        assertTrue(StandInApp.server.payOrder(StandInApp.server.orderIds().get(0)));
        weChatPays(0);
        Screens.waitUntil(() -> "已购买".equals(text(detail, R.id.tv_school_buy)), 5000);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertFalse(buy.isShowing());
        Screens.waitUntil(() -> lockIcon(detail, 1) == R.drawable.course_free, 5000);
        // the bought course plays: business/playAuth grants it, no login or VIP screen follows
        assertNull(screen(started(1500)));
    }

    @Test
    public void unpaidOrdersKeepTheCourseLocked() {
        Activity detail = openCourse(startSignedIn("13800000002"), 2);
        // signed in but not bought: the trial lesson plays; for the next one business/playAuth answers "需要vip"
        assertNull(screen(started(1500)));
        tap(lessons(detail), 1);
        assertEquals("VipCenterActivity", screen(started(5000)));
        assertEquals(R.drawable.course_toll, lockIcon(detail, 1));

        // Alipay (the dialog's default): an order is made, the pay service answers unpaid
        detail.findViewById(R.id.tv_school_buy).performClick();
        Dialog buy = buyDialog();
        assertTrue(((RadioButton) buy.findViewById(R.id.rb_ali)).isChecked());
        buy.findViewById(R.id.btn_buy_normal).performClick();
        Screens.waitUntil(() -> "支付异常".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals(1, StandInApp.server.orderIds().size());
        assertEquals("立即购买", text(detail, R.id.tv_school_buy));

        // WeChat: a second order, cancelled in WeChat
        buy.findViewById(R.id.ll_wx_pay).performClick();
        buy.findViewById(R.id.btn_buy_normal).performClick();
        Screens.waitUntil(() -> StandInApp.server.orderIds().size() == 2, 5000);
        weChatPays(-2);
        Screens.waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertTrue(buy.isShowing());

        // a success report for an order the server has not been paid for: the reload keeps it locked
        weChatPays(0);
        assertNull(screen(started(1500))); // the reload plays the trial again
        assertEquals("立即购买", text(detail, R.id.tv_school_buy));
        assertEquals(R.drawable.course_toll, lockIcon(detail, 1));

        // the first order paid: Alipay's success reloads the course bought
        assertTrue(StandInApp.server.payOrder(StandInApp.server.orderIds().get(0)));
        com.alipay.sdk.app.PayTask.setNextResult(java.util.Map.of("resultStatus", "9000"));
        buy.findViewById(R.id.ll_ali_pay).performClick();
        detail.findViewById(R.id.tv_school_buy).performClick();
        buyDialog().findViewById(R.id.btn_buy_normal).performClick();
        Screens.waitUntil(() -> "已购买".equals(text(detail, R.id.tv_school_buy)), 5000);
        assertNull(screen(started(1500)));
    }

    @Test
    public void lessonLocksFollowFreeStatusAndVip() {
        Activity main = startSignedIn("13800000003");
        // free course (freeStatus 0): no buy button, no price, no trial or lock marks; it plays
        Activity free = openCourse(main, 0);
        assertEquals(View.GONE, free.findViewById(R.id.tv_school_buy).getVisibility());
        assertEquals(View.GONE, free.findViewById(R.id.tv_course_price).getVisibility());
        assertEquals(0, lockIcon(free, 0));
        assertEquals(0, lockIcon(free, 1));
        assertNull(screen(started(1500)));
        free.finish();

        // VIP course (freeStatus 1) for a user without VIP: the trial plays; the locked lessons and buy lead to the VIP page
        Activity vip = openCourse(main, 1);
        assertNull(screen(started(1500)));
        tap(lessons(vip), 1);
        assertEquals("VipCenterActivity", screen(started(5000)));
        assertEquals(View.VISIBLE, vip.findViewById(R.id.tv_school_buy).getVisibility());
        assertEquals(View.GONE, vip.findViewById(R.id.tv_course_price).getVisibility());
        assertEquals(R.drawable.course_toll, lockIcon(vip, 1));
        vip.findViewById(R.id.tv_school_buy).performClick();
        assertEquals("VipCenterActivity", screen(started(2000)));
        assertTrue(StandInApp.server.orderIds().isEmpty());
    }
}
