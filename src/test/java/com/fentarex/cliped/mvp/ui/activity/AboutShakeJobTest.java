package com.fentarex.cliped.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.fentarex.cliped.R;
import com.fentarex.cliped.Screens;
import com.fentarex.cliped.StandInApp;
import com.alleno.core.SharedPrefsUtil;
import com.google.android.material.navigation.NavigationView;
import com.selbedex.shake.mvp.ui.activity.ShakeActivityActivity;
import com.selbedex.webview.mvp.ui.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

/** J31: About from the Mine drawer (version, recommendation switch, agreement pages) and the shake panel. */
@RunWith(RobolectricTestRunner.class)
public class AboutShakeJobTest {

    @Test
    public void aboutShowsVersionKeepsTheSwitchAndOpensTheAgreement() {
        MessageJobTest.acceptAgreement();
        MainActivity main = MessageJobTest.openMine();
        NavigationView drawer = main.findViewById(R.id.layout_setting);
        drawer.getMenu().performIdentifierAction(R.id.nav_about_us, 0);
        Activity about = MessageJobTest.nextScreen(main, AboutActivity.class);
        assertEquals("3.0.0", ((TextView) about.findViewById(R.id.about_tv_version)).getText().toString());

        CompoundButton recommend = about.findViewById(R.id.sb_recommend);
        assertFalse(recommend.isChecked());
        recommend.performClick();
        assertTrue(SharedPrefsUtil.getBoolean(about, "sb_recommend", false));
        // A second About, built from a fresh intent, must show the switch on. This proves the
        // state is read back from preferences and not kept in the first screen's view.
        Activity again = Screens.open(new Intent(about, AboutActivity.class));
        assertTrue(((CompoundButton) again.findViewById(R.id.sb_recommend)).isChecked());

        again.findViewById(R.id.tv_agreement).performClick();
        Intent page = MessageJobTest.nextStarted(again, WebViewActivity.class);
        assertEquals(StandInApp.server.h5Url() + "user-agreement.html", page.getStringExtra("EXTRA_URL"));
    }

    @Test
    public void shakeOpensThePanelOnlyInAnInnertestChannelAndThePanelSwitchesTheServer() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // The shadow SensorManager starts with no accelerometer. Adding one lets the screen's
        // default-sensor lookup succeed, so it can register the listener that shake sends to.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));

        // The manifest's channel (xiaomi) in a release build: a shake does nothing.
        Activity about = Screens.open(new Intent(app, AboutActivity.class));
        shake(sensors);
        // A null here means the shake started no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        about.finish();

        // The changed ApplicationInfo is installed back through the shadow PackageManager, so
        // screens opened after this point read the innertest channel. The About opened earlier was
        // finished first.
        ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
        info.metaData.putString("UM_CHANNEL_KEY", "innertest");
        shadowOf(app.getPackageManager()).installPackage(packageWith(info));
        Activity innertest = Screens.open(new Intent(app, AboutActivity.class));
        shake(sensors);
        Activity panel = MessageJobTest.nextScreen(innertest, ShakeActivityActivity.class);
        assertEquals(StandInApp.server.apiUrl(), ((TextView) panel.findViewById(R.id.cur_api)).getText().toString());

        // "test environment" writes both addresses and ends the process (stopped here before it exits).
        SecurityManager before = System.getSecurityManager();
        // checkExit throws, which turns the panel's System.exit into a SecurityException the test
        // can catch and assert as "exit 0". checkPermission is overridden empty so that installing
        // this manager blocks nothing else.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            ((ShakeActivityActivity) panel).clickTest(null);
            // Reaching this line means clickTest returned without calling exit.
            throw new AssertionError("the panel did not exit");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // The previous manager is restored in finally, so later tests run under the JVM's
            // normal exit and permission checks.
            System.setSecurityManager(before);
        }
        try {
            // Before exiting, the panel writes the fixed test-environment addresses. Both the
            // panel and the About under it must be finishing.
            assertEquals("http://test.app.example/mobile/android/", SharedPrefsUtil.getStringOrEmpty(app, "apiUrl"));
            assertEquals("http://test.app.example/", SharedPrefsUtil.getStringOrEmpty(app, "h5Url"));
            assertTrue(panel.isFinishing() && innertest.isFinishing());
        } finally {
            // The stored addresses outlive this test's process (MMKV): point them back at the stand-in server.
            SharedPrefsUtil.putString(app, "apiUrl", StandInApp.server.apiUrl());
            SharedPrefsUtil.putString(app, "h5Url", StandInApp.server.h5Url());
        }
    }

    /**
     * The installed PackageInfo is the starting point, so everything except applicationInfo stays
     * as installed, package name included.
     */
    private static android.content.pm.PackageInfo packageWith(ApplicationInfo info) throws Exception {
        android.content.pm.PackageInfo pkg = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(info.packageName, PackageManager.GET_META_DATA);
        pkg.applicationInfo = info;
        return pkg;
    }

    /**
     * One accelerometer reading with 25 on x and gravity on z. The looper is then idled so that
     * anything the listener posted, such as starting the panel, runs before the caller checks.
     */
    private static void shake(SensorManager sensors) {
        SensorEvent event = SensorEventBuilder.newBuilder().setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{25f, 0f, 9.8f}).build();
        shadowOf(sensors).sendSensorEventToListeners(event);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
