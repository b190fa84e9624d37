/*
 * Pairs the shake screen's view and model types; neither adds methods.
 */
package com.selbedex.shake.mvp.contract;

import com.jess.arms.mvp.IView;

public interface ShakeActivityContract {


  interface View extends IView {}

  interface Model extends com.jess.arms.mvp.IModel {
  }
}
