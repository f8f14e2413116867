/*
 * Builds, on first request, one shared Retrofit service whose base URL is the server_url string
 * resource plus a trailing slash, with Gson for bodies and RxJava2 for call types. Every request
 * passes through an OkHttp interceptor that copies cookies from the process-wide default
 * CookieHandler into the request and hands the response headers back to it. The session therefore
 * lives in whatever CookieHandler the app has installed as default.
 */
package com.velviro.common.http.toolbox;

import com.velviro.R;
import com.velviro.base.BaseApplication;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit接口的入口；服务器为设置里的server_url
 */
public class RetrofitTools {

    private static ApiService apiService;

    /**
     * Synchronized so two threads calling at once cannot each build a client; the first service
     * built is kept for the life of the process, so the base URL is read only once.
     */
    public static synchronized ApiService getApiService() {
        if (apiService == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new SessionCookieInterceptor())
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(BaseApplication.getContext().getString(R.string.server_url) + "/")
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            apiService = retrofit.create(ApiService.class);
        }
        return apiService;
    }

    /**
     * 与Volley和上传共用同一个会话：请求带上应用的CookieHandler里的cookie，应答的Set-Cookie存回去
     */
    private static class SessionCookieInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            CookieHandler cookieHandler = CookieHandler.getDefault();
            Request request = chain.request();
            // With no default handler installed, requests go out unchanged and no cookies are
            // stored.
            if (cookieHandler == null) {
                return chain.proceed(request);
            }
            URI uri = request.url().uri();
            // The empty map passes no request headers to the handler; of the map it returns, only
            // the "Cookie" entry is used.
            Map<String, List<String>> cookies = cookieHandler.get(uri,
                    Collections.<String, List<String>>emptyMap());
            Request.Builder builder = request.newBuilder();
            List<String> cookieValues = cookies.get("Cookie");
            if (cookieValues != null) {
                for (String value : cookieValues) {
                    builder.addHeader("Cookie", value);
                }
            }
            Response response = chain.proceed(builder.build());
            // All response headers are handed over and the handler picks out the Set-Cookie ones
            // for this URI; if proceed throws, nothing is stored.
            cookieHandler.put(uri, response.headers().toMultimap());
            return response;
        }
    }
}
