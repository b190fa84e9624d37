/*
 * Declares injection of SearchActivity. Its Builder takes an EmptyContract view and the
 * AppComponent, and build() returns the finished component.
 */
package com.fentarex.cliped.component;

import com.fentarex.cliped.mvp.contract.EmptyContract;
import com.fentarex.cliped.mvp.ui.activity.SearchActivity;
import com.jess.arms.di.component.AppComponent;

public interface SearchComponent {
    void inject(SearchActivity activity);

    interface Builder {
        Builder view(EmptyContract.View view);

        Builder appComponent(AppComponent appComponent);

        SearchComponent build();
    }
}
