/*
 * Loads remote settings and broadcasts them to registered listeners. The constructor runs when the
 * class initializes its static instance and fills the static Handler, repository manager and
 * SettingApi service that fetchSettings relies on. The class must therefore first be touched on a
 * thread with a Looper. fetchSettings requests settings on an io thread and unwraps the response
 * data. It then posts to the Handler's thread, where the bean is stored in GlobalCache under
 * "settings" before each listener is called.
 */
package com.fentarex.cliped.app.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;

import com.fentarex.cliped.app.App;
import com.fentarex.cliped.basic.cache.GlobalCache;
import com.fentarex.cliped.basic.model.api.SettingApi;
import com.fentarex.cliped.basic.model.entity.SettingsBean;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.basic.rx.ResponseErrorHandler;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.ArmsUtils;

import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.CopyOnWriteArrayList;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

public class SettingsManager implements ResponseErrorListener {

    private static IRepositoryManager appComponent;
    private static SettingApi settingsService;
    private static Handler handler;
    /**
     * Copy-on-write so listeners can be added or removed while a notification loop is running; the
     * loop sees the list as it was when iteration began.
     */
    private static CopyOnWriteArrayList<SettingsListener> listeners = new CopyOnWriteArrayList<>();
    private static SettingsManager instance = new SettingsManager();
    Gson gson = new Gson();

    public interface SettingsListener{

        void onSettingsUpdated(SettingsBean settings);
    }

    public SettingsManager(){
        // new Handler() binds to the current thread's Looper and throws if that thread has none.
        handler = new Handler();
        appComponent = ArmsUtils.obtainAppComponentFromContext(App.getInstance()).repositoryManager();
        settingsService = appComponent.obtainRetrofitService(SettingApi.class);
    }

    public static SettingsManager getInstance(){
        if(instance == null){
            instance = new SettingsManager();
        }
        return instance;
    }

    /**
     * Builds the instance (and its Handler) on the calling thread, which must have a Looper.
     */
    public static void init() {
        getInstance();
    }

    public static void addListener(SettingsListener listener){
        listeners.add(listener);
    }

    public static void removeListener(SettingsListener listener){
        listeners.remove(listener);
    }

    @SuppressLint("CheckResult")
    public static void fetchSettings(){
        RxErrorHandler rxErrorHandler;

        // A fresh RxErrorHandler is built on each call, routing errors to ResponseErrorHandler.
        rxErrorHandler = RxErrorHandler.builder().with(App.getInstance())
                .responseErrorListener(new ResponseErrorHandler())
                .build();

        // No observeOn is applied, so onResult runs on the io thread; postToMain moves to the
        // Handler's thread before any listener runs.
        settingsService.getSettings()
                .subscribeOn(Schedulers.io())// 指定被观察者在io线程
                .map(SettingsManager::extractSettings)
                .subscribe(new ErrorHandleSubscriber<SettingsBean>(rxErrorHandler) {
                    @Override
                    public void onResult(SettingsBean result) {
                        postToMain(result);
                    }

                    public void postToMain(SettingsBean bean){
                        handler.post(() -> {
                            notifyListeners(bean);
                        });

                    }

                    private void notifyListeners(SettingsBean bean){
                        // The bean is cached before listeners are called, so a listener reading
                        // GlobalCache sees the new value.
                        GlobalCache.put("settings", bean);
                        for (SettingsListener listener : listeners) {
                            listener.onSettingsUpdated(bean);
                        }
                    }
                });
    }

    private static SettingsBean extractSettings(BaseResponse response) throws Exception {
        SettingsBean data = null;
        // A null response or null data yields null, which RxJava 2 does not accept from map, so
        // the stream ends in the error handler and onResult is not called.
        if(response == null){
            return null;
        }else{
            data = (SettingsBean) response.getData();
            if(data!=null){
                return data;
            }
        }
        return null;
    }

    @Override
    public void handleResponseError(Context context, Throwable e) {

    }
}
