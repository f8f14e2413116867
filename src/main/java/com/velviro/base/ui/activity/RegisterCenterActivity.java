/*
 * Runs a two-step registration flow inside the id_content frame. Step 0 is
 * RegisterSelectedFragment and step 1 is RegisterPhoneFragment. clearAndsetTabSelection hides
 * every added fragment and resets both step labels, then highlights one label. It either adds that
 * step's fragment once under the tag "0" or "1" or shows the existing one, and step 1 is added
 * with a named back-stack entry. The left navigation button pops that entry to go back to step 0
 * when not in visitor mode; the system back key does nothing here.
 */
package com.velviro.base.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velviro.R;
import com.velviro.base.BaseActivity;
import com.velviro.base.ui.activity.fragment.RegisterPhoneFragment;
import com.velviro.base.ui.activity.fragment.RegisterSelectedFragment;
import com.velviro.common.util.CtUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 登录注册选择
 */
public class RegisterCenterActivity extends BaseActivity implements View.OnClickListener{
	private final static String TAG = RegisterCenterActivity.class.getSimpleName();
	
	private RegisterCenterActivity	activity;
	
	@Bind(R.id.id_content)			FrameLayout idContent;
	@Bind(R.id.id_village_info)		TextView idVillageInfo;
	@Bind(R.id.id_identity_info)	TextView idIdentityInfo;
	
	private FragmentManager	fragmentManager;
	/**
	 * The index equals both the step number and the fragment tag; a null slot means that step's
	 * fragment has not been added yet or has been popped.
	 */
	public Fragment[]	fragments	=	new Fragment[2];

	//是否是游客模式
	public boolean	visitor	=	false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ct_activity_register_center_layout);
		activity	=	this;
		ButterKnife.bind(this);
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
		mTitleTextView.setText(R.string.ct_reghist_msg_verifytitle);
		showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);
		
		fragmentManager	=	getSupportFragmentManager();
		// Read from the intent on every init; a missing extra counts as owner mode.
		visitor	=	getIntent().getBooleanExtra("visitor", false);
		
		// The method-select step is shown first. After a recreation the system has restored the
		// fragments added before: they are taken back by tag, and the step that was shown stays.
		fragments[0]	=	fragmentManager.findFragmentByTag("0");
		fragments[1]	=	fragmentManager.findFragmentByTag("1");
		clearAndsetTabSelection(fragments[1] != null ? 1 : 0);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@OnClick({
		R.id.id_village_info,R.id.id_identity_info
	})
	@Override
	public void onClick(View v) {
		if (!CtUtil.isFastDoubleClick()) {
			switch (v.getId()) {

			default:
				break;
			}
		}
	}
	
	/**
	 * 切换到指定fragment
	 * @param index
	 */
	public void clearAndsetTabSelection(int index){
		FragmentTransaction ft = fragmentManager.beginTransaction();
		// Resets both labels and hides every added fragment first, so after the switch exactly one
		// step is highlighted and visible.
		hideAllFragments(ft);//每次选中之前先隐藏所有的fragment
		
		switch (index) {
		case 0://选择验证方式
			
			idVillageInfo.setBackgroundResource(R.drawable.ct_bg_registerstep_shape_press);
			
			// Adding only when the slot is empty stops a second fragment from being stacked in the
			// same container when the step is chosen again.
			if (fragments[0] == null) {//防止Fragment重复创建
				RegisterSelectedFragment fragment = new RegisterSelectedFragment();
				fragments[0] = fragment;
				ft.add(R.id.id_content, fragment, "0");
			} else {
				ft.show(fragments[0]);
			}
			break;
		case 1://手机验证
			
			idIdentityInfo.setBackgroundResource(R.drawable.ct_bg_registerstep_shape_press);

			if(fragments[1] == null){
				
				RegisterPhoneFragment fragment = new RegisterPhoneFragment();
				fragments[1] = fragment;
				ft.add(R.id.id_content, fragment, "1");
				
				//给启动的fragment对象添加名字
				ft.addToBackStack("PhoneFragmentTagBack");
			}
			else{
				ft.show(fragments[1]);
			}
			break;
		default:
			break;
		}
		// Unlike commit, this does not throw when it runs after the state has been saved, but such
		// a change can be lost if the activity is restored.
		ft.commitAllowingStateLoss();
	}
	
	/**
	 * 隐藏所有fragment
	 * @param ft
	 */
	private void hideAllFragments(FragmentTransaction ft) {
		idVillageInfo.setBackgroundResource(R.drawable.ct_bg_registerstep_shape_normal);
		idIdentityInfo.setBackgroundResource(R.drawable.ct_bg_registerstep_shape_normal);
		
		for (Fragment fragment : fragments) {
			if (fragment != null)
				ft.hide(fragment);
		}
	}
	
	
	@Override
	protected void HandleLeftNavBtn() {
		
		// Visitors, and users with an empty back stack, fall through to the base class handling
		// instead of going back to step 0.
		if(fragmentManager.getBackStackEntryCount() > 0 && !visitor){
			
			//调用名字为PhoneFragmentTagBack的返回栈
			if(fragmentManager.popBackStackImmediate("PhoneFragmentTagBack",FragmentManager.POP_BACK_STACK_INCLUSIVE)){//自动onDestroyView()
				
				clearAndsetTabSelection(0);
				// Clearing the slot after the pop makes the next switch to step 1 create and add a
				// fresh fragment.
				fragments[1]	=	null;
			}
		}else{
			super.HandleLeftNavBtn();
		}
		
	}
	
	/**
	 * The override is empty, so the system back key does nothing on this screen and only the left
	 * navigation button goes back.
	 */
	@Override
	public void onBackPressed() {
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Umeng session tracking only; unlike LoginActivity, no page name is reported.
		MobclickAgent.onResume(activity);
		
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(activity);
	}
	
}
