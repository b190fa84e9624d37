/*
 * Dagger module for the web view screen. It creates a new RxSchedulerProvider per call and binds
 * WebViewModel as the implementation of the contract's model interface.
 */
package com.selbedex.webview.module;

import com.selbedex.webview.mvp.contract.WebViewContract;
import com.selbedex.webview.mvp.model.WebViewModel;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class WebViewModule
{
    @ActivityScope
    @Provides
    static RxSchedulerProvider provideUtils()
    {
        return new RxSchedulerProvider();
    }

    @Binds
    abstract WebViewContract.ContractModel bindModel(WebViewModel model);

}
