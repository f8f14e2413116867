/*
 * Gson target for a single-object response; code is filled but not exposed.
 */
package com.velviro.common.parsejson.util;

/**
 * 对象结果的应答 {"code": ..., "result": {...}}
 */
public class JsonResulObject<T> {

    private int code;

    private T result;

    public T getResult() {
        return result;
    }
}
