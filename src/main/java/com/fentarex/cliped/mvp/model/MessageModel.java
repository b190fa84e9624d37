/*
 * Inbox model. getMessages pages the message list, and markRead marks one message read, both
 * through UserApi. markRead first runs the RxCache string provider and issues the read request
 * only after the cache emits. It uses App.getGson instead of the injected field.
 */
package com.fentarex.cliped.mvp.model;

import android.app.Application;

import com.fentarex.cliped.app.App;
import com.fentarex.cliped.basic.model.api.UserApi;
import com.fentarex.cliped.basic.model.cache.CacheProviders;
import com.fentarex.cliped.basic.model.entity.MsgBean;
import com.fentarex.cliped.basic.model.entity.UserInfo;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.mvp.contract.MsgContract;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;
import io.rx_cache2.EvictProvider;
import io.rx_cache2.Reply;

import javax.inject.Inject;

@ActivityScope
public class MessageModel extends BaseModel implements MsgContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public MessageModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseResponse<MsgBean>> getMessages(int page) {
        // Page size is fixed at 9, so only the page number comes from the caller.
        return mRepositoryManager.obtainRetrofitService(UserApi.class).getMsgList(page, 9);
    }

    @Override
    public Observable<BaseResponse> markRead(long id) {
        return mRepositoryManager.obtainCacheService(CacheProviders.class)
                .cacheString(Observable.just(App.getGson().toJson(new BaseResponse<>(UserInfo.class))), new EvictProvider(false))
                .flatMap(stringReply -> parseMessageDetail(id, stringReply));
    }

    private Observable parseMessageDetail(long id, Reply cacheResult) throws Exception {
        BaseResponse baseResponse = App.getGson().fromJson((String) cacheResult.getData(),new TypeToken<BaseResponse<UserInfo>>(){}.getType());
        // The returned Retrofit observable is what the caller finally subscribes to through
        // flatMap, so its result becomes markRead's result.
        return mRepositoryManager.obtainRetrofitService(UserApi.class).markMsgRead(id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
