/*
 * Covers followed categories and template search, both reached from the main screen's templates
 * tab. The helpers switch tabs by posting the same EventBus bundle the app uses, and collect
 * DragFlowLayouts by walking the view tree. A tag is tapped by dispatching a down/up touch pair to
 * its layout instead of calling performClick. A search sets the input text and fires the search
 * editor action, and result counts come from the rv_content adapter. One test sets the server's
 * answer for index/search before starting, so the first page comes back full.
 */
package com.fentarex.cliped.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.fentarex.cliped.R;
import com.fentarex.cliped.Screens;
import com.fentarex.cliped.StandInApp;
import com.fentarex.cliped.widge.MultipleStatusView;
import com.heaven7.android.dragflowlayout.DragFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** J8 followed categories and J9 search, from the main screen against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class TagsSearchTest {

    /** The main screen on the templates tab, switched the way the app's screens do it. */
    static Activity templatesTab(Activity main) {
        // Tab index 1 goes under "TabIndex", and the bundle is posted with the tag
        // "show_main_fragment". The wait ends once templete_all_type exists in the main screen's
        // views.
        Bundle tab = new Bundle();
        tab.putInt("TabIndex", 1);
        EventBus.getDefault().post(tab, "show_main_fragment");
        Screens.runUntil(() -> main.findViewById(R.id.templete_all_type) != null, 5000);
        return main;
    }

    static Activity guestMain() {
        // Tapping dc_welcome on the welcome screen enters the main screen without signing in.
        Activity welcome = AccountsTest.welcome();
        AccountsTest.click(welcome.findViewById(R.id.dc_welcome));
        return Screens.next(welcome, 5000);
    }

    /** A person's tap on the item of a flow layout showing this text. */
    static void tap(View root, String text) {
        // Advancing the looper 100 ms first lets any delayed work run before the children's bounds
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // Layouts are searched in the order flows returns them, and only the first shown child
        // whose texts contain the text is tapped.
        for (DragFlowLayout layout : flows(root)) {
            for (int i = 0; i < layout.getChildCount(); i++) {
                View child = layout.getChildAt(i);
                if (child.isShown() && Screens.texts(child).contains(text)) {
                    // The bounds are relative to the layout, which is the view that receives the
                    // events. For example, a child spanning 100..300 across and 40..120 down is
                    // tapped at (200, 80).
                    float x = (child.getLeft() + child.getRight()) / 2f, y = (child.getTop() + child.getBottom()) / 2f;
                    long now = SystemClock.uptimeMillis();
                    // Dispatching to the layout, not the child, sends the touch through the
                    // layout's own touch handling the way a finger would. The press lasts 50 ms.
                    layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                    layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            }
        }
        // The error lists every text under root, to show what was on screen when no item matched.
        throw new AssertionError("no item " + text + " in " + Screens.texts(root));
    }

    /**
     * Collects layouts depth-first in view order, so index 0 is the first flow layout in the tree.
     * The children of a DragFlowLayout are not searched, so a flow layout nested inside another is
     * not returned.
     */
    static List<DragFlowLayout> flows(View view) {
        List<DragFlowLayout> out = new ArrayList<>();
        if (view instanceof DragFlowLayout) {
            out.add((DragFlowLayout) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(flows(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    static void search(Activity search, String word) {
        EditText input = search.findViewById(R.id.search_auto_input);
        input.setText(word);
        // Firing IME_ACTION_SEARCH calls the input's editor action listener as the keyboard's
        // search key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    static int results(Activity search) {
        // Counts the adapter's items, not the laid-out child views, so items that were never bound
        // to a view are still counted.
        return ((RecyclerView) search.findViewById(R.id.rv_content)).getAdapter().getItemCount();
    }

    @Test
    public void followedCategoriesAreSavedAndShownInTemplatesTab() {
        Activity main = templatesTab(AccountsTest.signedInMain("13800005555"));
        AccountsTest.click(main.findViewById(R.id.templete_all_type));
        Activity tags = Screens.next(main, 5000);
        Screens.runUntil(() -> Screens.texts(tags.getWindow().getDecorView()).contains("生活"), 5000);
        View root = tags.getWindow().getDecorView();
        assertTrue(Screens.texts(root).containsAll(List.of("我的关注", "精选", "节日", "旅行", "场景", "婚礼", "宠物")));

        // The checks below expect the following. The first mine_right click starts editing.
        // Tapping a tag in the third flow layout adds it, and a second tap on the same tag only
        // shows a toast. Tapping a tag in the first layout removes it. The second mine_right click
        // saves the changes.
        AccountsTest.click(tags.findViewById(R.id.mine_right));
        shadowOf(Looper.getMainLooper()).idle();
        tap(flows(tags.getWindow().getDecorView()).get(2), "宠物");
        tap(flows(tags.getWindow().getDecorView()).get(2), "宠物");
        assertTrue(ShadowToast.showedToast("已有该标签"));
        tap(flows(tags.getWindow().getDecorView()).get(0), "节日");
        AccountsTest.click(tags.findViewById(R.id.mine_right));

        Screens.runUntil(() -> {
            List<String> shown = Screens.texts(main.findViewById(R.id.templete_tabsegment));
            // The added tag must come after 旅行 in the tab bar, and the removed one must be gone.
            return shown.indexOf("旅行") >= 0 && shown.indexOf("宠物") > shown.indexOf("旅行") && !shown.contains("节日");
        }, 5000);
    }

    @Test
    public void searchFromTemplatesTabFindsAndOpensATemplate() {
        Activity main = templatesTab(guestMain());
        AccountsTest.click(main.findViewById(R.id.templete_lily_search));
        Activity search = Screens.next(main, 5000);
        Screens.runUntil(() -> Screens.texts(search.getWindow().getDecorView()).containsAll(List.of("生日", "旅行", "婚礼")), 5000);

        search(search, "生日");
        Screens.runUntil(() -> results(search) == 2, 5000);
        RecyclerView list = search.findViewById(R.id.rv_content);
        // Robolectric lays nothing out by itself, so the list is measured and laid out at 720x1280
        // to create item views before getChildAt(0) is clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        list.getChildAt(0).performClick();
        Activity detail = Screens.next(search, 5000);
        assertEquals(com.fentarex.cliped.mvp.ui.activity.rdsdk.AEDetailActivity.class, detail.getClass());
    }

    @Test
    public void tagChipSearchKeepsHistoryAcrossLaunchesUntilCleared() {
        Activity main = templatesTab(guestMain());
        AccountsTest.click(main.findViewById(R.id.templete_all_type));
        Activity tags = Screens.next(main, 5000);
        Screens.runUntil(() -> Screens.texts(tags.getWindow().getDecorView()).contains("美食"), 5000);
        tap(tags.getWindow().getDecorView(), "美食");
        Activity search = Screens.next(tags, 5000);
        // The chip's text reaches the search screen as the searchKey extra, and the test expects
        // exactly one result for it.
        assertEquals("美食", search.getIntent().getStringExtra("searchKey"));
        Screens.runUntil(() -> results(search) == 1, 5000);
        // Closing and reopening the search screen checks that the keyword was kept as history
        // across launches.
        search.finish();

        Activity again = Screens.open(new android.content.Intent(main, SearchActivity.class));
        Screens.runUntil(() -> Screens.texts(again.findViewById(R.id.dfl_search_tag)).contains("美食"), 5000);
        // iv_search_delete clears the history and hides the tag list. The third launch shows that
        // the cleared state persists.
        AccountsTest.click(again.findViewById(R.id.iv_search_delete));
        assertFalse(again.findViewById(R.id.dfl_search_tag).isShown());
        again.finish();

        Activity third = Screens.open(new android.content.Intent(main, SearchActivity.class));
        assertFalse(third.findViewById(R.id.dfl_search_tag).isShown());
    }

    @Test
    public void aFullPageOfResultsAsksForTheNextOnAPullUp() {
        // Twenty results with pageSize 20, total 50 and pages 3 make the first page full. The
        // answer is set once, and the test expects a load-more to add another 20, giving 40.
        List<Map<String, Object>> found = new ArrayList<>();
        for (int i = 1; i <= 20; i++) {
            found.add(Map.of("tpVideoId", i, "templateId", 1, "templateName", "生日" + i, "coverWidth", 720, "coverHeight", 1280));
        }
        StandInApp.server.setAnswer("index/search", Map.of("pageNum", 1, "pageSize", 20, "total", 50, "pages", 3, "list", found));
        Activity main = templatesTab(guestMain());
        AccountsTest.click(main.findViewById(R.id.templete_lily_search));
        Activity search = Screens.next(main, 5000);
        search(search, "生日");
        Screens.runUntil(() -> results(search) == 20, 5000);
        ((com.scwang.smart.refresh.layout.SmartRefreshLayout) search.findViewById(R.id.refresh_layout)).autoLoadMore();
        Screens.runUntil(() -> results(search) == 40, 5000);
    }

    @Test
    public void emptyKeywordIsRefusedAndNoResultShowsEmpty() {
        Activity main = templatesTab(guestMain());
        AccountsTest.click(main.findViewById(R.id.templete_lily_search));
        Activity search = Screens.next(main, 5000);
        // An empty keyword gives a toast instead of a search.
        search(search, "");
        assertTrue(ShadowToast.showedToast("请输入关键字！"));

        search(search, "火星");
        MultipleStatusView status = search.findViewById(R.id.search_result_multi);
        // An unmatched keyword must end with the status view in its empty state and no items in
        // the adapter.
        Screens.runUntil(() -> status.getViewStatus() == MultipleStatusView.STATUS_EMPTY, 5000);
        assertEquals(0, results(search));
    }
}
