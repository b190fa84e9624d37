/*
 * Drives the edited-video player screen by handing MainActivity an activity result for request 700
 * and checking what the player then does. editedVideo writes a small file into the cache directory
 * and registers its width, height and duration with ShadowMediaMetadataRetriever, so the player's
 * media probe finds values for that path. openPlayer drains the intents already started, delivers
 * the result and opens the player intent that follows. The first test signs in and puts a template
 * and the upload_platform flag into GlobalCache, then waits for the upload toast and the share
 * toast. The second test leaves the flag unset and presets pubCount so that a rating dialog
 * appears.
 */
package com.fentarex.cliped.mvp.ui.activity.rdsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.fentarex.cliped.R;
import com.fentarex.cliped.Screens;
import com.fentarex.cliped.StandInApp;
import com.fentarex.cliped.basic.cache.GlobalCache;
import com.fentarex.cliped.mvp.ui.activity.MainActivity;
import com.fentarex.cliped.mvp.ui.activity.ReLoginActivity;
import com.fentarex.cliped.mvp.ui.fragment.Tool2FragmentTest;
import com.alleno.core.SharedPrefsUtil;
import com.fentarex.cliped.utils.UserManager;
import com.rd.veuisdk.ae.model.AETemplateInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** J19: the edited video's screen: plays and saves it, publishes it, shares it, asks for a rating. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    /** An edited video as the editor leaves it, known to the (shadow) media probe. */
    private static File editedVideo(Activity activity) throws Exception {
        File video = new File(activity.getCacheDir(), "edited.mp4");
        // Four bytes are enough because the shadow retriever answers from the metadata registered
        // for this path, not from the file's content.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24});
        // Metadata is keyed by the exact path string, so the player has to probe video.getPath()
        // itself. Any other form of the path would find no width, height or duration.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        return video;
    }

    /** The edit result as it comes back to the main screen (request 700 of the template screens). */
    private static Activity openPlayer(MainActivity main, File video) throws Exception {
        // The empty loop body drains every intent the shadow has already recorded. As a result,
        // the nextStarted call after the result sees only what the result itself started.
        while (Tool2FragmentTest.nextStarted(main) != null) {
        }
        // 700 is the request code the templates tab uses to open the detail screen
        // (TemplatesTabTest asserts this). MainActivity therefore routes this result as the output
        // of a template edit.
        Tool2FragmentTest.callResult(main, 700, Activity.RESULT_OK, new Intent().putExtra("edit_result", video.getPath()));
        Intent intent = Tool2FragmentTest.nextStarted(main);
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        return Screens.open(intent);
    }

    @Test
    public void editedTemplateVideoIsSavedPublishedAndShared() throws Exception {
        MainActivity main = Tool2FragmentTest.startToMain();
        com.fentarex.cliped.mvp.ui.activity.MessageJobTest.phoneLogin("13800138000");
        File video = editedVideo(main);
        // What the template screen and the editor's export leave behind the SDK gate.
        AETemplateInfo template = new AETemplateInfo();
        template.setTemplateId(2);
        template.setName("生日快乐");
        // The player reads the template from GlobalCache under upload_template_model. With
        // upload_platform set to true, the run goes on to the upload and publish steps that the
        // toast wait below expects.
        GlobalCache.put("upload_template_model", template);
        GlobalCache.put("upload_platform", true);

        Activity player = openPlayer(main, video);
        // OSS upload to the server, then template/publish.
        Screens.waitUntil(() -> "视频上传成功".equals(ShadowToast.getTextOfLatestToast()), 20000);

        // Thread.sleep passes wall-clock time without running the main looper, so it only gives
        // time to work on other threads before the share row is tapped.
        Thread.sleep(600);
        player.findViewById(R.id.ll_share_qq).performClick();
        // The share counts as done when the cancel-share toast appears, within 10 seconds.
        Screens.waitUntil(() -> "取消分享".equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    @Test
    public void withoutTheExportFlagNothingIsPublishedAndTheThirdResultAsksForARating() throws Exception {
        MainActivity main = Tool2FragmentTest.startToMain();
        File video = editedVideo(main);
        // With a stored pubCount of 2, this player run is the third result, which the test name
        // says is the one that asks for a rating.
        SharedPrefsUtil.putInt(main, "pubCount", 2);
        Thread.sleep(600);
        Activity player = openPlayer(main, video);
        // The save toast is already the latest toast right after opening, and it carries the video
        // path exactly as it was passed in.
        assertEquals("视频已保存到：" + video.getPath(), ShadowToast.getTextOfLatestToast());
        Screens.waitUntil(() -> Screens.latestDialog() != null && Screens.latestDialog().isShowing(), 10000);
        Dialog rating = Screens.latestDialog();
        // The dialog's text must not contain the publishing label. This shows the dialog that
        // waited to open is the rating dialog, not a publish progress dialog.
        assertFalse(Screens.describe(rating).contains("发布中"));
        rating.findViewById(R.id.dialog_comment_ll_confirm).performClick();
        // Idling the main looper runs the work the click posted before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric has no app market installed, so the confirm button ends with this toast
        // instead of opening a store.
        assertEquals("无法检测到应用市场", ShadowToast.getTextOfLatestToast());
        // The confirm button stores 1 under IsClicked in the Comment preferences, even though no
        // market could be opened.
        assertEquals(1, player.getSharedPreferences("Comment", 0).getInt("IsClicked", 0));
        // Nothing in this test set upload_platform, and it is still absent after the whole run.
        assertTrue(GlobalCache.get("upload_platform") == null);
    }
}
