/*
 * Tests the launcher screen: the agreement dialog, the storage-permission request, and which
 * screen follows. launch builds the splash and drains the main looper so its first dialog is
 * showing. grantStorage answers the last permission request as if the user allowed it.
 * signedInBefore signs a user in directly through the app's LoginApi and UserManager, with no
 * screen involved, so a later launch finds a saved user.
 */
package com.fentarex.cliped.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;

import com.alleno.core.SharedPrefsUtil;
import com.fentarex.cliped.R;
import com.fentarex.cliped.Screens;
import com.fentarex.cliped.StandInApp;
import com.fentarex.cliped.basic.model.api.LoginApi;
import com.fentarex.cliped.basic.model.entity.LoginInfo;
import com.fentarex.cliped.utils.UserManager;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.ArmsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** J1: launch, the user agreement, the storage permission, and where the splash goes on to. */
@RunWith(RobolectricTestRunner.class)
public class NewSplashActivityTest {

    private static Activity launch() {
        Activity splash = Robolectric.buildActivity(NewSplashActivity.class).setup().get();
        // Drains the looper so that what setup posted, such as the agreement dialog, is showing
        // before a test reads latestDialog.
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    private static void grantStorage(Activity splash) {
        ShadowActivity.PermissionsRequest ask = shadowOf(splash).getLastRequestedPermission();
        assertNotNull("storage permission asked for", ask);
        // Granting on the shadow application only changes what permission checks report; the
        // activity's result callback still has to be called by hand.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ask.requestedPermissions);
        // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
        // requested permission is reported as granted.
        splash.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[ask.requestedPermissions.length]);
    }

    @Test
    public void firstLaunchAcceptedAgreementOpensWelcome() {
        Application app = RuntimeEnvironment.getApplication();
        Activity splash = launch();
        Dialog agreement = Screens.latestDialog();
        assertTrue(Screens.describe(agreement).contains("《用户协议》"));

        agreement.findViewById(R.id.btn_alert_ok).performClick();
        // Accepting stores user_agreement as true; savedUserWithoutAdGoesOnToMain sets the same
        // flag to skip the dialog.
        assertTrue(SharedPrefsUtil.getBoolean(app, "user_agreement", false));
        grantStorage(splash);

        Activity welcome = Screens.next(splash, 20000);
        assertTrue(welcome.getClass().getName(), welcome instanceof WelcomeActivity);
        // The uuid preference is written some time after acceptance, so the test polls for it for
        // up to 5 s.
        Screens.waitUntil(() -> app.getSharedPreferences("uuid", 0).getString("uuid", null) != null, 5000);
    }

    @Test
    public void declinedAgreementAsksAgainAndCanExit() {
        Activity splash = launch();
        // The first refusal does not exit; it brings up a second dialog that asks again.
        Screens.latestDialog().findViewById(R.id.btn_alert_cancel).performClick();
        Dialog again = Screens.latestDialog();
        assertTrue(Screens.describe(again).contains("温馨提示"));

        again.findViewById(R.id.btn_alert_cancel).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(SharedPrefsUtil.getBoolean(RuntimeEnvironment.getApplication(), "user_agreement", false));
        // No permission request was made, so storage is only asked for once the agreement is
        // accepted.
        assertEquals(null, shadowOf(splash).getLastRequestedPermission());
    }

    private static void signedInBefore(Application app) {
        IRepositoryManager repository = ArmsUtils.obtainAppComponentFromContext(app).repositoryManager();
        LoginApi login = repository.obtainRetrofitService(LoginApi.class);
        // The code is requested first so the server holds one to log in with; blockingFirst waits
        // for each reply.
        login.sendCode("13800000001").blockingFirst();
        LoginInfo info = login.loginByPhone("13800000001", StandInApp.server.lastCode("13800000001"), "xiaomi",
                app.getPackageName(), "", "").blockingFirst().getData();
        // Loading the user by its key puts it in the app's cache, which UserManager reads to tell
        // whether someone is signed in.
        UserManager.loadUserByKey(app, repository, info.getUserKey()).blockingFirst();
    }

    @Test
    public void savedUserWithoutAdGoesOnToMain() {
        Application app = RuntimeEnvironment.getApplication();
        signedInBefore(app);
        SharedPrefsUtil.putBoolean(app, "user_agreement", true);
        Activity splash = launch();
        Dialog shown = Screens.latestDialog();
        // A dialog may still show on this launch, but not one with the agreement's OK button.
        assertTrue("no agreement asked again", shown == null || shown.findViewById(R.id.btn_alert_ok) == null);
        grantStorage(splash);
        assertTrue(Screens.next(splash, 20000) instanceof MainActivity);
    }

    @Test
    public void aTapOnAnAdThatOpensNothingLeavesTheCountdownToMain() {
        Application app = RuntimeEnvironment.getApplication();
        signedInBefore(app);
        // A cached ad record makes the splash show an ad with a countdown; jumpType 2 with a URL
        // that nothing handles means the tap opens no page.
        app.getSharedPreferences("home_ad_cache", 0).edit().putString("path", "ad.png").putInt("type", 0)
                .putInt("jumpType", 2).putString("androidUrl", "nothing://opens").apply();
        Activity splash = launch();
        Screens.latestDialog().findViewById(R.id.btn_alert_ok).performClick();
        grantStorage(splash);
        // The skip label appears once the ad and its countdown are showing, so the tap below hits
        // the ad.
        Screens.waitUntil(() -> Screens.describe(splash).contains("s 跳过"), 20000);
        // The tap opens nothing, so the countdown carries on and ends on the main screen.
        splash.findViewById(R.id.video_content).performClick();
        assertTrue(Screens.next(splash, 20000) instanceof MainActivity);
    }
}
