/*
 * Shows one merchant's location on an AMap 2D map, using a parcelable merchant passed in the
 * launching Intent under "MerchantObj_toMapAddress". onCreate forwards savedInstanceState to
 * mapView.onCreate right after the view is found, and each later lifecycle method forwards to the
 * MapView too. init obtains the AMap and sets its listeners before the marker is added, because
 * showMerchantMarker uses aMap. Tapping the map hides the marker's info window.
 */
package com.velviro.surroud.activity;

import android.content.Intent;
import android.os.Bundle;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.velviro.R;
import com.velviro.base.BaseActivity;
import com.velviro.common.util.LogUtils;
import com.velviro.surroud.bean.SurroundMerchantBean;
import com.umeng.analytics.MobclickAgent;

/**
 * @描述：周边地图界面
 */
public class SurroundMapAddressActivity extends BaseActivity {
	/**
	 * Fetched from mapView once, in initMap; every later use assumes it is already set.
	 */
	private AMap aMap;
	private static final String pageName = SurroundMapAddressActivity.class.getSimpleName();
	private SurroundMerchantBean merchantBean; // 数据源
	/**
	 * Set only when the Intent carried a merchant; destroyed and cleared in onDestroy.
	 */
	private Marker merchantMarker;
	private MapView mapView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ct_activity_mapaddress);
		initTitleNavBar();
		findViewById();
		// Must follow findViewById, which assigns mapView, and precede init, which asks it for the
		// map.
		mapView.onCreate(savedInstanceState);
		setListener();
		init();
	}

	/**
	 * 获取控件
	 * 
	 * @return void
	 */
	protected void findViewById() {
		mapView = (MapView) findViewById(R.id.address_map);
	}

	protected void setListener() {

	}

	protected void init() {
		mTitleTextView.setText(R.string.ct_adress_detail);
		showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);
		initMap();
		loadMerchantFromIntent();
	}

	/**
	 * @描述：初始化AMap对象
	 * @方法名称：initMap
	 * @return void
	 */
	private void initMap() {
		// Keeps listeners from being registered twice if initMap runs again.
		if (aMap == null) {
			aMap = mapView.getMap();
			setMapListeners();
		}
	}

	/**
	 * 设置amap对象Listener
	 * 
	 * @return void
	 */
	private void setMapListeners() {
		aMap.getUiSettings().setScaleControlsEnabled(true);
		aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
			@Override
			public void onMapClick(LatLng latLng) {
				hideMarkerInfo();
			}
		});
		aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(Marker marker) {
				// Returning false leaves the click unconsumed, so the map's default marker
				// handling still runs.
				return false;
			}
		});
	}

	/**
	 * 从intent中获取商户信息数据
	 * 
	 * @return void
	 */
	private void loadMerchantFromIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			// Null when the extra is absent; then no marker is added and the camera keeps its
			// default position.
			merchantBean = intent.getParcelableExtra("MerchantObj_toMapAddress");
			if (merchantBean != null) {
				showMerchantMarker();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);
		LogUtils.d(pageName, "onResume");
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
		super.onDestroy();
		LogUtils.d(pageName, "onDestroy");
		if (mapView != null) {
			mapView.onDestroy();
		}
		if (merchantMarker != null) {
			merchantMarker.destroy();
			merchantMarker = null;
		}
	}

	/**
	 * 展示商户地址点Marker
	 * 
	 * @return void
	 */
	private void showMerchantMarker() {
		MarkerOptions markerOptions = new MarkerOptions();
		// Requires getLatLonPoint() to be non-null; its latitude and longitude become both the
		// marker position and the camera target.
		LatLng markerLatlng = new LatLng(merchantBean.getLatLonPoint().getLatitude(), merchantBean.getLatLonPoint().getLongitude());
		markerOptions.position(markerLatlng);
		markerOptions.title(merchantBean.getTitle()).snippet(merchantBean.getAddress());
		markerOptions.draggable(true);
		markerOptions.icon(BitmapDescriptorFactory.defaultMarker(210.0F));
		merchantMarker = aMap.addMarker(markerOptions);
		merchantMarker.showInfoWindow();
		// CameraPosition(target, zoom 17, tilt 0, bearing 0) centres the merchant at street-level
		// zoom with no tilt or rotation.
		aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(markerLatlng, 17, 0, 0)));
	}

	/**
	 * 隐藏地标信息窗口
	 * 
	 * @return void
	 */
	private void hideMarkerInfo() {
		// The marker is null when no merchant was passed, and hiding is skipped when the window is
		// already closed.
		if (merchantMarker != null && merchantMarker.isInfoWindowShown()) {
			merchantMarker.hideInfoWindow();
		}
	}

}
