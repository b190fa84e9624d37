/*
 * Declares injection of SearchResultFragment. Its Builder takes a HomeWaterFallContract view and
 * the AppComponent through view() and appComponent(), and build() returns the component.
 */
package com.fentarex.cliped.component;

import com.fentarex.cliped.mvp.contract.HomeWaterFallContract;
import com.fentarex.cliped.mvp.ui.fragment.SearchResultFragment;
import com.jess.arms.di.component.AppComponent;

public interface SearchResultFragmentComponent {
    void inject(SearchResultFragment fragment);

    interface Builder {
        Builder view(HomeWaterFallContract.View view);

        Builder appComponent(AppComponent appComponent);

        SearchResultFragmentComponent build();
    }
}
