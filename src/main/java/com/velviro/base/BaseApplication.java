/*
 * Holds the process-wide setup. In onCreate it publishes itself as a static instance, installs a
 * cookie manager that accepts all cookies, copies the screen metrics into GlobalVariables and
 * initializes the image loader. The Volley queue is built on first use with an HTTP stack whose
 * URL rewriter sends requests aimed at the fixed server prefixes to the server named by the
 * server_url resource. Before onCreate has run, getInstance returns null and getContext throws.
 */
package com.velviro.base;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.velviro.R;
import com.velviro.common.util.GlobalVariables;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

/**
 * 全局Application: 网络请求队列、图片加载、屏幕参数、会话cookie
 */
public class BaseApplication extends Application {

    /**
     * The fixed server addresses written in the request URLs; the queue sends them to the
     * server named by the string resource server_url instead.
     */
    private static final String[] FIXED_SERVERS = {"https://203.0.113.10:8080", "https://203.0.113.1:8080"};

    /**
     * Set once in onCreate, and read by static helpers such as rewriteUrl.
     */
    private static BaseApplication instance;

    private RequestQueue mRequestQueue;

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // 保存会话cookie(JSESSIONID), HttpURLConnection 的每个请求都会带上
        CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ALL));

        // 屏幕参数
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // These values are in pixels; density converts dp, for example 48dp at density 2.0 is
        // 96px.
        GlobalVariables.widthPixels = metrics.widthPixels;
        GlobalVariables.heightPixels = metrics.heightPixels;
        GlobalVariables.density = metrics.density;

        // 图片加载
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
    }

    /**
     * 请求队列, 第一次使用时创建
     */
    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            // Each request's URL goes through rewriteUrl before the connection opens, so callers
            // can keep writing the fixed server prefix in their URLs.
            mRequestQueue = Volley.newRequestQueue(getApplicationContext(), new HurlStack(new HurlStack.UrlRewriter() {
                @Override
                public String rewriteUrl(String originalUrl) {
                    return BaseApplication.rewriteUrl(originalUrl);
                }
            }));
        }
        return mRequestQueue;
    }

    /**
     * 以固定服务器地址开头的url换成设置里的服务器地址(server_url), 其他url不变
     */
    public static String rewriteUrl(String url) {
        if (url != null) {
            // Prefixes are tried in array order and the first match wins. Everything after the
            // prefix is kept, so prefix + "/CJY_PRO/a.action?x=1" becomes server_url +
            // "/CJY_PRO/a.action?x=1".
            for (String fixed : FIXED_SERVERS) {
                if (url.startsWith(fixed)) {
                    return instance.getString(R.string.server_url) + url.substring(fixed.length());
                }
            }
        }
        // Null URLs and URLs that match no prefix come back unchanged.
        return url;
    }

    public <T> void addToRequestQueue(Request<T> request, Object tag) {
        // The tag lets a caller cancel every request it added with the same tag through the
        // queue's cancelAll.
        request.setTag(tag);
        getRequestQueue().add(request);
    }
}
