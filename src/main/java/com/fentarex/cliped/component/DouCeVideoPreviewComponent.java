package com.fentarex.cliped.component;

import com.fentarex.cliped.mvp.contract.EmptyContractT;
import com.fentarex.cliped.mvp.ui.activity.DouCeVideoPreviewActivity;
import com.jess.arms.di.component.AppComponent;

public interface DouCeVideoPreviewComponent {
    void inject(DouCeVideoPreviewActivity activity);

    interface Builder {
        Builder setView(EmptyContractT.EmptyViewT view);

        Builder setAppComponent(AppComponent appComponent);

        DouCeVideoPreviewComponent build();
    }
}
