/*
 * Covers watermark removal from two sides: the tools tab's entry opening its H5 page in
 * WebViewActivity, and VideoWatermarkProcessor's download path. The second and third tests call
 * downloadAndProcess on a bare FragmentActivity with a callback that records each outcome in a
 * list. With storage permission, the video goes through the app's HttpProxyCacheServer, and both
 * the first and the cached run must report the same failure text. Without storage permission, the
 * callback must report the permission message at once, with nothing cached.
 */
package com.fentarex.cliped.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.danikula.videocache.HttpProxyCacheServer;
import com.fentarex.cliped.Screens;
import com.fentarex.cliped.StandInApp;
import com.fentarex.cliped.basic.cache.VideoCacheHolder;
import com.fentarex.cliped.basic.network.ApiConfig;
import com.fentarex.cliped.mvp.ui.activity.MainActivity;
import com.fentarex.cliped.mvp.ui.fragment.Tool2Fragment;
import com.fentarex.cliped.mvp.ui.fragment.Tool2FragmentTest;
import com.selbedex.webview.mvp.ui.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** J20: watermark removal: the tool's H5 page, and the watermarked download's failure path. */
@RunWith(RobolectricTestRunner.class)
public class VideoWatermarkProcessorTest {

    @Test
    public void watermarkToolOpensItsH5Page() {
        MainActivity main = Tool2FragmentTest.startToMain();
        Tool2FragmentTest.showTab(2);
        Tool2Fragment tools = Tool2FragmentTest.find(main, Tool2Fragment.class);
        // Drains every activity already started by the launch so the next started intent is the
        // one the tap produces.
        while (Tool2FragmentTest.nextStarted(main) != null) {
        }
        Tool2FragmentTest.tap(tools.getView(), "在线去水印");
        Intent page = Tool2FragmentTest.nextStarted(main);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The page URL is the configured H5 base plus douceH5/watermark, and the title extra
        // repeats the tool's label.
        assertEquals(ApiConfig.h5Url + "douceH5/watermark", page.getStringExtra("EXTRA_URL"));
        // ApiConfig.h5Url must start with the server's H5 address, so the WebViewActivity request
        // reaches the server.
        assertTrue(ApiConfig.h5Url.startsWith(StandInApp.server.h5Url()));
        assertEquals("在线去水印", page.getStringExtra("EXTRA_TITLE"));
        Activity web = Screens.open(page);
        assertTrue(web instanceof WebViewActivity);
    }

    /**
     * The video comes through the app's video cache from the server; LanSong (unlicensed) cannot
     * take it, so the user gets the code's failure message, on the first (caching) and a cached run.
     */
    @Test
    public void downloadThroughTheCacheEndsInTheFailurePath() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Granting read storage lets the processor get past its permission check and start
        // downloading.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        HttpProxyCacheServer cache = VideoCacheHolder.getVideoCache();
        String url = StandInApp.server.baseUrl() + "files/video1.mp4";
        List<String> errors = new ArrayList<>();
        VideoWatermarkProcessor.ProcessCallback callback = new VideoWatermarkProcessor.ProcessCallback() {
            @Override
            public void onSuccess() {
                errors.add("success");
            }

            @Override
            public void onError(String errorMessage) {
                errors.add(errorMessage);
            }
        };
        VideoWatermarkProcessor processor = new VideoWatermarkProcessor();
        // The first run fetches through the proxy, which stores the file; the second run passes
        // null for the second argument and reads the cached copy.
        processor.downloadAndProcess(url, "ID:1", activity, cache, callback);
        Screens.waitUntil(() -> errors.size() == 1, 10000);
        // Being cached after the first run shows the download itself succeeded even though the
        // callback reported an error.
        assertTrue(cache.isCached(url));
        processor.downloadAndProcess(url, null, activity, cache, callback);
        Screens.waitUntil(() -> errors.size() == 2, 10000);
        assertEquals("下载失败,请重试~", errors.get(0));
        assertEquals("下载失败,请重试~", errors.get(1));
    }

    @Test
    public void withoutStorageItSaysSoAndDownloadsNothing() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // With read storage denied, the processor must fail before any network work.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        String url = StandInApp.server.baseUrl() + "files/video2.mp4";
        List<String> errors = new ArrayList<>();
        new VideoWatermarkProcessor().downloadAndProcess(url, null, activity, VideoCacheHolder.getVideoCache(), new VideoWatermarkProcessor.ProcessCallback() {
            @Override
            public void onSuccess() {
                errors.add("success");
            }

            @Override
            public void onError(String errorMessage) {
                errors.add(errorMessage);
            }
        });
        // No wait precedes this check, so onError must already have run before downloadAndProcess
        // returned.
        assertEquals(1, errors.size());
        assertTrue(errors.get(0), errors.get(0).endsWith("没有文件存储权限,无法完成下载~"));
        // An uncached URL shows nothing was fetched; a different file from the earlier test keeps
        // its cache entry from counting here.
        assertTrue(!VideoCacheHolder.getVideoCache().isCached(url));
    }
}
