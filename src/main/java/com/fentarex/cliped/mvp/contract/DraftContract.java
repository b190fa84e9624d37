/*
 * Declares an empty view and model pair that extends MvpArms IView and IModel.
 */
package com.fentarex.cliped.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

/**
 * @desc covered by MvpArms
 */
public interface DraftContract {
  //对于经常使用的关于UI的方法可以定义到BaseView中，如显示隐藏进度条，和显示文字消息
  interface View extends IView{

  }

  interface Model extends IModel {

  }
}
