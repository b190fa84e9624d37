/*
 * Declares the contract for a tag screen, where the model returns the tag list and settings and
 * the view shows the tags.
 */
package com.fentarex.cliped.mvp.contract;

import com.fentarex.cliped.basic.model.entity.SettingsBean;
import com.fentarex.cliped.basic.model.entity.TagBean;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

public interface TagContract {
    interface View extends IView {
        void showTags(List<TagBean> list);
    }

    interface Model extends IModel {
        Observable<BaseResponse<List<TagBean>>> getTags();
        /**
         * Fetches settings through the same call shape as the other contracts.
         */
        Observable<BaseResponse<SettingsBean>> getSettings();
    }
}
