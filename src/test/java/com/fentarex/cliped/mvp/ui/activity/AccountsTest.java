package com.fentarex.cliped.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.fentarex.cliped.R;
import com.fentarex.cliped.Screens;
import com.fentarex.cliped.StandInApp;
import com.alleno.core.SharedPrefsUtil;
import com.fentarex.cliped.utils.UserManager;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

/** Accounts: J2 first sign-in, J3 sign in again, J4 profile and binding, J5 sign out and forced sign-out. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    /**
     * Runs after every test so that a test sign-in result, a profile or an RxJava error handler
     * set by one test does not carry into the next. All three are held in static state that
     * outlives a single test.
     */
    @After
    public void resetHosts() {
        Tencent.setTestLogin(false, null);
        com.tencent.connect.UserInfo.setTestProfile(null);
        io.reactivex.plugins.RxJavaPlugins.reset();
    }

    /**
     * ButterKnife's click debounce is re-enabled by a post to the main looper it saw first, which
     * Robolectric replaces between tests.
     */
    static void clickReady() throws Exception {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // enabled is a static field, so setBoolean is passed a null owner. ButterKnife's listener
        // ignores any click made while it is false.
        enabled.setBoolean(null, true);
    }

    /** A person's tap (never in the same frame as the last one): the click, then what it posted runs. */
    static void click(View view) {
        try {
            clickReady();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // performClick runs the listener synchronously. idle then runs what it posted, such as a
        // dialog or a screen start.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A person's finger on the middle of what the screen shows there: the touch goes to whatever takes it at that spot. */
    static void tap(Activity screen, View shown) throws Exception {
        clickReady();
        int[] at = new int[2];
        shown.getLocationInWindow(at);
        // Aim at the view's centre in window coordinates. For example, a view at (40, 300) sized
        // 200×60 is touched at (140, 330). Unlike performClick, dispatching at the decor view goes
        // through normal hit-testing.
        float x = at[0] + shown.getWidth() / 2f, y = at[1] + shown.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        View window = screen.getWindow().getDecorView();
        // DOWN and UP share the down time t, and UP comes 50 ms later, so the pair forms one tap
        // at one spot.
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The start as a new user: launcher, agreement, storage permission, Welcome. */
    static Activity welcome() {
        Activity splash = Robolectric.buildActivity(NewSplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Press OK on the agreement dialog, then idle so that the permission request it triggers
        // is recorded on the splash shadow.
        Screens.latestDialog().findViewById(R.id.btn_alert_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // A new int array is all zeros, and zero is PackageManager.PERMISSION_GRANTED. Every asked
        // permission is therefore reported granted, matching grantPermissions above.
        splash.onRequestPermissionsResult(shadowOf(splash).getLastRequestedPermission().requestCode, asked, new int[asked.length]);
        return Screens.next(splash, 20000);
    }

    /** Welcome → phone → ReLogin: asks for a code, signs in with the code the server sent; ReLogin closes with OK. */
    static Activity phoneSignIn(Activity welcome, String phone) {
        AccountsTest.click(welcome.findViewById(R.id.dc_phonelogin));
        Activity relogin = Screens.next(welcome, 5000);
        ((CheckBox) relogin.findViewById(R.id.check_box)).setChecked(true);
        ((EditText) relogin.findViewById(R.id.login_ed_phonenumber)).setText(phone);
        AccountsTest.click(relogin.findViewById(R.id.login_code));
        Screens.waitUntil(() -> StandInApp.server.lastCode(phone) != null, 5000);
        ((EditText) relogin.findViewById(R.id.login_ed_code)).setText(StandInApp.server.lastCode(phone));
        AccountsTest.click(relogin.findViewById(R.id.btn_login));
        // Wait both for ReLogin to finish and for UserManager to report a session, so the returned
        // ReLogin is closed and the user is stored.
        Screens.waitUntil(relogin::isFinishing, 5000);
        Screens.waitUntil(UserManager::isLoggedIn, 5000);
        return relogin;
    }

    /** Signed in by phone from the start, on the main screen. */
    static Activity signedInMain(String phone) {
        Activity welcome = welcome();
        Activity relogin = phoneSignIn(welcome, phone);
        // Robolectric does not hand a finished screen's result to its caller, so ReLogin's intent
        // and result code are passed to Welcome by hand. Welcome then starts the next screen,
        // which is returned.
        shadowOf(welcome).receiveResult(relogin.getIntent(), shadowOf(relogin).getResultCode(), null);
        return Screens.next(welcome, 5000);
    }

    static String userKey() {
        // Returns null when no key is stored. The sign-out test checks it with TextUtils.isEmpty
        // rather than for null.
        return SharedPrefsUtil.getString(RuntimeEnvironment.getApplication(), "user_key", null);
    }

    @Test
    public void firstSignInWithQqReachesMain() throws Exception {
        Activity welcome = welcome();
        ((CheckBox) welcome.findViewById(R.id.check_box)).setChecked(true);
        // The WeChat tap gets no answer, and the QQ tap fails because no test login is set yet. It
        // shows the toast asserted below, and neither tap starts a screen.
        AccountsTest.click(welcome.findViewById(R.id.dc_wxlogin));
        AccountsTest.click(welcome.findViewById(R.id.dc_qqlogin));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("您还未安装手机版QQ客户端"));
        assertNull(shadowOf(welcome).getNextStartedActivity());

        // Once the test login is set, the next QQ tap succeeds with this token and openid, and the
        // test profile supplies the nickname.
        Tencent.setTestLogin(true, new JSONObject().put("access_token", "t1").put("expires_in", "7776000").put("openid", "qq-open-1"));
        com.tencent.connect.UserInfo.setTestProfile(new JSONObject().put("nickname", "小企鹅").put("figureurl_qq", "http://127.0.0.1/q.png"));
        AccountsTest.click(welcome.findViewById(R.id.dc_qqlogin));
        Activity main = Screens.next(welcome, 5000);

        assertTrue(main instanceof MainActivity);
        assertNotNull(userKey());
        // The new account takes its user name from the nickname in the test profile.
        assertEquals("小企鹅", UserManager.getUserInfo().getBase().getUserName());
    }

    /** WeChat's sign-in answer with this code (the server's WeChat reads its person before a ":"). */
    static void weChatAnswers(String code) {
        // Builds a successful SendAuth.Resp and posts it on the simple EventBus under the wx_login
        // tag. Every live subscriber to that tag receives it, which is why destroyFinished exists.
        SendAuth.Resp ok = new SendAuth.Resp();
        ok.errCode = SendAuth.Resp.ErrCode.ERR_OK;
        ok.code = code;
        EventBus.getDefault().post(ok, "wx_login");
    }

    /**
     * Screens that finished are destroyed, as a device does; Robolectric keeps them, still subscribed to the app's
     * EventBus, where they would take the next WeChat answer.
     */
    static void destroyFinished() {
        android.app.Instrumentation screens = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        // Runs pause, stop and destroy through Instrumentation for each activity in App's stack
        // that is finishing. Screens still running are left alone.
        for (Activity activity : com.fentarex.cliped.app.App.getActivityStack()) {
            if (activity.isFinishing()) {
                screens.callActivityOnPause(activity);
                screens.callActivityOnStop(activity);
                screens.callActivityOnDestroy(activity);
            }
        }
    }

    /** Signs out from the drawer, starts the program again and signs in with WeChat on the welcome screen; returns the user id. */
    static int signOutAndSignInWithWeChat(Activity main, String code) {
        drawer(main, R.id.nav_exit);
        AccountsTest.click(Screens.latestDialog().findViewById(R.id.dialog_common_tv_confirm));
        Screens.waitUntil(() -> !UserManager.isLoggedIn(), 5000);
        // After the confirmed sign-out, the old finished screens are destroyed so that only the
        // new Welcome, reached from a fresh splash, takes the WeChat answer.
        destroyFinished();
        Activity welcome = Screens.next(Robolectric.buildActivity(NewSplashActivity.class).setup().get(), 20000);
        weChatAnswers(code);
        assertTrue(Screens.next(welcome, 5000) instanceof MainActivity);
        // Callers compare this id with the one they had before signing out. Equal ids mean the
        // second code signed the same person back into the same account.
        return UserManager.getUserInfo().getBase().getUserId();
    }

    @Test
    public void weChatSignsInOnePersonToOneAccountAndCancelIsRefused() {
        Activity welcome = welcome();
        // A cancelled answer must show its toast and store no user key.
        SendAuth.Resp cancelled = new SendAuth.Resp();
        cancelled.errCode = SendAuth.Resp.ErrCode.ERR_USER_CANCEL;
        EventBus.getDefault().post(cancelled, "wx_login");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("授权取消~"));
        assertNull(userKey());

        weChatAnswers("ann:1");
        Activity main = Screens.next(welcome, 5000);
        assertTrue(main instanceof MainActivity);
        assertNotNull(userKey());
        assertEquals("ann", UserManager.getUserInfo().getBase().getUserName());

        // the same person comes back with a new code: the same account
        int id = UserManager.getUserInfo().getBase().getUserId();
        assertEquals(id, signOutAndSignInWithWeChat(main, "ann:2"));
    }

    /** ReLogin opened over Welcome: both take the one WeChat answer; its code works once, so one session is made and stays live. */
    @Test
    public void oneWeChatAnswerOverTwoScreensMakesOneLiveSession() {
        Activity welcome = welcome();
        AccountsTest.click(welcome.findViewById(R.id.dc_phonelogin));
        assertTrue(Screens.next(welcome, 5000) instanceof ReLoginActivity);
        SendAuth.Resp ok = new SendAuth.Resp();
        ok.errCode = SendAuth.Resp.ErrCode.ERR_OK;
        ok.code = "wx-code-2";
        EventBus.getDefault().post(ok, "wx_login");
        Screens.waitUntil(UserManager::isLoggedIn, 5000);
        MainScreen.settle(2000); // both screens have had the answer
        // The profile is opened only after the answer has settled. The loop drains every screen it
        // started and fails if any of them is DownlineNotifyWindowActivity.
        Activity user = Screens.open(new Intent(welcome, UserActivity.class));
        MainScreen.settle(2000);
        for (Intent next; (next = shadowOf(user).getNextStartedActivity()) != null; ) {
            assertFalse(next.toString(), DownlineNotifyWindowActivity.class.getName().equals(next.getComponent().getClassName())); // no signed-out notice (112)
        }
        assertTrue(UserManager.isLoggedIn());
    }

    @Test
    public void signInAgainWithPhoneCode() {
        Activity welcome = welcome();
        Activity relogin = phoneSignIn(welcome, "13800001111");
        // ReLogin returns RESULT_OK, stores the key and sets isFinishWelCome. A new phone user's
        // name ends with the phone's last four digits, 1111 here.
        assertEquals(Activity.RESULT_OK, shadowOf(relogin).getResultCode());
        assertNotNull(userKey());
        assertTrue(SharedPrefsUtil.getBoolean(relogin, "isFinishWelCome", false));
        assertEquals("用户1111", UserManager.getUserInfo().getBase().getUserName());
        shadowOf(welcome).receiveResult(relogin.getIntent(), Activity.RESULT_OK, null);
        assertTrue(Screens.next(welcome, 5000) instanceof MainActivity);
    }

    @Test
    public void wrongPhoneOrCodeAndOneTapAreRefused() {
        Activity welcome = welcome();
        AccountsTest.click(welcome.findViewById(R.id.dc_phonelogin));
        Activity relogin = Screens.next(welcome, 5000);
        ((CheckBox) relogin.findViewById(R.id.check_box)).setChecked(true);
        // A five-digit number is refused before any code is requested.
        EditText phone = relogin.findViewById(R.id.login_ed_phonenumber);
        phone.setText("12345");
        AccountsTest.click(relogin.findViewById(R.id.login_code));
        assertTrue(ShadowToast.showedToast("请输入正确的手机号码"));

        phone.setText("13800002222");
        AccountsTest.click(relogin.findViewById(R.id.login_code));
        Screens.waitUntil(() -> StandInApp.server.lastCode("13800002222") != null, 5000);
        // The sent code is read back only so that a different one can be typed: 0001 if the server
        // sent 0000, otherwise 0000.
        String code = StandInApp.server.lastCode("13800002222");
        ((EditText) relogin.findViewById(R.id.login_ed_code)).setText(code.equals("0000") ? "0001" : "0000");
        AccountsTest.click(relogin.findViewById(R.id.btn_login));
        // A wrong code leaves the user signed out and ReLogin open, with its login button enabled
        // for another try.
        Screens.waitUntil(() -> ShadowToast.showedToast("验证码错误"), 5000);
        assertNull(userKey());
        assertFalse(relogin.isFinishing());
        assertTrue(relogin.findViewById(R.id.btn_login).isEnabled());

        // A refused one-tap sign-in must neither store a key nor close the screen.
        AccountsTest.click(relogin.findViewById(R.id.login_ll_one_key));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(userKey());
        assertFalse(relogin.isFinishing());
        // the refused one-tap, and one tapped before the agreement is ticked, leave no spinner over the screen
        assertFalse(Screens.latestDialog().isShowing());
        ((CheckBox) relogin.findViewById(R.id.check_box)).setChecked(false);
        AccountsTest.click(relogin.findViewById(R.id.login_ll_one_key));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Screens.latestDialog().isShowing());
    }

    /** The Mine tab's drawer item, chosen as a person would. */
    static void drawer(Activity main, int item) {
        // Posting a Bundle with TabIndex 4 under show_main_fragment switches the main screen to
        // the Mine tab. The test waits for its NavigationView to exist, then moves the looper
        // clock on one second so delayed posts run before the menu item is performed.
        Bundle tab = new Bundle();
        tab.putInt("TabIndex", 4);
        EventBus.getDefault().post(tab, "show_main_fragment");
        Screens.waitUntil(() -> main.findViewById(R.id.layout_setting) != null, 5000);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        ((NavigationView) main.findViewById(R.id.layout_setting)).getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void profileBindsPhoneQqAndWeChatThenUploadsAvatarAndRenames() throws Exception {
        Activity main = signedInMain("13800003333");
        drawer(main, R.id.nav_user_info);
        Activity user = Screens.next(main, 5000);
        assertEquals(UserActivity.class, user.getClass());
        // The profile fills in from the server in the background, so the test waits until the
        // phone number is among the visible texts.
        Screens.waitUntil(() -> Screens.texts(user.getWindow().getDecorView()).contains("13800003333"), 5000);
        assertEquals("用户3333", ((EditText) user.findViewById(R.id.edit_user_name)).getText().toString());

        AccountsTest.click(user.findViewById(R.id.user_ll_bind_phone));
        Activity bind = Screens.next(user, 5000);
        ((EditText) bind.findViewById(R.id.bind_et_phone_num)).setText("13800006666");
        AccountsTest.click(bind.findViewById(R.id.bind_tv_code_btn));
        Screens.waitUntil(() -> StandInApp.server.lastCode("13800006666") != null, 5000);
        ((EditText) bind.findViewById(R.id.bind_et_code)).setText(StandInApp.server.lastCode("13800006666"));
        AccountsTest.click(bind.findViewById(R.id.bind_tv_bind_btn));
        Screens.waitUntil(bind::isFinishing, 5000);
        // Bind's result is passed to the profile by hand, and the new number must then appear
        // among its texts.
        shadowOf(user).receiveResult(bind.getIntent(), shadowOf(bind).getResultCode(), null);
        Screens.waitUntil(() -> Screens.texts(user.getWindow().getDecorView()).contains("13800006666"), 5000);

        // a tap on the unbound row's 去绑定 binds
        TextView qq = user.findViewById(R.id.tv_user_qq);
        assertEquals("去绑定", qq.getText().toString());
        // tap rather than click, so the touch goes to whatever lies over the label on screen. This
        // first tap fails because no test login is set yet.
        tap(user, qq);
        assertTrue(ShadowToast.showedToast("您还未安装手机版QQ客户端"));
        Tencent.setTestLogin(true, new JSONObject().put("access_token", "t2").put("expires_in", "7776000").put("openid", "qq-open-2"));
        com.tencent.connect.UserInfo.setTestProfile(new JSONObject().put("nickname", "企鹅号"));
        tap(user, qq);
        // A bound row hides its bind control as INVISIBLE. The label then holds the nickname from
        // the test profile and stays shown.
        Screens.waitUntil(() -> user.findViewById(R.id.user_ll_bind_qq).getVisibility() == View.INVISIBLE, 5000);
        assertEquals("企鹅号", qq.getText().toString());
        assertTrue(qq.isShown());

        // WeChat's answer here binds its person (the screens that finished on the way no longer take it)
        destroyFinished();
        weChatAnswers("bob:1");
        Screens.waitUntil(() -> user.findViewById(R.id.user_ll_bind_wx).getVisibility() == View.INVISIBLE, 5000);
        assertEquals("bob", ((TextView) user.findViewById(R.id.tv_user_wx)).getText().toString());
        assertTrue(user.findViewById(R.id.tv_user_wx).isShown());

        // avatar: the picker hands an image, the crop app writes its output, then save uploads it and renames
        AccountsTest.click(user.findViewById(R.id.ll_list_icon));
        // The picker is answered with a file URI pointing at a few bytes that begin with the PNG
        // signature. The screen then starts the crop intent asserted next.
        Intent pick = shadowOf(user).getNextStartedActivityForResult().intent;
        java.io.File picked = new java.io.File(user.getCacheDir(), "picked.png");
        java.nio.file.Files.write(picked.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(user).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picked)));
        Intent crop = shadowOf(user).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop output is written where UserActivity looks for it. Its bytes, "cropped", are
        // what the upload check reads back from the server.
        java.nio.file.Files.write(new java.io.File(user.getExternalFilesDir(null), "avator.jpg").toPath(), "cropped".getBytes());
        shadowOf(user).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // the screen takes the cropped picture in the background; save once it holds it
        java.lang.reflect.Field cropped = UserActivity.class.getDeclaredField("localPath");
        cropped.setAccessible(true);
        Screens.waitUntil(() -> {
            try {
                return !((String) cropped.get(user)).isEmpty();
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }, 5000);
        ((EditText) user.findViewById(R.id.edit_user_name)).setText("剪辑=达人");
        AccountsTest.click(user.findViewById(R.id.mine_right));
        Screens.waitUntil(user::isFinishing, 10000);
        Screens.waitUntil(() -> UserManager.getUserInfo().getBase().getUserProfile().contains("/oss/avatar/"), 10000);
        assertEquals("剪辑=达人", UserManager.getUserInfo().getBase().getUserName());
        // The path of the profile URL names the stored object, and the server's copy must hold
        // exactly the cropped bytes.
        String object = java.net.URI.create(UserManager.getUserInfo().getBase().getUserProfile()).getPath();
        assertEquals("cropped", new String(StandInApp.server.ossObject(object)));

        // the profile opened again shows both bound accounts, each with its label
        drawer(main, R.id.nav_user_info);
        Activity again = Screens.next(main, 5000);
        // containsAll checks that all four labels and names are visible, in any order.
        Screens.waitUntil(() -> Screens.texts(again.getWindow().getDecorView()).containsAll(java.util.List.of("微信", "bob", "QQ", "企鹅号")), 5000);
        again.finish();

        // the bound WeChat signs in to this account
        int id = UserManager.getUserInfo().getBase().getUserId();
        assertEquals(id, signOutAndSignInWithWeChat(main, "bob:2"));
    }

    @Test
    public void aPhoneOrQqThatAnotherAccountHoldsIsNotBound() throws Exception {
        // This phone and this QQ openid are marked on the server as held by another account before
        // sign-in, so both bind attempts below meet an existing owner.
        StandInApp.server.someoneElse("phone:13800007777");
        StandInApp.server.someoneElse("qq:qq-open-9");
        Activity main = signedInMain("13800004444");
        drawer(main, R.id.nav_user_info);
        Activity user = Screens.next(main, 5000);

        AccountsTest.click(user.findViewById(R.id.user_ll_bind_phone));
        Activity bind = Screens.next(user, 5000);
        ((EditText) bind.findViewById(R.id.bind_et_phone_num)).setText("13800007777");
        AccountsTest.click(bind.findViewById(R.id.bind_tv_code_btn));
        Screens.waitUntil(() -> StandInApp.server.lastCode("13800007777") != null, 5000);
        ((EditText) bind.findViewById(R.id.bind_et_code)).setText(StandInApp.server.lastCode("13800007777"));
        AccountsTest.click(bind.findViewById(R.id.bind_tv_bind_btn));
        Screens.waitUntil(() -> ShadowToast.showedToast("该手机号已绑定其他账号"), 5000);
        // A refused bind leaves the bind screen open.
        assertFalse(bind.isFinishing());

        Tencent.setTestLogin(true, new JSONObject().put("access_token", "t9").put("expires_in", "7776000").put("openid", "qq-open-9"));
        com.tencent.connect.UserInfo.setTestProfile(new JSONObject().put("nickname", "别人的企鹅"));
        AccountsTest.click(user.findViewById(R.id.user_ll_bind_qq));
        Screens.waitUntil(() -> ShadowToast.showedToast("该账号已绑定其他用户"), 5000);
        // The QQ row stays visible and the account keeps its own phone.
        assertEquals(View.VISIBLE, user.findViewById(R.id.user_ll_bind_qq).getVisibility());
        assertEquals("13800004444", UserManager.getUserInfo().getBase().getUserPhone());
    }

    @Test
    public void signOutFromDrawerClearsTheSession() {
        Activity main = signedInMain("13800004444");
        drawer(main, R.id.nav_exit);
        Dialog confirm = Screens.latestDialog();
        assertTrue(Screens.texts(confirm.getWindow().getDecorView()).contains("确定退出登录吗？"));
        AccountsTest.click(confirm.findViewById(R.id.dialog_common_tv_confirm));
        Screens.waitUntil(() -> !UserManager.isLoggedIn(), 5000);
        assertTrue(android.text.TextUtils.isEmpty(userKey()));

        // the next launch reads the blank user that sign-out cached as signed out, with no crash on any thread
        java.util.List<Throwable> crashes = new java.util.ArrayList<>();
        // RxJava errors from any thread are collected in the list instead of going to the default
        // handler. The list must stay empty, and @After resets the handler.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(crashes::add);
        Activity welcome = Screens.next(Robolectric.buildActivity(NewSplashActivity.class).setup().get(), 20000);
        AccountsTest.click(welcome.findViewById(R.id.dc_welcome));
        MainActivity again = (MainActivity) Screens.next(welcome, 5000);
        // For a signed-out user, the Mine tab must show the sign-in prompt asserted next.
        MainScreen.tab(again, 4);
        MainScreen.waitFor(again.findViewById(R.id.fragment_home), "登录后可查看更多");
        MainScreen.settle(1000);
        assertEquals("[]", crashes.toString());
    }

    @Test
    public void signedInElsewhereOpensDownlineNoticeAndWipesSession() {
        Activity main = signedInMain("13800007777");
        String key = userKey();
        String id = String.valueOf(UserManager.getUserInfo().getBase().getUserId());
        // A ReLogin is left open so the test can check that the signed-out path finishes it while
        // the profile stays.
        Activity relogin = Screens.open(new Intent(main, ReLoginActivity.class));
        // Ends this key's session on the server, as a sign-in elsewhere would. Opening the profile
        // then makes a request with the old key.
        StandInApp.server.signInElsewhere(key);
        Activity user = Screens.open(new Intent(main, UserActivity.class));
        // peek waits without taking the intent, so next below still finds the notice.
        Screens.waitUntil(() -> shadowOf(user).peekNextStartedActivity() != null, 5000);
        Activity notice = Screens.next(user, 5000);
        assertEquals(DownlineNotifyWindowActivity.class, notice.getClass());
        Screens.waitUntil(() -> android.text.TextUtils.isEmpty(userKey()) && !UserManager.isLoggedIn(), 5000);
        assertTrue(relogin.isFinishing());
        assertFalse(user.isFinishing());
        // The expected id was read before the session was wiped. Copy must put exactly that id
        // string on the clipboard.
        AccountsTest.click(notice.findViewById(R.id.copy_id));
        assertEquals("已复制用户ID到剪贴板~", ShadowToast.getTextOfLatestToast());
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) notice.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals(id, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        AccountsTest.click(notice.findViewById(R.id.cancle));
        assertTrue(notice.isFinishing());
    }
}
