package com.fentarex.cliped.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.fentarex.cliped.R;
import com.fentarex.cliped.Screens;
import com.fentarex.cliped.StandInApp;
import com.fentarex.cliped.widge.HomeAdDialog;
import com.fentarex.cliped.mvp.ui.fragment.CourseSchoolFragment;
import com.fentarex.cliped.mvp.ui.fragment.MineFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** J10: the main screen's five slots, tab switching by tap and by the show_main_fragment event, the update check, Back. */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest {

    @After
    public void close() throws Exception {
        MainScreen.close();
    }


    static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    @Test
    public void mainShowsServerTabsAndSwitchesByTapAndEvent() {
        MainActivity main = MainScreen.open();
        // setting/tabBars names the first two tabs; the rest keep the local titles; slot 2 is the blank centre.
        assertEquals(Arrays.asList("首页", "模板", "课程", "我的"), MainScreen.texts(main.bnveBottom));
        assertEquals(5, main.bnveBottom.getChildCount());

        MainScreen.tab(main, 3);
        assertEquals(3, main.bnveBottom.getCurrentTab());
        assertTrue(fragment(main, CourseSchoolFragment.class).isVisible());

        Bundle toMine = new Bundle();
        toMine.putInt("TabIndex", 4);
        EventBus.getDefault().post(toMine, "show_main_fragment");
        MainScreen.settle(300);
        assertEquals(4, main.bnveBottom.getCurrentTab());
        assertTrue(fragment(main, MineFragment.class).isVisible());
        assertFalse(fragment(main, CourseSchoolFragment.class).isVisible());

        // A bundle without TabIndex is ignored.
        EventBus.getDefault().post(new Bundle(), "show_main_fragment");
        MainScreen.settle(300);
        assertEquals(4, main.bnveBottom.getCurrentTab());
    }

    @Test
    public void updateIsOfferedOnlyForANewerVersionAndThenWaitsPopUpDays() throws Exception {
        Map<String, Object> update = new LinkedHashMap<>();
        update.put("updateStatus", 0);
        update.put("versionCode", "301");
        update.put("popUp", 3);
        update.put("updateMsg", "新版本");
        update.put("packageLink", "");
        StandInApp.server.setAnswer("setting/getVersion2", update);
        // The check runs once per process (a static flag); this test starts as a fresh process does.
        java.lang.reflect.Field checked = MainActivity.class.getDeclaredField("updateChecked");
        checked.setAccessible(true);
        checked.set(null, false);

        MainActivity main = MainScreen.open();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("dialog"));
        long next = main.getSharedPreferences("nextUpdate", Context.MODE_PRIVATE).getLong("nextUpdateTime", 0);
        long days = (next - System.currentTimeMillis()) / (24L * 3600 * 1000);
        assertEquals(2, days); // 3 days ahead, less a moment
    }

    @Test
    public void sameVersionOffersNoUpdateAndFirstBackOnlyWarns() throws Exception {
        java.lang.reflect.Field checked = MainActivity.class.getDeclaredField("updateChecked");
        checked.setAccessible(true);
        checked.set(null, false);
        MainActivity main = MainScreen.open();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("dialog"));

        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    /** The popup ad (banner/adList type 1) on a later launch: the server's image, a tap opens its page, close with "no more" ticked:
     * the next launch shows it no more. */
    @Test
    public void popupAdShowsServerImageTapOpensPageAndCloses() throws Exception {
        MainActivity first = MainScreen.open();
        MainScreen.passGuide(first); // the popup waits for a user who has seen the guide
        MainScreen.close();
        com.fentarex.cliped.app.meta.IntentUtils.getCachedItems().clear(); // no other dialog queued, as in a new process

        org.robolectric.android.controller.ActivityController<MainActivity> again = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup();
        try {
            MainActivity main = again.get();
            HomeAdDialog dialog = popup(10000);
            java.io.File shown = new java.io.File(main.getCacheDir(), "ad_source_home_window");
            assertEquals(new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(StandInApp.server.baseUrl() + "files/ad.png").build())
                    .execute().body().bytes().length, shown.length());

            dialog.findViewById(R.id.img).performClick();
            android.content.Intent page = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
            assertEquals(com.selbedex.webview.mvp.ui.activity.WebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(StandInApp.server.h5Url() + "douceH5/hotVideo", page.getStringExtra("EXTRA_URL"));
            assertFalse(dialog.isShowing());

            // queued again (show_main_dialog "homeAd"): "no more" ticked by its label, then closed
            EventBus.getDefault().post("homeAd", "show_main_dialog");
            MainScreen.settle(300);
            assertTrue(dialog.isShowing());
            dialog.findViewById(R.id.title).performClick();
            assertTrue(dialog.findViewById(R.id.box).isSelected());
            dialog.findViewById(R.id.iv_close_bottom).performClick();
            assertFalse(dialog.isShowing());
            MainScreen.settle(1000);
        } finally {
            again.pause().stop().destroy();
        }
        com.fentarex.cliped.app.meta.IntentUtils.getCachedItems().clear();
        org.robolectric.android.controller.ActivityController<MainActivity> third = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup();
        try {
            MainScreen.settle(3000);
            assertNull(popup(0));
        } finally {
            third.pause().stop().destroy();
        }
    }

    /** The popup ad that shows, waiting up to millis for it (null: none). */
    private static HomeAdDialog popup(long millis) {
        HomeAdDialog[] shown = new HomeAdDialog[1];
        long end = System.currentTimeMillis() + millis;
        MainScreen.until(() -> {
            for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                if (d instanceof HomeAdDialog && d.isShowing()) shown[0] = (HomeAdDialog) d;
            }
            return shown[0] != null || System.currentTimeMillis() >= end;
        });
        return shown[0];
    }
}
