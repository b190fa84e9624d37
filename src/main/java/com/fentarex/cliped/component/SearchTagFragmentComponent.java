/*
 * Declares injection of SearchTagFragment. Its Builder takes a TagSearchContract view and the
 * AppComponent through view() and appComponent(), and build() returns the component.
 */
package com.fentarex.cliped.component;

import com.fentarex.cliped.mvp.contract.TagSearchContract;
import com.fentarex.cliped.mvp.ui.fragment.SearchTagFragment;
import com.jess.arms.di.component.AppComponent;

public interface SearchTagFragmentComponent {
    void inject(SearchTagFragment fragment);

    interface Builder {
        Builder view(TagSearchContract.View view);

        Builder appComponent(AppComponent appComponent);

        SearchTagFragmentComponent build();
    }
}
