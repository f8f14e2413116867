package com.velviro.retrofitrxjavalibrary.http.base;

/**
 * 接口应答 {"code": ..., "result": ...}；code 1 成功，0 失败，-1 会话过期
 */
public class BaseResponse<T> {

    /**
     * Package-private, so code outside this package cannot refer to it.
     */
    static final int CODE_SUCCESS = 1;

    private int code;

    private T result;

    public int getCode() {
        return code;
    }

    public T getResult() {
        return result;
    }
}
