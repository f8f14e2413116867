/*
 * Sets up a keyword search screen with a search button, a text field, a pull-to-refresh result
 * list bound to SurroundListAdapter, and an AMap MapView. onCreate finds the views, passes
 * savedInstanceState to mapView.onCreate, then registers the click and refresh listeners and
 * configures the title bar and list in init. The adapter wraps the merchants list held by this
 * class. Each lifecycle method forwards to the MapView.
 */
package com.velviro.surroud.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.amap.api.maps2d.MapView;
import com.velviro.R;
import com.velviro.android.pulltorefresh.library.PullToRefreshBase;
import com.velviro.android.pulltorefresh.library.PullToRefreshListView;
import com.velviro.base.BaseActivity;
import com.velviro.common.util.CtUtil;
import com.velviro.common.util.LogUtils;
import com.velviro.surroud.adapter.SurroundListAdapter;
import com.velviro.surroud.bean.SurroundMerchantBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述：搜索关键字界面
 */
public class SurroundSearchKeywordActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView> {
	/**
	 * Holds this activity, passed to the adapter as its Context.
	 */
	private SurroundSearchKeywordActivity activity;
	private static final String pageName = SurroundSearchKeywordActivity.class.getSimpleName();
	private ImageView searchButton; // 开始查询按钮
	private EditText searchEdit; // 搜索关键字编辑框
	private PullToRefreshListView resultListView; // 结果列表
	private SurroundListAdapter resultAdapter;// 展示结果适配器
	/**
	 * Starts empty and is handed to resultAdapter in init, so it is the list the result view draws
	 * from.
	 */
	private List<SurroundMerchantBean> merchants = new ArrayList<SurroundMerchantBean>();// 商户集合
	private MapView mapView;// 地图容器

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		initTitleNavBar();
		findViewById();
		// Follows findViewById, which assigns mapView, and precedes any other MapView call.
		mapView.onCreate(savedInstanceState);
		setListener();
		init();
	}

	protected void findViewById() {
		searchButton = (ImageView) findViewById(R.id.set_search_eidt_img);
		searchEdit = (EditText) findViewById(R.id.search_edit_et);
		resultListView = (PullToRefreshListView) findViewById(R.id.keyword_refresh_listview);
		mapView = (MapView) findViewById(R.id.search_mapview);
	}

	protected void setListener() {
		searchButton.setOnClickListener(this);
		resultListView.setOnRefreshListener(this);
	}

	protected void init() {
		mTitleTextView.setText(R.string.ct_search_title);
		showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);
		showRightNavaBtn(R.drawable.ct_amap_icon);
		// PULL_FROM_END means only a pull at the bottom of the list triggers onRefresh.
		resultListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END); // 只允许拉动加载更多
		ListView listView = resultListView.getRefreshableView();
		// Starts the list scrolled to its first row.
		listView.setSelection(0);
		resultAdapter = new SurroundListAdapter(activity, merchants);
		listView.setAdapter(resultAdapter);
	}

	@Override
	protected void HandleRightNavBtn() {
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {

	}

	@Override
	public void onClick(View v) {
		// A tap that follows the previous one too quickly is dropped before the switch.
		if (CtUtil.isFastDoubleClick()) {
			return;
		}
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);
		LogUtils.d(pageName, "onResume");
		// Null-guarded, like onPause, onSaveInstanceState and onDestroy, in case findViewById did
		// not find the map view.
		if (mapView != null) {
			mapView.onResume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
		LogUtils.d(pageName, "onPause");
		if (mapView != null) {
			mapView.onPause();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mapView != null) {
			mapView.onSaveInstanceState(outState);
		}
	}

	/**
	 * 方法必须重写
	 */
	@Override
	public void onDestroy() {
		// The superclass teardown runs first, then the MapView is told to release its resources.
		super.onDestroy();
		LogUtils.d(pageName, "onDestroy");
		if (mapView != null) {
			mapView.onDestroy();
		}
	}

}
