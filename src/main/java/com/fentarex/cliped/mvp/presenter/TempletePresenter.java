/*
 * Makes sure the server settings are cached in GlobalCache under "settings", then loads the tag
 * list and shows it in the view. checkSettingsAndLoadTags is the entry point. It calls loadTags
 * once on each path: when settings are already cached, after a successful settings fetch, and
 * after a failed one. Each request is bound to the view's lifecycle and unwrapped by
 * RxUtils.transformResponse.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.fentarex.cliped.basic.cache.GlobalCache;
import com.fentarex.cliped.basic.model.entity.SettingsBean;
import com.fentarex.cliped.basic.model.entity.TagBean;
import com.fentarex.cliped.mvp.contract.TagContract;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.fentarex.cliped.utils.RxUtils;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@FragmentScope
public class TempletePresenter extends BasePresenter<TagContract.Model, TagContract.View> {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;
    @Inject
    RxSchedulerProvider rxLifecycle;

    @Inject
    public TempletePresenter(TagContract.Model model, TagContract.View rootView) {
        super(model, rootView);
    }

    /**
     * 加载标签前确保Settings配置已缓存
     * 如果缓存中存在则不再请求
     */
    public void checkSettingsAndLoadTags() {
        // The "settings" key is shared with TempleteSubPresenter, whose banner switches read the
        // same cached SettingsBean.
        SettingsBean settingsBean = GlobalCache.get("settings", SettingsBean.class);
        if (settingsBean == null) {
            // Settings are fetched only on a cache miss; once cached, later calls skip straight to
            // loading tags.
            mModel.getSettings()
                    .compose(rxLifecycle.bindLifecycle(mRootView))
                    .compose(RxUtils.transformResponse())
                    .subscribe(new ErrorHandleSubscriber<SettingsBean>(errorHandler) {
                        @Override
                        public void onResult(SettingsBean response) {
                            handleSettings(response);
                        }

                        public void handleSettings(SettingsBean item) {
                            //缓存settings
                            GlobalCache.put("settings", item);
                            loadTags();//加载标签
                        }

                        @Override
                        public void onError(Throwable e) {
                            // onError does not call super, so a settings failure is not reported
                            // to errorHandler. Tags still load with the cache left empty, and the
                            // next call tries the fetch again.
                            loadTags();//加载标签
                        }
                    });
            // The return keeps the cached-path loadTags call below from also running, which would
            // request tags twice.
            return;
        }

        loadTags();//加载标签
    }

    /**
     * 加载标签列表
     */
    private void loadTags() {
        // This method is private and is reached only through checkSettingsAndLoadTags, so tags
        // never load before the settings check runs.
        mModel.getTags()
                .compose(rxLifecycle.bindLifecycle(mRootView))
                .compose(RxUtils.transformResponse())
                .subscribe(new ErrorHandleSubscriber<List<TagBean>>(errorHandler) {
                    @Override
                    public void onResult(List<TagBean> response) {
                        handleTags(response);
                    }

                    // A tag failure is passed on to errorHandler; showTags is not called.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    public void handleTags(List<TagBean> list) {
                        // The list is handed to the view unchanged, so an empty result still calls
                        // showTags.
                        mRootView.showTags(list);
                    }
                });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
