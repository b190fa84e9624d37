/*
 * Tests the resource library that the story video editor opens for a background image, cloud music
 * and local music. Each test builds a story from a clip with other tests' helpers and opens the
 * library through openFromStory. It then reads the library's result code and intent, decodes them
 * with getResultsFromIntent, and hands them back to the story with receiveResult to check the
 * effect there. The main looper is idled by hand after tab selections and results, so that posted
 * work such as showing sheets runs before the next check.
 */
package com.fentarex.cliped.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fentarex.cliped.R;
import com.fentarex.cliped.Screens;
import com.fentarex.cliped.mvp.ui.activity.DouCeResourceLibraryActivity.DouCeImageResource;
import com.fentarex.cliped.mvp.ui.activity.DouCeResourceLibraryActivity.DouCeMusicResource;
import com.fentarex.cliped.mvp.ui.activity.DouCeResourceLibraryActivity.DouCeResource;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/** J16: the resource library the story video opens for its background image and its music. */
@RunWith(RobolectricTestRunner.class)
public class DouCeResourceLibraryActivityTest {

    /** Taps the story video's bottom tab (0 background, 1 music) and then a button of its sheet. */
    private static DouCeResourceLibraryActivity openFromStory(StoryVideoActivity story, int tab, int button) {
        TabLayout tabs = story.findViewById(R.id.tab_layout);
        // Selecting a tab posts the showing of its sheet; idling the looper makes the sheet the
        // latest dialog before its button is clicked.
        tabs.getTabAt(tab).select();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = Screens.latestDialog();
        sheet.findViewById(button).performClick();
        return (DouCeResourceLibraryActivity) Screens.next(story, 5000);
    }

    private static List<String> texts(Activity a) {
        return Screens.texts(a.getWindow().getDecorView());
    }

    @Test
    public void pickedLibraryImageGoesBackToTheStoryBackground() {
        StoryVideoActivity story = SoundToTextActivityTest.storyWithClip(VideosSplitActivityTest.clip("s.mp4", 5000));
        DouCeResourceLibraryActivity library = openFromStory(story, 0, R.id.library);
        // A maxCount of 1 means the library accepts a single image, which the refused second tap
        // below relies on.
        assertEquals(1, library.getIntent().getIntExtra("maxCount", -1));
        RecyclerView grid = library.findViewById(R.id.list);
        Screens.runUntil(() -> grid.getAdapter().getItemCount() == 5, 10000);
        System.out.println(Screens.describe(library));
        assertTrue(texts(library).containsAll(List.of("风景", "更多")));

        // At most one image: a second tap on another image is refused.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("最多只能选择1张图片", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Clicking the action bar ends the library with result code 9219, the code under which the
        // picked images are read back.
        library.findViewById(R.id.actionbarLayoutId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(library.isFinishing());
        assertEquals(9219, shadowOf(library).getResultCode());
        List<DouCeResource> picked = DouCeResourceLibraryActivity.getResultsFromIntent(9219, shadowOf(library).getResultIntent());
        assertEquals(1, picked.size());
        assertTrue(((DouCeImageResource) picked.get(0)).getUrl().endsWith("image1-1.png"));
        // A result read under another request code gives nothing.
        assertEquals(0, DouCeResourceLibraryActivity.getResultsFromIntent(20, shadowOf(library).getResultIntent()).size());
        shadowOf(story).receiveResult(library.getIntent(), 9219, shadowOf(library).getResultIntent());
        // Fresco decodes the picked image (the server's 1x1 PNG) in place of the 48x48 default.
        com.fentarex.cliped.widge.ZoomImageView bg = story.findViewById(R.id.bg);
        // The default bitmap is 48x48, so a width of 1 shows that the server's 1x1 image has
        // replaced it.
        Screens.runUntil(() -> bg.getBm().getWidth() == 1, 10000);
    }

    @Test
    public void cloudMusicTagsAndSearchComeFromTheServer() {
        StoryVideoActivity story = SoundToTextActivityTest.storyWithClip(VideosSplitActivityTest.clip("m.mp4", 5000));
        DouCeResourceLibraryActivity cloud = openFromStory(story, 1, R.id.library);
        // Cloud music runs under request code 1000, while the local pick below ends with result
        // code 20.
        assertEquals(1000, cloud.getIntent().getIntExtra("requestCode", -1));
        Screens.runUntil(() -> texts(cloud).contains("轻快的早晨"), 10000);
        System.out.println(Screens.describe(cloud));
        // The first tag's page and the next one, each from music/musicByTagId.
        assertTrue(texts(cloud).containsAll(List.of("轻快的早晨", "轻快吉他", "抒情钢琴")));

        // copy_id opens a separate search screen, which is awaited as the next activity.
        cloud.findViewById(R.id.copy_id).performClick();
        DouCeResourceLibraryActivity search = (DouCeResourceLibraryActivity) Screens.next(cloud, 5000);
        System.out.println(Screens.describe(search));
        android.widget.EditText word = findEdit(search.getWindow().getDecorView());
        word.setText("吉他");
        // Typing "吉他" should leave only the matching guitar track, so the piano track must be gone
        // from the screen.
        Screens.runUntil(() -> texts(search).contains("轻快吉他"), 10000);
        assertTrue(!texts(search).contains("抒情钢琴"));
    }

    /**
     * Searches the view tree depth first, in child order, and returns the first EditText it finds,
     * or null when there is none.
     */
    private static android.widget.EditText findEdit(View v) {
        if (v instanceof android.widget.EditText) {
            return (android.widget.EditText) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.widget.EditText e = findEdit(((android.view.ViewGroup) v).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    @Test
    public void localMusicIsEmptyUntilTheScanFindsAFileWhichGoesBackToTheStory() throws IOException {
        StoryVideoActivity story = SoundToTextActivityTest.storyWithClip(VideosSplitActivityTest.clip("l.mp4", 5000));
        DouCeResourceLibraryActivity local = openFromStory(story, 1, R.id.local);
        RecyclerView list = local.findViewById(R.id.list);
        // The device's music loads from the MediaStore behind the loading tip; a scan tapped before it ends is overwritten.
        Dialog loading = Screens.latestDialog();
        assertTrue(loading instanceof com.qmuiteam.qmui.widget.dialog.QMUITipDialog);
        Screens.runUntil(() -> !loading.isShowing(), 30000);
        System.out.println(Screens.describe(local));
        // No music in the device's MediaStore: an empty list.
        assertEquals(0, list.getAdapter().getItemCount());

        // Puts a 2048-byte file under Music on external storage and registers a 30000 ms duration
        // with ShadowMediaPlayer, so the scan has a file whose length it can read.
        File song = new File(Environment.getExternalStorageDirectory(), "Music/song.mp3");
        song.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(song)) {
            out.write(new byte[2048]);
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(30000, 0));
        // Clicking search_auto_input starts the scan again; the list should then hold the one new
        // file.
        local.findViewById(R.id.search_auto_input).performClick();
        Screens.runUntil(() -> list.getAdapter().getItemCount() == 1, 30000);
        System.out.println(Screens.describe(local));
        assertTrue(texts(local).contains("song.mp3"));

        // The row's add button picks that file and ends the library with result code 20.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.add).performClick();
        Screens.runUntil(local::isFinishing, 10000);
        assertEquals(20, shadowOf(local).getResultCode());
        List<DouCeResource> picked = DouCeResourceLibraryActivity.getResultsFromIntent(20, shadowOf(local).getResultIntent());
        assertEquals(song.getPath(), ((DouCeMusicResource) picked.get(0)).getPath());
        shadowOf(story).receiveResult(local.getIntent(), 20, shadowOf(local).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // The story keeps the music and sets the music volume to the middle.
        tabVolume(story);
    }

    /**
     * Tab 2 opens the volume sheet, where the music seek bar should sit at 50 once music has been
     * set.
     */
    private static void tabVolume(StoryVideoActivity story) {
        ((TabLayout) story.findViewById(R.id.tab_layout)).getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.SeekBar music = Screens.latestDialog().findViewById(R.id.seekbar_volume_music);
        assertEquals(50, music.getProgress());
    }
}
