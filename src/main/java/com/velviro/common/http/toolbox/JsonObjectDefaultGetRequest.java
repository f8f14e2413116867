/*
 * Volley GET request whose query parameters are URL-encoded and appended to the URL, and whose
 * response body is parsed into a JSONObject. It has no cache and hands results to a single
 * listener. parseJsonObject is package-visible so the POST request reuses the same decoding.
 */
package com.velviro.common.http.toolbox;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * GET请求，应答为JSON对象；参数以 k=v& 的形式（URL编码）接在url后面（url本身以"?async=y&"结尾）
 */
public class JsonObjectDefaultGetRequest extends Request<JSONObject> {

    private final Response.Listener<JSONObject> mListener;

    public JsonObjectDefaultGetRequest(String url, Map<String, String> params,
                                       Response.Listener<JSONObject> listener,
                                       Response.ErrorListener errorListener) {
        // appendParams is static because it has to run inside the super call, before any field is
        // set.
        super(Method.GET, appendParams(url, params), errorListener);
        mListener = listener;
        // Each delivery comes from the network; Volley keeps no cached copy of the response.
        setShouldCache(false);
    }

    /**
     * No separator is inserted, so the URL must already end in "?" or "&". Example: "...?async=y&"
     * with {bid:11} becomes "...?async=y&bid=11&", and the trailing "&" stays.
     */
    private static String appendParams(String url, Map<String, String> params) {
        StringBuilder builder = new StringBuilder(url);
        if (params != null) {
            try {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    builder.append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                            .append('=')
                            .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"))
                            .append('&');
                }
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java platform must support, so this only wraps a
                // checked exception.
                throw new RuntimeException(e);
            }
        }
        return builder.toString();
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        return parseJsonObject(response);
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        mListener.onResponse(response);
    }

    /**
     * 按应答头里的字符集（默认UTF-8）把应答解析成JSON对象
     */
    static Response<JSONObject> parseJsonObject(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header and falls back to UTF-8 when none is
            // given.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            // Both failure kinds become a ParseError, which Volley hands to the error listener
            // instead of mListener.
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }
}
