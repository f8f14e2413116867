/*
 * Shows the URL from the "bannerGoToUrl" intent extra in a WebView built in code and placed inside
 * a container layout. onCreate binds views, sets up the title bar, creates the WebView, then
 * configures it and loads the page. With no network, an empty-state view and a toast appear
 * instead. Otherwise a progress dialog stays up until the page finishes or fails. Back presses
 * step through WebView history before closing the screen.
 */
package com.velviro.base.ui.activity;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velviro.R;
import com.velviro.base.BaseActivity;
import com.velviro.common.util.CtUtil;
import com.velviro.common.util.GlobalVariables;
import com.velviro.common.util.LogUtils;
import com.velviro.common.util.NetUtils;
import com.velviro.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

public class BannerDetailActivity extends BaseActivity {

    private final static String logTag = BannerDetailActivity.class
            .getSimpleName();
    private BannerDetailActivity activity;

    @Bind(R.id.banner_detail_webview_ll)
    LinearLayout banner_detail_webview_ll;
    @Bind(R.id.ct_no_info_view)
    LinearLayout ct_no_info_view;

    private WebSettings webSettings;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ct_activity_bannerdetail_layout);
        activity = this;
        // This must come before findViewById, which adds the WebView into the bound
        // banner_detail_webview_ll.
        ButterKnife.bind(this);

        initTitleNavBar();
        findViewById();
        setListener();
        init();

    }

    @Override
    protected void findViewById() {
        // 创建一个WebView控件
        webView = new WebView(this);

        // 设置LayoutParams属性
        webView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        banner_detail_webview_ll.addView(webView);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void init() {

        mTitleTextView.setText(R.string.app_name);

        super.showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);

        // The settings and client are installed before the first load. Without that,
        // onPageFinished would never dismiss the progress dialog.
        initWebView();
        loadBannerUrl();
    }

    /**
     * 加载Banner url
     */
    private void loadBannerUrl() {
        NetUtils.setNetMode(activity);
        // 0 表示无网络连接
        if (GlobalVariables.net_mode == 0) {
            ct_no_info_view.setVisibility(View.VISIBLE);
            ToastUtils.showOnceLongToast(this, R.string.ct_net_is_no_connect);
        } else {
            String bannerGoToUrl = this.getIntent().getStringExtra(
                    "bannerGoToUrl");
            // The dialog is dismissed only by onPageFinished or onReceivedError.
            loadProgressDialog("正在加载");

            webView.loadUrl(bannerGoToUrl);
        }
    }

    /**
     * 初始化webview
     */
    private void initWebView() {
        webSettings = webView.getSettings();
        // From KitKat on, images load straight away. On older versions, image loading is off
        // during the load and is turned back on in onPageFinished.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // 设置支持javascript脚本
        webSettings.setJavaScriptEnabled(true);

        // 设置Web视图
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                dismissProgressDialog();
                if (!webSettings.getLoadsImagesAutomatically()) {
                    webSettings.setLoadsImagesAutomatically(true);
                }

                // 显示
                if (webView != null && !webView.isShown()) {
                    webView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                dismissProgressDialog();
                // Once shown, the empty-state view stays visible, because nothing here hides it
                // again.
                ct_no_info_view.setVisibility(View.VISIBLE);
                ToastUtils.showLongToast(activity, "加载失败，请稍后再试");
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {

                LogUtils.d(logTag, "DownloadListener" + "============" + url);
                // Only URLs ending in ".apk" are handed to the download service. Other downloads
                // are ignored.
                if (url.endsWith(".apk")) {
                    CtUtil.downLoadOnService(activity, url);
                }
            }
        });
    }

    // 设置回退
    // 覆盖Activity类的onKeyDown(int keyCoder,KeyEvent event)方法
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first (non-repeated) back press with WebView history goes back one page and consumes
        // the key.
        if (webView != null && webView.canGoBack()
                && (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            webView.goBack();
            return true;
        }
        // Other keys and held-down repeats of back get default handling.
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK || event.getRepeatCount() != 0) {
            return super.onKeyDown(keyCode, event); // 其他按键(如音量键)按默认处理
        }
        // With no history left, back closes the screen.
        finish();
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(logTag); // 统计页面
        MobclickAgent.onResume(this); // 统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(logTag);

        MobclickAgent.onPause(this);

    }

    @Override
    protected void onDestroy() {
        // Child views are removed before destroy, and the field is nulled so later callbacks see
        // null.
        if (webView != null) {

            webView.removeAllViews();

            // 销毁WebView
            webView.destroy();
            webView = null;

        }

        super.onDestroy();
        // When the activity is finishing rather than being recreated, the whole process is ended.
        if (isFinishing()) System.exit(0);
    }

}
