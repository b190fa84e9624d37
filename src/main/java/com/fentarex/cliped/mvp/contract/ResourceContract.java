/*
 * Fetches a list of RdFrontResMode resources and shows it on a view. The view also holds a current
 * index through a getter and setter and shows a current name, so the selection state lives on the
 * view side.
 */
package com.fentarex.cliped.mvp.contract;

import com.fentarex.cliped.basic.model.entity.RdFrontResMode;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

/**
 * @desc covered by MvpArms
 */
public interface ResourceContract {
  //对于经常使用的关于UI的方法可以定义到BaseView中，如显示隐藏进度条，和显示文字消息
  interface ResourceView extends IView{
    int getCurrentIndex();
    void setCurrentIndex(int index);

    void showResources(List<RdFrontResMode> resourceList);

    void showResourceName(String currentName);
  }

  interface ResourceModel extends IModel {
    Observable<BaseResponse<List<RdFrontResMode>>> fetchResources();
  }
}
