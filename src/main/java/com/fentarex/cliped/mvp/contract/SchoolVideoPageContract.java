/*
 * Fetches school videos by int page as BaseResponse lists of SchoolVideoBean. The view declares
 * only empty-state and error displays and has no method that accepts the video list.
 */
package com.fentarex.cliped.mvp.contract;

import com.fentarex.cliped.basic.model.entity.SchoolVideoBean;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

/**
 * @desc covered by MvpArms
 */
public interface SchoolVideoPageContract {
  //对于经常使用的关于UI的方法可以定义到BaseView中，如显示隐藏进度条，和显示文字消息
  interface SchoolVideoView extends IView{
    void showEmptyState();

    void showError();
  }

  interface SchoolVideoModel extends IModel {
    Observable<BaseResponse<List<SchoolVideoBean>>> fetchSchoolVideos(int page);
  }
}
