package com.fentarex.cliped.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fentarex.cliped.R;
import com.fentarex.cliped.Screens;
import com.fentarex.cliped.mvp.ui.activity.MainActivity;
import com.fentarex.cliped.mvp.ui.activity.MainScreen;
import com.qmuiteam.qmui.widget.QMUITopBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** J12's list: the tools tab shows setting/tools by group; J21: the course tab shows banners, recommended courses and tag lists. */
@RunWith(RobolectricTestRunner.class)
public class ToolsCourseTabsTest {

    @After
    public void close() throws Exception {
        MainScreen.close();
    }

    @Test
    public void toolsTabListsTheServersToolsUnderTheirGroup() {
        MainActivity main = MainScreen.open();
        MainScreen.tab(main, 2);
        MainScreen.waitFor(main.findViewById(R.id.fragment_home), "在线去水印");
        List<String> texts = Screens.texts(main.findViewById(R.id.fragment_home));
        assertTrue(texts.toString(), texts.indexOf("常用工具") < texts.indexOf("在线去水印"));
        assertTrue(texts.indexOf("在线去水印") < texts.indexOf("视频变速"));
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp") // a phone's screen: the tag row is laid out below the banner and new courses
    public void courseTabShowsRecommendedCoursesAndTags() {
        MainActivity main = MainScreen.open();
        MainScreen.tab(main, 3);
        MainScreen.waitFor(main.findViewById(R.id.fragment_home), "剪辑入门");
        MainScreen.settle(1000);
        List<String> texts = Screens.texts(main.findViewById(R.id.fragment_home));
        assertTrue(texts.toString(), texts.contains("剪辑") && texts.contains("拍摄"));
        // the banner row shows the server's two banners on first show
        com.stx.xhb.xbanner.XBanner banner = main.findViewById(R.id.fragment_home).findViewById(R.id.banner);
        androidx.viewpager.widget.ViewPager pager = (androidx.viewpager.widget.ViewPager) banner.getChildAt(0);
        assertTrue(pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        // the tag pages list the courses of their tag (剪辑入门 is tagged 剪辑 only)
        MainScreen.waitFor(main.findViewById(R.id.vp_course_school), "剪辑入门");

        // the second banner's androidUrl opens the tutor's WeChat page, with the teacher's WeChat from the server
        banner.setBannerCurrentItem(1);
        pager.getChildAt(1).performClick();
        Intent link = shadowOf(main).getNextStartedActivity();
        Activity page = Screens.open(link.setClassName(main, main.getPackageManager().resolveActivity(link, 0).activityInfo.name));
        MainScreen.waitFor(page.getWindow().getDecorView(), "微信号:teacher-wang");
        assertEquals("导师微信", ((QMUITopBar) page.findViewById(R.id.top_bar)).getTitle().toString());
    }
}
