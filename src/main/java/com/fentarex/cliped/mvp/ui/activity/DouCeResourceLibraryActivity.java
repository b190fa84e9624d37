/*
 * Opens a resource library screen for images, cloud music, music search or local music, and hands
 * the picked items back to the caller. Static starters build an intent with the type, the limits
 * and a request code, then start it for result; a request code of -1 is refused. initView reads
 * the type extra, shows the matching fragment and keeps it in currentFragment, which also receives
 * every activity result. Callers read the picks with getResultsFromIntent, which checks the echoed
 * request code and then takes the items from GlobalCache under a key or from a serialized list
 * extra.
 */
package com.fentarex.cliped.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.fentarex.cliped.R;
import com.fentarex.cliped.basic.basicui.BaseActivity;
import com.fentarex.cliped.basic.basicui.BaseFragment;
import com.fentarex.cliped.basic.cache.GlobalCache;
import com.fentarex.cliped.di.component.DaggerDouCeResourceLibraryComponent;
import com.fentarex.cliped.mvp.contract.TopBarContract;
import com.fentarex.cliped.mvp.presenter.DouCeResourceLibraryPresenter;
import com.fentarex.cliped.mvp.ui.fragment.DouCeCloundMusicResourceLibraryFragment;
import com.fentarex.cliped.mvp.ui.fragment.DouCeImageResourceLibraryFragment;
import com.fentarex.cliped.mvp.ui.fragment.DouCeLocalMusicResourceLibraryFragment;
import com.fentarex.cliped.mvp.ui.fragment.DouCeMusicSearchResourceLibraryFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.jetbrains.annotations.NotNull;

import util.log.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DouCeResourceLibraryActivity extends BaseActivity<DouCeResourceLibraryPresenter>
    implements TopBarContract.TopBarHolder, TopBarContract.TopBarView {

    @BindView(R.id.topbar)
    QMUITopBarLayout mTopBarLayout;
    /**
     * The fragment shown for the intent's type. showFragmentForType sets it; it is null before
     * that, which onActivityResult checks.
     */
    BaseFragment currentFragment;

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerDouCeResourceLibraryComponent
            .builder()
            .setAppComponent(appComponent)
            .setModule(this)
            .build()
            .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // The translucent status flag is added before the layout id is returned to the base class.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        return R.layout.activity_dou_ce_resource_library;
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        mTopBarLayout.addLeftBackImageButton().setOnClickListener(v -> onTopBarClick(v));
        mTopBarLayout.setBackgroundColor(Color.parseColor("#161622"));
        // 初始化Fragment
        showFragmentForType();
    }

    private void onTopBarClick(View v) {
        Intent intent = getIntent();
        // RESULT_OK is set only when the launch intent carries a request code other than -1;
        // otherwise the screen finishes with the default result. For example, startImageLibrary(9,
        // 100, a) stores 100, so the back arrow returns RESULT_OK. No result data is attached
        // here.
        if (!intent.hasExtra(KEY_REQUEST_CODE)) {
            killMyself();
            return;
        }
        int i = intent.getIntExtra(KEY_REQUEST_CODE, -1);
        if (i == -1) {
            killMyself();
            return;
        }
        setResult(RESULT_OK);
        killMyself();
    }

    private void showFragmentForType() {
        // A missing or unknown type falls through to the image library in the default branch.
        int type = getIntent().getIntExtra(KEY_TYPE, DouCeResource.RESOURCE_TYPE_IMAGE);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // After recreation the fragment manager has already restored the fragment, so reuse it.
        Fragment existing = getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        switch (type) {
            case DouCeResource.RESOURCE_TYPE_MUSIC_CLOUND: {
                DouCeCloundMusicResourceLibraryFragment fragment = existing instanceof DouCeCloundMusicResourceLibraryFragment
                    ? (DouCeCloundMusicResourceLibraryFragment) existing
                    : DouCeCloundMusicResourceLibraryFragment.newInstance();
                // The listener or host is set on reused and new fragments alike, so a fragment
                // restored after recreation points to the new activity instance. Only new
                // fragments are added and committed.
                fragment.setListener(this);
                if (fragment != existing) {
                    transaction.add(R.id.fragment_content, fragment)
                        .commit();
                }
                // currentFragment is assigned in every branch, whether the fragment was reused or
                // newly added.
                currentFragment = fragment;
            }
            break;
            case DouCeResource.RESOURCE_TYPE_MUSIC_SEARCH: {
                DouCeMusicSearchResourceLibraryFragment fragment = existing instanceof DouCeMusicSearchResourceLibraryFragment
                    ? (DouCeMusicSearchResourceLibraryFragment) existing
                    : DouCeMusicSearchResourceLibraryFragment.newInstance();
                fragment.setActivity(this);
                if (fragment != existing) {
                    transaction.add(R.id.fragment_content, fragment)
                        .commit();
                }
                currentFragment = fragment;
            }
            break;

            case DouCeResource.RESOURCE_TYPE_MUSIC_LOCAL: {
                DouCeLocalMusicResourceLibraryFragment fragment = existing instanceof DouCeLocalMusicResourceLibraryFragment
                    ? (DouCeLocalMusicResourceLibraryFragment) existing
                    : DouCeLocalMusicResourceLibraryFragment.newInstance();
                fragment.setActivity(this);
                if (fragment != existing) {
                    transaction.add(R.id.fragment_content, fragment)
                        .commit();
                }
                currentFragment = fragment;
            }
            break;

            case DouCeResource.RESOURCE_TYPE_IMAGE:
            default: {
                DouCeImageResourceLibraryFragment fragment = existing instanceof DouCeImageResourceLibraryFragment
                    ? (DouCeImageResourceLibraryFragment) existing
                    : DouCeImageResourceLibraryFragment.newInstance();
                fragment.setHost(this);
                if (fragment != existing) {
                    transaction.add(R.id.fragment_content, fragment)
                        .commit();
                }
                currentFragment = fragment;

            }
            break;
        }
    }

    /**
     * Keys for the extras carried by the launch intents and by the result intents that
     * getResultsFromIntent reads.
     */
    private static final String KEY_CACHE_KEY = "cacheKey";
    private static final String KEY_DATAS = "datas";
    private static final String KEY_REQUEST_CODE = "requestCode";
    private static final String KEY_TYPE = "type";
    private static final String KEY_MAX_COUNT = "maxCount";
    private static final String KEY_MAX_LENGTH = "maxLength";
    private static final String KEY_VIDEO_PATH = "videoPath";

    /**
     * Never returns null. A null intent, a missing request code, or one that differs from
     * requestCode gives an empty list; requestCode 100 against an extra of 101 yields [].
     */
    public static List<DouCeResource> getResultsFromIntent(int requestCode, Intent intent) {
        ArrayList<DouCeResource> res = new ArrayList<>();
        if (intent != null && intent.hasExtra(KEY_REQUEST_CODE)) {
            int resultReqCode = intent.getIntExtra(KEY_REQUEST_CODE, -1);
            if (resultReqCode == requestCode) {
                collectResources(intent, res);
            }
        }
        return res;
    }

    /**
     * The image launch stores only the count and the type; unlike the music starters, it puts no
     * max length extra.
     */
    public static final void startImageLibrary(int maxCount, int requestCode, Activity activity) {
        Intent intent = new Intent(activity, DouCeResourceLibraryActivity.class);
        intent.putExtra(KEY_MAX_COUNT, maxCount);
        intent.putExtra(KEY_TYPE, DouCeResource.RESOURCE_TYPE_IMAGE);
        launchForResult(requestCode, activity, intent);
    }

    public static final void startCloudMusicLibrary(int maxCount, int maxLength, int requestCode, Activity activity) {
        Intent intent = buildLibraryIntent(
            maxCount, maxLength, activity, DouCeResource.RESOURCE_TYPE_MUSIC_CLOUND);
        launchForResult(requestCode, activity, intent);
    }

    public static final void startMusicSearchLibrary(int maxCount, int maxLength, int requestCode, Activity activity) {
        Intent intent = buildLibraryIntent(
            maxCount, maxLength, activity, DouCeResource.RESOURCE_TYPE_MUSIC_SEARCH);
        launchForResult(requestCode, activity, intent);
    }

    public static final void startLocalMusicLibrary(int maxCount, int maxLength, int requestCode, Activity activity) {
        Intent intent = buildLibraryIntent(
            maxCount, maxLength, activity, DouCeResource.RESOURCE_TYPE_MUSIC_LOCAL);
        launchForResult(requestCode, activity, intent);
    }

    /**
     * Local music picking for a video is fixed at one item with maxLength -1, and the video path
     * is added as an extra.
     */
    public static final void startLocalMusicWithVideo(String videoPath, int requestCode, Activity activity) {
        int maxCount = 1;
        int maxLength = -1;
        Intent intent = buildLibraryIntent(
            maxCount, maxLength, activity, DouCeResource.RESOURCE_TYPE_MUSIC_LOCAL);
        intent.putExtra(KEY_VIDEO_PATH, videoPath);
        launchForResult(requestCode, activity, intent);
    }

    @NotNull
    private static Intent buildLibraryIntent(int maxCount, int maxLength, Activity activity, int type) {
        Intent intent = new Intent(activity, DouCeResourceLibraryActivity.class);
        intent.putExtra(KEY_MAX_COUNT, maxCount);
        intent.putExtra(KEY_MAX_LENGTH, maxLength);
        intent.putExtra(KEY_TYPE, type);
        return intent;
    }

    private static void collectResources(Intent intent, ArrayList<DouCeResource> res) {
        // A cache key takes precedence: when it is present, the "datas" extra is not read.
        if (intent.hasExtra(KEY_CACHE_KEY)) {
            readCachedResources(intent, res);
        } else {
            Object obj = intent.getSerializableExtra(KEY_DATAS);
            // A missing or non-List "datas" extra adds nothing.
            if (obj instanceof List) {
                addResources(res, (List<?>) obj);
            }
        }
    }

    private static void addResources(ArrayList<DouCeResource> res, List<?> resources) {
        // Only DouCeResource elements are copied. A list holding an image resource, a string and a
        // music resource yields two entries, in that order.
        for (int i = 0; i < resources.size(); ++i) {
            Object o = resources.get(i);
            if (o instanceof DouCeResource) {
                res.add((DouCeResource) o);
            }
        }
    }

    private static void readCachedResources(Intent intent, ArrayList<DouCeResource> res) {
        String cacheKey = intent.getStringExtra(KEY_CACHE_KEY);
        // The items come from GlobalCache under the key carried in the result intent, rather than
        // from the intent itself.
        List<?> resources = GlobalCache.get((Object) cacheKey, List.class);
        addResources(res, resources);
    }

    private static void launchForResult(int requestCode, Activity activity, Intent intent) {
        // -1 is also the value onTopBarClick and getResultsFromIntent treat as "no request code".
        // Here it is rejected with a log, and the activity is not started.
        if (requestCode != -1) {
            intent.putExtra(KEY_REQUEST_CODE, requestCode);
            activity.startActivityForResult(intent, requestCode);
        } else {
            Logger.e("request Code Error requestCode == -1 !");
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public QMUITopBarLayout getTopBar() {
        return mTopBarLayout;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result reaching this activity is passed on to the shown fragment after the base
        // handling.
        if (null != currentFragment) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public Activity getActivity() {
        // Returns this activity for the top bar contract.
        return this;
    }

    /**
     * Serializable so that lists of resources can travel as intent extras. The constants are the
     * type-extra values that showFragmentForType switches on.
     */
    public interface DouCeResource extends Serializable {
        int RESOURCE_TYPE_IMAGE = 0;
        int RESOURCE_TYPE_MUSIC_CLOUND = 1;
        int RESOURCE_TYPE_MUSIC_SEARCH = 2;
        int RESOURCE_TYPE_MUSIC_LOCAL = 3;
    }

    /**
     * Plain holder for one music item. All four fields start null and are filled by callers
     * through the setters.
     */
    public static class DouCeMusicResource implements DouCeResource {
        String url;
        String path;
        String name;
        String author;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }
    }

    /**
     * Image counterpart of the music holder, with only url and path.
     */
    public static class DouCeImageResource implements DouCeResource {
        String url;
        String path;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }
}
