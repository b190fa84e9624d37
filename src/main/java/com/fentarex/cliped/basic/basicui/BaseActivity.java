/*
 * Abstract base activity that inflates the layout id returned by initView(Bundle), binds
 * ButterKnife to it, and defers initView(), title-bar setup and initData until the first global
 * layout pass. It exposes a per-activity cache built on first use and a BehaviorSubject for
 * lifecycle events. It tracks running and resumed flags across the lifecycle callbacks and logs
 * intent contents when the app is debuggable. On destroy it unbinds views and releases the
 * injected presenter. Fragments also call dispTitleBar to stretch a QMUITopBar under a translucent
 * status bar.
 */
package com.fentarex.cliped.basic.basicui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import common.log.Logger;

import com.fentarex.cliped.basic.R;
import com.jess.arms.utils.ThirdViewUtil;
import com.jess.arms.base.delegate.IActivity;
import com.jess.arms.integration.lifecycle.ActivityLifecycleable;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import javax.inject.Inject;

public abstract class BaseActivity<P extends com.jess.arms.mvp.IPresenter> extends AppCompatActivity implements IActivity, ActivityLifecycleable {
    private GestureDetector gestureDetector;
    protected final String TAG = this.getClass().getSimpleName();
    /**
     * Returned by provideLifecycleSubject; as a BehaviorSubject it replays the most recent event
     * to each new subscriber.
     */
    private final BehaviorSubject<ActivityEvent> mLifecycleSubject = BehaviorSubject.create();
    /**
     * Filled by ActivityPresenterInjector; it stays null when nothing injects it, which is why
     * onDestroy checks it first.
     */
    @Inject
    @Nullable
    protected P mPresenter;
    private com.jess.arms.integration.cache.Cache<String, Object> mCache;
    private Unbinder mUnbinder;

    /**
     * 是否运行
     */
    protected boolean isRunning = false;
    private boolean hasPluralityFragment = false;

    /**
     * 缓存框架, 首次调用时创建
     */
    @NonNull
    @Override
    public synchronized com.jess.arms.integration.cache.Cache<String, Object> provideCache() {
        // Built on the first call from the app component's cache factory; the method is
        // synchronized so concurrent first calls create only one cache.
        if (mCache == null) {
            mCache = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(this)
                    .cacheFactory()
                    .build(com.jess.arms.integration.cache.CacheType.ACTIVITY_CACHE);
        }
        return mCache;
    }

    //--------------------- 当前 Activity 是否处于 onResume 与 onPause 之间
    private boolean isResume = false;

    public boolean isResume() {
        return isResume;
    }

    @Override
    @NonNull
    public final Subject<ActivityEvent> provideLifecycleSubject() {
        return mLifecycleSubject;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public boolean useFragment() {
        return true;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // ThirdViewUtil may supply a replacement view for the tag; a null result falls back to the
        // platform's own inflation.
        View view = ThirdViewUtil.convertAutoView(name, context, attrs);
        return view == null ? super.onCreateView(name, context, attrs) : view;
    }

    protected abstract void initView();

    public static void dispTitleBar(ViewGroup root) {
        //设置 QMUITopBar 状态栏的高度值与状态栏一致
        int count = root.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = root.getChildAt(i);
            if (child instanceof QMUITopBar) {
                QMUITopBar qmuiTopBar = (QMUITopBar) child;
                // Height becomes the theme's top bar height plus the status bar height, e.g. 144
                // px + 72 px = 216 px, and a 72 px top padding keeps the bar's content below the
                // status bar.
                qmuiTopBar.getLayoutParams().height = com.qmuiteam.qmui.util.QMUIResHelper.getAttrDimen(root.getContext(), R.attr.qmui_topbar_height) + QMUIStatusBarHelper.getStatusbarHeight(root.getContext());
                qmuiTopBar.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(root.getContext()), 0, 0);
                // The title view returned by setTitle gets the same top padding; an empty title is
                // left untouched.
                if (!TextUtils.isEmpty(qmuiTopBar.getTitle())) {
                    View v = qmuiTopBar.setTitle((String) qmuiTopBar.getTitle());
                    v.setPadding(v.getPaddingLeft(), QMUIStatusBarHelper.getStatusbarHeight(root.getContext()), v.getPaddingRight(), v.getPaddingBottom());
                }
                Logger.e("设置 dispTitleBar");
                // Ends the scan of this group at the first top bar; the return only ends this
                // recursion level, so the caller keeps checking its remaining children.
                return;
            } else if (child instanceof ViewGroup) {
                dispTitleBar((ViewGroup) child);
            }
        }
    }

    protected boolean useTranslucent() {
        return false;
    }

    protected boolean useQMUITopBar() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When enabled, the status bar becomes translucent, and setupTitleBar later pads the top
        // bar to make room for it.
        if (useTranslucent()) {
            //透明状态栏
            QMUIStatusBarHelper.translucent(this);
        }

        View root = null;
        try {
            //获取到用户的 layout id
            int layoutResID = initView(savedInstanceState);
            Logger.e("layoutResID " + layoutResID);
            // A layout id of 0 means the subclass builds its views itself, so nothing is inflated
            // or bound.
            if (layoutResID != 0) {
                root = View.inflate(this, layoutResID, null);
                setContentView(root);
                //绑定到 butterknife
                mUnbinder = ButterKnife.bind(this);
            }
        } catch (Exception e) {
            // If inflation or binding throws, the activity finishes, yet root stays null and the
            // immediate init path below still runs.
            finish();
            e.printStackTrace();
        }

        isRunning = true;

        // Without a root there is no layout pass to wait for, so initialization runs at once.
        if (root == null) {
            //没有布局时直接初始化
            initView();
            setupTitleBar();
            initData(savedInstanceState);
        } else {
            //等首次布局完成后再初始化
            final View decorView = root;
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed first so the listener fires only once; later layout passes would
                    // otherwise run initView and initData again.
                    decorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    initView();
                    setupTitleBar();
                    initData(savedInstanceState);
                }
            });
        }
    }

    private void setupTitleBar() {
        if (useTranslucent() && useQMUITopBar()) {
            ViewGroup group = findViewById(android.R.id.content);
            // The content frame's first child is the view passed to setContentView, i.e. root.
            dispTitleBar((ViewGroup) group.getChildAt(0));
        }
    }

    protected void onToast(@StringRes final int stringRes) {
        onToast(getString(stringRes));
    }

    protected void onToast(final String text) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        isRunning = true;

        isResume = true;
        // Matches ApplicationInfo.FLAG_DEBUGGABLE, so the intent action and extras are logged only
        // in debuggable builds.
        final int BUILD_OPTIONS_DEBUGABLE = 2;
        int flags = getApplicationInfo().flags;
        if (0 != (flags & BUILD_OPTIONS_DEBUGABLE)) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (!TextUtils.isEmpty(action)) {
                    Logger.e("Intent Action :" + action);
                }

                Bundle bundle = intent.getExtras();
                if (null != bundle) {
                    for (String s : bundle.keySet()) {
                        Logger.e("Intent Parameter Key：" + s + " Value: " + bundle.get(s));
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        isRunning = false;

        // ButterKnife returns Unbinder.EMPTY when there was nothing to bind; that case and a
        // never-bound null are skipped.
        if (mUnbinder != null && mUnbinder != Unbinder.EMPTY)
            mUnbinder.unbind();
        this.mUnbinder = null;
        // Lets the presenter release its resources before the reference is dropped.
        if (mPresenter != null)
            mPresenter.onDestroy();//释放资源
        this.mPresenter = null;
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Every call pushes a default Configuration into these resources, so settings such as the
        // user's font scale are replaced by defaults for this activity.
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause so isResume() already reads false while the pause is being
        // handled.
        isResume = false;
        super.onPause();
    }
}
