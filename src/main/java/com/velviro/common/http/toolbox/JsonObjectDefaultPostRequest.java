/*
 * Volley POST request that sends its parameters as a form body and parses the response with the
 * GET request's JSONObject decoding, with no caching.
 */
package com.velviro.common.http.toolbox;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * POST请求，参数以表单（application/x-www-form-urlencoded, UTF-8）发送，应答为JSON对象
 */
public class JsonObjectDefaultPostRequest extends Request<JSONObject> {

    private final Response.Listener<JSONObject> mListener;
    private final Map<String, String> mParams;

    public JsonObjectDefaultPostRequest(String url, Map<String, String> params,
                                        Response.Listener<JSONObject> listener,
                                        Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        mListener = listener;
        // The constructor copies the map and turns null values into "", so every value in the form
        // body is a non-null string and later changes to the caller's map are not seen.
        mParams = new HashMap<String, String>();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                mParams.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        setShouldCache(false);
    }

    @Override
    protected Map<String, String> getParams() {
        // Volley encodes this map as the request body using its default parameter encoding, UTF-8.
        return mParams;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        // Reuses the GET class's decoding, so charset handling and ParseError behave the same for
        // both methods.
        return JsonObjectDefaultGetRequest.parseJsonObject(response);
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        mListener.onResponse(response);
    }
}
