/*
 * Exercises the mine tab's drafts page against drafts added through SdkEntry.addDraft before the
 * main screen starts. openDrafts switches to tab 4 through the same EventBus event the app posts,
 * pages the mine pager to its last page and waits for the DraftFragment's view. grid reads that
 * view's list, and confirm answers a delete dialog by tapping its delete label. The first test
 * lists the drafts, taps one, deletes one, then delivers an edit result for request 500 and checks
 * the player intent. The second test checks that the empty page's button switches to tab 2.
 */
package com.fentarex.cliped.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fentarex.cliped.R;
import com.fentarex.cliped.Screens;
import com.fentarex.cliped.mvp.ui.activity.MainActivity;
import com.fentarex.cliped.mvp.ui.activity.rdsdk.VideoPlayerActivity;
import com.rd.veuisdk.SdkEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** J18: the Mine tab's drafts page over the drafts the RD editor saved. */
@RunWith(RobolectricTestRunner.class)
public class DraftFragmentTest {

    private static DraftFragment openDrafts(MainActivity main) {
        Tool2FragmentTest.showTab(4);
        MineFragment mine = Tool2FragmentTest.find(main, MineFragment.class);
        Screens.waitUntil(() -> mine.pager.getAdapter() != null, 10000);
        // The drafts page is the pager's last page, hence getCount() - 1. Idling afterwards lets
        // the pager attach that page's fragment before it is searched for.
        mine.pager.setCurrentItem(mine.pager.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Tool2FragmentTest.find also walks the child fragment managers of added fragments, which
        // is how it finds this page nested under MineFragment.
        DraftFragment drafts = Tool2FragmentTest.find(main, DraftFragment.class);
        Screens.waitUntil(() -> drafts.getView() != null, 10000);
        return drafts;
    }

    private static RecyclerView grid(DraftFragment drafts) {
        return drafts.getView().findViewById(R.id.recyclerView);
    }

    private static void confirm(String question) {
        Dialog dialog = Screens.latestDialog();
        // The question is checked before tapping, with the dialog's description as the failure
        // message. A wrong dialog therefore fails and shows its contents instead of being
        // confirmed.
        assertTrue(Screens.describe(dialog), Screens.texts(dialog.getWindow().getDecorView()).contains(question));
        // tap climbs from the label to its nearest clickable ancestor, so the whole button is what
        // gets clicked.
        Tool2FragmentTest.tap(dialog.getWindow().getDecorView(), "删除");
    }

    @Test
    public void savedDraftsAreListedDeletedAndTheirEditResultPlays() throws Exception {
        // What the editor's "save draft" would have stored.
        SdkEntry.addDraft(RuntimeEnvironment.getApplication(), null, 3.5f);
        // Both drafts exist before startToMain, so the page's first load lists them, and the 3.5
        // duration shows up as grid text.
        SdkEntry.addDraft(RuntimeEnvironment.getApplication(), null, 8f);
        MainActivity main = Tool2FragmentTest.startToMain();
        DraftFragment drafts = openDrafts(main);
        RecyclerView grid = grid(drafts);
        Screens.waitUntil(() -> grid.getChildCount() == 2, 10000);
        assertTrue(Screens.texts(grid).contains("时长：3.5"));

        // Opening a draft needs the licensed editor: nothing opens.
        while (Tool2FragmentTest.nextStarted(main) != null) {
        }
        // nextStarted skips intents with no component, so a permission prompt would not count as a
        // screen being opened.
        grid.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(Tool2FragmentTest.nextStarted(main));

        // After the second item's delete is confirmed, both SdkEntry's stored list and the adapter
        // drop from two to one.
        grid.getChildAt(1).findViewById(R.id.iv_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        confirm("确定删除这个草稿吗？");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, SdkEntry.getDraftList(main).size());
        assertEquals(1, grid.getAdapter().getItemCount());

        // Behind the gate: the editor's result for the draft comes back to the main screen, which
        // hands it to the drafts page; the user deletes the draft and the player opens the video.
        File video = new File(main.getCacheDir(), "draft.mp4");
        java.nio.file.Files.write(video.toPath(), new byte[]{1});
        Tool2FragmentTest.showTab(4);
        // Request 500 is how MainActivity routes this result to the drafts page. The dialog that
        // follows asks about deleting the work before the player starts.
        Tool2FragmentTest.callResult(main, 500, Activity.RESULT_OK, new Intent().putExtra("edit_result", video.getPath()));
        confirm("确定删除这个作品吗？");
        // The count goes from 1 to 0, so confirming removes the remaining draft before the player
        // intent is recorded.
        assertEquals(0, SdkEntry.getDraftList(main).size());
        Intent player = Tool2FragmentTest.nextStarted(main);
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The path reaches the player unchanged under VIDEO_PATH_KEY.
        assertEquals(video.getPath(), player.getStringExtra(VideoPlayerActivity.VIDEO_PATH_KEY));
    }

    @Test
    public void withoutDraftsThePageOffersTheCreateTab() {
        MainActivity main = Tool2FragmentTest.startToMain();
        DraftFragment drafts = openDrafts(main);
        View page = drafts.getView();
        // text() returns null for any view that is not VISIBLE, so this waits until the empty
        // label is actually shown.
        Screens.waitUntil(() -> Tool2FragmentTest.text(page, "暂无草稿") != null, 10000);
        Tool2FragmentTest.tap(page, "开始创作");
        // Tab 2 is the one Tool2FragmentTest opens to reach the create tools.
        assertEquals(2, main.bnveBottom.getCurrentTab());
    }
}
