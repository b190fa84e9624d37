/*
 * Listens for the system connectivity broadcast and fans each change out to two static listener
 * lists. Because the lists are shared, every NetworkMonitor instance notifies the same listeners.
 * register must be called to start receiving broadcasts, and unregister to stop them. Each
 * broadcast re-reads the wifi, mobile and active network state, then calls both listener groups.
 * The static helpers query the same ConnectivityManager state on demand, without needing an
 * instance.
 */
package com.fentarex.cliped.basic.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.util.concurrent.CopyOnWriteArrayList;

public class NetworkMonitor {

    private static final String logTag = "d";

    /**
     * Copy-on-write lists let a listener add or remove itself while a broadcast is iterating,
     * without a ConcurrentModificationException.
     */
    private static CopyOnWriteArrayList<NetworkChangeListener> networkListeners = new CopyOnWriteArrayList<>();
    private static CopyOnWriteArrayList<ConnectivityCallback> connectivityCallbacks = new CopyOnWriteArrayList<>();
    /**
     * The application context outlives any Activity, so holding it here does not keep a screen
     * alive.
     */
    private Context appContext;
    private IntentFilter intentFilter = new IntentFilter();
    /**
     * Written only by the receiver and passed to onConnectivityChanged, where it is always false.
     */
    private boolean disconnected;

    public NetworkMonitor(Context context) {
        this.appContext = context.getApplicationContext();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    public static void addNetworkListener(NetworkChangeListener listener) {
        // The contains check keeps a listener from being added twice and so called twice per
        // broadcast.
        if (!networkListeners.contains(listener)) {
            networkListeners.add(listener);
        }
    }

    public static void addConnectivityCallback(ConnectivityCallback callback) {
        if (!connectivityCallbacks.contains(callback)) {
            connectivityCallbacks.add(callback);
        }
    }

    public static void removeNetworkListener(NetworkChangeListener listener) {
        networkListeners.remove(listener);
    }

    public static void removeConnectivityCallback(ConnectivityCallback callback) {
        connectivityCallbacks.remove(callback);
    }

    /**
     * Exceptions from registration are swallowed, so a failure leaves the monitor silently
     * inactive.
     */
    public void register() {
        try {
            appContext.registerReceiver(connectivityReceiver, intentFilter);
        } catch (Exception e) {
        }
    }

    /**
     * Unregistering a receiver that was never registered throws IllegalArgumentException, which
     * this catch absorbs.
     */
    public void unregister() {
        try {
            appContext.unregisterReceiver(connectivityReceiver);
        } catch (Exception e) {
        }
    }

    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent unused) {
            final ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netWorkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileNet = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo activeNet = connectivityManager.getActiveNetworkInfo();
            NetworkInfo.State wifiState = NetworkInfo.State.UNKNOWN;//wifi
            NetworkInfo.State mobileState = NetworkInfo.State.UNKNOWN;//4g
            if (netWorkInfo != null) {
                wifiState = netWorkInfo.getState();
            }
            if (mobileNet != null) {
                mobileState = mobileNet.getState();
            }
            // Three outcomes. An active network that is connected or connecting gives
            // onConnectivityChanged(false). No active network gives onDisconnected. An active
            // network that is neither connected nor connecting notifies no callback.
            if (activeNet != null && activeNet.isConnectedOrConnecting()) {
                disconnected = false;
                for (ConnectivityCallback connectivityCallback : connectivityCallbacks) {
                    // Each callback is wrapped separately, so one throwing does not stop the rest.
                    try {
                        connectivityCallback.onConnectivityChanged(disconnected);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (activeNet == null) {
                disconnected = true;
                for (ConnectivityCallback connectivityCallback : connectivityCallbacks) {
                    try {
                        connectivityCallback.onDisconnected();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            //4G
            if (NetworkInfo.State.CONNECTED != wifiState && NetworkInfo.State.CONNECTED == mobileState) {
                Log.d(logTag, "onWifiTo4G()");
                for (NetworkChangeListener listener : networkListeners) {
                    listener.onWifiTo4G();
                }
            } else if (NetworkInfo.State.CONNECTED == wifiState && NetworkInfo.State.CONNECTED != mobileState) {//WiFi
                for (NetworkChangeListener listener : networkListeners) {
                    listener.onWifiOnly();
                }
            } else if (NetworkInfo.State.CONNECTED != wifiState && NetworkInfo.State.CONNECTED != mobileState) {//无网络
                for (NetworkChangeListener listener : networkListeners) {
                    listener.onNoNetwork();
                }
            }
        }
    };

    /**
     * Checks whether the current network connection is available.
     */
    public static boolean isNetworkConnected(Context context) {
        final ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netWorkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);//wifi
        NetworkInfo mobileNet = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);//4g
        NetworkInfo activeNet = connectivityManager.getActiveNetworkInfo();
        NetworkInfo.State wifiState = NetworkInfo.State.UNKNOWN;
        NetworkInfo.State mobileState = NetworkInfo.State.UNKNOWN;
        if (netWorkInfo != null) {
            wifiState = netWorkInfo.getState();
        }
        if (mobileNet != null) {
            mobileState = mobileNet.getState();
        }

        // 判断wifi和4g state
        if (NetworkInfo.State.CONNECTED != wifiState && NetworkInfo.State.CONNECTED != mobileState) {
            return false;
        } else {
            if (activeNet != null && activeNet.isConnectedOrConnecting()) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 判断是否蜂窝网络
     */
    public static boolean isMobileConnected(Context context) {
        final ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileNet = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);//4g
        NetworkInfo.State mobileState = NetworkInfo.State.UNKNOWN;
        if (mobileNet != null) {
            mobileState = mobileNet.getState();
        }
        return NetworkInfo.State.CONNECTED == mobileState;
    }

    public interface NetworkChangeListener {
        void onWifiTo4G();

        void onWifiOnly();

        void onNoNetwork();
    }

    public interface ConnectivityCallback {
        void onConnectivityChanged(boolean disconnected);

        void onDisconnected();
    }
}
