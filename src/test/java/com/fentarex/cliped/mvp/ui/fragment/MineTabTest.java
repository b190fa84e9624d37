/*
 * Walks the mine tab (tab 4) from signed out to signed in, and then to a template collected on the
 * home feed. It waits for the sign-in prompt and signs in through ReLoginActivity. Because ReLogin
 * returns to the home tab, the test reopens tab 4 itself and waits for the user's label. It then
 * collects the first home-feed item and searches MineFragment's child fragments for the
 * MyPublishFragment, whose adapter must hold exactly one item.
 */
package com.fentarex.cliped.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.fentarex.cliped.R;
import com.fentarex.cliped.Screens;
import com.fentarex.cliped.mvp.ui.activity.MainActivity;
import com.fentarex.cliped.mvp.ui.activity.MainScreen;
import com.fentarex.cliped.mvp.ui.activity.ReLoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** J29: the mine tab shows the sign-in prompt, signs in through ReLogin, then shows the user and their collects. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    @After
    public void close() throws Exception {
        MainScreen.close();
    }

    @Test
    public void signedOutPromptLeadsToSignInThenShowsTheUserAndCollects() {
        MainActivity main = MainScreen.open();
        MainScreen.passGuide(main);
        MainScreen.tab(main, 4);
        // The tab's content is searched inside the R.id.fragment_home container.
        View mine = main.findViewById(R.id.fragment_home);
        MainScreen.waitFor(mine, "登录后可查看更多");
        assertTrue(Screens.texts(mine).contains("登录"));

        main.findViewById(R.id.rl_user_info_login).performClick();
        Activity relogin = MainScreen.next(main);
        assertTrue(relogin instanceof ReLoginActivity);
        MainScreen.signIn(relogin, "13800000002");
        // ReLogin returns to the tab its caller named (none: the home tab)
        MainScreen.tab(main, 4);
        MainScreen.waitFor(mine, "用户0002");
        List<String> texts = Screens.texts(mine);
        // All of the tab's texts are passed as the failure message, so a missing VIP line shows
        // what was on screen instead.
        assertTrue(texts.toString(), texts.contains("您当前未开通抖册VIP"));

        // a template collected on the home feed shows on the collects page
        MainScreen.tab(main, 0);
        HomeFeedTest.firstItem(main).findViewById(R.id.homev_item_lily_collect).performClick();
        // Settling lets the collect request finish before switching tabs, so the collects page
        // loads after the collect has been recorded.
        MainScreen.settle(1000);
        MainScreen.tab(main, 4);
        MyPublishFragment collects = null;
        // The loop keeps the last MyPublishFragment found in any MineFragment's child fragment
        // manager.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (c instanceof MyPublishFragment) {
                        collects = (MyPublishFragment) c;
                    }
                }
            }
        }
        // page is an effectively final copy, which is what lets the lambda below read it.
        MyPublishFragment page = collects;
        Screens.waitUntil(() -> page.adapter.getItemCount() == 1, 10000);
        assertEquals(1, page.adapter.getItemCount());
    }
}
