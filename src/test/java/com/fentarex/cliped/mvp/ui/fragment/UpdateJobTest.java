/*
 * Exercises the app-update flow end to end against StandInApp.server. Each test first sets the
 * version the server reports and opens the Mine screen. The first test triggers a manual check
 * from the settings drawer and confirms the version text. It then confirms the download screen
 * fetches the server's package, reaches full progress and ends in an install intent. The second
 * test confirms a forced update ignores the back key. It then relaunches MainActivity twice with
 * its per-process flags cleared, confirming the automatic check stays silent within the popUp
 * window. The two reflection helpers reach the private static updateChecked flag that this
 * sequence depends on.
 */
package com.fentarex.cliped.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import com.fentarex.cliped.R;
import com.fentarex.cliped.Screens;
import com.fentarex.cliped.StandInApp;
import com.fentarex.cliped.mvp.ui.activity.MainActivity;
import com.fentarex.cliped.mvp.ui.activity.MessageJobTest;
import com.fentarex.cliped.update.DownloadApkDialog;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

/** J34: setting/getVersion2 → UpdateDialogFragment → "update" downloads packageLink from the server and offers the install. */
@RunWith(RobolectricTestRunner.class)
public class UpdateJobTest {

    /**
     * Polls with frames for up to 30 s until the host is a MainActivity holding an
     * UpdateDialogFragment under the tag "dialog", then returns that fragment's Dialog so callers
     * can inspect and click its views.
     */
    private static Dialog updateDialog(Activity host) {
        MessageJobTest.waitWithFrames(() -> host instanceof MainActivity
                && ((MainActivity) host).getSupportFragmentManager().findFragmentByTag("dialog") instanceof UpdateDialogFragment, 30000);
        return ((UpdateDialogFragment) ((MainActivity) host).getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
    }

    @Test
    public void checkUpdateShowsTheDialogAndUpdateDownloadsThePackage() throws Exception {
        MessageJobTest.acceptAgreement();
        // The first argument is 0 here and 1 in the forced test: the assertions show the cancel
        // button is visible only with 0; "301" is the version the dialog must show.
        StandInApp.server.version(0, "301", 3);
        MainActivity main = MessageJobTest.openMine();
        ((NavigationView) main.findViewById(R.id.layout_setting)).getMenu().performIdentifierAction(R.id.nav_upgrade, 0);
        Dialog dialog = updateDialog(main);
        assertTrue(Screens.describe(dialog), Screens.texts(dialog.getWindow().getDecorView()).contains("新版本301"));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_cancel).getVisibility());

        dialog.findViewById(R.id.btn_ok).performClick();
        // Clicking update must start DownloadApkDialog, whose "url" extra is the server's base URL
        // plus files/update.apk.
        Intent download = MessageJobTest.nextStarted(main, DownloadApkDialog.class);
        assertEquals(StandInApp.server.baseUrl() + "files/update.apk", download.getStringExtra("url"));
        Activity progress = Screens.open(download);
        Intent[] install = new Intent[1];
        // A one-element array carries the install intent out of the lambda; getNextStartedActivity
        // consumes intents, so any started intent that is not ACTION_VIEW is dropped while polling
        // for up to 30 s.
        Screens.waitUntil(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
                install[0] = next;
            }
            return install[0] != null;
        }, 30000);
        // The download thread posts its progress to the main thread before it starts the install.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals(100, ((ProgressBar) progress.findViewById(R.id.pb_download)).getProgress());
        // The package is expected in the cache directory; apks[0] is the first file ending in
        // .apk, and its bytes must equal the body the server served.
        File[] apks = RuntimeEnvironment.getApplication().getCacheDir().listFiles((dir, name) -> name.endsWith(".apk"));
        assertEquals("stand-in package", new String(Files.readAllBytes(apks[0].toPath()), "UTF-8"));
    }

    @Test
    public void aForcedUpdateCannotBeDismissedAndTheAutomaticCheckWaitsPopUpDays() throws Exception {
        MessageJobTest.acceptAgreement();
        StandInApp.server.version(1, "301", 3);
        MainActivity main = MessageJobTest.openMine();
        ((NavigationView) main.findViewById(R.id.layout_setting)).getMenu().performIdentifierAction(R.id.nav_upgrade, 0);
        Dialog forced = updateDialog(main);
        assertEquals(View.GONE, forced.findViewById(R.id.tv_cancel).getVisibility());
        // A back-key release is sent to the forced dialog, and the looper is idled so any
        // dismissal would have run before isShowing is checked.
        forced.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(forced.isShowing());
        // Finishing this Main lets the next Screens.open create a new MainActivity whose own
        // startup check runs.
        main.finish();
        shadowOf(Looper.getMainLooper()).idle();

        // The main screen's own check, as on a fresh start: shown once, then not again for popUp (3) days.
        StandInApp.server.version(0, "302", 3);
        // Without clearing the static flags, the new MainActivity would treat the check as already
        // done in this process and never query the server.
        resetProcessFlags();
        MainActivity first = (MainActivity) Screens.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Cancelling the first automatic dialog is what starts the 3-day popUp window the second
        // launch must respect.
        updateDialog(first).findViewById(R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        resetProcessFlags();
        MainActivity second = (MainActivity) Screens.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Waits until the second launch has run its check, then idles so a dialog, had one been
        // posted, would already be attached before the fragment lookup.
        Screens.waitUntil(() -> updateChecked(), 30000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(second.getSupportFragmentManager().findFragmentByTag("dialog"));
        assertFalse(UpdateDialogFragment.showing);
    }

    /** MainActivity checks once per process and a dialog marks itself shown (static flags): a new start clears them. */
    private static void resetProcessFlags() throws Exception {
        // The field is static, so the reflection call passes null as the instance; setAccessible
        // is needed to write it from the test.
        Field checked = MainActivity.class.getDeclaredField("updateChecked");
        checked.setAccessible(true);
        checked.setBoolean(null, false);
        UpdateDialogFragment.showing = false;
    }

    private static boolean updateChecked() {
        try {
            Field checked = MainActivity.class.getDeclaredField("updateChecked");
            checked.setAccessible(true);
            return checked.getBoolean(null);
        } catch (ReflectiveOperationException e) {
            // The lambda passed to waitUntil cannot throw checked exceptions, so reflection
            // failures surface as an AssertionError that fails the test.
            throw new AssertionError(e);
        }
    }
}
