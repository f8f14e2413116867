/*
 * Shows the "me" screen: entries that open profile, about, order, repair and complaints screens, a
 * version label made visible by event 32, and a title-bar button for choosing a household when the
 * user has more than one. Views come from ButterKnife binding in onCreateView. onActivityCreated
 * then sets up the title bar, registers for event bus events and runs initData, which sets the
 * title and decides whether to show the household button. Event 49 repeats that decision, and a
 * tap on the button opens the household list. Profile, repair and complaints screens open only if
 * CtUtil.checkVisitorAndBind returns true.
 */
package com.velviro.base.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velviro.R;
import com.velviro.base.BaseFragment;
import com.velviro.base.CtMainActivity;
import com.velviro.base.ui.activity.BindCompoundsListActivity;
import com.velviro.common.util.CtUtil;
import com.velviro.common.util.GlobalVariables;
import com.velviro.complaints.activity.ComplaintsLogListActivity;
import com.velviro.myself.activity.AboutUsActivity;
import com.velviro.myself.activity.MyUserInfoActivity;
import com.velviro.myself.activity.OrderPathActivity;
import com.velviro.repair.activity.RepairLogListActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 我的界面
 * 
 */
public class MySelfFragment extends BaseFragment implements View.OnClickListener {
    private final static String TAG = MySelfFragment.class.getSimpleName();
    private CtMainActivity activity;
    @Bind(R.id.my_userinfo_rl) RelativeLayout my_userinfo_rl;
    @Bind(R.id.rl_orderMy) RelativeLayout rlOrderMy;
    @Bind(R.id.my_repair_rl) RelativeLayout my_repair_rl;// 我的报修
    @Bind(R.id.my_complaints_rl) RelativeLayout my_complaints_rl;// 我的投诉
    @Bind(R.id.about_us_rl) RelativeLayout about_us_rl;// 关于我们
    @Bind(R.id.upgrade_tv) TextView upgrade_tv;// 版本号更新
	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.ct_fragment_userinfo, container,false);
		ButterKnife.bind(this, rootView);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = (CtMainActivity) getActivity();
		initTitleNavBar(rootView);
		// The fragment registers here and unregisters in onDestroyView, before the ButterKnife
		// views are unbound, so a recreated view registers again.
		CtUtil.registerEventBus(this);
		findViewById();
		setListener();
		initData();
	}

	@Override
	protected void findViewById() {
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void initData() {
		mTitleTextView.setText(R.string.ct_myself_tab_text);

		// 判断是否显示绑定住户信息按钮
		showBindCompoundsButton();
	}

	private void showBindCompoundsButton() {
		// The button appears only with two or more users; a null or one-entry list leaves it
		// hidden.
		if (GlobalVariables.global_userlist != null && GlobalVariables.global_userlist.size() > 1) {
			showRightTxtBtn(getResources().getString(R.string.ct_bind_compounds_text));
		}
	}

	@Override
	protected void HandleRightNavBtn() {
		Intent intent = new Intent(activity, BindCompoundsListActivity.class);
		startActivity(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG); // 统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unregistering comes before ButterKnife.unbind so that no event 32 can arrive after
		// upgrade_tv has been set to null.
		CtUtil.unregisterEventBus(this);
		ButterKnife.unbind(this);
	}

	@OnClick({ R.id.my_userinfo_rl /*我的个人资料*/, R.id.about_us_rl /*关于我们*/, R.id.rl_orderMy, R.id.my_repair_rl /*我的报修*/,
			R.id.my_complaints_rl /*我的投诉*/, R.id.my_membership_card_rl /*我的卡券*/})
	@Override
	public void onClick(View view) {
		// With no braces, the whole switch is the statement this check guards.
		if (!CtUtil.isFastDoubleClick())
			switch (view.getId()) {
			case R.id.my_userinfo_rl:
				// 判断是否游客
				if (CtUtil.checkVisitorAndBind(activity))
					startActivity(new Intent(activity, MyUserInfoActivity.class));
				break;
			case R.id.about_us_rl:
				startActivity(new Intent(activity, AboutUsActivity.class));
				break;
			// Unlike the profile, repair and complaints entries, orders open without the visitor
			// check.
			case R.id.rl_orderMy:
				startActivity(new Intent(activity, OrderPathActivity.class));
				break;
			case R.id.my_repair_rl:
				if (CtUtil.checkVisitorAndBind(activity))
					startActivity(new Intent(activity, RepairLogListActivity.class));
				break;
			case R.id.my_complaints_rl:
				if (CtUtil.checkVisitorAndBind(activity))
					startActivity(new Intent(activity, ComplaintsLogListActivity.class));
				break;
			}

	}

	// EventBus 订阅处理方法
	public void onEventMainThread(Integer event) {
		// The switch unboxes the Integer, so a null event would throw NullPointerException.
		switch (event) {
			case 49:
				// Re-running the check can show the button but never hides it, so a list that
				// drops to one user leaves it showing.
				showBindCompoundsButton();
				break;
			case 32:
				upgrade_tv.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
	}
}
