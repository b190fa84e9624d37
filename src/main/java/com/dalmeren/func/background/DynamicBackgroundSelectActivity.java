/*
 * Lets the user pick a video background and returns its path to the caller. One
 * DynamicBackgroundFragment per tab lists videos for that tab's title. A pick arrives either as a
 * SELECT_BACKGROUND_VIDEO EventBus message from a fragment or as a Matisse album result. Both
 * routes pass through returnSelectedPath, which sets RESULT_OK with a "video_path" extra and
 * finishes the activity.
 */
package com.dalmeren.func.background;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.dalmeren.config.GlideImageEngine;
import com.dalmeren.event.EventMessage;
import com.dalmeren.func.BaseActivity;
import com.dalmeren.func.BaseFragment;
import com.dalmeren.func.R;
import com.dalmeren.func.adapter.FragmentAdapter;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
  * 选择视频背景
 */
public class DynamicBackgroundSelectActivity extends BaseActivity {
    /**
     * Each title becomes one tab and also serves as that tab's fragment query category.
     */
    private static final String tabTitles[] = new String[]{"热门", "卡通", "节日", "情感"};

    ViewPager viewPager;

    XTabLayout tabLayout;

    /**
     * Once initViews completes, this holds only the fragment for the final tab.
     */
    private DynamicBackgroundFragment fragment;

    private void initViews() {
        // Opens the local album limited to a single video. Glide still draws the thumbnails, and
        // the request code 513 is checked in onActivityResult.
        initTitleBar("选择视频背景", true).setRightText("本地相册", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 选择本地视频
                Matisse.from(activity)
                        .choose(MimeType.ofVideo())
                        .countable(false)
                        .maxSelectable(1)
                        .showSingleMediaType(true)
                        .imageEngine(new GlideImageEngine())
                        .theme(R.style.Matisse_Dracula)
                        .forResult(513);
            }
        });

        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabLayout);

        ArrayList<BaseFragment> fragments = new ArrayList<>();

        for (String title : tabTitles) {
            fragment = new DynamicBackgroundFragment();
            fragment.setTitle(title);
            fragments.add(fragment);
        }

        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);

        tabLayout.setupWithViewPager(viewPager);
    }

    private void returnSelectedPath(String image) {
        Intent intent = new Intent();
        intent.putExtra("video_path", image);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 513) {
                // The picker allows only one item, so only the first path is used. A cancelled
                // picker fails the RESULT_OK check and leaves the screen open.
                List<String> paths = Matisse.obtainPathResult(data);
                if (paths != null && !paths.isEmpty()) {
                    returnSelectedPath(paths.get(0));
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before the fragments are built, so a selection they post is not
        // lost.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_background_select);

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. Image-selection messages and any other codes fall through
     * without effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyEvent(EventMessage msg) {
        if (msg.getCode() == EventMessage.SELECT_BACKGROUND_VIDEO) {
            Bundle bundle = msg.getBundle();
            String path = bundle.getString("video_path");
            returnSelectedPath(path);
        }
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, DynamicBackgroundSelectActivity.class);
        // Callers should expect request code 512 and read the "video_path" extra from the result.
        activity.startActivityForResult(intent, 512);
    }
}
