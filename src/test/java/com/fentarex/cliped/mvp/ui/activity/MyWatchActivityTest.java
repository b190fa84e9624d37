/*
 * Tests the watch-history screen opened from the drawer on the Mine tab, using
 * SchoolDetailActivityTest's helpers to start the app, open courses and pick up started intents.
 * openFromDrawer returns the intent the drawer item fires instead of opening it, so a test can
 * either check which screen it targets or open it with Screens.open. history then waits for the
 * screen's refresh to end with at least one row. After each test, SchoolDetailActivityTest's
 * cleanup closes the screens and drops the cached user.
 */
package com.fentarex.cliped.mvp.ui.activity;

import static com.fentarex.cliped.mvp.ui.activity.SchoolDetailActivityTest.openCourse;
import static com.fentarex.cliped.mvp.ui.activity.SchoolDetailActivityTest.screen;
import static com.fentarex.cliped.mvp.ui.activity.SchoolDetailActivityTest.start;
import static com.fentarex.cliped.mvp.ui.activity.SchoolDetailActivityTest.startSignedIn;
import static com.fentarex.cliped.mvp.ui.activity.SchoolDetailActivityTest.started;
import static com.fentarex.cliped.mvp.ui.activity.SchoolDetailActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fentarex.cliped.R;
import com.fentarex.cliped.Screens;
import com.google.android.material.navigation.NavigationView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J25: the watch history from the Mine drawer, filled by the progress a course saves. */
@RunWith(RobolectricTestRunner.class)
public class MyWatchActivityTest {

    @After
    public void closeScreens() {
        // An instance is created only because closeScreens is an instance method.
        new SchoolDetailActivityTest().closeScreens();
    }

    static Intent openFromDrawer(Activity main) {
        ((ViewGroup) main.findViewById(R.id.bnve_bottom)).getChildAt(4).performClick();
        // The drawer view exists only once the Mine tab has been set up, so its menu is read only
        // after it is found.
        Screens.waitUntil(() -> main.findViewById(R.id.layout_setting) != null, 5000);
        ((NavigationView) main.findViewById(R.id.layout_setting)).getMenu().performIdentifierAction(R.id.nav_my_watch, 0);
        return started(5000);
    }

    /** The history list, once its refresh (a pull the screen starts on resume) has loaded business/history. */
    static RecyclerView history(Activity watch) {
        RecyclerView list = watch.findViewById(R.id.recyclerView);
        MainScreen.until(() -> ((SmartRefreshLayout) watch.findViewById(R.id.refresh_layout)).getState() == RefreshState.None
                && list.getAdapter().getItemCount() > 0);
        return list;
    }

    @Test
    public void aWatchedCourseIsListedAndOpensAgain() {
        Activity main = startSignedIn("13800000004");
        Activity watch = Screens.open(openFromDrawer(main));
        history(watch);
        assertTrue(Screens.texts(watch.getWindow().getDecorView()).contains("您还没有学习过任何课程"));
        watch.finish();

        // watching the free course up to its second lesson and leaving it with Back saves the progress (business/save)
        Activity course = openCourse(main, 0);
        // A null result means playing the opened lesson started no other screen, such as login or
        // VIP.
        assertNull(screen(started(1500)));
        tap(SchoolDetailActivityTest.lessons(course), 1);
        assertNull(screen(started(1500)));
        // Back is sent as a key event instead of calling finish, so the course screen's own Back
        // handling runs, and that is the path that saves the progress.
        course.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Screens.waitUntil(course::isFinishing, 10000);

        Activity again = Screens.open(openFromDrawer(main));
        RecyclerView list = history(again);
        MainScreen.until(() -> Screens.texts(list).contains("剪辑入门"));
        assertEquals(1, list.getAdapter().getItemCount());
        // "2/3" is the second of the course's three lessons, the one watched last.
        assertTrue(Screens.texts(list).contains("2/3"));
        tap(list, 0);
        Intent open = started(5000);
        assertEquals(SchoolDetailActivity.class.getName(), open.getComponent().getClassName());
        // The row reopens the same course, passing its id 1 as businessId.
        assertEquals(1, open.getIntExtra("businessId", 0));
    }

    @Test
    public void signedOutGoesToLogin() {
        // With no signed-in user, the drawer item leads to the login screen instead of the
        // history.
        assertEquals("ReLoginActivity", screen(openFromDrawer(start())));
    }
}
