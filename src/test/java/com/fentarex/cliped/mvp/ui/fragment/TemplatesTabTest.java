/*
 * Tests the templates tab (main tab 1): the tag names from index/myTags, each tag's waterfall page
 * from index/waterfall2, load-more up to an empty page, an empty refresh, and a tapped template's
 * detail screen. templates finds the TempleteFragment among the activity's fragments. page finds
 * the child TempleteSubFragment whose tagId argument matches, and names maps that page's adapter
 * data to template names. Each test opens the main screen itself, and the @After method closes it.
 */
package com.fentarex.cliped.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.Fragment;

import com.fentarex.cliped.Screens;
import com.fentarex.cliped.StandInApp;
import com.fentarex.cliped.basic.model.entity.WaterFallBean;
import com.fentarex.cliped.mvp.ui.activity.MainActivity;
import com.fentarex.cliped.mvp.ui.activity.MainScreen;
import com.fentarex.cliped.mvp.ui.activity.rdsdk.AEDetailActivity;
import com.rd.veuisdk.ae.model.AETemplateInfo;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J7: the templates tab's tags from index/myTags and each tag's waterfall from index/waterfall2, paged by update time. */
@RunWith(RobolectricTestRunner.class)
public class TemplatesTabTest {

    @After
    public void close() throws Exception {
        MainScreen.close();
    }


    /**
     * Throwing AssertionError instead of returning null makes a missing tab fail with a clear
     * message at the lookup.
     */
    static TempleteFragment templates(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TempleteFragment) {
                return (TempleteFragment) f;
            }
        }
        throw new AssertionError("no templates tab");
    }

    static TempleteSubFragment page(MainActivity main, int tagId) {
        for (Fragment f : templates(main).getChildFragmentManager().getFragments()) {
            // The tests use tagId 0 for the first tab and 1 for the second. A page whose arguments
            // do not match is skipped.
            if (f instanceof TempleteSubFragment && f.getArguments().getInt("tagId") == tagId) {
                return (TempleteSubFragment) f;
            }
        }
        throw new AssertionError("no page for tag " + tagId);
    }

    static List<String> names(TempleteSubFragment page) {
        List<String> out = new ArrayList<>();
        for (Object item : page.adapter.getData()) {
            // Every adapter item is cast to WaterFallBean, so a row of any other type would throw
            // here.
            out.add(((WaterFallBean) item).getVideo().getTemplateName());
        }
        return out;
    }

    @Test
    public void tagsShowAndTheFeaturedWaterfallPagesToItsEnd() {
        MainActivity main = MainScreen.open();
        MainScreen.tab(main, 1);
        TempleteFragment templates = templates(main);
        Screens.waitUntil(() -> Screens.texts(templates.mTabSegment).size() > 0, 10000);
        // The tags appear in the same order as the server's answer.
        assertEquals(Arrays.asList("精选", "节日", "旅行"), Screens.texts(templates.mTabSegment));

        TempleteSubFragment featured = page(main, 0);
        // The featured tag's first page holds six templates.
        Screens.waitUntil(() -> featured.adapter != null && featured.adapter.getData().size() == 6, 10000);
        assertEquals(Arrays.asList("新年快乐", "生日祝福", "婚礼纪念", "旅行日记", "美食探店", "萌宠日常"), names(featured));

        // SmartRefreshLayout starts autoLoadMore only from the idle None state, so the test waits
        // for that state first.
        MainScreen.until(() -> featured.mRefresh.getState() == RefreshState.None);
        featured.mRefresh.autoLoadMore();
        MainScreen.until(() -> names(featured).size() > 6);
        MainScreen.settle(500);
        // The second page appends two templates after the first six, in order, giving eight.
        assertEquals(Arrays.asList("新年快乐", "生日祝福", "婚礼纪念", "旅行日记", "美食探店", "萌宠日常", "生日派对", "海边旅行"), names(featured));

        // the next page is empty: the list stays and no more pages are asked for
        MainScreen.until(() -> featured.mRefresh.getState() == RefreshState.None);
        featured.mRefresh.autoLoadMore();
        // A fixed settle is used here, not a wait, because nothing should change. After 1.5
        // seconds the list must still hold eight.
        MainScreen.settle(1500);
        assertEquals(8, names(featured).size());
    }

    @Test
    public void aTagPageShowsOnlyItsTemplatesAndAnEmptyAnswerShowsTheEmptyView() {
        MainActivity main = MainScreen.open();
        MainScreen.tab(main, 1);
        TempleteFragment templates = templates(main);
        Screens.waitUntil(() -> Screens.texts(templates.mTabSegment).size() > 0, 10000);
        TempleteSubFragment festival = page(main, 1);
        Screens.waitUntil(() -> festival.adapter != null && festival.adapter.getData().size() > 0, 10000);
        // The tag-1 page holds only its two templates, not the featured page's six.
        assertEquals(Arrays.asList("新年快乐", "生日祝福"), names(festival));

        // The answer is changed only after the first load, so only the refresh below receives the
        // empty list.
        StandInApp.server.setAnswer("index/waterfall2", new ArrayList<>());
        MainScreen.until(() -> festival.mRefresh.getState() == RefreshState.None);
        festival.mRefresh.autoRefresh();
        MainScreen.settle(1500);
        // The empty refresh clears the loaded items and shows the empty-tag label.
        assertEquals(0, festival.adapter.getData().size());
        assertTrue(Screens.texts(festival.getView()).contains("当前标签暂时没有数据"));
    }

    @Test
    public void aTappedTemplateOpensItsDetailScreenWithTheServersTemplate() {
        MainActivity main = MainScreen.open();
        MainScreen.tab(main, 1);
        TempleteFragment templates = templates(main);
        Screens.waitUntil(() -> Screens.texts(templates.mTabSegment).size() > 0, 10000);
        TempleteSubFragment festival = page(main, 1);
        MainScreen.until(() -> festival.adapter != null && names(festival).contains("生日祝福"));

        // findViewHolderForAdapterPosition returns null until that row is laid out, hence the wait
        // before clicking it.
        int row = names(festival).indexOf("生日祝福");
        MainScreen.until(() -> festival.mRecyclerView.findViewHolderForAdapterPosition(row) != null);
        festival.mRecyclerView.findViewHolderForAdapterPosition(row).itemView.performClick();
        // A one-element array lets the lambda store the intent it finds.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        MainScreen.until(() -> {
            // intents with no component (the permission prompt) are the system's, not the app's screens
            do {
                // getNextStartedActivityForResult consumes each recorded intent, so intents
                // without a component are dropped and the loop continues.
                started[0] = shadowOf(main).getNextStartedActivityForResult();
            } while (started[0] != null && started[0].intent.getComponent() == null);
            return started[0] != null;
        });
        // template/detail was asked for the tapped template, which opens for the result 700
        assertEquals(AEDetailActivity.class.getName(), started[0].intent.getComponent().getClassName());
        // 700 is the request code that VideoPlayerActivityTest delivers back to MainActivity as a
        // template edit result.
        assertEquals(700, started[0].requestCode);
        AETemplateInfo info = started[0].intent.getParcelableExtra("param_ae_info");
        assertEquals("生日祝福", info.getName());
        // Only the endings of the video and audio URLs are checked, so the assertions do not
        // depend on the server's host.
        assertTrue(info.getVideoUrl(), info.getVideoUrl().endsWith("/video2.mp4"));
        assertTrue(info.getUserAudioUrl(), info.getUserAudioUrl().endsWith("/audio2.mp3"));
        // Besides the intent extra, the tap leaves the tapped item in AEDetailActivity's static
        // currentVideo.
        assertEquals("生日祝福", AEDetailActivity.currentVideo.getTemplateName());
    }
}
