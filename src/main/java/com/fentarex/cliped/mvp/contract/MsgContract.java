package com.fentarex.cliped.mvp.contract;

import android.app.Activity;

import com.fentarex.cliped.basic.model.entity.MsgBean;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

/**
 * Declares the contract for a message screen. The model loads messages by statu and marks one as
 * read, and the view shows the list, a single message's detail and a selected tab.
 */
public interface MsgContract {
    interface View extends IView {
        void showMessages(MsgBean data);

        void showMsgDetail(MsgBean.Msg data);

        void selectTab(int index);



        Activity getActivity();
    }

    interface Model extends IModel {
        /**
         * statu is passed as given and selects which messages are loaded.
         */
        Observable<BaseResponse<MsgBean>> getMessages(int statu);
        /**
         * Takes the message id as a long and emits an untyped BaseResponse.
         */
        Observable<BaseResponse> markRead(long id);

    }
}
