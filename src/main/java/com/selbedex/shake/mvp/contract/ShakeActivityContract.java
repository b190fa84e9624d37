package com.selbedex.shake.mvp.contract;

import com.jess.arms.mvp.c_2;

/**
 * Both interfaces are empty and add nothing beyond their base types.
 */
public interface ShakeActivityContract {


  interface View2 extends c_2 {}

  interface Model extends com.jess.arms.mvp.a_2 {
  }
}
