/*
 * Robolectric tests of the message list that the Mine tab's bell opens, run against the app's test
 * server. The static helpers are called in order: acceptAgreement gets past the launcher,
 * phoneLogin signs in with the code the server issued, openMine selects the Mine slot, and
 * nextStarted or nextScreen find the intent the app fired and, for nextScreen, open it as a live
 * screen. All waiting polls a condition through Screens.waitUntil. waitWithFrames also moves the
 * main looper's clock forward on each poll, so work tied to layout passes gets to run.
 */
package com.fentarex.cliped.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.fentarex.cliped.R;
import com.fentarex.cliped.Screens;
import com.fentarex.cliped.StandInApp;
import com.fentarex.cliped.app.App;
import com.fentarex.cliped.basic.model.entity.MsgBean;
import com.fentarex.cliped.utils.UserManager;
import com.fentarex.cliped.widge.MultipleStatusView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J30: the Mine bell lists the server's messages, pages them, and marks one read when opened. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobTest {

    /** Accepts the agreement on the launcher screen (the SDKs start), then signs in through the phone-code login. */
    public static void signIn(String phone) {
        acceptAgreement();
        phoneLogin(phone);
    }

    /** Signs in on the ReLogin screen with the code the stand-in server sent to the phone. */
    public static void phoneLogin(String phone) {
        // The login screen is opened straight from an intent, not reached through the app's own
        // navigation.
        Activity login = Screens.open(new Intent(RuntimeEnvironment.getApplication(), ReLoginActivity.class));
        ((EditText) login.findViewById(R.id.login_ed_phonenumber)).setText(phone);
        VipCenterTest.click(login.findViewById(R.id.login_code));
        // The code is read only after the server has recorded one for this phone; reading it
        // sooner would type null into the field.
        Screens.waitUntil(() -> StandInApp.server.lastCode(phone) != null, 10000);
        ((EditText) login.findViewById(R.id.login_ed_code)).setText(StandInApp.server.lastCode(phone));
        ((CheckBox) login.findViewById(R.id.check_box)).setChecked(true);
        VipCenterTest.click(login.findViewById(R.id.btn_login));
        // This waits for the user the app caches to exist, not for the login screen to finish, so
        // callers can go on as soon as the session is held.
        Screens.waitUntil(UserManager::isLoggedIn, 10000);
    }

    public static void acceptAgreement() {
        Application app = RuntimeEnvironment.getApplication();
        // The latest dialog is then the agreement this launch shows, so its OK button accepts it.
        Screens.open(new Intent(app, NewSplashActivity.class));
        Screens.latestDialog().findViewById(R.id.btn_alert_ok).performClick();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Drains the work the accept click posted, so the launcher has acted on the acceptance
        // before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Like Screens.waitUntil, but the clock moves on too, so frames (layout passes a fragment sets itself up on) run. */
    public static void waitWithFrames(java.util.function.BooleanSupplier condition, long millis) {
        Screens.waitUntil(() -> {
            // Each poll moves the main looper on by 16 ms, about one 60 Hz frame, so delayed posts
            // and frame callbacks that are due run before the condition is checked.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            return condition.getAsBoolean();
        }, millis);
    }

    /** MainActivity with the Mine tab selected. */
    public static MainActivity openMine() {
        MainActivity main = (MainActivity) Screens.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((ViewGroup) main.findViewById(R.id.bnve_bottom)).getChildAt(4).performClick();
        // Runs the tab switch's posted work, so the Mine fragment is attached before the activity
        // is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The screen of this type started next from an open activity (the app starts screens from its top one) or the application. */
    public static Activity nextScreen(Activity from, Class<? extends Activity> type) {
        // The matching intent is launched through Screens.open, so the screen returned has gone
        // through its lifecycle.
        return Screens.open(nextStarted(from, type));
    }

    public static Intent nextStarted(Activity from, Class<? extends Activity> type) {
        Intent[] started = new Intent[1];
        Screens.waitUntil(() -> {
            // The app's stack is copied into a new list, so putting from at its head leaves the
            // app's own stack untouched.
            List<Activity> open = new ArrayList<>(App.getActivityStack());
            open.add(0, from);
            for (Activity activity : open) {
                // Each getNextStartedActivity call removes that intent from the shadow's queue, so
                // intents for other screens met on the way are dropped and a later search will not
                // see them.
                for (Intent i = shadowOf(activity).getNextStartedActivity(); i != null; i = shadowOf(activity).getNextStartedActivity()) {
                    if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                        started[0] = i;
                        return true;
                    }
                }
            }
            // Screens started from the application context queue on the application, not on an
            // activity, so that queue is drained last.
            for (Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); i != null;
                    i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                    started[0] = i;
                    return true;
                }
            }
            return false;
        }, 10000);
        // On a timeout waitUntil fails the call (SchoolDetailActivityTest catches this as an
        // AssertionError), so any value returned here is a matching intent.
        return started[0];
    }

    @Test
    public void bellListsMessagesAndOpeningOneMarksItRead() {
        // Each test signs in with its own phone number, so the server's codes and messages for one
        // test's user are kept apart from another's.
        signIn("13800000001");
        MainActivity main = openMine();
        View badge = main.findViewById(R.id.iv_unread_message);
        // The badge appears only after the Mine fragment has set itself up through layout passes,
        // so frames are advanced while waiting, for up to 30 s.
        waitWithFrames(() -> badge.getVisibility() == View.VISIBLE, 30000);

        main.findViewById(R.id.btn_message).performClick();
        Activity messages = nextScreen(main, MessageActivity.class);
        ListView list = messages.findViewById(R.id.msg_lv);
        // Waiting for the count of 2 the server holds for this user makes sure the load has
        // finished before the row texts are read.
        Screens.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, 10000);
        assertTrue(Screens.texts(list).contains("欢迎"));

        // Fires the list's item listener for row 0 the way a tap would.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity detail = nextScreen(messages, MessageDetailActivity.class);
        assertTrue(Screens.describe(detail), Screens.texts(detail.getWindow().getDecorView()).contains("欢迎加入，去看看今天的模板吧"));
        // The server marked it read: a fresh list shows it read, the other still unread.
        ListView again = Screens.open(new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)).findViewById(R.id.msg_lv);
        Screens.waitUntil(() -> again.getAdapter() != null && again.getAdapter().getCount() == 2, 10000);
        // The fresh list is loaded from the server after the detail screen opened: row 0, the
        // message just opened, has status 1 and row 1 still has 0.
        assertEquals(1, ((MsgBean.Msg) again.getAdapter().getItem(0)).getMsgStatus());
        assertEquals(0, ((MsgBean.Msg) again.getAdapter().getItem(1)).getMsgStatus());
    }

    @Test
    public void noMessagesShowsTheEmptyStateAndLaterPagesAppend() {
        signIn("13800000002");
        // The server is set to hold no messages for this user.
        StandInApp.server.messages("13800000002", 0);
        Activity empty = Screens.open(new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class));
        MultipleStatusView status = empty.findViewById(R.id.msg_multi_view);
        // The status view reaching 2 is what this test takes as the empty state, and no adapter is
        // ever set on the list.
        Screens.waitUntil(() -> status.getViewStatus() == 2, 10000);
        assertEquals(null, ((ListView) empty.findViewById(R.id.msg_lv)).getAdapter());

        // With 12 messages, the first load shows 9, onLoadMore appends the other 3 for 12, and
        // onRefresh goes back to the first page of 9.
        StandInApp.server.messages("13800000002", 12);
        MessageActivity paged = (MessageActivity) Screens.open(new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class));
        ListView list = paged.findViewById(R.id.msg_lv);
        Screens.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 9, 10000);
        paged.onLoadMore(paged.mRefresh);
        Screens.waitUntil(() -> list.getAdapter().getCount() == 12, 10000);
        paged.onRefresh(paged.mRefresh);
        Screens.waitUntil(() -> list.getAdapter().getCount() == 9, 10000);
    }
}
