/*
 * Declares the shake screen's injector: AppComponent supplies app-wide objects, the view is bound
 * as given, and @ActivityScope makes the scoped model and presenter single per component instance.
 */
package com.selbedex.shake.di;

import com.selbedex.shake.module.ShakeActivityModule;
import com.selbedex.shake.mvp.ui.activity.ShakeActivityActivity;

import dagger.BindsInstance;
import dagger.Component;

@com.jess.arms.di.scope.ActivityScope
@Component(
  modules = ShakeActivityModule.class,
  dependencies = com.jess.arms.di.component.AppComponent.class
)
public interface ShakeActivityComponent {
  void inject(ShakeActivityActivity object);

  @Component.Builder
  interface Builder {
    Builder appComponent(com.jess.arms.di.component.AppComponent appComponent);

    @BindsInstance
    Builder view(com.selbedex.shake.mvp.contract.ShakeActivityContract.View view);

    ShakeActivityComponent build();
  }
}
