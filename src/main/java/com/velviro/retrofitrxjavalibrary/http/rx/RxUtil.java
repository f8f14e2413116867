/*
 * Provides a reusable transformer for response streams that sets up threading and lifecycle
 * binding in one compose call.
 */
package com.velviro.retrofitrxjavalibrary.http.rx;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.velviro.retrofitrxjavalibrary.http.base.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Rx线程切换
 */
public class RxUtil {

    /**
     * 请求在io线程执行，结果回到主线程，页面到了event（如DESTROY）时自动取消
     */
    public static <T> ObservableTransformer<BaseResponse<T>, BaseResponse<T>> applySchedulers(
            final LifecycleProvider<ActivityEvent> provider, final ActivityEvent event) {
        return new ObservableTransformer<BaseResponse<T>, BaseResponse<T>>() {
            @Override
            public ObservableSource<BaseResponse<T>> apply(Observable<BaseResponse<T>> upstream) {
                // subscribeOn moves the request to the io pool, and observeOn delivers results on
                // the main thread so observers can touch views. bindUntilEvent ends the stream
                // when the provider emits the given event; a stream ended this way completes
                // instead of calling onError.
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(provider.<BaseResponse<T>>bindUntilEvent(event));
            }
        };
    }
}
