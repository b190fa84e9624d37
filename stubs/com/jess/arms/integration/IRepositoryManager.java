// Stand-in for MVPArms 2.5.x (me.jessyan:arms, not served): hands out Retrofit and cache services.
package com.jess.arms.integration;

public interface IRepositoryManager {
    <T> T obtainRetrofitService(Class<T> service);

    <T> T obtainCacheService(Class<T> cache);
}
