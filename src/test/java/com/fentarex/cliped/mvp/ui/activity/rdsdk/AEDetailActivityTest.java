package com.fentarex.cliped.mvp.ui.activity.rdsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fentarex.cliped.R;
import com.fentarex.cliped.basic.model.entity.WaterFallBean;
import com.fentarex.cliped.Screens;
import com.fentarex.cliped.mvp.ui.activity.MainActivity;
import com.fentarex.cliped.mvp.ui.fragment.TempleteSubFragment;
import com.fentarex.cliped.mvp.ui.fragment.Tool2FragmentTest;
import com.rd.veuisdk.ae.model.AETemplateInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J11: a template from the templates tab opens its detail screen, which stops at the RD SDK's gate. */
@RunWith(RobolectricTestRunner.class)
public class AEDetailActivityTest {

    /** Taps the first template of the templates tab; returns the detail screen's intent. */
    private static Intent tapFirstTemplate(MainActivity main) {
        Tool2FragmentTest.showTab(1);
        Screens.waitUntil(() -> {
            TempleteSubFragment sub = Tool2FragmentTest.find(main, TempleteSubFragment.class);
            return sub != null && sub.getView() != null
                    && ((RecyclerView) sub.getView().findViewById(R.id.rv_content)).getChildCount() > 0;
        }, 15000);
        RecyclerView list = Tool2FragmentTest.find(main, TempleteSubFragment.class).getView().findViewById(R.id.rv_content);
        while (Tool2FragmentTest.nextStarted(main) != null) {
        }
        // The first template (the tab may start with a banner).
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        for (int i = 0; i < list.getChildCount(); i++) {
            int position = list.getChildAdapterPosition(list.getChildAt(i)) - adapter.getHeaderLayoutCount();
            if (position >= 0 && position < adapter.getData().size() && adapter.getData().get(position) instanceof WaterFallBean) {
                list.getChildAt(i).performClick();
                break;
            }
        }
        Intent[] started = new Intent[1];
        Screens.waitUntil(() -> (started[0] = Tool2FragmentTest.nextStarted(main)) != null, 10000);
        assertEquals(AEDetailActivity.class.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    @Test
    public void templateFromTheTemplatesTabStopsAtTheSdkGate() {
        MainActivity main = Tool2FragmentTest.startToMain();
        Intent intent = tapFirstTemplate(main);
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
    public void behindTheGateDownloadFailureIsShownAndTheEditResultReachesThePlayer() throws Exception {
        MainActivity main = Tool2FragmentTest.startToMain();
        Intent intent = tapFirstTemplate(main);
        Activity detail = Screens.open(intent);

        // "Make": the template's music is fetched first; the server has none, so the failure shows.
        detail.findViewById(R.id.btnPreview).performClick();
        Screens.waitUntil(() -> detail.getString(R.string.download_failed).equals(ShadowToast.getTextOfLatestToast()), 10000);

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
