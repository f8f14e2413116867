/*
 * Shows one web page in a WebView that is created in code and added to a bound container, after
 * first checking the network. onCreate binds views, creates the WebView, then configures it and
 * loads pageUrl, with pageTitle supplying the bar title; both methods are protected so a subclass
 * can swap them. A progress dialog covers the load until the page finishes or fails, and either a
 * failure or no network reveals the empty-state view. Back steps through web history first, and
 * analytics page tracking brackets each resume and pause.
 */
package com.velviro.partybuild.activity;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velviro.R;
import com.velviro.base.BaseActivity;
import com.velviro.common.util.GlobalVariables;
import com.velviro.common.util.NetUtils;
import com.velviro.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

public class TongZhiActivity extends BaseActivity {
    /**
     * Analytics page key used by onResume and onPause; it is this class's simple name even when a
     * subclass is running.
     */
    private static final String PAGE_NAME = TongZhiActivity.class.getSimpleName();

    private TongZhiActivity activity;
    private WebView webView;
    private WebSettings webSettings;
    @Bind(R.id.gjia_webview_ll)
    LinearLayout gjia_webview_ll;
    @Bind(R.id.ct_no_info_view)
    LinearLayout ct_no_info_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ct_activity_gjia_layout);
        activity = this;
        // Must precede findViewById, which adds the WebView to the bound container.
        ButterKnife.bind(this);
        initTitleNavBar();
        findViewById();
        setListener();
        init();
    }

    @Override
    protected void findViewById() {
        // 初始化WebView
        webView = new WebView(this);
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // init runs after this and assumes the WebView exists.
        gjia_webview_ll.addView(webView);
    }
    @Override
    protected void setListener() { }

    @Override
    protected void init() {
        mTitleTextView.setText(pageTitle());
        showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);
        // The settings and client are set before the load so that onPageFinished and
        // onReceivedError handle this first page.
        initWebView();
        loadNoticePage();
    }

    /**
     * 页面标题, 党务知识和两学一做页面重写
     */
    protected int pageTitle() {
        return R.string.ct_tongZhiText;
    }

    /**
     * 页面地址, 党务知识和两学一做页面重写
     */
    protected String pageUrl() {
        return "http://www.szns.gov.cn/xxgk/qzfxxgkml/tzgg/201712/t20171221_10618825.htm";
    }

    private void loadNoticePage() {
        NetUtils.setNetMode(activity);
        // When setNetMode leaves net_mode at 0, nothing is loaded: the empty view and a toast are
        // shown instead, and no progress dialog is opened.
        if (GlobalVariables.net_mode == 0) {
            ct_no_info_view.setVisibility(View.VISIBLE);
            ToastUtils.showOnceLongToast(this, R.string.ct_net_is_no_connect);
        } else {
            // 加载界面
            loadProgressDialog("正在加载");
            // 加载详情页面
            webView.loadUrl(pageUrl());
        }
    }

    private void initWebView() {
        webSettings = webView.getSettings();
        // From KitKat on, images load with the page; on older versions they stay off during
        // loading and onPageFinished switches them on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }
        webSettings.setUseWideViewPort(true);   // 设置此属性，可任意比例缩放。大视图模式
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                dismissProgressDialog();
                if(!webSettings.getLoadsImagesAutomatically()) {
                    webSettings.setLoadsImagesAutomatically(true);
                }
                // webView may already be null if onDestroy has run.
                if(webView != null) {
                    if(!webView.isShown()) {
                        webView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                dismissProgressDialog();
                ct_no_info_view.setVisibility(View.VISIBLE);
                ToastUtils.showLongToast(activity, "加载失败，请稍后再试");
            }
        });
    }

    /**
     * Example: after following one link, the first Back returns to the notice page and the second
     * finishes the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        /**
         * webView 可以返回
         */
        if (webView != null && webView.canGoBack()
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            webView.goBack();
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {  // 没有可以返回网页则退出
            this.finish();
            return false;
        }
        // Any other key, or a repeated Back, gets the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PAGE_NAME);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Children are removed and the WebView is destroyed before super.onDestroy; nulling the
        // field makes the later null checks in onKeyDown and onPageFinished skip it.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();

        // Ends this screen's own process (:web in the manifest) once it is finishing; not when it
        // is only recreated, e.g. on rotation.
        if (isFinishing()) System.exit(0);
    }
}
