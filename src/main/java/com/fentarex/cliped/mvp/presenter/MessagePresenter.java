/*
 * Loads the message list for a type and opens a message once the server marks it read, steering
 * the view with selectTab codes. loadMessages sends 1 first when the type is 1, then 0 when
 * messages are shown, 2 for an empty list and 3 on failure or a missing user. openMessage starts
 * the detail screen only after a successful mark-read call.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.fentarex.cliped.basic.cache.GlobalCache;
import com.fentarex.cliped.basic.model.entity.MsgBean;
import com.fentarex.cliped.basic.model.entity.UserInfo;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.mvp.contract.MsgContract;
import com.fentarex.cliped.mvp.ui.activity.MessageDetailActivity;
import com.fentarex.cliped.mvp.ui.activity.ReLoginActivity;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.fentarex.cliped.utils.RxUtils;
import com.jess.arms.mvp.BasePresenter;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@com.jess.arms.di.scope.ActivityScope
public class MessagePresenter extends BasePresenter<MsgContract.Model, MsgContract.View> {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    com.jess.arms.http.imageloader.ImageLoader imageLoader;
    @Inject
    com.jess.arms.integration.AppManager appManager;
    @Inject
    RxSchedulerProvider commonHelper;

    @Inject
    public MessagePresenter(MsgContract.Model model, MsgContract.View view) {
        super(model, view);
    }

    /**
     * Without a cached "user" no request is sent; a null model also returns silently, but only
     * after the user check.
     */
    public void loadMessages(int type) {
        if (type == 1) {
            mRootView.selectTab(1);
        }
        if (GlobalCache.get("user", UserInfo.class) == null) {
            // Re-login is launched when no user is cached, and no request goes out; the view ends
            // its refresh and shows the error tab, whose retry loads again after login.
            mRootView.launchActivity(new Intent(mRootView.getActivity(), ReLoginActivity.class));
            mRootView.hideLoading();
            mRootView.selectTab(3);
            return;
        }
        if (mModel == null) return;
        mModel.getMessages(type)
                .compose(commonHelper.<BaseResponse<MsgBean>>bindLifecycle(mRootView))
                .compose(RxUtils.<MsgBean>transformResponse())
                .subscribe(new ErrorHandleSubscriber<MsgBean>(errorHandler) {
                    @Override
                    public void onResult(MsgBean msgBean) {
                        onMessagesLoaded(msgBean);
                    }

                    public void onMessagesLoaded(MsgBean messages) {
                        // A null bean or a total of 0 or less selects code 2; for example, a total
                        // of 5 shows the messages and then selects 0.
                        if (messages == null || messages.getTotal() <= 0) {
                            mRootView.selectTab(2);
                        } else {
                            mRootView.showMessages(messages);
                            mRootView.selectTab(0);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The base subscriber passes the error to errorHandler before code 3 is
                        // selected.
                        super.onError(t);
                        mRootView.selectTab(3);
                    }
                });
    }

    /**
     * Uses RxUtils.transformObject, so onResult receives the whole BaseResponse. A failed
     * mark-read never opens the detail screen and only surfaces a non-empty error message.
     */
    public void openMessage(MsgBean.Msg msg) {
        mModel.markRead(msg.getId())
                .compose(commonHelper.<BaseResponse>bindLifecycle(mRootView))
                .compose(RxUtils.transformObject())
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(this.errorHandler) {
                    @Override
                    public void onResult(BaseResponse baseResponse) {
                        onMessageMarked(baseResponse);
                    }

                    public void onMessageMarked(BaseResponse baseResponse) {
                        Intent intent = new Intent(MessagePresenter.this.mRootView.getActivity(), MessageDetailActivity.class);
                        // Starting an activity from a non-Activity context requires a new task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The same msg object travels in the intent extra "data" and is also
                        // passed to showMsgDetail.
                        intent.putExtra("data", msg);
                        MessagePresenter.this.mRootView.launchActivity(intent);
                        MessagePresenter.this.mRootView.showMsgDetail(msg);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Errors with no message show nothing, and errorHandler is bypassed since
                        // super.onError is not called.
                        if (!TextUtils.isEmpty(t.getMessage())) {
                            mRootView.showMessage(t.getMessage());
                        }
                    }
                });
    }

    /**
     * The base teardown runs before the injected references are cleared.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
