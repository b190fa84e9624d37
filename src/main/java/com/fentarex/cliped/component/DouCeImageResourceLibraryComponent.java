package com.fentarex.cliped.component;

import com.fentarex.cliped.di.module.DouCeImageModule;
import com.fentarex.cliped.mvp.contract.ImageTagContract;
import com.fentarex.cliped.mvp.ui.fragment.DouCeImageResourceLibraryFragment;
import com.jess.arms.di.component.AppComponent;

import dagger.BindsInstance;
import dagger.Component;

/**
 * 图片模块
 */
@com.jess.arms.di.scope.FragmentScope
@Component(modules = DouCeImageModule.class, dependencies = AppComponent.class)
public interface DouCeImageResourceLibraryComponent {
    void inject(DouCeImageResourceLibraryFragment fragment);


    /**
     * setModule binds the given ImageTagView for injection. Because AppComponent is a declared dependency,
     * build() throws if setAppComponent was skipped.
     */
    @Component.Builder
    interface Builder {

        DouCeImageResourceLibraryComponent build();

        @BindsInstance
        Builder setModule(ImageTagContract.ImageTagView imageTagView);

        Builder setAppComponent(AppComponent appComponent);
    }
}
