package com.fentarex.cliped.mvp.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.fentarex.cliped.R;
import com.fentarex.cliped.Screens;
import com.fentarex.cliped.StandInApp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.fentarex.cliped.basic.cache.GlobalCache;

import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.List;

/** Test helper of the main-screen tests: reaches MainActivity as the program does, switches tabs, signs in. */
public final class MainScreen {
    private MainScreen() {
    }

    private static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    /** Launcher: agreement accepted, storage granted; then MainActivity as Welcome's "start" opens it. */
    public static MainActivity open() {
        ActivityController<NewSplashActivity> splash = Robolectric.buildActivity(NewSplashActivity.class).setup();
        opened.add(splash);
        shadowOf(Looper.getMainLooper()).idle();
        Screens.latestDialog().findViewById(R.id.btn_alert_ok).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent(splash.get(), MainActivity.class)).setup();
        opened.add(main);
        settle(1500);
        return main.get();
    }

    /**
     * After a test: the screens it opened are destroyed (their presenters and subscriptions end) and the
     * app's memory cache is emptied, as when the process ends; the next test starts like a new launch.
     */
    public static void close() throws Exception {
        for (ActivityController<? extends Activity> controller : opened) {
            controller.pause().stop().destroy();
        }
        opened.clear();
        Field cache = GlobalCache.class.getDeclaredField("cache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A new user's home tab shows the newbie guide over the screen; each tap shows its next page. */
    public static void passGuide(MainActivity main) {
        ViewGroup content = main.findViewById(android.R.id.content);
        for (int i = 0; i < 3; i++) {
            content.getChildAt(content.getChildCount() - 1).performClick();
        }
        settle(1500);
    }

    /** Lets the stand-in server's answers arrive and the main looper's clock run on (delayed posts, animations). */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        Screens.runUntil(() -> System.currentTimeMillis() > end, millis + 5000);
    }

    /** Like settle, until the condition holds. */
    public static void until(BooleanSupplier condition) {
        Screens.runUntil(condition, 10000);
    }

    public static void waitFor(View root, String text) {
        try {
            Screens.waitUntil(() -> Screens.texts(root).contains(text), 10000);
        } catch (AssertionError e) {
            throw new AssertionError("no " + text + " in " + Screens.texts(root));
        }
    }

    /** Clicks slot i of the bottom bar. */
    public static void tab(MainActivity main, int i) {
        main.bnveBottom.getChildAt(i).performClick();
        settle(500);
    }

    /** The next screen started from anywhere in the app (ArmsUtils starts screens from the app context). */
    public static Activity next(Activity from) {
        return Screens.next(from, 10000);
    }

    /** Signs in on the ReLogin screen with the phone code the stand-in server sends. */
    public static void signIn(Activity relogin, String phone) {
        ((EditText) relogin.findViewById(R.id.login_ed_phonenumber)).setText(phone);
        AccountsTest.click(relogin.findViewById(R.id.login_code));
        Screens.waitUntil(() -> StandInApp.server.lastCode(phone) != null, 10000);
        ((EditText) relogin.findViewById(R.id.login_ed_code)).setText(StandInApp.server.lastCode(phone));
        ((CheckBox) relogin.findViewById(R.id.check_box)).setChecked(true);
        AccountsTest.click(relogin.findViewById(R.id.btn_login));
        Screens.waitUntil(relogin::isFinishing, 10000);
        settle(1000);
    }

    public static List<String> texts(View view) {
        return Screens.texts(view);
    }
}
