/*
 * Follows the free hot tutorials from the main screen's tools tab to one tutorial's detail page
 * under Robolectric. MainScreen helpers open the main activity, switch tabs, wait on conditions
 * and return the next started activity. The test checks that the list shows the server's two
 * videos, taps the second, and checks that the detail screen gets that entry as its "bean" extra,
 * plays that entry's file, lays out its buttons and closes on back.
 */
package com.fentarex.cliped.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentarex.cliped.R;
import com.fentarex.cliped.Screens;
import com.fentarex.cliped.basic.model.entity.CourseVideoBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import java.util.List;

/** J23: the free hot tutorials, from the tools tab's header row "more" to a tutorial's own page. */
@RunWith(RobolectricTestRunner.class)
public class CourseHotRootActivityTest {

    /**
     * Runs after each test so that screens opened by the test do not carry over to the next one.
     */
    @After
    public void close() throws Exception {
        MainScreen.close();
    }

    @Test
    public void hotTutorialsListTheServersVideosAndATapOpensOne() {
        MainActivity main = MainScreen.open();
        MainScreen.tab(main, 2);
        // The "more" view is null until the tab's content is inflated, so the click waits for it
        // to exist.
        MainScreen.until(() -> main.findViewById(R.id.tv_look_more) != null);
        main.findViewById(R.id.tv_look_more).performClick();
        Activity hot = MainScreen.next(main);
        assertEquals(CourseHotRootActivity.class, hot.getClass());
        RecyclerView list = hot.findViewById(R.id.hot_rv);
        MainScreen.until(() -> list.getAdapter().getItemCount() == 2);
        MainScreen.until(() -> Screens.texts(list).containsAll(List.of("三分钟学会剪辑", "转场技巧")));

        // Position 1 is the second row, "转场技巧", so the detail screen should carry that entry.
        SchoolDetailActivityTest.tap(list, 1);
        Activity course = MainScreen.next(hot);
        assertEquals(CourseDetailActivity.class, course.getClass());
        // the tapped tutorial's video file plays on it
        assertEquals("转场技巧", ((CourseVideoBean) course.getIntent().getSerializableExtra("bean")).getVideoName());
        // The exoPlayer container's first child is a VideoView, so its shadow can report the URI
        // it was given and whether start() was called.
        VideoView player = (VideoView) ((ViewGroup) course.findViewById(R.id.exoPlayer)).getChildAt(0);
        assertTrue(shadowOf(player).getVideoURIString(), shadowOf(player).getVideoURIString().endsWith("/v2.mp4"));
        assertEquals(ShadowVideoView.START, shadowOf(player).getCurrentVideoState());
        // its buttons and back are seen, with words, and back closes it
        assertTrue(Screens.texts(course.getWindow().getDecorView()).containsAll(List.of("分享", "开始创作")));
        for (int id : new int[]{R.id.ll_share, R.id.btnPreview, R.id.iv_back}) {
            // A width and height above zero show that the view was laid out with a size.
            assertTrue(course.findViewById(id).getWidth() > 0 && course.findViewById(id).getHeight() > 0);
        }
        course.findViewById(R.id.iv_back).performClick();
        assertTrue(course.isFinishing());
    }
}
