/*
 * Screen that shows a water-delivery web page in a WebView built at runtime, without the title bar
 * setup the food screen has. onCreate runs findViewById, setListener and init in that order; init
 * configures the WebView and loads the page only when NetUtils reports a connection, otherwise it
 * shows the empty-state view and a toast. The WebViewClient closes the loading dialog on page
 * finish or error. The back key walks the page history before closing, and onDestroy releases the
 * WebView.
 */
package com.velviro.sendwater.activity;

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

import com.velviro.R;
import com.velviro.base.BaseActivity;
import com.velviro.common.util.GlobalVariables;
import com.velviro.common.util.NetUtils;
import com.velviro.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 送水
 */
public class SendWaterActivity extends BaseActivity {
  private LinearLayout webContainer;
  private WebView webView;
  private WebSettings webSettings;
  private SendWaterActivity activity;
  private LinearLayout noInfoView;

  /**
   * Class simple name, sent as the page name in the analytics page start and end calls.
   */
  private final static String logTag = SendWaterActivity.class.getSimpleName();

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ct_activity_sendwater_layout);
    findViewById();
    setListener();
    init();
  }

  @Override protected void findViewById() {
    noInfoView = (LinearLayout) findViewById(R.id.ct_no_info_view);
    webContainer = (LinearLayout) findViewById(R.id.send_water_webview_ll);
    // Built with this activity as its context and added to the container at full size; onDestroy
    // destroys it and nulls the field.
    webView = new WebView(this);
    webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    webContainer.addView(webView);
  }

  @Override protected void setListener() {

  }

  @Override protected void init() {
    // Must be set before initWebView and loadHomePage, which pass it to NetUtils and to the error
    // toast.
    activity = this;
    initWebView();
    loadHomePage();
  }

  private void loadHomePage() {
    // net_mode is refreshed here and read on the next line; 0 means no connection, so the
    // empty-state view and toast appear and nothing is loaded.
    NetUtils.setNetMode(activity);
    if (GlobalVariables.net_mode == 0) {
      noInfoView.setVisibility(View.VISIBLE);
      ToastUtils.showOnceLongToast(this, R.string.ct_net_is_no_connect);
    } else {
      // The dialog opened here stays up until onPageFinished or onReceivedError dismisses it.
      loadProgressDialog("正在加载");//加载等待框
      webView.loadUrl("http://www.sendwater.example/weixin/webroot/listsa200.html");
    }
  }

  /**
   * 初始化WebView的配置
   */
  private void initWebView() {
    webSettings = webView.getSettings();//获得设置对象
    // Below KitKat, images are held back until the first page finishes; from KitKat on, they load
    // with the page.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      webSettings.setLoadsImagesAutomatically(true);
    } else {
      webSettings.setLoadsImagesAutomatically(false);
    }
    webSettings.setUseWideViewPort(true);
    webSettings.setLoadWithOverviewMode(true);
    webSettings.setJavaScriptEnabled(true);//支持js

    webView.setWebViewClient(new WebViewClient() {
      //开始加载网页时要做的工作
      @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
      }

      //加载完成时要做的工作
      @Override public void onPageFinished(WebView webview, String url) {
        dismissProgressDialog();
        // Switches images on after the first finished page where they started off; later pages
        // find them already on.
        if (!webSettings.getLoadsImagesAutomatically()) {
          webSettings.setLoadsImagesAutomatically(true);
        }
        // Checks the field rather than the callback argument, since the field is null after
        // onDestroy.
        if (webView != null && !webView.isShown()) {
          webView.setVisibility(View.VISIBLE);
        }
      }

      @Override public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // On a load error the loading dialog closes, the empty-state view appears and a toast is
        // shown; nothing retries the load.
        dismissProgressDialog();
        noInfoView.setVisibility(View.VISIBLE);
        ToastUtils.showLongToast(activity, "加载失败，请稍后再试");
      }
    });
  }

  //设置回退
  //覆盖Activity类的onKeyDown方法
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // For example, after following one link, the first back returns to the list page and returns
    // true; a back with no history left calls finish and returns false.
    boolean result = false;
    // Only the first back press with history steps back in the page; the first back press with
    // no history closes the activity. Every other key, and a repeated back, gets the default
    // handling.
    if (webView != null && webView.canGoBack() && event.getKeyCode() == KeyEvent.KEYCODE_BACK
        && event.getRepeatCount() == 0) {
      webView.goBack();//goBack()表示返回WebView的上一页面
      result = true;
    } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
      finish();
    } else {
      result = super.onKeyDown(keyCode, event);
    }
    return result;
  }

  @Override
  protected void onResume() {
    super.onResume();
    //友盟
    MobclickAgent.onPageStart(logTag);
    MobclickAgent.onResume(this);
  }

  @Override
  protected void onPause() {
    super.onPause();
    //友盟
    MobclickAgent.onPageEnd(logTag);
    MobclickAgent.onPause(this);
  }

  @Override
  protected void onDestroy() {
    // Teardown happens before super.onDestroy, and the field is nulled so later page callbacks
    // skip the destroyed view.
    if (webView != null) {
      webView.removeAllViews();//清除之前浏览展示
      webView.destroy();
      webView = null;
    }
    super.onDestroy();
    // Ends this screen's own process (:web in the manifest) once the activity is finishing; not
    // when it is only recreated, e.g. on rotation.
    if (isFinishing()) System.exit(0);
  }
}
