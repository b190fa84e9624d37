/*
 * Loads categories as lists of string maps: fetchCategoryAll takes no argument and
 * fetchCategoryList takes a category id. Both come wrapped in BaseResponse Observables, and
 * showCategoryList hands such a list to the view, which also exposes its Activity.
 */
package com.fentarex.cliped.mvp.contract;

import android.app.Activity;

import com.fentarex.cliped.basic.network.BaseResponse;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * @desc covered by MvpArms
 */
public interface CategoryListContract {
  //对于经常使用的关于UI的方法可以定义到BaseView中，如显示隐藏进度条，和显示文字消息
  interface CategoryListView extends IView{
    void showCategoryList(List<Map<String, String>> categoryList);

    Activity getActivity();
  }

  interface CategoryListModel extends IModel {
    Observable<BaseResponse<List<Map<String, String>>>> fetchCategoryAll();
    Observable<BaseResponse<List<Map<String, String>>>> fetchCategoryList(String categoryId);
  }
}
