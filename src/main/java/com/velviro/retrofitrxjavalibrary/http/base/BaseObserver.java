/*
 * Adapts an RxJava Observer of BaseResponse into three callbacks by splitting each emitted
 * response on its code; subscription and completion events are ignored.
 */
package com.velviro.retrofitrxjavalibrary.http.base;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 接口应答的观察者：code为1时交给onSuccess，其他code交给onCodeError（都带上result），
 * 请求本身出错（网络、解析）时交给onFailure
 */
public abstract class BaseObserver<T> implements Observer<BaseResponse<T>> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseResponse<T> response) {
        // Only code 1 counts as success; any other code, such as 0 or -1, goes to onCodeError with
        // the result still attached.
        if (response.getCode() == BaseResponse.CODE_SUCCESS) {
            onSuccess(response.getResult());
        } else {
            onCodeError(response.getResult());
        }
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e);
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T t);

    public abstract void onCodeError(T t);

    public abstract void onFailure(Throwable e);
}
