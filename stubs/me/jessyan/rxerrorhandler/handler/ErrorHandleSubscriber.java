// Stand-in for RxErrorHandler 2.x (me.jessyan:rxerrorhandler, not served; the app used a modified copy): an Observer that
// hands each item to onResult and each error to the RxErrorHandler. The app's copy added
// DownlineNotify (the server signed the user out: open the notice screen) and the marker
// interface UserDownlineCloseActivity for screens that close on that notice.
package me.jessyan.rxerrorhandler.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fentarex.cliped.basic.model.entity.UserInfo;
import com.fentarex.cliped.utils.UserManager;
import com.jess.arms.integration.AppManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public abstract class ErrorHandleSubscriber<T> implements Observer<T> {
    /** The app's screen shown when the server reports that the user was signed out. */
    private static final String DOWNLINE_ACTIVITY = "com.fentarex.cliped.mvp.ui.activity.DownlineNotifyWindowActivity";
    private final RxErrorHandler mErrorHandler;

    public interface UserDownlineCloseActivity {
    }

    public ErrorHandleSubscriber(RxErrorHandler errorHandler) {
        this.mErrorHandler = errorHandler;
    }

    public abstract void onResult(T t);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onResult(t);
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable t) {
        mErrorHandler.handleError(t);
    }

    /** Opens the signed-out notice with the signed-out user's id, unless it is already the top screen. */
    public static void DownlineNotify(Object downlineUserMode) {
        AppManager manager = AppManager.getAppManager();
        Activity top = manager.getTopActivity();
        if (top != null && DOWNLINE_ACTIVITY.equals(top.getClass().getName())) return;
        Context context = manager.getApplication();
        if (context == null) return;
        // The notice copies the id of the user who was signed out, still the cached one here.
        Intent notice = new Intent().setClassName(context, DOWNLINE_ACTIVITY);
        UserInfo user = UserManager.getUserInfo();
        if (user != null) notice.putExtra("userId", String.valueOf(user.getBase().getUserId()));
        manager.startActivity(notice);
    }
}
