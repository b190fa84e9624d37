package com.cliped.character;

import android.app.Activity;
import android.content.Intent;

import app.data.AppState;

import com.dalmeren.event.EventMessage;
import com.dalmeren.func.TextAnimeActivity;
import com.dalmeren.func.TextAnimePreviewActivity;
import com.fentarex.cliped.basic.model.api.SettingApi;
import com.fentarex.cliped.basic.model.api.VipApi;
import com.fentarex.cliped.basic.model.entity.QqKeFuBean;
import com.fentarex.cliped.mvp.ui.activity.rdsdk.VideoPlayerActivity;
import com.fentarex.cliped.utils.RxUtils;
import com.fentarex.cliped.utils.UserManager;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * Entry of the text-animation module from the tools page, and its host while it runs: the module
 * asks it to let an export through (EXPORT) and hands it the exported video (RESULT).
 */
public class CharacterHelper {
    private static CharacterHelper host;
    private final Activity activity;

    private CharacterHelper(Activity activity) {
        this.activity = activity;
    }

    public static void start(Activity activity, boolean finishCurrent) {
        if (host != null) EventBus.getDefault().unregister(host);
        host = new CharacterHelper(activity);
        EventBus.getDefault().register(host);
        // Each run of the module asks the server again before it lets an export through.
        AppState.isDirty = false;
        // The module's music page shows the service QQ that the app loads.
        AppComponent component = ArmsUtils.obtainAppComponentFromContext(activity);
        component.repositoryManager().obtainRetrofitService(SettingApi.class).getQqKefu()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.transformResponse())
                .subscribe(new ErrorHandleSubscriber<QqKeFuBean>(component.rxErrorHandler()) {
                    @Override
                    public void onResult(QqKeFuBean qq) {
                        AppState.lastSavedKey = qq.getQqAccount();
                    }
                });
        TextAnimeActivity.start(activity, finishCurrent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModuleEvent(EventMessage event) {
        if (event.getType() == EventMessage.EXPORT) {
            // As the story video's save: a signed-out user signs in, a user whom the server refuses gets the VIP page.
            AppComponent component = ArmsUtils.obtainAppComponentFromContext(activity);
            Activity preview = component.appManager().findActivity(TextAnimePreviewActivity.class);
            if (!UserManager.isLoggedIn()) {
                UserManager.openVipOrLoginPage(preview);
                return;
            }
            component.repositoryManager().obtainRetrofitService(VipApi.class).exportVip()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxUtils.transformResponse())
                    .subscribe(new ErrorHandleSubscriber<Boolean>(component.rxErrorHandler()) {
                        @Override
                        public void onResult(Boolean allowed) {
                            if (!Boolean.TRUE.equals(allowed)) {
                                UserManager.openVipOrLoginPage(preview);
                                return;
                            }
                            AppState.isDirty = true;
                            // The preview asks again whether to export, and now renders.
                            preview.findViewById(com.dalmeren.func.R.id.title_right_icon).performClick();
                        }
                    });
        } else if (event.getType() == EventMessage.RESULT) {
            Intent intent = new Intent(activity, VideoPlayerActivity.class);
            intent.putExtra(VideoPlayerActivity.VIDEO_PATH_KEY, event.getData().getString("path"));
            activity.startActivity(intent);
            // The module's recording screen closes; the result screen opens over the tools page.
            EventBus.getDefault().post(new EventMessage(EventMessage.CLOSE_PAGE));
        }
    }
}
