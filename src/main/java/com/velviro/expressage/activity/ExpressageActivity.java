/*
 * Shows a remote web page in a WebView created at run time, or an empty-state view when there is
 * no network. onCreate inflates the layout, then calls findViewById, setListener and init in that
 * order: the WebView must exist before init configures it and loads the page. The progress dialog
 * opened before loading is closed by the WebViewClient when the page either finishes or fails. The
 * back key steps back through page history before it closes the screen. Destroying the activity
 * releases the WebView and, when finishing, ends the process.
 */
package com.velviro.expressage.activity;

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

public class ExpressageActivity extends BaseActivity {
	private static final String tag = ExpressageActivity.class.getSimpleName();
	private WebView webView;
	/**
	 * Self-reference set in init and used as the Context for NetUtils and for the error toast
	 * inside the anonymous WebViewClient.
	 */
	private ExpressageActivity activity;
	private WebSettings webSettings; 
	private LinearLayout contentLayout;
	private LinearLayout noInfoView;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ct_activity_expressage_layout);
		findViewById();
		setListener();
		init();
	}
	
	@Override
	protected void findViewById() {
		noInfoView = (LinearLayout) findViewById(R.id.ct_no_info_view);
		contentLayout = (LinearLayout) findViewById(R.id.expressage_webview_ll);
		// The WebView is built in code, sized to fill its container and appended to contentLayout,
		// so it occupies the whole container area.
		webView = new WebView(this);
		webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		contentLayout.addView(webView);
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void init() { 
		// Must be set before loadPage, which passes it to NetUtils.setNetMode.
		this.activity = this;
		setupWebView();
		loadPage();
	}

	private void loadPage(){
		NetUtils.setNetMode(activity);
		// Mode 0 is the no-connection case that the toast reports; no page load starts, so no
		// progress dialog is left to dismiss.
		if (GlobalVariables.net_mode == 0) {
			noInfoView.setVisibility(View.VISIBLE);
			ToastUtils.showOnceLongToast(this, R.string.ct_net_is_no_connect);
		}else {
			// Closed again in onPageFinished or onReceivedError, whichever runs.
			loadProgressDialog("正在加载");
			webView.loadUrl("http://www.portal.example/weixin/webroot/listsa400.html");
		}
	}
	
	private void setupWebView(){
		webSettings = webView.getSettings();
		// Older devices defer image loading until the page has finished
		if (Build.VERSION.SDK_INT >= 19) {
			webSettings.setLoadsImagesAutomatically(true);
		}else {
			webSettings.setLoadsImagesAutomatically(false);
		}
		
		// Wide viewport together with overview mode zooms the page out to fit the screen width.
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setJavaScriptEnabled(true); 
		webView.setWebViewClient(new WebViewClient(){  

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {  
            }  
      
            @Override
            public void onPageFinished(WebView view, String url) {  
            	dismissProgressDialog();
				// Turns image loading back on for devices below SDK 19, where setupWebView
				// disabled it; on newer devices the flag is already true and nothing changes.
				if(!webSettings.getLoadsImagesAutomatically()) {
             		webSettings.setLoadsImagesAutomatically(true);
             	}
                if (webView != null && !webView.isShown()) {
                	webView.setVisibility(View.VISIBLE);
                }
            } 
            
            @Override
            public void onReceivedError(WebView view, int errorCode,
            		String description, String failingUrl) {
            	dismissProgressDialog(); 
            	// The WebView stays in the layout; the empty-state view is shown as well.
            	noInfoView.setVisibility(View.VISIBLE);
            	ToastUtils.showLongToast(activity, "加载失败，请稍后再试");
            }
      
        });  
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Navigate back inside the page history; back without history closes the screen, and any
		// other key (or a repeated back) gets the default handling
		if (webView != null && webView.canGoBack()
				&& (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			webView.goBack();
			return true;
		}else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			this.finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		super.onResume(); 
		MobclickAgent.onPageStart(tag);
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause(); 
		MobclickAgent.onPageEnd(tag);
		MobclickAgent.onPause(this); 
	}
	
	@Override
	protected void onDestroy() {
		if (webView != null) {  
            // Child views are removed and the WebView destroyed before super.onDestroy; the field
            // is nulled so the null checks in onKeyDown and onPageFinished skip it afterwards.
            webView.removeAllViews();  
            webView.destroy();
            webView = null;
        }
		super.onDestroy();
		// Only a real finish ends the process; a destroy without finishing, such as during
		// recreation, leaves it running.
		if (isFinishing()) System.exit(0);
	}
}
