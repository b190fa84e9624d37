/*
 * Declares the contract for a school video list: the model returns the full list, and the view's
 * only declared callback shows an empty state.
 */
package com.fentarex.cliped.mvp.contract;

import com.fentarex.cliped.basic.model.entity.SchoolVideoBean;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

public interface SchoolVideoContract {
    interface View extends IView {
       void showEmpty();

    }

    interface Model extends IModel {
        /**
         * Takes no paging arguments and emits the whole list in one BaseResponse.
         */
        Observable<BaseResponse<List<SchoolVideoBean>>> getSchoolVideos();

    }
}
