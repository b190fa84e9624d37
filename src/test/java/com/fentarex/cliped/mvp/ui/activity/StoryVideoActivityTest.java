/*
 * Tests the story video screen in two flows. The first styles its title and asks for a preview
 * size; the second saves a made video, which goes through login and a VIP purchase before the
 * export succeeds. The first flow reuses SoundToTextActivityTest's helpers to build the screen and
 * double-tap a text, and passes the editor's result back by hand with receiveResult. The second
 * signs in with the code the server recorded for the phone, presets the result PayTask will
 * return, and pays the order on the server so that UserManager reports VIP.
 */
package com.fentarex.cliped.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.fentarex.cliped.R;
import com.fentarex.cliped.Screens;
import com.fentarex.cliped.StandInApp;
import com.fentarex.cliped.utils.UserManager;
import com.fentarex.cliped.widge.DragTV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/** J14: the story video: clip, styled title, preview size; saving the made video needs login and VIP. */
@RunWith(RobolectricTestRunner.class)
public class StoryVideoActivityTest {

    @Test
    public void titleIsStyledAndThePreviewIsRefusedByTheUnlicensedSdk() {
        StoryVideoActivity story = SoundToTextActivityTest.storyWithClip(VideosSplitActivityTest.clip("story.mp4", 5000));
        System.out.println(Screens.describe(story));
        // Every bottom-bar label must appear among the texts of the whole window.
        assertTrue(Screens.texts(story.getWindow().getDecorView()).containsAll(List.of("预览", "背景", "配乐", "音量", "字幕")));

        // The title: a first edit starts at size 20; the typed words come back in green.
        SoundToTextActivityTest.doubleTap(story.findViewById(R.id.title));
        AddTextActivity style = (AddTextActivity) Screens.next(story, 5000);
        // The title editor is launched with requestCode 1. The default of -1 makes the check fail
        // if the extra is missing.
        assertEquals(1, style.getIntent().getIntExtra("requestCode", -1));
        ((android.widget.TextView) style.findViewById(R.id.edit_text)).setText("我的故事");
        style.findViewById(R.id.color).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        shadowOf(Looper.getMainLooper()).idle();
        androidx.recyclerview.widget.RecyclerView swatches = style.findViewById(R.id.color_list);
        // The assertion below expects swatch 2 to color the title green.
        swatches.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.color).performClick();
        style.findViewById(R.id.apple_all).performClick();
        shadowOf(story).receiveResult(style.getIntent(), shadowOf(style).getResultCode(), shadowOf(style).getResultIntent());
        DragTV title = story.findViewById(R.id.title);
        assertEquals("我的故事", title.getText().toString());
        assertEquals(Color.parseColor("#00FF00"), title.getCurrentTextColor());
        // getTextSize returns pixels, so dividing by scaledDensity gives sp back. A 20 sp title
        // therefore compares as 20 at any density, within 0.01.
        assertEquals(20f, title.getTextSize() / story.getResources().getDisplayMetrics().scaledDensity, 0.01f);

        // Preview size: the 720x1280 clip cannot give 1080p; 540x960 is asked of the SDK, which refuses.
        story.findViewById(R.id.main_bottom).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sizes = Screens.latestDialog();
        // Asking for 1080 on the 720x1280 clip only gives a toast and leaves the dialog open.
        sizes.findViewById(R.id.rl_1080).performClick();
        assertEquals("您导入的视频清晰度较低,不支持超清模式~", ShadowToast.getTextOfLatestToast());
        assertTrue(sizes.isShowing());
        // Choosing rl_480 closes the dialog, and the toast then carries the error code the SDK's
        // refusal produced.
        sizes.findViewById(R.id.rl_480).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("创建失败,请联系客服反馈 错误码 0xe101~", ShadowToast.getTextOfLatestToast());
        assertTrue(!sizes.isShowing());
        // No preview screen opens.
        for (Intent started; (started = shadowOf(story).getNextStartedActivity()) != null; ) {
            assertTrue(started.getComponent() == null || !DouCeVideoPreviewActivity.class.getName().equals(started.getComponent().getClassName()));
        }
    }

    @Test
    public void savingTheMadeVideoNeedsLoginThenVip() throws IOException {
        VideosSplitActivityTest.agreed();
        // The main screen the tools are reached from loads the server's settings.
        Screens.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The test waits up to 10 s for the main screen to put the server's settings into
        // GlobalCache under "settings".
        Screens.runUntil(() -> com.fentarex.cliped.basic.cache.GlobalCache.get("settings") != null, 10000);
        // Behind the LanSong gate: the made video opens in the preview as the composer's completion does.
        File made = new File(RuntimeEnvironment.getApplication().getCacheDir(), "made.mp4");
        try (FileOutputStream out = new FileOutputStream(made)) {
            out.write(new byte[4096]);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DouCeVideoPreviewActivity.class)
                .putExtra("export", true).putExtra("path", made.getPath());
        Activity preview = Screens.open(intent);

        // Pressing next while signed out opens ReLoginActivity instead of saving.
        preview.findViewById(R.id.next).performClick();
        Activity login = Screens.next(preview, 5000);
        assertEquals(ReLoginActivity.class, login.getClass());
        String phone = "13800001234";
        ((EditText) login.findViewById(R.id.login_ed_phonenumber)).setText(phone);
        login.findViewById(R.id.login_code).performClick();
        // login_code asks for a code. The test waits until the server has recorded one for this
        // phone, then types that code.
        Screens.runUntil(() -> StandInApp.server.lastCode(phone) != null, 10000);
        ((EditText) login.findViewById(R.id.login_ed_code)).setText(StandInApp.server.lastCode(phone));
        ((CheckBox) login.findViewById(R.id.check_box)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        Screens.runUntil(UserManager::isLoggedIn, 10000);

        // Signed in, not VIP: the VIP page opens instead of saving.
        preview.findViewById(R.id.next).performClick();
        // nextOf skips any started intent that does not name VipCenterActivity.
        Activity vip = nextOf(preview, VipCenterActivity.class);
        // Buying VIP: Alipay pays the order the server made.
        vip.findViewById(R.id.now_pay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The next PayTask result is preset to resultStatus 9000 before the buy button is pressed,
        // so the payment call returns it.
        PayTask.setNextResult(Map.of("resultStatus", "9000"));
        Screens.latestDialog().findViewById(R.id.btn_buy_normal).performClick();
        Screens.runUntil(() -> !StandInApp.server.orderIds().isEmpty(), 10000);
        // Paying the first order on the server must succeed. The test then waits up to 15 s for
        // UserManager to report VIP.
        assertTrue(StandInApp.server.payOrder(StandInApp.server.orderIds().get(0)));
        Screens.runUntil(UserManager::isVip, 15000);

        // VIP: the video is saved to the gallery.
        preview.findViewById(R.id.next).performClick();
        Screens.runUntil(() -> "导出成功~".equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    /**
     * Polls the source activity's started intents until one names the wanted class, then opens it.
     * Intents for other classes are consumed and dropped. The one-slot array carries the opened
     * activity out of the lambda, whose captured locals must be effectively final.
     */
    private static Activity nextOf(Activity from, Class<?> type) {
        Activity[] found = new Activity[1];
        Screens.runUntil(() -> {
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null && next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                found[0] = Screens.open(next);
            }
            return found[0] != null;
        }, 10000);
        return found[0];
    }
}
