/*
 * Hosts the music picker: a ViewPager whose first tabs are one MusicRecommendFragment per title,
 * followed by a local and a custom fragment. recommendFragment tracks the recommendation tab last
 * selected, so STOP_PLAY events reach that tab. The activity is the EventBus hub for playback and
 * downloads, driving the AudioPlayer singleton and a lazily created DownloadProgressDialog through
 * start, progress, failure and finish. The player is stopped on pause and released on destroy.
 */
package com.dalmeren.func.music;

import app.util.PackageChecker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.dalmeren.config.AudioPlayer;
import com.dalmeren.event.EventMessage;
import com.dalmeren.func.BaseActivity;
import com.dalmeren.func.BaseFragment;
import com.dalmeren.func.R;
import com.dalmeren.func.adapter.FragmentAdapter;
import com.dalmeren.func.dialog.DownloadProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicSelectActivity extends BaseActivity {

    ViewPager viewPager;

    XTabLayout tabLayout;

    private MusicRecommendFragment recommendFragment;
    private MusicLocalFragment localFragment;
    private MusicCustomFragment customFragment;
    /**
     * Each title becomes one tab in this order and is sent by its fragment as the list query; the
     * page-change bound below relies on local and custom staying last.
     */
    private String[] titles = new String[]{"热门榜", "卡点专用", "抖音热门", "飙升榜"};
    private DownloadProgressDialog progressDialog;

    private void initViews() {
        initTitle("选择音乐", true).setRightButton(R.drawable.search_ico, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search opens only when PackageChecker authorizes.
                if(PackageChecker.isAuthorized(activity)) {
                    MusicSearchActivity.start(activity);
                } else{
                    showToast("网络服务异常JF01，请稍后重试！");
                }
            }
        });
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (XTabLayout) findViewById(R.id.tabLayout);

        List<BaseFragment> fragments = new ArrayList<BaseFragment>();
        for(String title : titles) {
            BaseFragment fragment = new MusicRecommendFragment();
            // The title is set before the fragment is handed to the adapter, so it is present when
            // the fragment first loads.
            fragment.setTitle(title);

            fragments.add(fragment);
        }

        //本地音乐列表
        localFragment = new MusicLocalFragment();
        fragments.add(localFragment);

        //自定义音频列表
        customFragment = new MusicCustomFragment();
        fragments.add(customFragment);

        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // The first tab is the target for STOP_PLAY until another page is selected.
        recommendFragment = (MusicRecommendFragment) fragments.get(0);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // With 6 fragments, positions 0–3 are cast to MusicRecommendFragment and 4–5 are
                // skipped, so the cast never meets the other types. recommendFragment starts as
                // the first tab and then follows each reported selection.
                if(position < fragments.size() - 2) {
                    recommendFragment = (MusicRecommendFragment) fragments.get(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_music_select);

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The shared player is only stopped on pause but released when this screen is destroyed.
        AudioPlayer.getInstance().release();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyEvent(EventMessage eventMessage) {
        if(eventMessage.getType() == EventMessage.PLAY_MUSIC) {
            // PLAY_MUSIC carries the address under "musicUrl".
            String musicUrl = eventMessage.getData().getString("musicUrl");
            AudioPlayer.getInstance().play(musicUrl);
        } else if(eventMessage.getType() == EventMessage.STOP_MUSIC) {
            AudioPlayer.getInstance().stop();
        } else if(eventMessage.getType() == EventMessage.STOP_PLAY) {
            // STOP_PLAY type: a negative value only pauses the player; 0 asks the tracked
            // recommendation tab to stop and clear its selection; a positive value clears the
            // local fragment's selection. Example: type 1 → local fragment.
            int type = eventMessage.getData().getInt("type");
            if(type < 0) {
                AudioPlayer.getInstance().pause();
            } else{
                if(type == 0){
                    if(recommendFragment != null) {
                        recommendFragment.stopPlaying();
                    }
                } else{
                    if(localFragment != null) {
                        localFragment.clearAdapterSelection();
                    }
                }
            }
        } else if(eventMessage.getType() == EventMessage.DOWNLOAD_START) {	// 通知下载
            // Playback pauses while downloading; one dialog is created on first use and shown
            // again for later downloads.
            AudioPlayer.getInstance().pause();

            if(progressDialog == null) {
                progressDialog = new DownloadProgressDialog(activity);
            }
            progressDialog.show();

        } else if(eventMessage.getType() == EventMessage.DOWNLOAD_PROGRESS) {
            // Progress is applied only after a DOWNLOAD_START has created the dialog, with 100
            // passed along with the event's "progress" value.
            if(progressDialog != null) {
                progressDialog.updateProgress(100, eventMessage.getData().getInt("progress"));
            }

        } else if(eventMessage.getType() == EventMessage.DOWNLOAD_FAILED) {
            if(progressDialog != null) {
                progressDialog.dismiss();
            }

            showToast("下载失败");
        } else if(eventMessage.getType() == EventMessage.FINISH) {
            // FINISH dismisses any open dialog and pauses audio before closing the screen.
            if(progressDialog != null) {
                progressDialog.dismiss();
            }

            AudioPlayer.getInstance().pause();
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops the preview.
        AudioPlayer.getInstance().stop();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MusicSelectActivity.class);
        context.startActivity(intent);
    }
}
