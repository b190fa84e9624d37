/*
 * Declares the contract for the user's profile tab. The model fetches the unread count, the user
 * (plain and refreshed), settings, update info, share info by type and a QQ service entry, and
 * caches bottom tabs through RxCache. The view shows these, clears cache and handles a logged-out
 * state. It also builds the dialogs the presenter needs: a ShareDialog from a ShareBean, a tip
 * dialog and a settings bottom sheet.
 */
package com.fentarex.cliped.mvp.contract;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.fentarex.cliped.basic.model.entity.BottomTabBarModel;
import com.fentarex.cliped.basic.model.entity.QqKeFuBean;
import com.fentarex.cliped.basic.model.entity.SettingsBean;
import com.fentarex.cliped.basic.model.entity.ShareBean;
import com.fentarex.cliped.basic.model.entity.UpdateBean;
import com.fentarex.cliped.basic.model.entity.UserInfo;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.dialog.ShareDialog;
import com.fentarex.cliped.widge.CommonDialog;
import com.fentarex.cliped.widge.ContactBottomSheet;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;
import io.rx_cache2.Reply;

import java.util.List;

public interface MineContract {
    interface View extends IView {

        Fragment getFragment();

        /**
         * Receives the unread count taken from getUnreadCount's Integer payload.
         */
        void showUnread(int data);

        void showSettings(SettingsBean data);

        void showUser(UserInfo data);

        void showUpdate(boolean isForce, UpdateBean data);

        /**
         * Lets the view build the ShareDialog from share info so the caller can hold and show it.
         */
        ShareDialog createShareDialog(ShareBean share);

        /**
         * from and content are passed to the view, which chooses how the CommonDialog looks.
         */
        CommonDialog createTipDialog(int from,String content);

        /**
         * Builds the ContactBottomSheet from settings.
         */
        ContactBottomSheet createSettingsView(SettingsBean settings);

        void refreshView();

        void showLoggedOutState();

        void dismissProgress();

        void clearCache();

        void updateProfile();

        Context getContext();

        Activity getHostActivity();

        void reloadData();

        void onDismiss();

        void onRelease();

    }

    interface Model extends IModel {
        Observable<BaseResponse<Integer>> getUnreadCount();
        /**
         * getUser and refreshUser both emit UserInfo, as two separate endpoints.
         */
        Observable<BaseResponse<UserInfo>> getUser();
        Observable<BaseResponse<UserInfo>> refreshUser();
        Observable<BaseResponse<SettingsBean>> getSettings();
        Observable<BaseResponse<UpdateBean>> getUpdate();
        /**
         * type selects which share info to fetch and is passed as given.
         */
        Observable<BaseResponse<ShareBean>> getShareInfo(int type);
        /**
         * RxCache signature: takes the source Observable and an EvictProvider that controls
         * eviction, and emits a Reply that wraps the cached list.
         */
        Observable<Reply<List<BottomTabBarModel>>> cacheBottomTabs(Observable<List<BottomTabBarModel>> model, io.rx_cache2.EvictProvider key);

        Observable<BaseResponse<QqKeFuBean>> getQqService();
    }
}
