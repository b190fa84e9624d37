/*
 * Lets the user pick a background picture and returns its path to the caller. Each tab owns a
 * BackgroundFragment that queries by its title. A choice arrives either as an EventBus message
 * posted by a fragment or as the Matisse local album result. Both routes end in
 * returnSelectedPath, which sets RESULT_OK with an "image_path" extra and closes the screen.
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
 * 直接返回图片相关信息
 */
public class BackgroundSelectActivity extends BaseActivity {
    /**
     * One fragment is created per title, and the fragment sends its title as the query category.
     */
    private static final String tabTitles[] = new String[]{"热门", "故事", "节日", "宣传"};

    ViewPager viewPager;

    XTabLayout tabLayout;

    /**
     * After initViews this holds only the fragment for the last tab.
     */
    private BackgroundFragment fragment;

    private void initViews() {
        // Opens the local album for a single image. The request code 513 is matched again in
        // onActivityResult.
        initTitleBar("选择背景", true).setRightText("本地相册", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 选择本地图片
                Matisse.from(activity)
                        .choose(MimeType.ofImage())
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
            fragment = new BackgroundFragment();
            fragment.setTitle(title);
            fragments.add(fragment);
        }

        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);

        tabLayout.setupWithViewPager(viewPager);
    }

    private void returnSelectedPath(String image) {
        Intent intent = new Intent();
        intent.putExtra("image_path", image);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 513) {
                // Only the first path is used, which is consistent with maxSelectable(1). A
                // cancelled picker fails the RESULT_OK check and leaves the screen open.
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
        // Registering before initViews creates the fragments means their selection messages are
        // received.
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
     * Runs on the main thread, so finish is called from the UI thread. Messages with other codes,
     * such as video selections, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyEvent(EventMessage msg) {
        if (msg.getCode() == EventMessage.SELECT_BACKGROUND_IMAGE) {
            Bundle bundle = msg.getBundle();
            String path = bundle.getString("image_path");
            returnSelectedPath(path);
        }
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, BackgroundSelectActivity.class);
        // The caller's onActivityResult must match request code 409 and read the "image_path"
        // extra.
        activity.startActivityForResult(intent, 409);
    }
}
