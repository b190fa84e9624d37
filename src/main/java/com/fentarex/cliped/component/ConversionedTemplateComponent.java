/*
 * Injection contract for ConversionedTemplateActivity. Its Builder takes a
 * HomeVideoContract.HomeVideoView and the AppComponent, and build() then returns the component.
 */
package com.fentarex.cliped.component;

import com.fentarex.cliped.mvp.contract.HomeVideoContract;
import com.fentarex.cliped.mvp.ui.activity.ConversionedTemplateActivity;
import com.jess.arms.di.component.AppComponent;

public interface ConversionedTemplateComponent {
    void inject(ConversionedTemplateActivity activity);

    interface Builder {
        Builder setView(HomeVideoContract.HomeVideoView view);

        Builder setAppComponent(AppComponent appComponent);

        ConversionedTemplateComponent build();
    }
}
