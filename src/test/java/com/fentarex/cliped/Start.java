package com.fentarex.cliped;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.fentarex.cliped.mvp.ui.activity.NewSplashActivity;
import com.flyco.tablayout.CommonTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The program's start under Robolectric, its host here: boots App against the stand-in server, opens
 * the launcher screen, accepts the agreement, grants storage, and goes on as a new user to the main
 * screen, printing each screen it passes through and each tab's first content. Run: mvn -B -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() {
        Activity splash = Robolectric.buildActivity(NewSplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(Screens.describe(splash));
        Dialog agreement = Screens.latestDialog();
        System.out.println(Screens.describe(agreement));

        agreement.findViewById(R.id.btn_alert_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest ask = shadowOf(splash).getLastRequestedPermission();
        System.out.println("asks for " + String.join(", ", ask.requestedPermissions));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ask.requestedPermissions);
        int[] granted = new int[ask.requestedPermissions.length];
        splash.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, granted);

        Activity welcome = Screens.next(splash, 20000);
        System.out.println(Screens.describe(welcome));

        welcome.findViewById(R.id.dc_welcome).performClick();
        Activity main = Screens.next(welcome, 20000);
        Screens.waitUntil(() -> true, 0);
        System.out.println(Screens.describe(main));

        // Each tab of the bottom bar, as tapped, with what it shows once the server has answered.
        CommonTabLayout tabs = main.findViewById(R.id.bnve_bottom);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).performClick();
            long shown = System.currentTimeMillis() + 3000;
            Screens.waitUntil(() -> System.currentTimeMillis() > shown, 5000);
            System.out.println("tab " + i + ": " + Screens.describe(main));
        }
    }
}
