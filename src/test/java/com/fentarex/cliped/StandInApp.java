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
        // Robolectric keeps the app's statics from one test to the next; a new process starts with no user.
        GlobalCache.remove("user");
        super.onCreate();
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
