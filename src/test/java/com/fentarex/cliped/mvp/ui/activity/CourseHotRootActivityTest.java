package com.fentarex.cliped.mvp.ui.activity;

import static com.fentarex.cliped.mvp.ui.activity.SchoolDetailActivityTest.start;
import static com.fentarex.cliped.mvp.ui.activity.SchoolDetailActivityTest.tap;
import static com.fentarex.cliped.mvp.ui.activity.SchoolDetailActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fentarex.cliped.R;
import com.fentarex.cliped.Screens;

import org.junit.After;
import org.junit.Ignore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J23: the free hot tutorials, from the tools tab's header row and its "more" list. */
@RunWith(RobolectricTestRunner.class)
public class CourseHotRootActivityTest {

    @After
    public void closeScreens() {
        new SchoolDetailActivityTest().closeScreens();
    }

    @Ignore("fails: the list loads only through SmartRefreshLayout.autoRefresh, which never starts the refresh here (state stays None)")
    @Test
    public void hotTutorialsFromToolsTab() {
        Activity main = start();
        ((ViewGroup) main.findViewById(R.id.bnve_bottom)).getChildAt(2).performClick();
        RecyclerView[] row = new RecyclerView[1];
        Screens.waitUntil(() -> (row[0] = main.findViewById(R.id.rv_head_course)) != null
                && row[0].getAdapter() != null && row[0].getAdapter().getItemCount() == 2, 10000);

        // "more" opens the list of video/list
        main.findViewById(R.id.tv_look_more).performClick();
        Activity hot = Screens.next(main, 5000);
        assertEquals(CourseHotRootActivity.class, hot.getClass());
        RecyclerView list = hot.findViewById(R.id.hot_rv);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        Screens.waitUntil(() -> Screens.texts(list).containsAll(java.util.List.of("三分钟学会剪辑", "转场技巧")), 5000);

        // a tutorial plays on its own page
        tap(list, 1);
        Activity course = Screens.next(hot, 5000);
        assertEquals(CourseDetailActivity.class, course.getClass());
        assertTrue(Screens.describe(course), Screens.texts(course.getWindow().getDecorView()).contains("转场技巧"));

        // the header row opens the same page
        tap(row[0], 0);
        Activity first = Screens.next(main, 5000);
        assertTrue(Screens.describe(first), Screens.texts(first.getWindow().getDecorView()).contains("三分钟学会剪辑"));
    }
}
