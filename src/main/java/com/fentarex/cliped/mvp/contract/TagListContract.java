/*
 * Fetches one template by int type and the full tag list, both as BaseResponse Observables. The
 * view interface adds nothing to IView, so neither result has a contract method to land in.
 */
package com.fentarex.cliped.mvp.contract;

import com.fentarex.cliped.basic.model.entity.TagBean;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.mvp.model.entity.HomeAEBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

/**
 * @desc covered by MvpArms
 */
public interface TagListContract {
  //对于经常使用的关于UI的方法可以定义到BaseView中，如显示隐藏进度条，和显示文字消息
  interface TagListView extends IView{

  }

  interface TagListModel extends IModel {
    Observable<BaseResponse<HomeAEBean.TemplateBean>> fetchTagTemplate(int type);
    Observable<BaseResponse<List<TagBean>>> fetchTagListAll();
  }
}
