/*
 * Tracks the signed-in user held in GlobalCache under "user" and tells registered listeners about
 * login, logout and VIP state. Within this class, updateUser is the only code that writes or
 * removes that entry. loadUser and loadUserByKey fetch user data through SettingApi, store the raw
 * response with CacheProviders, and feed the result back into updateUser. pollVipStatus repeats
 * loadUser on a worker thread until the cached user is VIP. initOneKeyLogin records whether
 * JVerificationInterface one-key login is usable and then runs the registered verify callbacks.
 */
package com.fentarex.cliped.utils;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.fentarex.cliped.basic.cache.GlobalCache;
import com.fentarex.cliped.basic.model.api.SettingApi;
import com.fentarex.cliped.basic.model.cache.CacheProviders;
import com.fentarex.cliped.basic.model.entity.BaseBean;
import com.fentarex.cliped.basic.model.entity.UserInfo;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.basic.rx.SafeSubscribe;
import com.google.gson.Gson;
import com.tencent.bugly.Bugly;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 用户管理类
 */
public class UserManager {

    /**
     * Copy-on-write sets allow listeners to be added or removed while a notification loop
     * iterates, and adding the same listener twice keeps a single copy.
     */
    private static CopyOnWriteArraySet<UserStateListener> userListeners = new CopyOnWriteArraySet<>();
    private static CopyOnWriteArraySet<Runnable> verifyCallbacks = new CopyOnWriteArraySet<>();
    /**
     * A single public slot, called only when an update leaves the user VIP.
     */
    public static VipStateListener vipListener;

    /**
     * 获取用户信息
     */
    public static UserInfo getUserInfo() {
        return GlobalCache.get("user", UserInfo.class);
    }

    /**
     * 更新用户信息
     * <p>
     * 空对象表示登出，否则表示登录或更新用户信息
     */
    public static void updateUser(final UserInfo info, Context context) {
        // A null info, a missing base, an empty user key or a user id of 0 counts as a logout.
        if (info == null
                || info.getBase() == null
                || TextUtils.isEmpty(info.getBase().getUserKey())
                || info.getBase().getUserId() == 0) {
            Observable.create(new SafeSubscribe<Object>() {
                @Override
                public void doSubscribe(ObservableEmitter<Object> e) {
                    // The previous user is read before removal so that logout listeners receive
                    // it; it is null when nobody was logged in.
                    UserInfo user = GlobalCache.get("user", UserInfo.class);
                    GlobalCache.remove("user");
                    for (UserStateListener listener : userListeners) {
                        listener.onUserLogout(user);
                    }
                }
            }).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe();
        } else {
            Observable.create(new SafeSubscribe<Object>() {
                @Override
                public void doSubscribe(ObservableEmitter<Object> e) {
                    // Checked before put, because isLoggedIn reads the same cache entry; checking
                    // afterwards would always give true and lose the login event. An update to an
                    // already logged-in user therefore notifies no login listeners.
                    boolean loginEvent = !isLoggedIn();
                    GlobalCache.put("user", info);
                    Bugly.setUserId(context, String.valueOf(info.getBase().getUserId()));
                    if (loginEvent) {
                        for (UserStateListener listener : userListeners) {
                            listener.onUserLogin(info);
                        }
                    }
                    // Fires after every update that leaves the user VIP, not only on a change from
                    // non-VIP. Losing VIP status does not call it.
                    if (isVip() && vipListener != null) {
                        vipListener.onVipStateChanged(info);
                    }
                }
            }).observeOn(AndroidSchedulers.mainThread()) //指定主线程,指定观察者线程为主线程
                    .subscribeOn(AndroidSchedulers.mainThread())  //这句代码设置的是被观察者的线程
                    .subscribe();
        }
    }

    public static void init() {
    }

    /**
     * 从缓存和后台拉取最新用户数据
     * <p>
     * 需先调用 {@link #updateUser(UserInfo,Context)} 更新用户KEY
     */
    public static Observable<UserInfo> loadUser(Application application) {
        // Takes the repository manager from the app component attached to the application context.
        com.jess.arms.integration.IRepositoryManager repositoryManager = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(application.getApplicationContext()).repositoryManager();
        return loadUserWithComponents(application, repositoryManager);
    }

    /**
     * 重载{@link #loadUser(Application)}，更新用户缓存数据
     */
    public static Observable<UserInfo> loadUserWithComponents(final Application application, com.jess.arms.integration.IRepositoryManager repositoryManager) {
        SettingApi settingApi = repositoryManager.obtainRetrofitService(SettingApi.class);
        CacheProviders cacheProviders = repositoryManager.obtainCacheService(CacheProviders.class);
        Gson gson = new Gson();
        return fetchUserInfo(application, cacheProviders, settingApi, gson);
    }

    @org.jetbrains.annotations.NotNull
    private static BaseResponse<UserInfo> parseUserResponse(String temp) throws JSONException {
        // Only the user key is kept. It is read from data.base.userKey when a base object exists,
        // otherwise from data.userKey, so {"data":{"userKey":"k"}} gives a UserInfo whose base
        // holds "k" and nothing else.
        JSONObject json = new JSONObject(temp);
        JSONObject objectData = json.optJSONObject("data");
        String user_key = "";
        if (objectData.has("base")) {
            JSONObject objectBase = objectData.optJSONObject("base");
            user_key = objectBase.optString("userKey");
        } else {
            user_key = objectData.optString("userKey");
        }
        BaseResponse<UserInfo> baseResponse = new BaseResponse<>();

        UserInfo userInfo = new UserInfo();
        BaseBean baseBean = new BaseBean();
        baseBean.setUserKey(user_key);
        userInfo.setBase(baseBean);
        baseResponse.setData(userInfo);
        return baseResponse;
    }

    public static Observable<UserInfo> fetchUserInfo(
            final Context application,
            final CacheProviders cacheProviders,
            final SettingApi settingApi,
            final Gson gson) {
        // EvictProvider(false) keeps the stored string, so the last cached response is read back.
        // The JSON of an empty BaseResponse is the value supplied for when nothing is cached. The
        // key extracted from the reply then drives the server refresh.
        return cacheProviders
                .cacheString(Observable.just(gson.toJson(new BaseResponse<>(UserInfo.class))), new io.rx_cache2.EvictProvider(false))
                .map(reply -> extractUserInfo(reply))
                .flatMap(user -> refreshUser(settingApi, gson, cacheProviders, application, user));
    }

    private static UserInfo extractUserInfo(io.rx_cache2.Reply reply) throws Exception {
        // A missing or empty reply, or one without a user key, gives a blank UserInfo, which
        // refreshUser passes through without a request.
        if (reply == null || TextUtils.isEmpty((CharSequence) reply.getData())) {
            return new UserInfo();
        }
        String temp = (String) reply.getData();
        timber.log.Timber.e("data1 loaded");
        //如果接口返回的值不是 BaseResponse结构,自定义处理
        BaseResponse<UserInfo> baseResponse = parseUserResponse(temp);
        timber.log.Timber.e("getUserInfoBaseResponse " + baseResponse.toString());
        UserInfo userInfo = baseResponse.getData();
        if (baseResponse.getData() == null || TextUtils.isEmpty(baseResponse.getData().getBase().getUserKey())) {
            userInfo = new UserInfo();
        }
        return userInfo;
    }

    private static ObservableSource refreshUser(
            SettingApi settingApi,
            final Gson gson,
            final CacheProviders cacheProviders,
            final Context application,
            UserInfo user) throws Exception {
        // Without a key, the user is emitted unchanged. With a key, getUserInfo is called, and
        // each response overwrites the cache with EvictProvider(true) and passes through
        // updateUser. A response lacking a key or id therefore acts as a logout.
        if (user == null
                || user.getBase() == null
                || TextUtils.isEmpty(user.getBase().getUserKey())
        ) {
            return Observable.just(user);
        } else {
            return settingApi.getUserInfo(user.getBase().getUserKey())
                    .map(response -> {
                        UserInfo userInfo = response.getData();
                        Observable temp = Observable.just(gson.toJson(response));
                        // The cache write is subscribed on the spot, separately from the returned
                        // stream.
                        cacheProviders.cacheString(temp, new io.rx_cache2.EvictProvider(true)).subscribe();
                        UserManager.updateUser(userInfo, application.getApplicationContext());
                        return userInfo;
                    });
        }
    }

    /**
     * 是否为vip用户
     */
    public static boolean isVip() {
        return isVipUser(GlobalCache.get("user", UserInfo.class));
    }

    public static boolean isLoggedIn() {
        UserInfo info = GlobalCache.get("user", UserInfo.class);
        // Requires a non-empty user key and a non-zero id, mirroring the test updateUser uses to
        // tell login from logout.
        return info != null
                && !info.getBase().getUserKey().isEmpty()
                && info.getBase().getUserId() != 0;
    }

    public static void openVipOrLoginPage(Context mcontext) {
        // Logged-in users open the VIP center whether or not they are VIP; everyone else opens
        // ReLoginActivity with activityFrom set to 2. Activities are loaded by class name, and a
        // missing class is only printed.
        if (isLoggedIn() && !isVip()) {
            Class<?> cls = null;
            try {
                cls = Class.forName("com.fentarex.cliped.mvp.ui.activity.VipCenterActivity");
                mcontext.startActivity(new Intent(mcontext, cls));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else if (!isLoggedIn()) {
            Class<?> cls1 = null;
            try {
                cls1 = Class.forName("com.fentarex.cliped.mvp.ui.activity.ReLoginActivity");
                Intent intent = new Intent(mcontext, cls1);
                intent.putExtra("activityFrom", 2);
                mcontext.startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else if (isLoggedIn() && isVip()) {
            Class<?> cls2 = null;
            try {
                cls2 = Class.forName("com.fentarex.cliped.mvp.ui.activity.VipCenterActivity");
                mcontext.startActivity(new Intent(mcontext, cls2));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

    }

    public static boolean isVipUser(UserInfo userInfo) {
        // Adds vipStatus == 1 to the login test; a null user is never VIP.
        boolean b = userInfo != null
                && !userInfo.getBase().getUserKey().equals("")
                && userInfo.getBase().getUserId() != 0
                && userInfo.getBase().getVipStatus() == 1;
        return b;
    }

    public interface VipStateListener {
        void onVipStateChanged(UserInfo user);
    }

    public interface UserStateListener {
        void onUserLogin(UserInfo user);

        void onUserLogout(UserInfo user);
    }

    /**
     * 轮询更新VIP状态，最多尝试10次
     */
    public static void pollVipStatus(Application application) {
        // Runs on its own thread, so the 500 ms sleeps do not block the caller.
        new Thread() {
            @Override
            public void run() {
                // At most 10 loads are made. Each failed check lowers times from 10 toward 0, and
                // the tenth failure returns, so there are at most nine 500 ms sleeps, about 4.5 s
                // of waiting. An interrupted sleep is logged and the loop continues.
                int times = 10;
                while (true) {
                    // The trampoline schedulers keep subscription and observation on this worker
                    // thread; errors are only logged.
                    loadUser(application)
                            .observeOn(Schedulers.trampoline())
                            .subscribeOn(Schedulers.trampoline())
                            .subscribe(user -> {
                            }, throwable -> timber.log.Timber.e(throwable, "vip state load failed"));
                    if (isVip()) {
                        UserInfo user = getUserInfo();
                        // Posts 0 on the default EventBus with the tag
                        // "course_school_update_VIP_state" once the cached user is VIP.
                        EventBus.getDefault().post(0, "course_school_update_VIP_state");
                        timber.log.Timber.e("vip state update~ " + user.toString());
                        return;
                    }
                    if (--times <= 0) {
                        timber.log.Timber.e("vip state update time out~");
                        return;
                    }
                    try {
                        sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();

    }

    public static void addUserListener(UserStateListener listener) {
        // Null listeners are ignored.
        if (listener != null) {
            userListeners.add(listener);
        }
    }

    public static void removeUserListener(UserStateListener listener) {
        if (listener != null) {
            userListeners.remove(listener);
        }
    }

    public static void addVerifyCallback(Runnable callback) {
        // Callbacks run after every one-key login result, whether it succeeds or fails.
        verifyCallbacks.add(callback);
    }

    public static void removeVerifyCallback(Runnable callback) {
        verifyCallbacks.remove(callback);
    }

    /**
     * 从后台拉取最新用户数据
     */
    public static Observable<UserInfo> loadUserByKey(final Application application, com.jess.arms.integration.IRepositoryManager repositoryManager, String user_key) {
        SettingApi settingApi = repositoryManager.obtainRetrofitService(SettingApi.class);
        final CacheProviders cacheProviders = repositoryManager.obtainCacheService(CacheProviders.class);
        final Gson gson = new Gson();
        // Same as the request in refreshUser, but for a given key and without reading the cache
        // first. The response overwrites the cache and goes through updateUser.
        return settingApi.getUserInfo(user_key)
                .map(new Function<BaseResponse<UserInfo>, UserInfo>() {
                    @Override
                    public UserInfo apply(BaseResponse<UserInfo> response) throws Exception {
                        UserInfo userInfo = response.getData();
                        Observable temp = Observable.just(gson.toJson(response));
                        cacheProviders.cacheString(temp, new io.rx_cache2.EvictProvider(true)).subscribe();
                        UserManager.updateUser(userInfo, application.getApplicationContext());
                        return userInfo;
                    }
                });
    }

    /**
     * 是否可用一键登录
     */
    static boolean oneKeyLoginEnabled = false;

    /**
     * 初始化一键登录
     */
    public static void initOneKeyLogin(final Context context, final Runnable def, final Runnable fail) {
        // The result callback sets oneKeyLoginEnabled. Until it arrives, isVerifyEnabled reports
        // false or whatever the previous result set.
        JVerificationInterface.init(context, (code, msg) -> {
            onVerifyResult(context, def, fail, code, msg);
        });
    }

    /**
     * 一键登录结果
     */
    private static void onVerifyResult(Context context, Runnable def, Runnable fail, int code, String msg) {
        timber.log.Timber.e("code = " + code + " msg = " + msg);
        // Enabled only when the code is 8000 and checkVerifyEnable also returns true. Any other
        // result clears the flag and runs fail instead of def. Null runnables are skipped.
        if (code == 8000 && JVerificationInterface.checkVerifyEnable(context)) {
            timber.log.Timber.e("一键登录功能加载成功，若尝试多次仍失败请使用其他方式登录");
            oneKeyLoginEnabled = true;
            if (def != null) def.run();
        } else {
            timber.log.Timber.e("一键登录功能加载失败，若尝试多次仍失败请使用其他方式登录");
            oneKeyLoginEnabled = false;
            if (fail != null) fail.run();
        }
        // Registered callbacks run after the flag is set, so they can read isVerifyEnabled.
        for (Runnable callback : verifyCallbacks) {
            callback.run();
        }
    }

    public static boolean isVerifyEnabled() {
        return oneKeyLoginEnabled;
    }
}
