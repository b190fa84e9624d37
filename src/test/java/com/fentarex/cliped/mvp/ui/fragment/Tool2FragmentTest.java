package com.fentarex.cliped.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fentarex.cliped.R;
import com.fentarex.cliped.Screens;
import com.fentarex.cliped.mvp.ui.activity.MainActivity;
import com.fentarex.cliped.mvp.ui.activity.NewSplashActivity;
import com.fentarex.cliped.mvp.ui.activity.rdsdk.VideoPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;

/** J12: the Create tab's tools, each tap through the app's routing, with the RD SDK unlicensed. */
@RunWith(RobolectricTestRunner.class)
public class Tool2FragmentTest {

    /** The start as Start runs it: agreement, storage permission, welcome, main screen. */
    public static MainActivity startToMain() {
        Activity splash = Robolectric.buildActivity(NewSplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Screens.latestDialog().findViewById(R.id.btn_alert_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest ask = shadowOf(splash).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ask.requestedPermissions);
        splash.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[ask.requestedPermissions.length]);
        Activity welcome = Screens.next(splash, 20000);
        if (welcome instanceof MainActivity) {
            return (MainActivity) welcome;
        }
        welcome.findViewById(R.id.dc_welcome).performClick();
        return (MainActivity) Screens.next(welcome, 20000);
    }

    /** What the app posts to switch the main tab (the drafts page's and tool 1's way). */
    public static void showTab(int index) {
        Bundle bundle = new Bundle();
        bundle.putInt("TabIndex", index);
        EventBus.getDefault().post(bundle, "show_main_fragment");
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager().getFragments(), type);
    }

    private static <T extends Fragment> T find(java.util.List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T child = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** The shown view with this text, or null. */
    public static TextView text(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the text as a person would: the nearest clickable view holding it. */
    public static void tap(View root, String text) {
        Screens.waitUntil(() -> text(root, text) != null, 10000);
        View view = text(root, text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Intent nextStarted(Activity activity) {
        Intent intent;
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    @Test
    public void createTabToolsReachTheirCallsAndTheEditResultOpensThePlayer() throws Exception {
        MainActivity main = startToMain();
        showTab(2);
        Tool2Fragment tools = find(main, Tool2Fragment.class);
        assertNotNull(tools);
        while (nextStarted(main) != null) {
        }

        // Speed (tool 6) opens the RD album for 2003; the unlicensed SDK opens nothing.
        tap(tools.getView(), "视频变速");
        assertNull(nextStarted(main));
        // Quick MV (tool 2) goes to SdkEntry.selectMedia(102): nothing opens either.
        tap(tools.getView(), "一键MV");
        assertNull(nextStarted(main));

        // Behind the gate: the editor's result for 102 reaches the tab through MainActivity and
        // opens the player on the edited video.
        File video = new File(main.getCacheDir(), "edited.mp4");
        java.nio.file.Files.write(video.toPath(), new byte[]{1, 2, 3});
        Intent result = new Intent().putExtra("edit_result", video.getPath());
        callResult(main, 102, Activity.RESULT_OK, result);
        Intent player = nextStarted(main);
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(video.getPath(), player.getStringExtra(VideoPlayerActivity.VIDEO_PATH_KEY));
    }

    @Test
    public void routedAlbumResultsOpenNothingWhileTheSdkRefuses() throws Exception {
        MainActivity main = startToMain();
        showTab(2);
        while (nextStarted(main) != null) {
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(new File(main.getCacheDir(), "picked.mp4").getPath());
        // The album's pick for speed (2003) goes through VideoToolResultRouter to the SDK's editor,
        // which refuses; a cancelled pick and a cancelled edit are ignored.
        callResult(main, 2003, Activity.RESULT_OK, new Intent().putStringArrayListExtra("album_result", picked));
        callResult(main, 2003, Activity.RESULT_CANCELED, new Intent());
        callResult(main, 102, Activity.RESULT_CANCELED, new Intent().putExtra("edit_result", picked.get(0)));
        assertNull(nextStarted(main));
    }

    /** An activity result as the system hands it to MainActivity. */
    public static void callResult(Activity activity, int requestCode, int resultCode, Intent data) throws Exception {
        java.lang.reflect.Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        m.setAccessible(true);
        m.invoke(activity, requestCode, resultCode, data);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
