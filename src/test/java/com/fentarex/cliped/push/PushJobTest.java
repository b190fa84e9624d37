/*
 * Drives the app's push receiver by broadcasting JPush-style intents through the Robolectric
 * application. The first test sends a registration id and signs in. It then checks that opening a
 * "message" notification starts MessageActivity in a new task, and that a received "message"
 * reloads the user and reacts to a sign-in elsewhere. The second test sends the same message with
 * the server stopped and checks that no error reaches RxJava's global handler. The third test
 * checks that unparsable extras start nothing while an unknown type relaunches the top screen.
 */
package com.fentarex.cliped.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alleno.core.SharedPrefsUtil;
import com.fentarex.cliped.Screens;
import com.fentarex.cliped.StandInApp;
import com.fentarex.cliped.app.App;
import com.fentarex.cliped.mvp.ui.activity.DownlineNotifyWindowActivity;
import com.fentarex.cliped.mvp.ui.activity.MainActivity;
import com.fentarex.cliped.mvp.ui.activity.MessageActivity;
import com.fentarex.cliped.mvp.ui.activity.MessageJobTest;
import com.fentarex.cliped.utils.UserManager;
import com.jess.arms.integration.AppManager;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** J36: JPush's broadcasts reach PushReceiver: the registration id goes to login/jPush, a tap opens the page its type names. */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {

    /**
     * Every push carries the category "com.fentarex.cliped" and a single string extra; idling the
     * main looper runs the receiver before the helper returns, so callers can assert at once.
     */
    private static void push(String action, String key, String value) {
        Intent intent = new Intent(action).addCategory("com.fentarex.cliped").putExtra(key, value);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void registrationIdIsUploadedAndAMessageTapOpensTheMessagesOverMain() {
        Application app = RuntimeEnvironment.getApplication();
        push(PushReceiver.ACTION_REGISTRATION, "cn.jpush.android.REGISTRATION_ID", "reg-42");
        // The receiver stores the registration id in a static field on App.
        assertEquals("reg-42", App.pushRegistrationId);

        MessageJobTest.signIn("13800000031");
        MainActivity main = (MainActivity) Screens.open(new Intent(app, MainActivity.class));
        // Waits up to 10 s for the "jpush_notify" preference to turn true after Main opens with a
        // signed-in user.
        Screens.waitUntil(() -> SharedPrefsUtil.getBooleanOrFalse(app, "jpush_notify"), 10000);

        // Clearing earlier started activities ensures nextStarted finds the intent produced by
        // this notification tap, not one left from opening Main.
        shadowOf(app).clearNextStartedActivities();
        push(PushReceiver.ACTION_NOTIFICATION_OPENED, "cn.jpush.android.EXTRA", "{\"type\":\"message\",\"data\":\"\"}");
        Intent opened = MessageJobTest.nextStarted(main, MessageActivity.class);
        // The receiver starts the screen from a non-activity context, so FLAG_ACTIVITY_NEW_TASK
        // must be set.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // A custom "message" reloads the user from the server, which now says it signed in elsewhere.
        StandInApp.server.signInElsewhere(UserManager.getUserInfo().getBase().getUserKey());
        push(PushReceiver.ACTION_MESSAGE_RECEIVED, "cn.jpush.android.EXTRA", "{\"type\":\"message\"}");
        MessageJobTest.nextStarted(main, DownlineNotifyWindowActivity.class);
    }

    @Test
    public void aMessagePushWithTheServerUnreachableLeavesTheAppRunning() {
        MessageJobTest.signIn("13800000032");
        StandInApp.server.stop();
        List<Throwable> crashes = new ArrayList<>();
        // Collects what RxJava would otherwise route to its default global handler; the wait below
        // stops at the first collected error or the first toast.
        RxJavaPlugins.setErrorHandler(crashes::add);
        // Resetting toasts makes shownToastCount start at zero, so only a toast from this push
        // ends the wait.
        ShadowToast.reset();
        push(PushReceiver.ACTION_MESSAGE_RECEIVED, "cn.jpush.android.EXTRA", "{\"type\":\"message\"}");
        // The failed user reload goes to the app's error handler (a toast), not to its thread.
        Screens.waitUntil(() -> !crashes.isEmpty() || ShadowToast.shownToastCount() > 0, 10000);
        // The handler is reset before asserting so later tests in the same process keep RxJava's
        // default behaviour; comparing with "[]" prints any collected throwables on failure.
        RxJavaPlugins.reset();
        assertEquals("[]", crashes.toString());
    }

    @Test
    public void anUnknownTypeBringsTheTopScreenBackAndABrokenExtraOpensNothing() {
        Application app = RuntimeEnvironment.getApplication();
        // Only the agreement is accepted here: nobody is signed in and Main is never opened, so
        // the launcher screen stays on top.
        MessageJobTest.acceptAgreement();
        shadowOf(app).clearNextStartedActivities();
        push(PushReceiver.ACTION_NOTIFICATION_OPENED, "cn.jpush.android.EXTRA", "not json");
        // An extra that is not JSON must start no activity at all.
        assertNull(shadowOf(app).getNextStartedActivity());

        push(PushReceiver.ACTION_NOTIFICATION_OPENED, "cn.jpush.android.EXTRA", "{\"type\":\"lottery\"}");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertTrue(String.valueOf(started), started != null && started.getComponent() != null);
        // The screen on top (here the launcher screen, not Main) is brought back in a new task.
        assertEquals(AppManager.getAppManager().getTopActivity().getClass().getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
