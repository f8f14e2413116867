/*
 * Shows points of interest around the device's current location as a paged list and as map
 * markers, filtered by a range and a category picked from popup menus or by a typed keyword. A
 * filter choice arrives as a SurroundEvent on the event bus, clears the collected results and
 * calls doSearchQuery; the AMap POI search answers in PoiSearchCallback, which appends one bean
 * per item to mMerchants, adds a PoiOverlay and asks for each item's details to fill in a photo. A
 * page ends, hiding the progress dialog and refreshing the list, once as many detail answers have
 * come back as the page has items, counted in mDetailIndex. Pulling the list up requests the next
 * page through nextSearch, and the title bar buttons switch between list and map and between
 * filters and search box.
 */
package com.velviro.base.ui.fragment;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.overlay.PoiOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.Cinema;
import com.amap.api.services.poisearch.Dining;
import com.amap.api.services.poisearch.Hotel;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.poisearch.Scenic;
import com.velviro.R;
import com.velviro.android.pulltorefresh.library.PullToRefreshBase;
import com.velviro.android.pulltorefresh.library.PullToRefreshListView;
import com.velviro.base.BaseFragment;
import com.velviro.base.CtMainActivity;
import com.velviro.base.ui.eventbean.SurroundEvent;
import com.velviro.common.util.CtUtil;
import com.velviro.common.util.GlobalVariables;
import com.velviro.common.util.LocationUtil;
import com.velviro.common.util.LogUtils;
import com.velviro.common.util.StringUtils;
import com.velviro.common.util.ToastUtils;
import com.velviro.surroud.adapter.SurroundListAdapter;
import com.velviro.surroud.adapter.SurroundPopListAdapter;
import com.velviro.surroud.bean.SurroundMerchantBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SurroundingFragment extends BaseFragment implements
		View.OnClickListener, LocationSource,
		PullToRefreshBase.OnRefreshListener<ListView> {
	/**
	 * Used as the log tag and as the page name in the analytics start and end calls.
	 */
	private static final String TAG = SurroundingFragment.class.getSimpleName();
	
	@Bind(R.id.map)
	MapView map;
	@Bind(R.id.area_select_tv)
	TextView areaSelectTv;
	@Bind(R.id.area_select_iv)
	ImageView areaSelectIv;
	@Bind(R.id.area_select_ll)
	LinearLayout areaSelectLl;
	@Bind(R.id.class_select_tv)
	TextView classSelectTv;
	@Bind(R.id.class_select_iv)
	ImageView classSelectIv;
	@Bind(R.id.class_select_llyt)
	LinearLayout classSelectLlyt;
	@Bind(R.id.other_factor_select_tv)
	TextView otherFactorSelectTv;
	@Bind(R.id.other_factor_select_iv)
	ImageView otherFactorSelectIv;
	@Bind(R.id.other_factor_select_llyt)
	LinearLayout otherFactorSelectLlyt;
	
	@Bind(R.id.select_ll)
	LinearLayout selectLl;
	@Bind(R.id.set_search_eidt_img)
	ImageView setSearchEidtImg;
	@Bind(R.id.search_edit_et)
	EditText searchEditEt;
	@Bind(R.id.search_edit_all_rl)
	RelativeLayout searchEditAllRl;

	@Bind(R.id.surround_refresh_listview)
	PullToRefreshListView surroundRefreshListview;

	private CtMainActivity mActivity;

	private View mRootView;
	private Resources mResources;
	private String[] mRangeMeterArray;
	private String[] mCategoryArray;
	private PopupWindow mPopupWindow;
	private ListView mListView;
	private SurroundListAdapter mAdapter;
	private AMap mAMap;
	private UiSettings mUiSettings;
	private PoiSearch.Query mQuery;
	/**
	 * Beans for every page loaded under the current filters; the adapter reads this same list, so
	 * changes show only after notifyDataSetChanged.
	 */
	private List<SurroundMerchantBean> mMerchants = new ArrayList<SurroundMerchantBean>();
	private PoiSearch mPoiSearch;// POI搜索
	private PoiResult mPoiResult;
	/**
	 * Counts detail answers for the current page; the answer that arrives while it equals the item
	 * count minus one ends the page and resets it to 0.
	 */
	private int mDetailIndex = 0;
	/**
	 * One flag shared by both arrow images: toggleArrowIcon flips it on each call, whichever image
	 * it is given.
	 */
	private boolean mArrowUp = true;
	/**
	 * True while the list shows and false while the map shows; new overlays are drawn onto the map
	 * at once only while it is false.
	 */
	private boolean mMapMode = true;
	/**
	 * True while the filter row shows and false while the search box shows; a new location fix
	 * repeats the filter search only while it is true.
	 */
	private boolean mSearchMode = true;

	private PoiOverlay mPoiOverlay;// poi图层
	/**
	 * One overlay per loaded page, so the map can redraw the markers of all pages; cleared
	 * together with mMerchants whenever the filters or the keyword change.
	 */
	private List<PoiOverlay> mOverlays = new ArrayList<PoiOverlay>();
	// 当前页面，从0开始计数
	private int mCurrentPage = 0;
	/**
	 * Bound to the looper of the thread that creates the fragment; nextSearch posts message 18
	 * here when the last page is already loaded, which ends the pull-up and shows a no-result
	 * toast.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 18:// 没有更多数据
				surroundRefreshListview.onRefreshComplete();
				ToastUtils.showOnceLongToast(mActivity, R.string.ct_no_result);
				break;
			}
			return false;
		}
	});

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.ct_fragment_surrounding, parent, false);
		// Binding here fills every @Bind field before onActivityCreated reads them.
		ButterKnife.bind(this, mRootView);
		return mRootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mActivity = (CtMainActivity) getActivity();
		initTitleNavBar(mRootView);
		findViewById();
		// The MapView must get onCreate before initData reaches initMap, which calls map.getMap().
		map.onCreate(savedInstanceState);
		setListener();
		initData();
	}

	@Override
	protected void findViewById() {
		
	}

	@Override
	protected void setListener() {
		surroundRefreshListview.setOnRefreshListener(this);
	}

	@Override
	protected void initData() {
		mTitleTextView.setText(R.string.ct_surrounding_title);
		showLeftNavaBtn(R.drawable.ct_icon_search_normal);
		showRightNavaBtn(R.drawable.ct_amap_icon);
		mResources = mActivity.getResources();
		mRangeMeterArray = mResources.getStringArray(R.array.ct_range_meter_array);
		mCategoryArray = mResources.getStringArray(R.array.ct_category_service_array);
		// Registers this fragment to receive the onEventMainThread callbacks. It is unregistered
		// in onDestroyView, so a recreated view registers again.
		CtUtil.registerEventBus(this);
		// 开启上拉加载功能
		surroundRefreshListview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		// 获取listview
		mListView = surroundRefreshListview.getRefreshableView();
		mListView.setSelection(0);
		mAdapter = new SurroundListAdapter(mActivity, mMerchants);
		mListView.setAdapter(mAdapter);
		initMap();
	}

	@Override
	protected void HandleLeftNavBtn() {
		//显示搜索编辑框
		if (mSearchMode) {
			// Switches to the search box: the left button becomes a back icon and the filter row
			// hides; the next press restores both.
			showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);
			searchEditAllRl.setVisibility(View.VISIBLE);
			selectLl.setVisibility(View.GONE);
			mSearchMode = false;
		} else {
			showLeftNavaBtn(R.drawable.ct_icon_search_normal);
			searchEditAllRl.setVisibility(View.GONE);
			selectLl.setVisibility(View.VISIBLE);
			mSearchMode = true;
		}
		
	}

	@Override
	protected void HandleRightNavBtn() {
		//显示地图或者列表
		if (mMapMode) {
			// Switching to the map redraws every page's overlay first, since overlays added while
			// the list showed were kept but not put on the map.
			showRightNavaBtn(R.drawable.ct_item_list);
			refreshOverlays();
			surroundRefreshListview.setVisibility(View.GONE);
			map.setVisibility(View.VISIBLE);
			mMapMode = false;
		} else {
			showRightNavaBtn(R.drawable.ct_amap_icon);
			surroundRefreshListview.setVisibility(View.VISIBLE);
			map.setVisibility(View.GONE);
			mMapMode = true;
		}
	}

	/**
	 * 初始化AMap对象
	 */
	private void initMap() {
		// The null check makes listener setup happen once per AMap object.
		if (mAMap == null) {
			mAMap = map.getMap();
			mUiSettings = mAMap.getUiSettings();
			setMapListeners();
		}
	}

	private void setMapListeners() {
		// Registering this fragment as location source means AMap calls activate and deactivate
		// below when its location layer turns on and off.
		mAMap.setLocationSource(this);// 设置定位监听
		mUiSettings.setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示，非必需设置。
		mUiSettings.setCompassEnabled(true);//设置指南针
		mUiSettings.setScaleControlsEnabled(true);//设置比例尺
		mAMap.setMyLocationEnabled(true);// 显示定位蓝点
		// 设置地图事件监听
		mAMap.setOnMapClickListener(new AMap.OnMapClickListener() {
			/** 地图点击事件回调 */
			@Override
			public void onMapClick(LatLng latLng) {
				// A tap on the map closes any open marker info window.
				List<Marker> markers=mAMap.getMapScreenMarkers();
				if (markers!=null&&markers.size()>0){
					for (Marker marker:markers){
						if (marker.isInfoWindowShown()) {
							marker.hideInfoWindow();
						}
					}
				}
			}
		});
		
		mAMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
			/** 标记点击事件回调 */
			@Override
			public boolean onMarkerClick(Marker marker) {
				// Returning false keeps AMap's default marker tap behaviour.
				return false;
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page start here and page end in onPause make the analytics page time cover only the
		// visible period.
		MobclickAgent.onPageStart(TAG);
		LogUtils.d(TAG, "onResume");
		// MapView needs its resume, pause, save and destroy calls forwarded from the fragment
		// lifecycle; the null checks cover calls after unbind has cleared the field.
		if (map != null) {
			map.onResume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		LogUtils.d(TAG, "onPause");
		if (map != null) {
			map.onPause();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (map != null) {
			map.onSaveInstanceState(outState);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The MapView goes with the view, before unbind sets the field to null; a recreated view
		// takes the map of its own MapView.
		if (map != null) {
			map.onDestroy();
		}
		mAMap = null;
		CtUtil.unregisterEventBus(this);
		ButterKnife.unbind(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtils.d(TAG, "onDestroy");
		if (mHandler != null) {
			// Drops a pending no-more-pages message so it cannot touch views after the fragment is
			// gone.
			mHandler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
		// Starts and stops the shared LocationUtil instance; each search reads the latest fix back
		// through getmAMapLocation.
		LocationUtil.getInstance().startLocation();
	}

	@Override
	public void deactivate() {
		LocationUtil.getInstance().stopLocation();
	}

	/**
	 * 根据商户详情更新商户图片
	 * @param poiItemDetail
	 */
	private void loadPhotoForDetail(PoiItemDetail poiItemDetail) {
		// Takes the first photo of the detail's deep-type record, for the four types handled, and
		// writes its URL into the matching merchant bean; a missing record or an empty photo list
		// leaves the bean as it is.
		switch (poiItemDetail.getDeepType()) {
		case DINING:// 餐饮服务
			if (poiItemDetail.getDining() != null) {
				Dining dining = poiItemDetail.getDining();
				if (dining.getPhotos().size() > 0) {
					updateMerchantImage(poiItemDetail, dining.getPhotos().get(0).getUrl());
				}
			}
			break;
		case HOTEL:// 酒店服务
			if (poiItemDetail.getHotel() != null) {
				Hotel hotel = poiItemDetail.getHotel();
				if (hotel.getPhotos().size() > 0) {
					updateMerchantImage(poiItemDetail, hotel.getPhotos().get(0).getUrl());
				}
			}
			break;
		case SCENIC:// 景点服务
			if (poiItemDetail.getScenic() != null) {
				Scenic scenic = poiItemDetail.getScenic();
				if (scenic.getPhotos().size() > 0) {
					updateMerchantImage(poiItemDetail, scenic.getPhotos().get(0).getUrl());
				}
			}
			break;
		case CINEMA:// 影院
			if (poiItemDetail.getCinema() != null) {
				Cinema cinema = poiItemDetail.getCinema();
				if (cinema.getPhotos().size() > 0) {
					updateMerchantImage(poiItemDetail, cinema.getPhotos().get(0).getUrl());
				}
			}
			break;

		default:
			LogUtils.d(TAG, "DeepType.UNKNOWN");
			break;
		}
	}

	/**
	 * 刷新添加marker
	 */
	private void refreshOverlays() {
		// Clears all map objects, then puts each page's overlay back and zooms to it in turn, so
		// the view ends framed on the last page's markers.
		mAMap.clear();
		for (int i = 0; i < mOverlays.size(); i++) {
			mPoiOverlay = mOverlays.get(i);
			mPoiOverlay.removeFromMap();
			mPoiOverlay.addToMap();
			mPoiOverlay.zoomToSpan();
		}
	}

	/**
	 * 开始查询
	 *@param keyword 要搜索的关键字
	 *@param type 查询的类型
	 *@param city 所在城市
	 *@param range 搜索半径，为0时不限范围
	 *@param pageNum 页数
	 */
	public void doSearchQuery(String keyword, String type, String city, int range, int pageNum) {
		// Each call builds a new query and a new PoiSearch with its own callback; mQuery is what
		// the callback compares answers against, so answers whose query does not equal the latest
		// one are ignored.
		mQuery = new PoiSearch.Query(keyword, type, city);
		// Each page holds at most 10 items, and each item triggers one detail lookup, so a page
		// ends after at most 10 detail answers.
		mQuery.setPageSize(10);// 设置每页最多返回多少条poiitem
		mQuery.setPageNum(pageNum);// 设置查询页码

		mPoiSearch = new PoiSearch(mActivity, mQuery);
		mPoiSearch.setOnPoiSearchListener(new PoiSearchCallback());// 设置数据返回的监听器

		//range不为0的时候，就进行范围搜索
		if (0 != range) {
			//搜索范围
			LatLonPoint lp = new LatLonPoint(LocationUtil.getInstance().getmAMapLocation().getLatitude(), LocationUtil
					.getInstance().getmAMapLocation().getLongitude());// 获取当前坐标位置
			// The bound is a circle of radius range around the latest fix; callers pass 0 for
			// keyword searches, so those get no distance bound.
			mPoiSearch.setBound(new PoiSearch.SearchBound(lp, range, true));// 以当前坐标位置为原点，range为半径的范围
		}
		
		mPoiSearch.searchPOIAsyn();// 异步搜索
	}

	/**
	 * 查询POI的详细信息
	 * @param poiID
	 */
	public void doSearchPoiDetail(String poiID) {
		// Asks for one item's details; the answer goes to the callback set on the current
		// PoiSearch, which counts it toward ending the page.
		if (mPoiSearch != null && poiID != null) {
			mPoiSearch.searchPOIDetailAsyn(poiID);// 异步搜索
		} else {
			// A lookup not made is counted as a failed answer, so the page still ends.
			new PoiSearchCallback().onPoiItemDetailSearched(null, -1);
		}

	}

	/**
	 * 请求下一页数据
	 */
	public void nextSearch() {
		// Loads the following page of the last answered query. Pages count from 0, so with
		// getPageCount() of 3 the pulls move from page 0 to 1 and then to 2, and the next pull
		// sends message 18. Without a query, a search or an answered result nothing happens, and
		// the pull-up indicator is left as it is.
		if (mQuery != null && mPoiSearch != null && mPoiResult != null) {
			if (mPoiResult.getPageCount() - 1 > mCurrentPage) {//判断一下是否还有下一页
				mCurrentPage++;
				mQuery.setPageNum(mCurrentPage);// 设置查后一页
				mPoiSearch.searchPOIAsyn();
				LogUtils.d(TAG, "currentPage---------" + mCurrentPage);
			} else {
				//没有更多
				mHandler.sendEmptyMessage(18);
			}
		}
	}
	
	/**
	 * 显示周边的选项菜单
	 *
	 * @param view
	 *            PopupWindow显示的位置
	 */
	private void showOptionsPopup(final View view, List<String> list, final int fromFlag, final ImageView imageView) {
		// Builds a fresh full-screen popup each time from the given list; fromFlag is handed to
		// SurroundPopListAdapter, and callers pass 16 for ranges and 17 for categories, the same
		// flags onEventMainThread handles.
		View contentView = LayoutInflater.from(mActivity).inflate(R.layout.ct_popwindow_surround_options, null);//外层的一个View
		
		ListView listView = (ListView) contentView.findViewById(R.id.popwindow_surround_listView);
		listView.setAdapter(new SurroundPopListAdapter(mActivity, list, fromFlag));

		mPopupWindow = new PopupWindow(contentView, GlobalVariables.widthPixels, GlobalVariables.heightPixels, true);
		mPopupWindow.setAnimationStyle(R.style.popwindow_menu_anima);
		mPopupWindow.setFocusable(true);
		// A background drawable is set so that outside touches and the back key can dismiss the
		// window.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setOutsideTouchable(true);
		
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Dismissal, by any route, flips the arrow back.
				toggleArrowIcon(imageView);
			}
		});
		
		contentView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// A touch on the content view closes the popup; returning false leaves the event
				// unconsumed.
				dismissPopup();
				return false;
			}
		});
		
		mPopupWindow.showAsDropDown(view, 0, 2);
	}
	
	/**
	 * 隐藏PopupWindow
	 */
	private void dismissPopup() {
		// Does nothing when no popup is showing; clearing the field makes the next menu build its
		// own window.
		if (null != mPopupWindow && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}
	}
	
	/**
	 * 处理接收的周边事件：范围选择、分类选择、关键字搜索
	 * @param event
	 */
	public void onEventMainThread(SurroundEvent event) {
		// Each handled flag resets paging, empties the collected beans and overlays, and starts a
		// search from page 0; flags 16 and 17 read the other filter's current text, so changing
		// one filter keeps the other.
		switch (event.getFlag()) {
		case 16:// 范围菜单选中
			dismissPopup();
			String textMeter = event.getText();
			// A null text shows the second entry of the range array.
			areaSelectTv.setText(textMeter == null ? mRangeMeterArray[1] : textMeter);
			
			mCurrentPage = 0;
			mMerchants.clear();
			mOverlays.clear();
			mListView.setSelection(0);
			loadProgressDialog("正在加载");
			//开始查询
			doSearchQuery("", CtUtil.getPOIcodeFromText(mActivity, otherFactorSelectTv.getText().toString().trim()), LocationUtil.getInstance().getmAMapLocation().getCityCode(), CtUtil.formatRangeText(mActivity, textMeter), mCurrentPage);
			break;
		case 17:// 分类【服务】菜单选中
			dismissPopup();
			String text = event.getText();
			otherFactorSelectTv.setText(text == null ? mCategoryArray[1] : text);
			
			mCurrentPage = 0;
			mMerchants.clear();
			mOverlays.clear();
			mListView.setSelection(0);
			loadProgressDialog("正在加载");
			//开始查询
			doSearchQuery("", CtUtil.getPOIcodeFromText(mActivity, text), LocationUtil.getInstance().getmAMapLocation().getCityCode(), CtUtil.formatRangeText(mActivity, areaSelectTv.getText().toString().trim()), mCurrentPage);
			break;
			
		case 25://周边搜索
			// A keyword search opens the search box itself, as HandleLeftNavBtn does, and puts the
			// keyword into it with the cursor at its end.
			String keyword = event.getText().trim();
			//显示搜索编辑框
			showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);
			searchEditAllRl.setVisibility(View.VISIBLE);
			selectLl.setVisibility(View.GONE);
			mSearchMode = false;
			
			searchEditEt.setText(keyword);
			searchEditEt.setSelection(keyword.length());
			//开始关键字查询
			mCurrentPage = 0;
			mMerchants.clear();
			mOverlays.clear();
			mListView.setSelection(0);
			loadProgressDialog("正在加载");
			//开始查询
			doSearchQuery(keyword, "", LocationUtil.getInstance().getmAMapLocation().getCityCode(), 0, mCurrentPage);
			break;
			
		default:
			break;
		}
	}

	/**
	 * Only 17, which is just logged, and 22 are handled.
	 */
	public void onEventMainThread(Integer code) {
		switch (code) {
		case 17:
			LogUtils.d(TAG, "定位失败--------------");
			break;
			
		case 22:
			// Code 22 (a new fix) repeats the current filters at the current page without clearing
			// the collected results, but only while the filters show: a keyword search stays.
			if (mSearchMode)
				doSearchQuery("", CtUtil.getPOIcodeFromText(mActivity, otherFactorSelectTv.getText().toString().trim()), LocationUtil.getInstance().getmAMapLocation().getCityCode(), CtUtil.formatRangeText(mActivity, areaSelectTv.getText().toString().trim()), mCurrentPage);
			break;

		default:
			break;
		}
	}
	
	/**
	 * 上拉加载下一页
	 */
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Only a pull from the end is enabled, set in initData, and it loads the next page.
		switch (surroundRefreshListview.getCurrentMode()) {
		case PULL_FROM_END:// 上拉
			nextSearch();
			break;
		}
	}

	@OnClick({R.id.area_select_ll, R.id.class_select_llyt, R.id.other_factor_select_llyt, R.id.set_search_eidt_img})
	@Override
	public void onClick(View v) {
		if (CtUtil.isFastDoubleClick())
			return;
		switch (v.getId()) {
		case R.id.area_select_ll:
			dismissPopup();
			// The arrow is flipped before the popup shows; its dismiss listener flips it back.
			toggleArrowIcon(areaSelectIv);
			showOptionsPopup(areaSelectLl, Arrays.asList(mRangeMeterArray), 16, areaSelectIv);
			break;
		case R.id.other_factor_select_llyt:
			dismissPopup();
			toggleArrowIcon(otherFactorSelectIv);
			showOptionsPopup(areaSelectLl, Arrays.asList(mCategoryArray), 17, otherFactorSelectIv);
			break;
			
		case R.id.set_search_eidt_img:
			// A typed keyword starts the same reset-and-search as a keyword event, with no type
			// and no range bound; a blank one only shows a toast.
			String keyword = searchEditEt.getText().toString().trim();
			if (!StringUtils.isBlank(keyword)) {
				//开始关键字查询
				mCurrentPage = 0;
				mMerchants.clear();
				mOverlays.clear();
				mListView.setSelection(0);
				loadProgressDialog("正在加载");
				//开始查询
				doSearchQuery(keyword, "", LocationUtil.getInstance().getmAMapLocation().getCityCode(), 0, mCurrentPage);
			} else {
				ToastUtils.showLongToast(mActivity, "关键字不能为空");
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * 更新商户的图片
	 * @param poiItemDetail
	 * @param imageURL
	 */
	private void updateMerchantImage(PoiItemDetail poiItemDetail, String imageURL) {
		// Sets the URL on each bean whose id matches the detail's POI id and puts it back at the
		// same index; the list shows the photo only once the page ends and notifyDataSetChanged
		// runs.
		for (int j = 0; j < mMerchants.size(); j++) {
			SurroundMerchantBean bean = mMerchants.get(j);
			if (poiItemDetail.getPoiId().equals(bean.getId())) {
				mMerchants.remove(j);
				bean.setImageURL(imageURL);
				mMerchants.add(j, bean);
			}
		}
	}
	
	/**
	 * 设置向上或向下箭头
	 * 
	 * @param arrow
	 */
	private void toggleArrowIcon(ImageView arrow) {
		// Shows the up arrow on one call and the down arrow on the next, going by mArrowUp rather
		// than by the image's current look.
		if (mArrowUp) {
			arrow.setImageResource(R.drawable.ct_window_arrow_up);
			mArrowUp = false;
		} else {
			arrow.setImageResource(R.drawable.ct_window_arrow_down);
			mArrowUp = true;
		}
	}
	
	/**
	 * 设置POI搜索信息回调接口的实现
	 *
	 */
	private class PoiSearchCallback implements PoiSearch.OnPoiSearchListener {
		//搜索单个POI的详细信息的结果
		@Override
		public void onPoiItemDetailSearched(PoiItemDetail poiItemDetail, int resultCode) {
			// Every answer is counted, a failed one too, so the page always ends: other result
			// codes only bring no photo.
			if (resultCode == 0 && poiItemDetail != null) {// 检索成功
				// Details without a deep type are counted but bring no photo.
				if (poiItemDetail.getDeepType() != null) {
					loadPhotoForDetail(poiItemDetail);
				}
			} else if (resultCode == 27) {
				LogUtils.d(TAG, "rCode == 272131558795");
				surroundRefreshListview.onRefreshComplete();
			} else if (resultCode == 32) {
				LogUtils.d(TAG, "rCode == 322131558627");
				surroundRefreshListview.onRefreshComplete();
			} else {
				LogUtils.d(TAG, "error_other2131558628" + resultCode);
				surroundRefreshListview.onRefreshComplete();
			}
			// For a page of 10 items the first nine answers raise mDetailIndex from 0 to 9, and
			// the tenth, finding 9, hides the dialog, refreshes the list and resets the count to
			// 0; mPoiResult is the latest answered page, so the count goes by that page's size.
			if (mDetailIndex == (mPoiResult.getPois().size() - 1)) {
				dismissProgressDialog();
				mDetailIndex = 0;
				mAdapter.notifyDataSetChanged();
				surroundRefreshListview.onRefreshComplete();
			} else {
				mDetailIndex++;
			}
		}

		/**
		 * 回调方法
		 * 参数一：POI查询结果
		 * 参数二：响应码，0表示成功
		 */
		@Override
		public void onPoiSearched(PoiResult poiResult, int resultCode) {
			// Only a successful answer is used, and an answer whose query differs from mQuery is
			// dropped with no further effect.
			if (resultCode == 0 && poiResult != null&&poiResult
					.getQuery() != null) {// 搜索poi的结果
				//如果是同一条件的查询结果
				if (poiResult.getQuery().equals(mQuery)) {
					// 取得搜索到的poiitems有多少页
					mPoiResult = poiResult;
					// Keeping the result lets nextSearch read the page count and lets the detail
					// count read this page's size.
					int countPage = mPoiResult.getPageCount();
					List<PoiItem> poiItems = mPoiResult.getPois();// 取得当前页的poiitem数据
					// An empty page has no detail answers to wait for, so loading ends here.
					if (poiItems.size() <= 0) {
						dismissProgressDialog();
						mAdapter.notifyDataSetChanged();
						surroundRefreshListview.onRefreshComplete();
					} else {
						for (int i = 0; i < poiItems.size(); i++) {
							PoiItem item = poiItems.get(i);
							SurroundMerchantBean bean = new SurroundMerchantBean();
							bean.setId(item.getPoiId());
							bean.setTitle(item.getTitle());
							bean.setAddress(item.getSnippet());
							bean.setPhone(item.getTel());
							bean.setLatLonPoint(item.getLatLonPoint());
							// When the item carries -1 as its distance, the straight-line distance
							// from the latest fix is computed and rounded, so 123.6 metres becomes
							// "124".
							if (-1 == item.getDistance()) {
								LatLng endLatLng = new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint()
										.getLongitude());
								float distance = AMapUtils.calculateLineDistance(
										new LatLng(LocationUtil.getInstance().getmAMapLocation().getLatitude(),
												LocationUtil.getInstance().getmAMapLocation().getLongitude()), endLatLng);
								bean.setDistance(String.valueOf(Math.round(distance)));
							} else {
								bean.setDistance(String.valueOf(item.getDistance()));
							}
							mMerchants.add(bean);
							// One detail lookup per item; their answers drive the page end in
							// onPoiItemDetailSearched.
							doSearchPoiDetail(item.getPoiId());
							LogUtils.d(TAG, countPage + "-------------------------" + i + "为:" + item.getSnippet()
									+ ":" + item.getTitle() + ":" + item.isDiscountInfo() + ":"
									+ item.isGroupbuyInfo() + ":距离" + item.getDistance());
						}
						// 创建POI图层
						mPoiOverlay = new PoiOverlay(mAMap, poiItems);
						// The overlay is kept for refreshOverlays and drawn now only when the map
						// is showing.
						mOverlays.add(mPoiOverlay);
						if (!mMapMode) {
							refreshOverlays();//添加marker
						}
					}
					
				}
				
			} else {
				// A failed search ends loading too, and the list shows what is left of mMerchants.
				dismissProgressDialog();
				mAdapter.notifyDataSetChanged();
				surroundRefreshListview.onRefreshComplete();
			}
		}
	}

}
