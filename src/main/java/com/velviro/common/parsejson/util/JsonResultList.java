/*
 * Gson target for a response whose result is a JSON array; code has no getter.
 */
package com.velviro.common.parsejson.util;

import java.util.List;

/**
 * 列表结果的应答 {"code": ..., "result": [...]}
 */
public class JsonResultList<T> {

    private int code;

    private List<T> result;

    public List<T> getResult() {
        return result;
    }
}
