/*
 * Declares the contract for a waterfall list. The model loads pages by token, loads a template by
 * id and removes an item by id. The view shows pages, refreshes and drops a removed row.
 */
package com.fentarex.cliped.mvp.contract;

import android.app.Activity;

import com.fentarex.cliped.basic.model.entity.WaterFallBean;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.mvp.model.entity.HomeAEBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

public interface WaterFallListContract {
    interface View extends IView {
        Activity getHostActivity();

        /**
         * isInit tells the view whether this is the first load, so it can replace the list instead
         * of appending.
         */
        void showWaterFallList(List<WaterFallBean> list,boolean isInit);

        void refreshList();

        /**
         * Takes the row position, while removeItem on the model takes the item id.
         */
        void onItemRemoved(int position);

        void onLoadFinished();
    }

    interface Model extends IModel {
        /**
         * Takes a token and a page number, both passed as given.
         */
        Observable<BaseResponse<List<WaterFallBean>>> getWaterFallList(String token,int page);

        Observable<BaseResponse<HomeAEBean.TemplateBean>> getTemplate(int id);

        Observable<BaseResponse> removeItem(int id);

    }
}
