package com.fentarex.cliped;

import android.preference.PreferenceManager;

import app.network.ApiClient;

import com.fentarex.cliped.app.App;
import com.fentarex.cliped.basic.cache.GlobalCache;
import com.fentarex.cliped.basic.network.ApiConfig;
import com.fentarex.cliped.server.StandInServer;
import com.fentarex.cliped.utils.RsaCipherUtils;

/**
 * The app as runs and tests start it: a fresh stand-in server on this machine, and the settings the
 * code reads pointed at it before App starts.
 */
public class StandInApp extends App {
    public static StandInServer server;

    @Override
    public void onCreate() {
        if (server != null) {
            server.stop();
        }
        server = new StandInServer();
        try {
            server.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        RsaCipherUtils.publicKeySecond = server.publicKey();
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putString("apiUrl", server.apiUrl())
                .putString("h5Url", server.h5Url())
                .commit();
        ApiConfig.weixinApiUrl = server.weixinApiUrl();
        ApiClient.baseUrl = server.resourceUrl();
        freshProcess();
        super.onCreate();
        try {
            // Its static instance is built with the App of the run that first used it.
            set(com.fentarex.cliped.app.settings.SettingsManager.class, "instance", null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Robolectric keeps the app's statics from one test to the next, where a new process starts without
     * them: the memory cache, the live screens, the screens and hosts of earlier tests still subscribed to the event buses and to
     * sign-in changes, the settings singleton, the last tap's time, ButterKnife's click debounce and the update dialog's "showing" flag.
     */
    private static void freshProcess() {
        try {
            clear(GlobalCache.class, "cache", null);
            clear(org.simple.eventbus.EventBus.class, "subscribers", org.simple.eventbus.EventBus.getDefault());
            set(org.simple.eventbus.EventBus.class, "mainHandler", org.simple.eventbus.EventBus.getDefault(), null);
            clear(com.fentarex.cliped.utils.UserManager.class, "userListeners", null);
            set(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null, null);
            clear(com.jess.arms.integration.AppManager.class, "mActivityList", com.jess.arms.integration.AppManager.getAppManager());
            set(com.fentarex.cliped.app.meta.IntentUtils.class, "lastClickTime", null, 0L);
            set(butterknife.internal.DebouncingOnClickListener.class, "enabled", null, true);
            com.fentarex.cliped.mvp.ui.fragment.UpdateDialogFragment.showing = false;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static java.lang.reflect.Field field(Class<?> type, String name) throws NoSuchFieldException {
        java.lang.reflect.Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static void clear(Class<?> type, String name, Object owner) throws ReflectiveOperationException {
        Object value = field(type, name).get(owner);
        if (value instanceof java.util.Map) {
            ((java.util.Map<?, ?>) value).clear();
        } else {
            ((java.util.Collection<?>) value).clear();
        }
    }

    private static void set(Class<?> type, String name, Object owner, Object value) throws ReflectiveOperationException {
        field(type, name).set(owner, value);
    }

    /**
     * Robolectric calls onTerminate after each test, which a device never does; the app's lifecycle
     * would end the process there (System.exit), so the host only stops the server.
     */
    @Override
    public void onTerminate() {
        server.stop();
    }
}
