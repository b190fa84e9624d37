/*
 * Declares the contract for a course detail screen. The model loads the detail by id, updates the
 * collect action, submits comments and star ratings, and fetches share info and settings. The view
 * shows the detail, comment input, extra share fields and success or failure for collect and
 * comment.
 */
package com.fentarex.cliped.mvp.contract;

import com.fentarex.cliped.basic.model.entity.SchoolDetailBean;
import com.fentarex.cliped.basic.model.entity.SettingsBean;
import com.fentarex.cliped.basic.model.entity.ShareBean;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.mvp.ui.activity.SchoolDetailActivity;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.Map;

public interface SchoolDetailContract {
    interface View extends IView {
        void showDetail(SchoolDetailBean data);

        /**
         * Receives a video URL, a post id and a target name for the comment being written.
         */
        void showComment(String videoUrl,int postId, String targetName);

        void onRefreshFinish();

        SchoolDetailActivity getActivity();

        void onCollectSuccess();

        void onCollectFail();

        void onTabSelected(int position);

        /**
         * Takes share fields as a map of string keys to string values.
         */
        void showExtras(Map<String, String> share_infos);

        void onCommentSuccess();

        void onCommentFail();

    }

    interface Model extends IModel {
        Observable<BaseResponse<SchoolDetailBean>> getSchoolDetail(int id);
        /**
         * isCollect is an int state sent with the id; the payload is a String.
         */
        Observable<BaseResponse<String>> updateAction(int id, int isCollect);
        /**
         * postId is sent with id and content.
         */
        Observable<BaseResponse<String>> submitComment(int id, String content, int postId);

        /**
         * Sends a star count, text, learnId and postId; the Boolean payload reports the result.
         */
        Observable<BaseResponse<Boolean>> submitRating(int star, String content, int learnId, int postId);

        Observable<BaseResponse<ShareBean>> getShareInfo();

        Observable<BaseResponse<SettingsBean>> getSettings();
    }
}
