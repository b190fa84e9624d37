/*
 * Fetches a ranking as a BaseResponse Observable of string-map rows, keyed by one String
 * parameter, and passes such rows to the view's showRankList.
 */
package com.fentarex.cliped.mvp.contract;

import com.fentarex.cliped.basic.network.BaseResponse;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * @desc covered by MvpArms
 */
public interface RankListContract {
  //对于经常使用的关于UI的方法可以定义到BaseView中，如显示隐藏进度条，和显示文字消息
  interface RankListView extends IView{
    void showRankList(List<Map<String, String>> rankList);
  }

  interface RankListModel extends IModel {
    Observable<BaseResponse<List<Map<String, String>>>> fetchRankList(String param);
  }
}
