/*
 * Binds the contract's Model type to ShakeActivityModel, so any request for
 * ShakeActivityContract.Model receives the activity-scoped ShakeActivityModel.
 */
package com.selbedex.shake.module;

import com.selbedex.shake.mvp.contract.ShakeActivityContract;
import com.selbedex.shake.mvp.model.ShakeActivityModel;

import dagger.Binds;
import dagger.Module;

/**
 * ================================================ 这是一个用来存放关于 {@link ShakeActivityModule}
 * 的一些提供实例的方法类 ================================================
 */
@Module
public abstract class ShakeActivityModule {

  @Binds
  abstract ShakeActivityContract.Model bindModel(ShakeActivityModel model);
}
