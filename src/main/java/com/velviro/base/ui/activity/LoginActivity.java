/*
 * Provides the entry screen with two choices that both open RegisterCenterActivity: owner
 * registration passes "visitor" false and visitor mode passes true. init sets the title and a
 * right-hand text button, and starts an app version check through RequestManage. The right button
 * opens UpdateDeviceCodeActivity. onResume and onPause report page start and end and the session
 * to MobclickAgent under the class name.
 */
package com.velviro.base.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velviro.R;
import com.velviro.base.BaseActivity;
import com.velviro.common.http.toolbox.RequestManage;
import com.velviro.common.util.CtUtil;
import com.umeng.analytics.MobclickAgent;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private final static String TAG = LoginActivity.class.getSimpleName();
	
	private LoginActivity	activity;
	
	@Bind(R.id.goto_register_btn)	Button gotoRegisterBtn;
	@Bind(R.id.visitor_btn)			Button visitorBtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ct_activity_login_layout);
		activity	=	this;
		
		ButterKnife.bind(this);
		// Called before init, which writes to mTitleTextView and the right button.
		initTitleNavBar();
		findViewById();
		setListener();
		init();
	}
	
	@Override
	protected void findViewById() {
		
	}
	
	@Override
	protected void setListener() {
		
	}
	
	@Override
	protected void init() {
		mTitleTextView.setText(R.string.app_name);
		showRightTxtBtn(getResources().getString(R.string.ct_update_code_imei_text));
		
		// The version check is given the activity and is made on each creation of this screen.
		RequestManage.getInstance().requestCheckAPPVersion(activity);
	}
	
	
	@Override
	protected void HandleRightNavBtn() {
		// Repeated taps that CtUtil flags as too fast are ignored, so one press opens one screen.
		if (!CtUtil.isFastDoubleClick()) 	{//防止双击
			startActivity(new Intent(activity, UpdateDeviceCodeActivity.class));
		}
	}
	
	@OnClick({
		R.id.goto_register_btn,
		R.id.visitor_btn
	})
	@Override
	public void onClick(View v) {
		if (!CtUtil.isFastDoubleClick()) {//防止双击
			switch (v.getId()) {
			case R.id.goto_register_btn://业主注册
				Intent	intent	=	new Intent(activity,	RegisterCenterActivity.class);
				intent.putExtra("visitor", false);
				startActivity(intent);
				break;
			case R.id.visitor_btn://游客模式
				// Reuses the intent variable declared in the previous case, which is legal because
				// both cases share one switch scope.
				intent	=	new Intent(activity,	RegisterCenterActivity.class);
				intent.putExtra("visitor", true);
				startActivity(intent);
				break;
				
			default:
				break;
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Each page start under TAG is matched by the page end in onPause.
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(activity);
		
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(activity);
	}

}
