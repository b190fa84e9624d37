/*
 * Model for the shake screen: the repository manager goes to the BaseModel constructor, while Gson
 * and Application arrive later by field injection and are dropped in onDestroy.
 */
package com.selbedex.shake.mvp.model;

import android.app.Application;

import com.selbedex.shake.mvp.contract.ShakeActivityContract;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import javax.inject.Inject;

@com.jess.arms.di.scope.ActivityScope
public class ShakeActivityModel extends BaseModel implements ShakeActivityContract.Model {
  /**
   * Left non-private so the injector in this package can assign it.
   */
  @Inject Gson gson;
  @Inject Application application;

  @Inject
  public ShakeActivityModel(IRepositoryManager repositoryManager) {
    super(repositoryManager);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    this.gson = null;
    this.application = null;
  }
}
