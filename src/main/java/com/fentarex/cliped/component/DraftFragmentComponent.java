/*
 * Declares the injector for DraftFragment: the Builder collects the DraftContract view and the
 * AppComponent, and build() returns the component used to inject the fragment.
 */
package com.fentarex.cliped.component;

import com.fentarex.cliped.mvp.contract.DraftContract;
import com.fentarex.cliped.mvp.ui.fragment.DraftFragment;
import com.jess.arms.di.component.AppComponent;

public interface DraftFragmentComponent {
    void inject(DraftFragment fragment);

    interface Builder {
        Builder setView(DraftContract.View view);

        Builder setAppComponent(AppComponent appComponent);

        DraftFragmentComponent build();
    }
}
