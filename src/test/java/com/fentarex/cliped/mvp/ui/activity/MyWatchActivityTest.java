package com.fentarex.cliped.mvp.ui.activity;

import static com.fentarex.cliped.mvp.ui.activity.SchoolDetailActivityTest.openCourse;
import static com.fentarex.cliped.mvp.ui.activity.SchoolDetailActivityTest.screen;
import static com.fentarex.cliped.mvp.ui.activity.SchoolDetailActivityTest.start;
import static com.fentarex.cliped.mvp.ui.activity.SchoolDetailActivityTest.startSignedIn;
import static com.fentarex.cliped.mvp.ui.activity.SchoolDetailActivityTest.started;
import static com.fentarex.cliped.mvp.ui.activity.SchoolDetailActivityTest.tap;
import static com.fentarex.cliped.mvp.ui.activity.SchoolDetailActivityTest.waitFor;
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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J25: the watch history from the Mine drawer, filled by the progress a course saves. */
@RunWith(RobolectricTestRunner.class)
public class MyWatchActivityTest {

    @After
    public void closeScreens() {
        new SchoolDetailActivityTest().closeScreens();
    }

    static Intent openFromDrawer(Activity main) {
        ((ViewGroup) main.findViewById(R.id.bnve_bottom)).getChildAt(4).performClick();
        Screens.waitUntil(() -> main.findViewById(R.id.layout_setting) != null, 5000);
        ((NavigationView) main.findViewById(R.id.layout_setting)).getMenu().performIdentifierAction(R.id.nav_my_watch, 0);
        return started(5000);
    }


    @Test
    public void signedOutGoesToLogin() {
        assertEquals("ReLoginActivity", screen(openFromDrawer(start())));
    }
}
