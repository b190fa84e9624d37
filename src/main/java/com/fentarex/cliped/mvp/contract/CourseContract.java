/*
 * Fetches hot courses as a BaseResponse Observable of CourseVideoBean lists. The view declares no
 * method that accepts course data, only getContext.
 */
package com.fentarex.cliped.mvp.contract;

import android.content.Context;

import com.fentarex.cliped.basic.model.entity.CourseVideoBean;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

/**
 * @desc covered by MvpArms
 */
public interface CourseContract {
  //对于经常使用的关于UI的方法可以定义到BaseView中，如显示隐藏进度条，和显示文字消息
  interface CourseView extends IView{
    Context getContext();
  }

  interface CourseModel extends IModel {
    Observable<BaseResponse<List<CourseVideoBean>>> getHotCourses();
  }
}
