/*
 * Declares the contract for a school or course home screen. The model loads banners, tools and
 * course videos as three separate lists, collects an item by id and fetches a QQ service entry.
 * The view shows each list and gives a Context and host Activity.
 */
package com.fentarex.cliped.mvp.contract;

import android.app.Activity;
import android.content.Context;

import com.fentarex.cliped.basic.model.entity.CourseVideoBean;
import com.fentarex.cliped.basic.model.entity.QqKeFuBean;
import com.fentarex.cliped.basic.model.entity.SchoolBannerBean;
import com.fentarex.cliped.basic.model.entity.ToolDataBean;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

public interface SchoolContract {
    interface View extends IView {
        void showBanners(List<SchoolBannerBean> list);

        void showTools(List<ToolDataBean> list);

        /**
         * Receives the list emitted by getCourseVideos.
         */
        void showCourseVideos(List<CourseVideoBean> list);

        Context getContext();

        Activity getHostActivity();

    }

    interface Model extends IModel {

        Observable<BaseResponse<List<SchoolBannerBean>>> getBanners();
        Observable<BaseResponse<List<ToolDataBean>>> getTools();
        Observable<BaseResponse<List<CourseVideoBean>>> getCourseVideos();

        /**
         * Takes only an id and emits an untyped BaseResponse.
         */
        Observable<BaseResponse> collectSchool(int id);

        /**
         * Emits a QqKeFuBean, using the same call shape as MineContract.
         */
        Observable<BaseResponse<QqKeFuBean>> getQqService();

    }
}
