// Stand-in for MVPArms 2.5.x (me.jessyan:arms, not served): the options a ConfigModule sets: base URL, HTTP
// hooks, error listener, and Gson/OkHttp/Retrofit configuration.
package com.jess.arms.di.module;

import com.jess.arms.http.GlobalHttpHandler;

import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

public final class GlobalConfigModule {
    public final String baseUrl;
    public final GlobalHttpHandler globalHttpHandler;
    public final ResponseErrorListener responseErrorListener;
    public final AppModule.GsonConfiguration gsonConfiguration;
    public final ClientModule.OkhttpConfiguration okhttpConfiguration;
    public final ClientModule.RetrofitConfiguration retrofitConfiguration;

    private GlobalConfigModule(Builder b) {
        this.baseUrl = b.baseUrl;
        this.globalHttpHandler = b.globalHttpHandler;
        this.responseErrorListener = b.responseErrorListener;
        this.gsonConfiguration = b.gsonConfiguration;
        this.okhttpConfiguration = b.okhttpConfiguration;
        this.retrofitConfiguration = b.retrofitConfiguration;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String baseUrl;
        private GlobalHttpHandler globalHttpHandler;
        private ResponseErrorListener responseErrorListener = (context, t) -> { };
        private AppModule.GsonConfiguration gsonConfiguration;
        private ClientModule.OkhttpConfiguration okhttpConfiguration;
        private ClientModule.RetrofitConfiguration retrofitConfiguration;

        private Builder() {
        }

        /**
         * MVPArms throws at once here on a null or empty URL and parses it on the spot; this stub
         * stores the string as given.
         */
        public Builder baseurl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder globalHttpHandler(GlobalHttpHandler handler) {
            this.globalHttpHandler = handler;
            return this;
        }

        public Builder responseErrorListener(ResponseErrorListener listener) {
            this.responseErrorListener = listener;
            return this;
        }

        public Builder gsonConfiguration(AppModule.GsonConfiguration configuration) {
            this.gsonConfiguration = configuration;
            return this;
        }

        public Builder okhttpConfiguration(ClientModule.OkhttpConfiguration configuration) {
            this.okhttpConfiguration = configuration;
            return this;
        }

        public Builder retrofitConfiguration(ClientModule.RetrofitConfiguration configuration) {
            this.retrofitConfiguration = configuration;
            return this;
        }

        public GlobalConfigModule build() {
            // MVPArms does not require a base URL at build time and falls back to a built-in
            // default; this stub throws instead.
            if (baseUrl == null) throw new IllegalStateException("baseurl is required");
            return new GlobalConfigModule(this);
        }
    }
}
