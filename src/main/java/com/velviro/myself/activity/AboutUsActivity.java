/*
 * Shows the app's version name and a row that starts a version check request when tapped. onCreate
 * runs findViewById before setListener, which registers this activity on that row. Taps that
 * CtUtil.isFastDoubleClick reports as fast repeats are dropped, so one quick double tap sends one
 * request.
 */
package com.velviro.myself.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velviro.R;
import com.velviro.base.BaseActivity;
import com.velviro.common.config.AppConfig;
import com.velviro.common.http.toolbox.RequestManage;
import com.velviro.common.util.CtUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 描述： 关于我们界面
 */
public class AboutUsActivity extends BaseActivity  implements View.OnClickListener{

	private static final String TAG = AboutUsActivity.class.getSimpleName();

	/**
	 * Passed as the context for the version check request.
	 */
	private AboutUsActivity activity;

	private TextView versionTv;
	private RelativeLayout checkVersionLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ct_activity_about_us_layout);
		activity = this;
		initTitleNavBar();
		findViewById();
		setListener();
		init();
	}

	@Override
	protected void findViewById() {
		versionTv = (TextView) findViewById(R.id.vesion_code_tv);
		checkVersionLayout = (RelativeLayout) findViewById(R.id.check_version_rl);
	}

	@Override
	protected void setListener() {
		checkVersionLayout.setOnClickListener(this);
	}

	@Override
	protected void init() {
		mTitleTextView.setText(R.string.ct_about_us_text);
		showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);

		// Shows the version name held in AppConfig rather than reading it at runtime.
		versionTv.setText(AppConfig.APP_VERSION_NAME);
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
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (CtUtil.isFastDoubleClick()) {
			return;
		}
		switch (v.getId()) {
		// The version row is the only view this listener is registered on; other ids fall through
		// to default.
		case R.id.check_version_rl:
			RequestManage.getInstance().requestCheckAPPVersion(activity);
			break;
				default:
				break;
		}
	}

}
