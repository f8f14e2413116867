/*
 * Shows a screen for choosing how to verify, with owner and visitor labels. A click on the owner
 * label opens RegisterCenterActivity without a "visitor" extra, which that activity reads as
 * false, meaning owner mode. The visitor label reaches onClick too and is handled by the default
 * case.
 */
package com.velviro.base.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velviro.R;
import com.velviro.base.BaseActivity;

/**
 * 选择认证方式
 */
public class RegisterMethodActivity extends BaseActivity{

	private RegisterMethodActivity	activity;
	
	@Bind(R.id.id_tvOwner)				TextView idTvOwner;
	@Bind(R.id.id_tvVisitor)			TextView idTvVisitor;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ct_activity_registermethod);
		activity	=	this;
		ButterKnife.bind(this);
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
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@OnClick({
		R.id.id_tvOwner,R.id.id_tvVisitor
	})
	public void onClick(View v) {
		// Unlike the other screens, there is no CtUtil double-click check here, so only the
		// binder's debouncing guards against repeated taps.
		switch (v.getId()) {
		
		case R.id.id_tvOwner://业主认证
			
			startActivity(new Intent(activity,	RegisterCenterActivity.class));
			
			break;

		default:
			break;
		}
	}
	
}
