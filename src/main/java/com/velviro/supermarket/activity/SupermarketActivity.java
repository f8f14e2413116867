/*
 * Shows a shop web page in a WebView that is built in code and added to a layout container. When
 * there is no network, or the page fails to load, a placeholder view and a toast are shown
 * instead. onCreate runs findViewById, setListener and init in that order, so the WebView exists
 * before setupWebView configures it and loadSupermarketPage loads it. The progress dialog opened
 * before loading is closed by the WebViewClient, whether the page finishes or fails.
 */
package com.velviro.supermarket.activity;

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
 * 
 * @描述：超市
 */
public class SupermarketActivity extends BaseActivity {
	/**
	 * Holds this activity so the anonymous WebViewClient can pass it as a Context, since inside
	 * the client "this" means the client.
	 */
	private SupermarketActivity activity;
	private LinearLayout webContainer;
	/**
	 * Created in findViewById rather than inflated, and set to null in onDestroy, which is why
	 * callbacks test it for null.
	 */
	private WebView webView;
	private WebSettings webSettings;
	/**
	 * Page name reported to MobclickAgent in the onResume/onPause start and end pair.
	 */
	private static final String pageName = SupermarketActivity.class.getSimpleName();
	/**
	 * Made visible on no connection or on a load error; nothing in this class hides it again.
	 */
	private LinearLayout noInfoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ct_activity_supermarket_layout);
		activity = this;
		findViewById();
		setListener();
		init();
	}

	protected void findViewById() {
		noInfoView = (LinearLayout) findViewById(R.id.ct_no_info_view);
		webContainer = (LinearLayout) findViewById(R.id.supermarket_webview_ll);
		// Built with the activity as context and sized to fill webContainer, which is its only
		// parent.
		webView = new WebView(this);
		webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		webContainer.addView(webView);
	}

	protected void setListener() {
	}

	protected void init() {
		setupWebView();
		loadSupermarketPage();
	}

	/**
	 * 
	 * 
	 * 功能描述：加载超市商城
	 * 
	 */

	private void loadSupermarketPage() {
		// Refreshes GlobalVariables.net_mode, so the check below reads the current state; 0 is
		// treated as no connection.
		NetUtils.setNetMode(activity);
		if (GlobalVariables.net_mode == 0) {
			noInfoView.setVisibility(View.VISIBLE);
			ToastUtils.showOnceLongToast(this, R.string.ct_net_is_no_connect);
		} else {
			// This dialog is dismissed by onPageFinished or onReceivedError in setupWebView.
			loadProgressDialog("正在加载");
			webView.loadUrl("https://supermarket-shop.example");
		}
	}

	private void setupWebView() {
		webSettings = webView.getSettings();
		// From KitKat on, images load with the page; before it they start off and onPageFinished
		// turns them on, so text appears first.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			webSettings.setLoadsImagesAutomatically(true);
		} else {
			webSettings.setLoadsImagesAutomatically(false);
		}
		// Together with overview mode, lays out the page at its wide viewport width and zooms out
		// to fit the screen.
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
				// True only when pre-KitKat setup turned images off; then they are enabled once
				// the first page has finished.
				if (!webSettings.getLoadsImagesAutomatically()) {
					webSettings.setLoadsImagesAutomatically(true);
				}
				// Guards against the field being cleared in onDestroy before this callback
				// arrives.
				if (webView != null && !webView.isShown()) {
					webView.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				dismissProgressDialog();
				// No retry is made; the placeholder stays until the activity is reopened.
				noInfoView.setVisibility(View.VISIBLE);
				ToastUtils.showLongToast(activity, "加载失败，请稍后再试");
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back with a non-repeated press steps back in the WebView history, or with no history
		// finishes the activity; any other key, or a repeated back, gets the default handling.
		if (webView != null && webView.canGoBack() && (event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			webView.goBack();
			return true;
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// After finish() the method falls through to return false, so this back press is not
			// reported as consumed.
			finish();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause so each visible period counts as one page view.
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Children are removed before destroy(), and the field is cleared before the superclass
		// teardown, so later null checks skip the dead WebView.
		if (webView != null) {
			webView.removeAllViews();
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
		// Ends this screen's own process (:web in the manifest) after it closes; not when it is
		// only recreated, e.g. on rotation.
		if (isFinishing()) System.exit(0);
	}
}
