/*
 * Declares the contract for a teacher detail screen that loads one teacher's detail by id.
 */
package com.fentarex.cliped.mvp.contract;

import android.app.Activity;

import com.fentarex.cliped.basic.model.entity.TeacherDetailBean;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

public interface TeacherDetailContract {
    interface View extends IView {
        /**
         * Returns the host Activity.
         */
        Activity getActivity();

    }

    interface Model extends IModel {
        /**
         * teacherId is passed as given and emits a single TeacherDetailBean.
         */
        Observable<BaseResponse<TeacherDetailBean>> getTeacherDetail(int teacherId);
    }
}
