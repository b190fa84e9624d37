/*
 * Declares the contract for tag search: the model fetches hot tags, and the view shows them.
 */
package com.fentarex.cliped.mvp.contract;

import com.fentarex.cliped.basic.model.entity.TagSearchHotBean;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

public interface TagSearchContract {
    interface View extends IView {
        void showHotTags(List<TagSearchHotBean> hotBean);


    }

    interface Model extends IModel {
        /**
         * Takes no query and emits the hot tag list.
         */
        Observable<BaseResponse<List<TagSearchHotBean>>> getHotTags();

    }
}
