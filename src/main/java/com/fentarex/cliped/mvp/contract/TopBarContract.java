/*
 * Adds a separate TopBarHolder to an empty view and model pair. TopBarHolder does not extend IView
 * and fits anything that can supply its Activity and a QMUITopBarLayout.
 */
package com.fentarex.cliped.mvp.contract;

import android.app.Activity;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * @desc covered by MvpArms
 */
public interface TopBarContract {
  //对于经常使用的关于UI的方法可以定义到BaseView中，如显示隐藏进度条，和显示文字消息
  interface TopBarView extends IView{

  }

  interface TopBarModel extends IModel {

  }

  interface TopBarHolder{
    Activity getActivity();
    /**
     * getTopBar returns the QMUITopBarLayout.
     */
    QMUITopBarLayout getTopBar();
  }
}
