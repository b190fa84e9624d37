/*
 * Checks that signing in configures Bugly with the channel, main-process-only upload and the
 * user's id, and that its crash callback finishes open activities.
 */
package com.fentarex.cliped.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.fentarex.cliped.Screens;
import com.fentarex.cliped.mvp.ui.activity.AboutActivity;
import com.fentarex.cliped.mvp.ui.activity.MessageJobTest;
import com.tencent.bugly.Bugly;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J37: Bugly is set up once the agreement is accepted (channel, main-process upload, user id), and a crash finishes the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportJobTest {

    @Test
    public void crashReportIsSetUpAndACrashFinishesEveryScreen() {
        MessageJobTest.signIn("13800000041");
        // Both values are read straight from the strategy Bugly was set up with during sign-in.
        assertEquals("xiaomi", Bugly.strategy.appChannel);
        assertTrue(Bugly.strategy.uploadProcess);
        assertEquals(String.valueOf(UserManager.getUserInfo().getBase().getUserId()), Bugly.userId);

        Activity about = Screens.open(new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class));
        // The callback is invoked directly with crash type 0 and made-up exception text;
        // AboutActivity stands for any open screen that must end up finishing.
        Bugly.strategy.crashHandleCallback.onCrashHandleStart(0, "java.lang.IllegalStateException", "boom", "at x");
        assertTrue(about.isFinishing());
    }
}
