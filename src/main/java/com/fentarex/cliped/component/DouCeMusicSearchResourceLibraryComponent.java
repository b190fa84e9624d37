package com.fentarex.cliped.component;

import com.fentarex.cliped.di.module.DouCeCloudSearchModule;
import com.fentarex.cliped.mvp.contract.RankListContract;
import com.fentarex.cliped.mvp.ui.fragment.DouCeMusicSearchResourceLibraryFragment;
import com.jess.arms.a.a.a_2;

import dagger.BindsInstance;
import dagger.Component;

@com.jess.arms.a.c.b_2
@Component(modules = DouCeCloudSearchModule.class, dependencies = a_2.class)
public interface DouCeMusicSearchResourceLibraryComponent {
    void inject(DouCeMusicSearchResourceLibraryFragment fragment);


    @Component.Builder
    interface Builder {

        DouCeMusicSearchResourceLibraryComponent build();

        @BindsInstance
        Builder setModule(RankListContract.RankListView rankListView);

        Builder setAppComponent(a_2 appComponent);
    }
}
