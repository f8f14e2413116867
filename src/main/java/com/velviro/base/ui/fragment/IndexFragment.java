/*
 * Drives the home screen: a looping banner pager with dot indicators and a timed auto-advance, a
 * row of twelve service tabs that open feature screens, and recommended shops and goods lists.
 * onActivityCreated stores the host activity first, then gathers the tabs, sets listeners and runs
 * initData, which registers for Integer bus events and starts location, banner and unread-message
 * requests. Those events drive later work: a located or refreshed user triggers loadShopList, and
 * new banner data rebuilds the pager. The shop list then starts a chain in which loadGoodsOfShop
 * fetches goods one shop at a time, sharing goodsLoadCount, and the last answer refreshes the grid
 * and stops pull-to-refresh. Views bound in onCreateView are released in onDestroyView, and the
 * banner timer is cancelled in onDestroy.
 */
package com.velviro.base.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.velviro.R;
import com.velviro.base.BaseFragment;
import com.velviro.base.CtMainActivity;
import com.velviro.base.ui.activity.BannerDetailActivity;
import com.velviro.base.ui.bean.CompoundsBean;
import com.velviro.base.ui.bean.IndexBannerBean;
import com.velviro.base.ui.bean.LocationBean;
import com.velviro.base.ui.bean.UserBean;
import com.velviro.cjh.activity.CjhActivity;
import com.velviro.common.http.toolbox.RequestManage;
import com.velviro.common.http.toolbox.RetrofitTools;
import com.velviro.common.util.CtUtil;
import com.velviro.common.util.GlobalVariables;
import com.velviro.common.util.LocationUtil;
import com.velviro.common.util.LogUtils;
import com.velviro.common.util.PreferencesUtils;
import com.velviro.common.util.StringUtils;
import com.velviro.common.util.ToastUtils;
import com.velviro.complaints.activity.ComplaintsActivity;
import com.velviro.message.activity.MessageListActivity;
import com.velviro.message.activity.NoticeListActivity;
import com.velviro.paycost.activity.PayPathActivity;
import com.velviro.renthouse.activity.RentHouseMainActivity;
import com.velviro.repair.activity.RepairInputActivity;
import com.velviro.retrofitrxjavalibrary.http.base.BaseObserver;
import com.velviro.retrofitrxjavalibrary.http.rx.RxUtil;
import com.velviro.salehouse.activity.SaleHouseMainActivity;
import com.velviro.sendwater.activity.SendWaterActivity;
import com.velviro.shop.activity.GoodsListActivity;
import com.velviro.shop.activity.ShopListActivity;
import com.velviro.shop.bean.GoodsBean;
import com.velviro.shop.bean.ShopBean;
import com.velviro.shop.other.RecommendGoodsAdapter;
import com.velviro.shop.other.RecommendShopAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 首页
 */

public class IndexFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Used both as the log tag and as the page name passed to the analytics page start and end
     * calls.
     */
    private static final String TAG = IndexFragment.class.getSimpleName();
    private CtMainActivity activity;
    private Resources resources;

    private UserBean userBean;

    @Bind(R.id.advertising_view_pager)
    ViewPager advertisingViewPager;// 广告展示控件

    @Bind(R.id.email_rl)
    RelativeLayout emailRl;// 显示新邮件提示控件

    @Bind(R.id.srl)SwipeRefreshLayout srl;// 下拉刷新控件

    @Bind(R.id.index_all_sl)ScrollView indexAllSl;// 首页ScrollView

    @Bind(R.id.tips_ll)LinearLayout tipsLl;// banner指示器的父控件

    @Bind(R.id.icon_new_email_img)ImageView iconNewEmailImg;// 新邮件提示小图标

    @Bind(R.id.id_RlHintCjyRecommendMore)RelativeLayout idRlHintCjyRecommendMore;// 更多优品推荐文本

    @Bind(R.id.id_rlRecommendShopAll)RelativeLayout idRlRecommendShopAll;// 优品推荐父布局，控制隐藏展示用

    @Bind(R.id.id_recycleRecommendShop)RecyclerView idRecycleRecommendShop;// 优品推荐商铺列表控件

    @Bind(R.id.id_RlHintRecommendGoods)RelativeLayout idRlHintRecommendGoods;// 商品推荐文本

    @Bind(R.id.id_rlRecommendGoodsAll)RelativeLayout idRlRecommendGoodsAll;// 商品推荐模块父布局，控制隐藏展示用

    @Bind(R.id.id_recycleRecommendGoods)RecyclerView idRecycleRecommendGoods;// 商品推荐商品列表控件

    /**
     * These twelve text views are not bound by annotation; findViewById looks them up, and onClick
     * tells them apart by id.
     */
    private int tabIds[] = {R.id.message_tv, R.id.paycost_tv, R.id.repair_tv, R.id.complaints_tv, R.id.sale_house_tv,
            R.id.rent_house_tv, R.id.gjia_tv, R.id.free_trade_tv, R.id.supermarket_tv, R.id.send_food_tv,
            R.id.wash_tv, R.id.send_water_tv};

    /**
     * Filled in tabIds order by findViewById, and each entry gets this fragment as its click
     * listener in setListener.
     */
    private List<TextView> tabViews = new ArrayList<>();

    private View rootView;
    private BannerPagerAdapter bannerAdapter;
    /**
     * Index of the shop whose goods are being loaded in the sequential chain in loadGoodsOfShop.
     * It is reset to 0 when a chain starts and after every shop has answered.
     */
    private int goodsLoadCount = 0;// 控制刷新下拉刷新计数时用
    /**
     * The pager page last selected or reached by the timer; onPageSelected and bannerTask both
     * write it.
     */
    private int bannerPosition = 0;
    /**
     * The pager reports this many pages so banners can repeat; a page maps to a banner by page %
     * bannerCount.
     */
    private final int maxBannerPages = 100;// 最大页数
    /**
     * Stays 6 until stored banner data is non-empty; it sizes the indicators and the
     * page-to-banner modulo.
     */
    private int bannerCount = 6;
    /**
     * Set by the pager's touch listener; while true, bannerTask skips advancing.
     */
    private boolean userTouching = false;// 用户是否正在触摸广告滚动图
    /**
     * Cancelled in onDestroy. A cancelled Timer cannot be scheduled again, and bannerTask can be
     * scheduled only once, so a recreated view or new banners find it already running.
     */
    private Timer timer = new Timer();
    /**
     * A TimerTask can be scheduled only once, and scheduling it again throws
     * IllegalStateException, so this flag keeps repeated initBanner calls from scheduling
     * bannerTask twice.
     */
    private boolean bannerTaskScheduled = false;
    /**
     * At most 6 shops, replaced on each shop-list answer; the shop adapter reads this same list.
     */
    private List<ShopBean> shops = new ArrayList<ShopBean>();
    private List<GoodsBean> goods = new ArrayList<GoodsBean>();
    /**
     * Links each recommended goods item to the shop it was fetched for; it is cleared together
     * with shops and goods.
     */
    private ArrayMap<GoodsBean, ShopBean> goodsShopMap = new ArrayMap<>();
    private RecommendShopAdapter shopAdapter;
    private RecommendGoodsAdapter goodsAdapter;
    /**
     * One dot per banner, rebuilt by initBanner and restyled by selectIndicator.
     */
    private ImageView[] indicatorViews;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.ct_fragment_index_home, container, false);
        // Binding after inflating points the annotated fields into rootView; they stay valid until
        // ButterKnife.unbind in onDestroyView.
        ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast requires the host to be a CtMainActivity, and initData and every helper below
        // use this activity, so it must be set before them.
        activity = (CtMainActivity) getActivity();
        resources = activity.getResources();
        initTitleNavBar(rootView);
        // findViewById must run before setListener, because setListener only walks the tabViews it
        // filled.
        findViewById();
        setListener();
        initData();
    }

    @Override
    protected void findViewById() {
        // Appends to tabViews rather than replacing it, so the list holds one entry per lookup
        // made.
        for (int tabId : tabIds) {
            TextView tabView = (TextView) rootView.findViewById(tabId);
            tabViews.add(tabView);
        }
    }

    @Override
    protected void setListener() {
        for (TextView tabView : tabViews) {
            tabView.setOnClickListener(this);
        }
    }

    @Override
    protected void initData() {
        indexAllSl.smoothScrollTo(0,0);// 自动滚到顶端

        mTitleTextView.setText(R.string.app_name);

        // Runs after the app name is set, so a bound user's compound name replaces it; with no
        // user or compound the app name stays.
        refreshUserTitle();

        // Balanced by unregisterEventBus in onDestroyView, so a recreated view registers again.
        CtUtil.registerEventBus(this);

        initBanner();

        setupRefreshAndLocation();

        RequestManage.getInstance().requestIsHaveUnReadSms(activity,activity.imei);

        setupShopRecycler();

        setupGoodsRecycler();
    }
    // 优品推荐商铺模块
    private void setupShopRecycler(){
        // A horizontal list of shops placed inside the vertical ScrollView.
        idRecycleRecommendShop.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.HORIZONTAL,false));
        idRecycleRecommendShop.setItemAnimator(new DefaultItemAnimator());
        shopAdapter = new RecommendShopAdapter(activity,shops);
        shopAdapter.setOnItemClickListener(new RecommendShopAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                Intent intent = new Intent(activity,GoodsListActivity.class);
                // The whole ShopBean goes to GoodsListActivity under "ShopBean"; a goods click
                // instead sends only an id under "GoodsId".
                intent.putExtra("ShopBean",shops.get(position));
                startActivity(intent);
            }
        });
        idRecycleRecommendShop.setAdapter(shopAdapter);

        // While a finger is down or moving, the parent may not take the events, so a sideways
        // swipe scrolls this list and not the page. On any other action the parent gets them back.
        // Returning false still lets the RecyclerView handle the event itself.
        idRecycleRecommendShop.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN||
                        event.getAction() == MotionEvent.ACTION_MOVE){
                    idRecycleRecommendShop.getParent().requestDisallowInterceptTouchEvent(true);
                }else{
                    idRecycleRecommendShop.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
    }

    // 商品推荐模块
    private void setupGoodsRecycler(){
        // Two columns, with vertical scrolling turned off, so the grid lays out every item and the
        // outer ScrollView does all scrolling.
        idRecycleRecommendGoods.setLayoutManager(new GridLayoutManager(activity,2){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        idRecycleRecommendGoods.setItemAnimator(new DefaultItemAnimator());
        goodsAdapter = new RecommendGoodsAdapter(activity,goods);
        goodsAdapter.setOnItemClickListener(new RecommendGoodsAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                Intent intent = new Intent(activity,GoodsListActivity.class);
                // The item id is turned into a String before it is sent; for example, id 42 is
                // sent as "42".
                intent.putExtra("GoodsId",""+goods.get(position).getItemId());
                startActivity(intent);
            }
        });
        idRecycleRecommendGoods.setAdapter(goodsAdapter);
    }

    private void setupRefreshAndLocation(){
        // Locating starts here and starts again on every pull-to-refresh, together with a new
        // banner request.
        LocationUtil.getInstance().startLocation();
        // 以下三个方法为设置下拉刷新样式用
        srl.setProgressBackgroundColorSchemeResource(android.R.color.white);
        srl.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                RequestManage.getInstance().requestIndexBanner(activity);
                LocationUtil.getInstance().startLocation();
            }
        });
    }

    /**
     * Receives the Integer codes posted to the bus registered in initData and handles each on the
     * main thread; codes not listed are ignored.
     */
    public void onEventMainThread(Integer value){
        switch (value){
            case 33:{// 显示新邮件提示
                iconNewEmailImg.setVisibility(View.VISIBLE);
                break;
            }
            case 34:{// 隐藏新邮件提示
                iconNewEmailImg.setVisibility(View.INVISIBLE);
                break;
            }
            case 22:{// 定位成功
                LogUtils.d(TAG,"定位成功");
                // Copies the fields of the latest AMap fix into a LocationBean shared through
                // GlobalVariables, so that other code can use it and the city name can be read.
                AMapLocation location = LocationUtil.getInstance().getmAMapLocation();
                LocationBean locationBean = new LocationBean();
                locationBean.setLatitude(location.getLatitude() );// 获取纬度
                locationBean.setLongitude( location.getLongitude());// 获取经度
                locationBean.setCity(location.getCity() );// 获取城市
                locationBean.setCityCode(location.getCityCode() );// 获取城市编码
                locationBean.setDistrict(location.getDistrict() );// 获取区县
                locationBean.setAdCode(location.getAdCode() );// 获取行政区号
                GlobalVariables.globalLocationBean = locationBean;
                String cityName = CtUtil.getStringCityName(); // 获取城市名称
                LogUtils.d(TAG,"cityName:"+cityName);
                // Only a bound user gets the shop list; loadShopList reads the compound id from
                // userBean, which refreshUserTitle filled.
                if(CtUtil.checkHasBind(activity)){
                    // 定位成功后再请求数据
                    loadShopList(userBean.getCompounds().getId(),cityName);
                }
                break;
            }
            case 50:{// banner数据获取成功
                // Builds the pager and its indicators again from the banners just stored.
                tipsLl.removeAllViews();
                initBanner();
                // An unbound user gets no shop load after this, so the refresh spinner stops here;
                // for a bound user the shop and goods handlers stop it.
                if(!CtUtil.checkHasBind(activity)){
                    srl.setRefreshing(false);
                }
                break;
            }
            case 19:{// 刷新用户信息
                //修改title
                refreshUserTitle();
                RequestManage.getInstance().requestIsHaveUnReadSms(activity,activity.imei);
                // Unlike case 22, this does not check binding before reading the compound id.
                CompoundsBean compounds = userBean.getCompounds();// 地区代码
                String cityName = CtUtil.getStringCityName(); // 获取城市名称
                loadShopList(compounds.getId(),cityName);
                break;
            }
        }
    }


    /**
     * Reloads the bound user each time and shows its compound name as the title; a null user or
     * compound leaves the current title.
     */
    private void refreshUserTitle(){
        userBean = CtUtil.getBindUserBean(activity);
        if (userBean != null) {
            CompoundsBean compounds = userBean.getCompounds();
            if (compounds != null) {
                mTitleTextView.setText(compounds.getName());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same TAG, so the analytics page time covers
        // the time the fragment is resumed.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Fields bound by ButterKnife are null after this call, so events stop here. The timer is
        // only torn down in onDestroy.
        CtUtil.unregisterEventBus(this);
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }

    /**
     * The annotation covers the three bound views, and the twelve tab text views reach this method
     * through setListener; id_RlHintRecommendGoods has no case, so its click does nothing.
     */
    @OnClick({R.id.email_rl,R.id.id_RlHintCjyRecommendMore,R.id.id_RlHintRecommendGoods})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.message_tv:// 物业信息
                // checkVisitorAndBind gates only these four property features; the other tabs open
                // without it.
                if (CtUtil.checkVisitorAndBind(activity)) {
                    startActivity(new Intent(activity, MessageListActivity.class));
                }
                break;
            case R.id.complaints_tv:// 物业投诉
                if (CtUtil.checkVisitorAndBind(activity)) {
                    startActivity(new Intent(activity, ComplaintsActivity.class));
                }
                break;
            case R.id.paycost_tv:// 在线缴费需要身份认证
                if (CtUtil.checkVisitorAndBind(activity)) {
                    startActivity(new Intent(activity, PayPathActivity.class));
                }
                break;
            case R.id.repair_tv:// 物业报修需要身份认证
                if (CtUtil.checkVisitorAndBind(activity)) {
                    startActivity(new Intent(activity, RepairInputActivity.class));
                }
                break;
            case R.id.sale_house_tv:// 房屋买卖
                startActivity(new Intent(activity, SaleHouseMainActivity.class));
                break;
            case R.id.rent_house_tv:// 房屋出租
                startActivity(new Intent(activity, RentHouseMainActivity.class));
                break;
            case R.id.send_food_tv:// 次集惠在线下单
                startActivity(new Intent(activity, CjhActivity.class));
                break;
            case R.id.send_water_tv:// 送水
                startActivity(new Intent(activity, SendWaterActivity.class));
                break;
            // Falls through, so washing and supermarket show the same dialog.
            case R.id.wash_tv:// 洗衣
            case R.id.supermarket_tv:// 超市在线购
                showUnderDevelopmentDialog();
                break;
            case R.id.gjia_tv:// 在线购家电，敬请期待
                showUnderDevelopmentDialog();
                break;
            case R.id.free_trade_tv:// 在线自由交易
                showUnderDevelopmentDialog();
                break;
            case R.id.email_rl:// 电子邮箱
                startActivity(new Intent(activity, NoticeListActivity.class));
                break;
            case R.id.id_RlHintCjyRecommendMore:// 更多优品推荐
                Intent intent = new Intent(activity,ShopListActivity.class);
                intent.putExtra("shopCategory",0); // 表示全部商家
                startActivity(intent);
                break;
        }
    }

    /**
     * A single-button dialog whose button closes it.
     */
    private void showUnderDevelopmentDialog() {
        CtUtil.showYesNoDialog(activity, null, activity.getResources().getString(R.string.ct_action_dev_text),
                null, activity.getResources().getString(R.string.ct_good), null, new DialogInterface
                        .OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        dialog.cancel();
                    }
                });
    }


    private void initBanner(){
        // Banners come from JSON stored under "jkey_banner_json_data", not from the network; case
        // 50 calls this again after new data is saved.
        List<IndexBannerBean> list = IndexBannerBean.formatIndexBannerData(PreferencesUtils.getString(activity, "jkey_banner_json_data"));
        // With no stored banners, bannerCount keeps its last value, for example 6 at first, so six
        // dots appear and every page shows the default image.
        if (list.size() > 0) {
            bannerCount = list.size();
        }

        indicatorViews = new ImageView[bannerCount];
        for (int i = 0; i < indicatorViews.length; i++) {
            ImageView imageView = new ImageView(activity);
            // addView below passes its own LinearLayout params, which replace these.
            imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
            indicatorViews[i] = imageView;

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            params.leftMargin = 10;
            params.rightMargin = 10;
            tipsLl.addView(imageView,params);
        }

        // A new adapter is made on each call, so banners from a later call replace the old ones in
        // the pager.
        bannerAdapter = new BannerPagerAdapter(list);
        advertisingViewPager.setAdapter(bannerAdapter);
        advertisingViewPager.setOnPageChangeListener(bannerAdapter);
        // Only ACTION_UP clears userTouching; in the meantime the ScrollView is told not to
        // intercept, so a horizontal swipe stays with the pager.
        advertisingViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN
                        || event.getAction() == MotionEvent.ACTION_MOVE) {
                    userTouching = true;
                } else if (event.getAction() == MotionEvent.ACTION_UP){
                    userTouching = false;
                }
                indexAllSl.requestDisallowInterceptTouchEvent(userTouching);
                return false;
            }
        });

        if (!bannerTaskScheduled) {
            // The first advance comes after 5000 ms, then one every 3000 ms.
            timer.schedule(bannerTask,5000,3000);
            bannerTaskScheduled = true;
        }
    }

    /**
     * Runs on the Timer's own thread, so it only changes bannerPosition there and moves the pager
     * on the UI thread.
     */
    private TimerTask bannerTask = new TimerTask() {
        @Override
        public void run() {
            if(!userTouching){
                // For example, 41 becomes 42, and 98 becomes 99.
                bannerPosition = (bannerPosition+1)%maxBannerPages;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The view may have been destroyed since the tick: nothing to move then.
                        if (advertisingViewPager == null) {
                            return;
                        }
                        // When the count reaches 99, the pager jumps back to bannerCount-1 without
                        // animation, much as finishUpdate does when the pager lands on the last
                        // page.
                        if(bannerPosition == 99){
                            advertisingViewPager.setCurrentItem(bannerCount-1, false);
                        }else{
                            advertisingViewPager.setCurrentItem(bannerPosition);
                        }
                    }
                });
            }
        }
    };

    /**
     * It serves as both the pager adapter and its page listener, so page selection updates
     * bannerPosition and the dots in the same class.
     */
    private class BannerPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener{

        private List<IndexBannerBean> banners;
        private LayoutInflater inflater = LayoutInflater.from(activity);
        private DisplayImageOptions displayOptions;// 图片设置

        public BannerPagerAdapter(List<IndexBannerBean> banners) {
            this.banners = banners;
            this.displayOptions = CtUtil.setOptions(R.drawable.banner_default,false);
        }

        @Override
        public int getCount() {
            // Always 100, whatever the number of banners, so the pager can cycle through the
            // banners many times.
            return maxBannerPages;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // For example, with 3 banners, page 7 shows banner 7 % 3 = 1.
            final int bannerIndex = position%bannerCount;
            View advertisingView = inflater.inflate(R.layout.ct_item_viewpager_banner, container, false);
            ImageView bannerIv = (ImageView) advertisingView.findViewById(R.id.image);
            // With an empty list, every page shows the default drawable and has no click action.
            if(banners.size() > 0){
                final IndexBannerBean banner = banners.get(bannerIndex);
                CtUtil.displayImage(banner.getPicUrl(), bannerIv, displayOptions, null);
                advertisingView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A non-blank Android link opens the detail screen and logs a click event
                        // named "click_banner" plus the bid. Otherwise, only a bid of 4 opens
                        // CjhActivity, and any other bid does nothing.
                        String androidGotoUrl = banner.getAndroidGotoUrl();
                        if(!StringUtils.isBlank(androidGotoUrl)){
                            Intent intent = new Intent(activity, BannerDetailActivity.class);
                            intent.putExtra("bannerGoToUrl", androidGotoUrl);
                            MobclickAgent.onEvent(activity, "click_banner"+banner.getBid(),"bid");
                            startActivity(intent);
                        }else if(4 == Integer.parseInt(banner.getBid()) ){
                            Intent intent = new Intent(activity, CjhActivity.class);
                            startActivity(intent);
                        }

                    }
                });

            }else{
                bannerIv.setImageResource(R.drawable.banner_default);
            }
            // The page view itself is the key returned, which is why isViewFromObject compares
            // identity and destroyItem removes that same view.
            container.addView(advertisingView);
            return advertisingView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            // Keeps the pager away from its two ends. For example, with bannerCount 3, landing on
            // page 0 jumps to page 3, which also shows banner 0, so there is always room to swipe
            // left; landing on 99 jumps to page 2.
            int nowPosition = advertisingViewPager.getCurrentItem();
            if(nowPosition == 0){
                advertisingViewPager.setCurrentItem(bannerCount, false);
            }else if(nowPosition == 99){
                advertisingViewPager.setCurrentItem(bannerCount-1, false);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Lets the timer continue from the page the user swiped to.
            bannerPosition = position;
            selectIndicator(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    private void selectIndicator(int position){
        // For example, with bannerCount 3, page 8 gives dot 2: every dot is drawn as a stroke
        // first, then that one is filled.
        int index = position%bannerCount;
        for (ImageView imageView : indicatorViews) {
            imageView.setImageResource(R.drawable.ct_circle_indicator_stroke);
        }
        indicatorViews[index].setImageResource(R.drawable.ct_circle_indicator_solid);
    }

    /**
     * Shows or hides both recommendation blocks together; they always share the same state.
     */
    private void setRecommendVisible(boolean show){
        if(show){
            idRlRecommendShopAll.setVisibility(View.VISIBLE);
            idRlRecommendGoodsAll.setVisibility(View.VISIBLE);
        }else{
            idRlRecommendShopAll.setVisibility(View.GONE);
            idRlRecommendGoodsAll.setVisibility(View.GONE);
        }
    }

    /**
     * 加载推荐商铺列表，成功后逐个加载各商铺的推荐商品
     */
    private void loadShopList(final String compoundsId, final String cityName) {
        // The dialog is shown before the network check, so both branches dismiss it.
        loadProgressDialog(getResources().getString(R.string.ct_loading));
        // When GlobalVariables.net_mode is 0, no request is made, and only a toast is shown.
        if (GlobalVariables.net_mode == 0) {
            ToastUtils.showOnceLongToast(activity,R.string.ct_net_is_no_connect);
            dismissProgressDialog();
        } else {
            RetrofitTools.getApiService().queryShopsList("11", compoundsId, cityName,"0")
            .compose(RxUtil.<List<ShopBean>>applySchedulers(activity, ActivityEvent.DESTROY))
                    .subscribe(new BaseObserver<List<ShopBean>>() {

                        @Override
                        public void onCodeError(List<ShopBean> shopBeanList) {
                            handleShopListError(shopBeanList);
                        }

                        @Override
                        public void onSuccess(List<ShopBean> shopBeanList) {
                            handleShopList(shopBeanList);
                        }

                        // Replaces all three collections at once and redraws the emptied goods grid.
                        // Only the first 6 shops are kept. Their goods are then fetched one shop
                        // after another, starting with shop 0.
                        public void handleShopList(List<ShopBean> shops) {
                            dismissProgressDialog();
                            IndexFragment.this.shops.clear();
                            IndexFragment.this.goods.clear();
                            IndexFragment.this.goodsShopMap.clear();
                            // Redraws at once, because the goods list was just emptied and the
                            // grid would otherwise still show the old items.
                            goodsAdapter.notifyDataSetChanged();
                            if (shops.size() > 0) {
                                if (shops.size()>6){
                                    IndexFragment.this.shops.addAll(shops.subList(0,6));
                                }else {
                                    IndexFragment.this.shops.addAll(shops);
                                }
                                goodsLoadCount = 0;
                                // Starts the chain with shop 0; each answer asks for the next
                                // shop, so at most one goods request runs at a time.
                                loadGoodsOfShop(IndexFragment.this.shops.get(0),compoundsId);
                                setRecommendVisible(true);
                            } else {
                                // With no shops, the chain never starts, so the spinner is stopped
                                // here.
                                srl.setRefreshing(false);
                                setRecommendVisible(false);
                            }
                            shopAdapter.notifyDataSetChanged();
                        }

                        public void handleShopListError(List<ShopBean> shops) {
                            dismissProgressDialog();
                            ToastUtils.showOnceLongToast(activity,R.string.ct_net_is_no_error);
                            srl.setRefreshing(false);
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            dismissProgressDialog();
                            LogUtils.d(TAG, "获取店铺列表VolleyError------" + throwable.getMessage());
                            ToastUtils.showOnceLongToast(activity, R.string.ct_service_is_busy);
                            srl.setRefreshing(false);
                        }
                    });
        }
    }

    /**
     * Fetches goods for a single shop. Success moves the chain on to the next shop in the shops
     * list, in the order stored there, and the last shop finishes the refresh.
     */
    private void loadGoodsOfShop(final ShopBean shopBean, final String areaCode){
        if (GlobalVariables.net_mode == 0) {
            ToastUtils.showOnceLongToast(activity,R.string.ct_net_is_no_connect);
            dismissProgressDialog();
        } else {
            RetrofitTools.getApiService().queryNewsList("11",""+shopBean.getShopId(),"1",areaCode)
                    .compose(RxUtil.<List<GoodsBean>>applySchedulers(activity,ActivityEvent.DESTROY))
            .subscribe(new BaseObserver<List<GoodsBean>>() {

                @Override
                public void onCodeError(List<GoodsBean> goodsBeanList) {
                    handleGoodsListError(goodsBeanList);
                }

                @Override
                public void onSuccess(List<GoodsBean> goodsBeanList) {
                    handleGoodsList(goodsBeanList);
                }

                public void handleGoodsList(List<GoodsBean> goods){
                    dismissProgressDialog();
                    // Keeps only the first goods item of each shop; a shop with no goods adds
                    // nothing, so the grid can hold fewer items than there are shops.
                    if (goods.size()>0){
                        GoodsBean goodsBean = goods.get(0);
                        IndexFragment.this.goods.add(goodsBean);
                        IndexFragment.this.goodsShopMap.put(goodsBean,shopBean);
                    }

                    // The counter advances whether or not goods came back. With 6 shops, the
                    // answer for shop 0 makes it 1 and requests shop 1, and so on, until the
                    // answer for shop 5 makes it 6.
                    goodsLoadCount++;
                    if (goodsLoadCount<shops.size()){
                        loadGoodsOfShop(shops.get(goodsLoadCount),areaCode);
                    }
                    // Equal to the shop count only after the last shop answers; then both adapters
                    // redraw, the spinner stops and the counter goes back to 0 for the next chain.
                    if(goodsLoadCount == shops.size()){
                        LogUtils.d(TAG,"6次请求刷新完毕");
                        goodsAdapter.notifyDataSetChanged();
                        bannerAdapter.notifyDataSetChanged();
                        srl.setRefreshing(false);
                        goodsLoadCount = 0;
                    }
                }

                // An error ends the chain at this shop: no further shop is requested, and the
                // counter is only reset when the next shop list arrives.
                public void handleGoodsListError(List<GoodsBean> goodsBeanList){
                    dismissProgressDialog();
                    ToastUtils.showOnceLongToast(activity,R.string.ct_net_is_no_error);
                    srl.setRefreshing(false);
                }

                @Override
                public void onFailure(Throwable throwable) {
                    dismissProgressDialog();
                    srl.setRefreshing(false);
                    LogUtils.d(TAG, "获取商品列表Throwable------" + throwable.getMessage());
                    ToastUtils.showOnceLongToast(activity, R.string.ct_service_is_busy);
                }
            });
        }

    }


}
