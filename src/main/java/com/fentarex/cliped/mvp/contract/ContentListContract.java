/*
 * Only the view side carries methods: it shows string-map rows or an empty-state text, can hide
 * its content and exposes its FragmentActivity. The model interface adds nothing to IModel.
 */
package com.fentarex.cliped.mvp.contract;

import androidx.fragment.app.FragmentActivity;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import java.util.List;
import java.util.Map;

/**
 * @desc covered by MvpArms
 */
public interface ContentListContract {
  //对于经常使用的关于UI的方法可以定义到BaseView中，如显示隐藏进度条，和显示文字消息
  interface ContentListView extends IView{
    void showEmptyText(String noTemplate);

    void showContentList(List<Map<String, String>> categoryList);

    FragmentActivity getActivity();

    void hideContent();
  }

  interface ContentListModel extends IModel {

  }
}
