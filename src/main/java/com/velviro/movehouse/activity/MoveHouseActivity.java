/*
 * Shows a remote page in a WebView that is built in code and added to a layout container. When
 * NetUtils reports net mode 0, the no-info view and a no-connection toast appear instead of a
 * load. Otherwise a progress dialog is shown, then closed by the client's finish or error
 * callback. findViewById must run before init, which configures and loads the view it created.
 * Back walks web history before finishing, and onDestroy destroys the WebView.
 */
package com.velviro.movehouse.activity;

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
 * 描述： 搬家首页界面
 */
public class MoveHouseActivity extends BaseActivity {

	private static final String TAG = MoveHouseActivity.class.getSimpleName();

	/**
	 * Used as the Context inside the WebViewClient callbacks, where this refers to the anonymous
	 * client.
	 */
	private MoveHouseActivity activity;

	private WebView webView;
	private LinearLayout webContainer;
	private LinearLayout noInfoView;
	private WebSettings webSettings;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ct_activity_movehouse_layout);
		findViewById();
		setListener();
		init();
	}

	@Override
	protected void findViewById() {
		noInfoView = (LinearLayout) findViewById(R.id.ct_no_info_view);
		webContainer = (LinearLayout) findViewById(R.id.move_house_webview_ll);
		// Created in code rather than from the layout, so this activity owns it and destroys it in
		// onDestroy.
		webView = new WebView(this);
		webView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		webContainer.addView(webView);
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void init() {
		activity = this;
		initWebView();
		checkNetAndLoad();
	}

	private void checkNetAndLoad() {
		NetUtils.setNetMode(activity);
		// Net mode is refreshed by the call just above; 0 is the case that shows the no-connection
		// toast.
		if (GlobalVariables.net_mode == 0) {
			noInfoView.setVisibility(View.VISIBLE);
			ToastUtils.showOnceLongToast(this, R.string.ct_net_is_no_connect);
		} else {
			loadProgressDialog("正在加载");
			webView.loadUrl("http://www.propertyservice.example/weixin/webroot/lists400.html");
		}
	}

	@SuppressWarnings("deprecation")
	private void initWebView() {
		webSettings = webView.getSettings();
		// From KITKAT on, images load with the page. Older versions block them until
		// onPageFinished turns loading back on, so the page text arrives first.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			webSettings.setLoadsImagesAutomatically(true);
		} else {
			webSettings.setLoadsImagesAutomatically(false);
		}
		// Wide viewport plus overview mode makes the page fit the screen width.
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				dismissProgressDialog();
				// Re-enables images once the page is done, so pages blocked on older versions get
				// their images.
				if (!webSettings.getLoadsImagesAutomatically()) {
					webSettings.setLoadsImagesAutomatically(true);
				}
				// The null check covers callbacks arriving after onDestroy has cleared the field.
				if (webView != null && !webView.isShown()) {
					webView.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				dismissProgressDialog();
				// Shows the no-info view over the failure. The WebView is left as is, and the
				// dialog from checkNetAndLoad is closed.
				noInfoView.setVisibility(View.VISIBLE);
				ToastUtils.showLongToast(activity, "加载失败，请稍后再试");
			}

		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the previous web page only when history exists and the key is not
		// repeating; back without history finishes the activity, any other key (or a repeated
		// back) gets the default handling.
		if ((webView != null) && webView.canGoBack()
				&& (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			webView.goBack();
			return true;
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		// Reached only after finish(); returning false leaves the back event reported as
		// unhandled.
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Analytics page tracking uses the class name as the page name, paired with onPageEnd in
		// onPause.
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		if (webView != null) {
			// Child views are removed before destroy, and the field is nulled so later callbacks
			// see null.
			webView.removeAllViews();
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
		// Ends this screen's own process (:web in the manifest) after teardown when it is
		// finishing; not when it is only recreated, e.g. on rotation.
		if (isFinishing()) System.exit(0);
	}
}
