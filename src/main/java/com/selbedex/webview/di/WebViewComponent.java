/*
 * Declares the activity-scoped Dagger component for WebViewActivity. It draws shared objects from
 * AppComponent and adds WebViewModule's bindings, and its builder takes the view contract as a
 * bound instance plus the parent component before build.
 */
package com.selbedex.webview.di;

import com.selbedex.webview.module.WebViewModule;
import com.selbedex.webview.mvp.contract.WebViewContract;
import com.selbedex.webview.mvp.ui.activity.WebViewActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = WebViewModule.class, dependencies = AppComponent.class)
public interface WebViewComponent {
    void inject(WebViewActivity activity);
    @Component.Builder
    interface Builder
    {
        @BindsInstance
        Builder viewContract(WebViewContract.ContractView viewContract);
        Builder appComponent(AppComponent appComponent);
        WebViewComponent build();
    }
}
