/*
 * Supplies ObservableTransformers that check server responses wrapped in BaseResponse, where a
 * response counts as good only when success() is true and getCode() is 0. transformResponse
 * unwraps the data of a good response and transformObject passes the whole response through. Both
 * turn a failed response into an ApiException carrying the server's message and code. The apply
 * and handleResult methods delegate to these two, and applySchedulers moves work to the io threads
 * and results to the main thread.
 */
package com.fentarex.cliped.utils;

import android.text.TextUtils;

import com.fentarex.cliped.basic.network.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * @描述 RxJava工具类.
 */
public class RxUtils {

    private RxUtils() {
        //this class is not publicly instantiable
    }


    /**
     * Carries the server's error code next to the message, so subscribers can branch on getCode().
     */
    public static class ApiException extends Exception {
        private int code;

        public ApiException(String msg, int code) {
            super(msg);
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public static <T> ObservableTransformer<BaseResponse<T>, T> transformResponse() {
        return observable -> processResponse(observable);
    }

    private static <T> ObservableSource processResponse(Observable<BaseResponse<T>> upstream) {

        // Upstream errors pass through ResponseErrorHandler, which re-emits them unchanged, before
        // flatMap checks each response.
        return upstream.onErrorResumeNext(new ResponseErrorHandler<T>()).flatMap(
                response -> extractData(response)
        );

    }

    /**
     * A null or empty message becomes "". Observable.just rejects null in RxJava 2, so a good
     * response with null data ends as a NullPointerException error.
     */
    private static <T> ObservableSource extractData(BaseResponse<T> response) throws Exception {
        if (response != null && response.success() && (response.getCode() == 0)) {
            T data = response.getData();
            return Observable.just(data);
        } else if (response != null) {
            return Observable.error(new ApiException(TextUtils.isEmpty(response.getMsg()) ? "" : response.getMsg(), response.getCode()));
        } else {
            return Observable.error(new NullPointerException("未知异常~"));
        }
    }

    public static <T> ObservableTransformer<T, T> transformObject() {
        return observable -> processObservable(observable);
    }

    private static <T> ObservableSource processObservable(Observable<T> upstream) {
        return upstream.onErrorResumeNext(new ObjectErrorHandler<>()).flatMap(
                o ->checkObject(o)
        );
    }

    /**
     * Anything that is not a BaseResponse fails with ApiException("未知错误", 0), so code 0 on an
     * ApiException does not by itself mean the server answered.
     */
    private static  ObservableSource checkObject(Object o) throws Exception{
        if(o instanceof BaseResponse){
            BaseResponse response = (BaseResponse)o;
            if (response.success() && (response.getCode() == 0)) {
                return Observable.just(o);
            } else {
                return Observable.error(new ApiException(TextUtils.isEmpty(response.getMsg()) ? "" : response.getMsg(), response.getCode()));
            }
        }else{
            return  Observable.error(new ApiException("未知错误", 0));
        }
    }


    /** The wrapped data, as transformResponse. */
    public static <T> ObservableTransformer<BaseResponse<T>, T> applyDataTransformer() {
        return transformResponse();
    }

    /** The same as applyDataTransformer. */
    public static <T> ObservableTransformer<BaseResponse<T>, T> handleResult() {
        return transformResponse();
    }

    /** The whole BaseResponse, as transformObject. */
    public static <T> ObservableTransformer<T, T> applyResponseTransformer() {
        return transformObject();
    }

    /** Subscribes on the io threads and delivers on the main thread; the items pass unchanged. */
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return observable -> observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private static class ObjectErrorHandler<T>  implements Function<Throwable, ObservableSource<T>> {

        @Override
        public ObservableSource<T> apply(Throwable throwable) throws Exception {
            return handleError(throwable);
        }


        /**
         * Re-emits the throwable unchanged, so onErrorResumeNext leaves the error as it was.
         */
        public ObservableSource<T> handleError(Throwable throwable) throws Exception  {
            return Observable.error(throwable);
        }
    }

    private static class ResponseErrorHandler<T>  implements Function<Throwable, ObservableSource<? extends BaseResponse<T>>> {

        @Override
        public ObservableSource<? extends BaseResponse<T>> apply(Throwable throwable) throws Exception {
            return handleError(throwable);
        }

        public ObservableSource<? extends BaseResponse<T>> handleError(Throwable throwable) throws Exception {
            return Observable.error(throwable);
        }
    }



}
