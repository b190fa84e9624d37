package com.fentarex.cliped.mvp.ui.activity.rdsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;


import com.fentarex.cliped.R;
import com.fentarex.cliped.Screens;
import com.fentarex.cliped.StandInApp;
import com.fentarex.cliped.app.meta.IntentUtils;
import com.fentarex.cliped.basic.network.ApiConfig;
import com.fentarex.cliped.mvp.ui.activity.MainActivity;
import com.fentarex.cliped.mvp.ui.activity.MainScreen;
import com.fentarex.cliped.mvp.ui.activity.MessageJobTest;
import com.fentarex.cliped.mvp.ui.fragment.HomeFeedTest;
import com.fentarex.cliped.mvp.ui.fragment.Tool2FragmentTest;
import com.rd.veuisdk.ae.model.AETemplateInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J11: a template opens its detail screen, which stops at the RD SDK's gate; behind it, make and the edit result. */
@RunWith(RobolectricTestRunner.class)
public class AEDetailActivityTest {

    /**
     * A pushed template ("video" push, the entry the templates list's tap shares: template/detail,
     * then the detail screen with the video as currentVideo); returns the detail screen's intent.
     */
    private static Intent openPushedTemplate() {
        Bundle push = new Bundle();
        push.putString("cn.jpush.android.EXTRA", "{\"type\":\"video\",\"data\":{\"templateId\":2,\"tpVideoId\":2,\"templateName\":\"模板\","
                + "\"videoUrl\":\"" + StandInApp.server.baseUrl() + "files/video2.mp4\",\"videoAudio\":\"" + StandInApp.server.baseUrl() + "files/audio2.mp3\"}}");
        IntentUtils.handlePushIntent(RuntimeEnvironment.getApplication(), push);
        Intent[] started = new Intent[1];
        Screens.waitUntil(() -> {
            Intent next;
            do {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            } while (next != null && (next.getComponent() == null || !next.getComponent().getClassName().equals(AEDetailActivity.class.getName())));
            return (started[0] = next) != null;
        }, 10000);
        return started[0];
    }

    @Test
    public void pushedTemplateStopsAtTheSdkGate() {
        Tool2FragmentTest.startToMain();
        Intent intent = openPushedTemplate();
        // template/detail was loaded and handed over with the tapped video.
        AETemplateInfo info = intent.getParcelableExtra("param_ae_info");
        assertNotNull(info.getName());
        assertTrue(info.getUserAudioUrl().endsWith(".mp3"));
        assertNotNull(AEDetailActivity.currentVideo);

        Activity detail = Screens.open(intent);
        assertEquals(detail.getString(R.string.permission_external_storage_error), ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void behindTheGateTheTemplateIsFetchedAndTheEditResultReachesThePlayer() throws Exception {
        MainActivity main = Tool2FragmentTest.startToMain();
        // the home feed shows first (its setting/pretend lets the detail's share dialog open)
        MainScreen.passGuide(main);
        HomeFeedTest.firstItem(main);
        MessageJobTest.phoneLogin("13800000041");
        AETemplateInfo info = openPushedTemplate().getParcelableExtra("param_ae_info");
        // As the template lists start it: for a result (700) from the main screen.
        AEDetailActivity.startForResult(main, info, 700);
        Intent intent = Tool2FragmentTest.nextStarted(main);
        Activity detail = Screens.open(intent);

        // 意见反馈 in its share dialog opens the feedback page for this app and the signed-in user.
        detail.findViewById(R.id.btnDraft).performClick();
        Screens.waitUntil(() -> Screens.latestDialog() != null && Screens.latestDialog().findViewById(R.id.share_recycler) != null, 10000);
        HomeFeedTest.tapShareItem(Screens.latestDialog(), 6);
        assertEquals(StandInApp.server.h5Url() + "suggestAndroid.html?appId=" + ApiConfig.appName + "&userId=1000",
                Tool2FragmentTest.nextStarted(detail).getStringExtra("EXTRA_URL"));

        // "Make": the template's music is fetched first, under a progress dialog, then the template's zip (its link fileEnc) under
        // another; reading the template is the licensed engine's work, which refuses it: the screen says so and closes, and
        // nothing goes on to the media picker.
        // (The loopback downloads may both end within the click's idle: the dialogs are read once the last one has closed.)
        detail.findViewById(R.id.btnPreview).performClick();
        Screens.runUntil(() -> Screens.texts(Screens.latestDialog().getWindow().getDecorView()).contains("下载中…") && !Screens.latestDialog().isShowing(), 10000);
        java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        android.app.Dialog progress = shown.get(shown.size() - 2);
        assertTrue(Screens.describe(progress), Screens.texts(progress.getWindow().getDecorView()).contains("下载背景音乐中..."));
        assertNotNull(new java.util.zip.ZipFile(AEDetailActivity.getTemplateZipPath(info)).getEntry("video.mp4"));
        assertEquals("读取模板出错了~,请联系客服反馈,非常感谢您的支持与配合~", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        assertTrue(shadowOf(detail).getNextStartedActivity() == null);

        // The editor's result (request 600) goes back to the caller, which opens the player.
        Intent edited = new Intent().putExtra("edit_result", detail.getCacheDir() + "/ae.mp4");
        Tool2FragmentTest.callResult(detail, 600, Activity.RESULT_OK, edited);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        Intent result = shadowOf(detail).getResultIntent();
        assertEquals(detail.getCacheDir() + "/ae.mp4", result.getStringExtra("edit_result"));
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
        Intent player = Tool2FragmentTest.nextStarted(main);
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(detail.getCacheDir() + "/ae.mp4", player.getStringExtra(VideoPlayerActivity.VIDEO_PATH_KEY));
    }
}
