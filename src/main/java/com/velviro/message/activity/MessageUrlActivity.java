/*
 * Shows the web page of a message passed in by the starting intent, inside a WebView that is built
 * in code and added to a container from the layout. onCreate runs the base-class setup steps in
 * order, so the WebView exists before init configures it and loadPage opens the message's URL.
 * With no network, or when loading fails, the empty-state view is shown and a toast is raised. The
 * back key steps through page history before it finishes the activity, and onDestroy tears down
 * the WebView before the base class runs.
 */
package com.velviro.message.activity;

import android.content.Intent;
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
import com.velviro.common.util.StringUtils;
import com.velviro.common.util.ToastUtils;
import com.velviro.message.bean.MessagerBean;
import com.umeng.analytics.MobclickAgent;

public class MessageUrlActivity extends BaseActivity {
	@Bind(R.id.message_webview_ll)
	LinearLayout message_webview_ll;
	@Bind(R.id.ct_no_info_view)
	LinearLayout ct_no_info_view;

	private MessageUrlActivity activity;
	private WebView webView;
	private WebSettings webSettings;
	private MessagerBean messager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ct_activity_message_layout);
		activity = this;

		// Binding has to happen before findViewById, which adds the WebView to message_webview_ll;
		// until then that field is still null.
		ButterKnife.bind(this);

		initTitleNavBar();
		findViewById();
		setListener();
		init();
	}

	@Override
	protected void findViewById() {
		// The WebView is created here instead of in the layout and sized to fill its container.
		// initWebView, loadPage and onKeyDown all use this field.
		webView = new WebView(this);
		webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		message_webview_ll.addView(webView);
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void init() {
		mTitleTextView.setText(R.string.ct_detail_title);
		showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);
		Intent intent = getIntent();
		if (intent != null) {
			// The extra is read under the key messager_obj, and its URL field is what loadPage
			// opens.
			messager = intent.getParcelableExtra("messager_obj");
		}
		initWebView();
		loadPage();
	}

	private void loadPage() {
		// setNetMode refreshes the shared GlobalVariables.net_mode before it is read. A value of 0
		// is treated as no connection, and then the page is not loaded.
		NetUtils.setNetMode(activity);
		if (GlobalVariables.net_mode == 0) {
			ct_no_info_view.setVisibility(View.VISIBLE);
			ToastUtils.showOnceLongToast(this, R.string.ct_net_is_no_connect);
			return;
		} else {
			// The progress dialog opened here is closed by onPageFinished or onReceivedError in
			// the client that initWebView sets.
			loadProgressDialog("正在加载");
			if (!StringUtils.isBlank(messager.getWyUrls())) {
				webView.loadUrl(messager.getWyUrls());
			} else {
				ToastUtils.showLongToast(activity, "链接为空");
			}
		}
	}

	private void initWebView() {
		webSettings = webView.getSettings();
		// From KitKat on, images load with the page. Below it they are held back and only switched
		// on in onPageFinished, so they are fetched after the page has finished.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			webSettings.setLoadsImagesAutomatically(true);
		} else {
			webSettings.setLoadsImagesAutomatically(false);
		}
		// Together these let the page use its own viewport width and open zoomed out to fit the
		// screen.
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
				if (!webSettings.getLoadsImagesAutomatically()) {
					webSettings.setLoadsImagesAutomatically(true);
				}
				// The null check matters because onDestroy clears this field.
				if (webView != null && !webView.isShown()) {
					webView.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				dismissProgressDialog();
				// On an error the empty-state view is shown and the dialog from loadPage is
				// closed.
				ct_no_info_view.setVisibility(View.VISIBLE);
				ToastUtils.showLongToast(activity, "加载失败，请稍后再试");
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the WebView history, and only the first key-down event counts.
		// Back with no history left finishes the activity; any other key, or a repeated back,
		// gets the default handling.
		if (null != webView && webView.canGoBack() && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			webView.goBack();
			return true;
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		// Reached only after a first back press with no history, once finish has been called;
		// returning false leaves the event unconsumed.
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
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
		// The WebView is destroyed and the field cleared before super.onDestroy runs, so the
		// page-finished callback's null check sees null afterwards.
		if (webView != null) {
			webView.removeAllViews();
			webView.destroy();
			webView = null;
		}

		super.onDestroy();
		if (isFinishing()) System.exit(0);
	}
}
