/*
 * Backs a settings screen. The model fetches two string maps, one from fetchSettingMap and one
 * from fetchUserSettingMap, each in a BaseResponse Observable. The view shows version, nickname
 * and cache size as text and takes a typed SettingsBean instead of the maps the model returns.
 */
package com.fentarex.cliped.mvp.contract;

import android.app.Activity;

import com.fentarex.cliped.basic.model.entity.SettingsBean;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.Map;

public interface SettingsContract {

    //对于经常使用的关于UI的方法可以定义到BaseView中，如显示隐藏进度条，和显示文字消息
    interface SettingsView extends IView{

        void showVersion(String text);
        void showNickname(String text);
        /**
         * The cache size arrives as preformatted text, so any unit formatting is done before this
         * call.
         */
        void showCacheSize(String textSize);
        void showSettings(SettingsBean settingsBean);

        Activity getActivity();
    }

    interface SettingsModel extends IModel {
        Observable<BaseResponse<Map<String, String>>> fetchSettingMap();
        Observable<BaseResponse<Map<String, String>>> fetchUserSettingMap();
    }
}
