/*
 * Drives the path from a course screen to its teacher's page and back to another course, reusing
 * the start, open, tap and started-intent helpers from SchoolDetailActivityTest. The test opens
 * the first course and waits for its one-row teacher list. It taps that row and checks the teacher
 * page's name. It then waits for the three-row course list and taps the last row, checking that a
 * SchoolDetailActivity intent carries business id 2 and that the teacher page finishes. Finally it
 * opens that intent and reads the loaded title.
 */
package com.fentarex.cliped.mvp.ui.activity;

import static com.fentarex.cliped.mvp.ui.activity.SchoolDetailActivityTest.openCourse;
import static com.fentarex.cliped.mvp.ui.activity.SchoolDetailActivityTest.start;
import static com.fentarex.cliped.mvp.ui.activity.SchoolDetailActivityTest.started;
import static com.fentarex.cliped.mvp.ui.activity.SchoolDetailActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentarex.cliped.R;
import com.fentarex.cliped.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** J24: the teacher page, from a course's description, listing the teacher's courses. */
@RunWith(RobolectricTestRunner.class)
public class TeacherDetailActivityTest {

    @After
    public void closeScreens() {
        // Runs the same teardown as SchoolDetailActivityTest, so screens left by one test do not
        // reach the next.
        new SchoolDetailActivityTest().closeScreens();
    }

    @Test
    public void teacherPageFromCourse() {
        Activity detail = openCourse(start(), 0);
        // Taken here so that the started call after the course tap returns the intent that tap
        // produced.
        started(5000); // the signed-out play refusal's login screen, left unopened
        RecyclerView teachers = detail.findViewById(R.id.rv_teacher);
        // The null check covers the polls that run before the list has an adapter.
        Screens.waitUntil(() -> teachers.getAdapter() != null && teachers.getAdapter().getItemCount() == 1, 5000);
        tap(teachers, 0);
        Activity teacher = Screens.next(detail, 5000);
        assertEquals(TeacherDetailActivity.class, teacher.getClass());
        assertEquals("王老师", ((TextView) teacher.findViewById(R.id.tv_teacher_name)).getText().toString());

        // teacher/detail lists the teacher's two courses under the header (the third is another teacher's)
        RecyclerView courses = teacher.findViewById(R.id.rv_course);
        Screens.waitUntil(() -> courses.getAdapter().getItemCount() == 3, 5000);
        // Row 2 is the last of the three, the course that is asserted below.
        tap(courses, 2);
        Intent open = started(5000);
        assertEquals(SchoolDetailActivity.class.getName(), open.getComponent().getClassName());
        // The default is 0, so a missing extra fails instead of passing.
        assertEquals(2, open.getIntExtra("businessId", 0));
        // Opening a course closes the teacher page.
        assertTrue(teacher.isFinishing());
        Activity third = Screens.open(open);
        // The title is filled in after loading, so the test waits for non-empty text before
        // comparing it.
        Screens.waitUntil(() -> ((TextView) third.findViewById(R.id.tv_title)).length() > 0, 5000);
        assertEquals("会员进阶课", ((TextView) third.findViewById(R.id.tv_title)).getText().toString());
    }
}
