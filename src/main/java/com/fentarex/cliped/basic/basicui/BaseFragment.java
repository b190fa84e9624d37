package com.fentarex.cliped.basic.basicui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import common.log.Logger;

import com.flyco.tablayout.CommonTabLayout;
import com.jess.arms.base.delegate.IFragment;
import com.jess.arms.integration.lifecycle.FragmentLifecycleable;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import javax.inject.Inject;

/**
 * Base fragment that inflates its root view once per instance and reuses it each time the view is
 * recreated.
 */
public abstract class BaseFragment<P extends com.jess.arms.mvp.IPresenter> extends QMUIFragment
        implements CommonTabLayout.TabFragment, IFragment, FragmentLifecycleable {

    protected final String tag = this.getClass().getSimpleName();

    @Inject
    @Nullable
    protected P presenter;
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    //是否对用户可见
    protected boolean visible;
    protected ViewGroup rootView;

    protected Context context;

    /**
     * 缓存框架, 首次调用时创建
     */
    private com.jess.arms.integration.cache.Cache<String, Object> cache;

    @NonNull
    @Override
    public synchronized com.jess.arms.integration.cache.Cache<String, Object> provideCache() {
        // The method is synchronized, so concurrent first calls build only one cache.
        if (cache == null) {
            cache = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(getActivity())
                    .cacheFactory()
                    .build(com.jess.arms.integration.cache.CacheType.FRAGMENT_CACHE);
        }
        return cache;
    }

    @NonNull
    @Override
    public final Subject<FragmentEvent> provideLifecycleSubject() {
        return lifecycleSubject;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * 首次调用时加载布局, 并在首次布局完成后初始化;
     * 之后复用缓存的 rootView, 先将其从 container 中移除。
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable final Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = (ViewGroup) initView(inflater, container, savedInstanceState);
            // This binding is kept for the fragment's whole life and released in onDestroy, not in
            // onDestroyView.
            unbinder = ButterKnife.bind(this, rootView);
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed first so the setup below runs only once, even though later layout
                    // passes fire again.
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (!isAdded()) return; // a page dropped before its first layout (tabs rebuilt) has no host
                    // Adjusts the title bar only when the host activity is translucent and this
                    // fragment opts in. The default here is false.
                    if (useTranslucent() && useQMUITopBar()) {
                        BaseActivity.dispTitleBar(rootView);
                    }
                    initView();
                    // savedInstanceState is the bundle from the first onCreateView call, since
                    // later calls skip this block.
                    initData(savedInstanceState);
                }
            });
        } else {
            // The reused view may still hold its old parent, and a view can have only one parent,
            // so it is detached before being returned.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        return rootView;
    }

    Unbinder unbinder;

    /**
     * Called when the view previously created by {@link #onCreateView} has
     * been detached from the fragment.  The next time the fragment needs
     * to be displayed, a new view will be created.  This is called
     * after {@link #onStop()} and before {@link #onDestroy()}.  It is called
     * <em>regardless</em> of whether {@link #onCreateView} returned a
     * non-null view.  Internally it is called after the view's state has
     * been saved but before it has been removed from its parent.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null)
            presenter.onDestroy();
        this.presenter = null;
        if (unbinder != null) {
            unbinder.unbind();
        }

        Log.e(tag, "onDetach");
        // Dropped so the fragment holds no Context after destroy.
        context = null;
        Logger.e("onDestroy Fragment ");
    }

    /**
     * Called when the fragment is no longer attached to its activity.  This
     * is called after {@link #onDestroy()}.
     */
    @Override
    public void onDetach() {
        super.onDetach();
    }

    protected boolean useTranslucent() {
        // False without an activity. Otherwise the host must be a BaseActivity, or the cast throws
        // ClassCastException.
        if (getActivity() == null) return false;
        return ((BaseActivity) getActivity()).useTranslucent();
    }

    protected boolean useQMUITopBar() {
        return false;
    }


    /**
     * 绑定元素
     */
    protected abstract void initView();

    /**
     * Reloads the page's data; the base has none, pages that show server data override it.
     */
    public void reloadData() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onVisible() {
        visible = true;
    }

    @Override
    public void onInvisible() {
        visible = false;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }
}
