/*
 * Declares the contract for a waterfall-style home feed. The model loads a page of the feed and a
 * template by id, and the view refreshes and reports load completion.
 */
package com.fentarex.cliped.mvp.contract;

import android.app.Activity;

import com.fentarex.cliped.basic.model.entity.HomeWaterFallBean;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.mvp.model.entity.HomeAEBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

public interface HomeWaterFallContract {
    interface View extends IView {
        Activity getHostActivity();
        void refreshList();
        /**
         * Tells the view whether the finished load was a refresh, whether it returned nothing, and
         * whether more pages remain.
         */
        void onLoadFinished(boolean isRefresh,boolean isEmpty,boolean hasMore);

    }

    interface Model extends IModel {
        /**
         * Takes statu and page together with a token string, and emits one HomeWaterFallBean for
         * the page.
         */
        Observable<BaseResponse<HomeWaterFallBean>> getWaterFall(int statu, int page,String token);

        Observable<BaseResponse<HomeAEBean.TemplateBean>> getTemplate(int id);

    }
}
