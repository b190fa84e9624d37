/*
 * Declares the contract for a collection list. The model pages through collected items, loads a
 * template by id and updates collect status. The view shows a template together with its video and
 * refreshes the list.
 */
package com.fentarex.cliped.mvp.contract;

import android.content.Context;

import com.fentarex.cliped.basic.model.entity.HomeVideoBean;
import com.fentarex.cliped.basic.model.entity.MyCollectBean;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.mvp.model.entity.HomeAEBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

public interface CollectContract {
    interface View extends IView {
        /**
         * Takes both the fetched template and the HomeVideoBean it was opened from.
         */
        void showTemplateVideo(HomeAEBean.TemplateBean data, HomeVideoBean data2);

        void refreshCollect();

        Context getContext();
    }

    interface Model extends IModel {
        Observable<BaseResponse<HomeAEBean.TemplateBean>> getTemplate(int id);

        /**
         * Pages by page number and page size, both passed as given.
         */
        Observable<BaseResponse<MyCollectBean>> getCollectList(int page, int size);

        /**
         * status is the new collect state for id, and the Boolean payload reports the result.
         */
        Observable<BaseResponse<Boolean>> updateCollect(int id, int status);
    }
}
