/*
 * Shows rental postings in a pull-to-refresh list whose header is an auto-scrolling banner, with a
 * title-bar menu that opens order-creation screens. A refresh resets the paging counters and first
 * asks the server for a total count; a code-1 reply stores that total and chains the list request.
 * Later pages are requested from the scroll listener while loadedCount is below totalCount.
 * Failures and missing network from either request reach one Handler as message codes 2 and 41,
 * which either ends a pending refresh or sets the footer state. The banner pager fakes an endless
 * loop over 100 pages, driven by a Timer task and paused while touched.
 */
package com.velviro.renthouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velviro.R;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velviro.base.BaseActivity;
import com.velviro.base.BaseApplication;
import com.velviro.base.ui.activity.BannerDetailActivity;
import com.velviro.base.ui.bean.IndexBannerBean;
import com.velviro.base.ui.bean.UserBean;
import com.velviro.cjh.activity.CjhActivity;
import com.velviro.common.http.toolbox.JsonObjectDefaultGetRequest;
import com.velviro.common.http.toolbox.RequestManage;
import com.velviro.common.util.CtUtil;
import com.velviro.common.util.GlobalVariables;
import com.velviro.common.util.LogUtils;
import com.velviro.common.util.PreferencesUtils;
import com.velviro.common.util.StringUtils;
import com.velviro.common.util.ToastUtils;
import com.velviro.renthouse.adapter.RentHouseRecyclerAdapter;
import com.velviro.salehouse.bean.HousePostingDetailsBean;
import com.cundong.recyclerview.CustRecyclerView;
import com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.cundong.recyclerview.RecyclerOnScrollListener;
import com.cundong.recyclerview.interfaces.OnItemClickLitener;
import com.cundong.recyclerview.util.RecyclerViewStateUtils;
import com.cundong.recyclerview.util.RecyclerViewUtils;
import com.cundong.recyclerview.view.LoadingFooter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 租房Activity
 *
 */
public class RentHouseMainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds this instance so anonymous listeners and adapters can pass it as a Context or start
     * activities from it.
     */
    private RentHouseMainActivity activity;
    private UserBean userBean;

    /**
     * Flipped by showSelectedBar as soon as an animation starts, so it holds the target state even
     * while the exit animation is still running.
     */
    public boolean isOpenSelected;//是否打开了右上角选择栏

    private Animation enterAnimation;
    private Animation exitAnimation;
    @Bind(R.id.noinfo_tv)
    TextView noinfoTv;
    @Bind(R.id.id_ll_no_info_all)
    LinearLayout idLlNoInfoAll;

    private static final String TAG = "RentHouseMainActivity";

    @Bind(R.id.id_tv_selected_one)
    TextView idTvSelectedOne;
    @Bind(R.id.id_tv_selected_two)
    TextView idTvSelectedTwo;
    @Bind(R.id.id_selected_all_ll)
    LinearLayout idSelectedAllLl;
    @Bind(R.id.id_fl_selected_outside)
    FrameLayout idFlSelectedOutside;
    /**
     * Set by onRefresh and cleared by whichever path ends the refresh, either a code-1 list reply
     * or handler codes 2 and 41. Its value decides between refreshComplete and a footer update,
     * and onBottom starts no load-more while it is true.
     */
    private boolean isRefreshing = false;
    /**
     * Filled from the count request. onBottom compares it with loadedCount, which appendData
     * grows, to choose between loading more and showing TheEnd.
     */
    private int totalCount = 0;//数据总条数
    private int loadedCount = 0;//已经加载的条数
    /**
     * Sent as the page parameter of the list request. It is reset to 1 by onRefresh, raised by
     * onBottom and lowered again by handler code 2.
     */
    private int pageIndex = 1;//当前请求数据的页码

    /*------------------ 下面是Banner相关的内容 ------------------*/
    // View pager to swipe between banners
    ViewPager bannerPager;
    private BannerPagerAdapter bannerAdapter;
    // Images for dots
    private ImageView[] indicators;
    LinearLayout tipsLayout;
    /**
     * Written both by the timer task on the Timer thread and by onPageSelected, so manual swipes
     * move the auto-scroll position too.
     */
    private int bannerIndex = 0;// viewpager当前焦点 0-99
    private final int loopCount = 100;// viewpager page count
    /**
     * Stays 6 when no banners are stored, which gives six dots and six default-image slots.
     */
    private int bannerCount = 6;// Banner总数
    private boolean isBannerPaused = false;//Banner是否暂停滚动
    /**
     * One Timer per activity; initBanner schedules the banner task on it and onDestroy cancels it.
     */
    private Timer timer = new Timer();

    /*------------------ 下面是RecyclerView的内容 ---------------*/
    @Bind(R.id.id_custRecyclerView)
    CustRecyclerView idCustRecyclerView;
    private RentHouseRecyclerAdapter recyclerAdapter;
    private HeaderAndFooterRecyclerViewAdapter headerAdapter;
    View headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ct_activity_renthouse_main);
        activity = this;
        // Binding must come before init, because init and its helpers use the bound fields right
        // away.
        ButterKnife.bind(this);

        initTitleNavBar();
        findViewById();
        setListener();
        // Inside init, initBanner must run before initRecyclerView, because initBanner creates the
        // headerView that initRecyclerView installs as the list header.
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
        mTitleTextView.setText(R.string.ct_rent_house_title_text);
        //white back image selector
        showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);
        //右上角显示选择文案
        showRightTxtBtn(getResources().getString(R.string.ct_select_text));

        userBean = CtUtil.getBindUserBean(activity);

        //初始化右侧popupwindow上的标题文字
        initTitles();
        //初始化选择栏的动画
        initAnimations();
        //初始化顶部Banner
        initBanner();
        initRecyclerView();
    }

    private void initTitles() {
        idTvSelectedOne.setText(R.string.ct_rent_houseOut_text);
        idTvSelectedTwo.setText(R.string.ct_rent_houseIn_text);
    }

    private void initRecyclerView() {

        // The list adapter is wrapped in a header/footer adapter so the banner header and the
        // loading footer can sit around the rows; item clicks are registered on the wrapper.
        recyclerAdapter = new RentHouseRecyclerAdapter(activity);
        headerAdapter = new HeaderAndFooterRecyclerViewAdapter(activity, recyclerAdapter);
        idCustRecyclerView.setAdapter(headerAdapter);
        idCustRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        //将Banner添加为头部
        RecyclerViewUtils.setHeaderView(idCustRecyclerView, headerView);
        idCustRecyclerView.setRefreshProgressStyle(22);
        idCustRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);

        //addOnScrollListener:可以保持多个OnScrollListener同时存在,从而大大简化解藕.
        idCustRecyclerView.addOnScrollListener(scrollListener);

        //下拉刷新监听
        idCustRecyclerView.setLoadingListener(new CustRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                LogUtils.d(TAG, "onRefresh---------------------");
                // Resetting all three counters restarts paging. For example, with totalCount 40,
                // the next load-more check starts again at 0 < 40, and the list request asks for
                // page 1.
                isRefreshing = true;
                pageIndex = 1;//重置pageIndex
                loadedCount = 0;
                totalCount = 0;
                recyclerAdapter.clear();
                // A refresh always goes through the count request first, which then chains the
                // list request for page 1.
                requestPostingCounts("1", "0");
            }
        });

        headerAdapter.setOnItemClickLitener(new OnItemClickLitener() {

            @Override
            public void onItemClick(View view, int position) {
                // The click position is used directly as an index into the inner adapter's data
                // list.
                HousePostingDetailsBean detailsBean = recyclerAdapter.getDataList().get(position);
                Intent intentRentHouseDetail = new Intent(activity, RentHouseDetailActivity.class);
                intentRentHouseDetail.putExtra("housePostingDetailsBean", detailsBean);
                startActivity(intentRentHouseDetail);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        //加载更多在 RecyclerOnScrollListener 中添加
        //手动开启下拉刷新
        idCustRecyclerView.setRefreshing(true);

    }

    /**
     * refresh data
     */
    private void refreshAdapter() {
        // Notifies the wrapping adapter rather than the inner one.
        headerAdapter.notifyDataSetChanged();
    }

    /**
     * @param dataList 下拉刷新或者下拉加载得到的list集合
     */
    private void appendData(List<HousePostingDetailsBean> dataList) {
        recyclerAdapter.addAll(dataList);
        // Counts the items actually received, so a short last page still ends paging. For example,
        // a total of 40 arriving as 15, 15 and 10 gives 40, which is not below 40, so the next
        // onBottom shows TheEnd.
        loadedCount += dataList.size();
    }

    /**
     * 初始化标题选择区域的弹出与消失动画
     */
    private void initAnimations() {
        enterAnimation = AnimationUtils.loadAnimation(activity, R.anim.scale_selectedbar_enter);
        exitAnimation = AnimationUtils.loadAnimation(activity, R.anim.scale_selectedbar_out);
        // The outer frame is hidden only when the exit animation ends, so the bar stays visible
        // while it animates out; the open path makes the frame visible before starting the enter
        // animation.
        exitAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //动画结束时设置为隐藏状态
                idFlSelectedOutside.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    protected void HandleRightNavBtn() {
        // The right title button toggles the selection bar open or closed.
        showSelectedBar();
    }

    /**
     * 打开or隐藏搜索栏
     */
    public void showSelectedBar() {
        if (isOpenSelected) {
            idSelectedAllLl.startAnimation(exitAnimation);
            isOpenSelected = false; //关闭下拉
        } else {
            idFlSelectedOutside.setVisibility(View.VISIBLE);
            idSelectedAllLl.startAnimation(enterAnimation);
            isOpenSelected = true;
        }
    }

    /**
     * Created during field initialisation on the main thread, so handleMessage runs on the UI
     * thread. Both request methods post codes 2 and 41 here instead of touching views directly.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {

                // Code 2 means a failed request or an error code; it ends a pending refresh, or
                // else takes back the page asked for and readies the footer, so the next bottom
                // hit asks for that page again.
                case 2:
                    //请求失败
                    if (isRefreshing) {
                        isRefreshing = false;
                        idCustRecyclerView.refreshComplete();
                        refreshAdapter();
                    } else {
                        pageIndex--;
                        RecyclerViewStateUtils.setFooterViewState(idCustRecyclerView, LoadingFooter.State.Normal);
                    }
                    break;

                // No network: a pending refresh is ended. For a load-more, the footer shows a
                // network-error state whose tap runs retryListener, and pageIndex keeps its raised
                // value.
                case 41:
                    //没有网络
                    if (isRefreshing) {
                        isRefreshing = false;
                        idCustRecyclerView.refreshComplete();
                        refreshAdapter();
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(activity, idCustRecyclerView, PAGE_SIZE, LoadingFooter.State.NetWorkError, retryListener);
                    }
                    break;

                default:
                    break;
            }
            // Returning false leaves the message unconsumed; no code path here depends on that.
            return false;
        }
    });

    private final static int PAGE_SIZE = 15;//每页的大小

    //上拉加载更多监听器
    private RecyclerOnScrollListener scrollListener = new RecyclerOnScrollListener() {

        @Override
        public void onBottom() {
            // A bottom hit while the footer is already Loading is ignored, so the same page is not
            // requested twice.
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(idCustRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                LogUtils.d(TAG, "the state is Loading, just wait..");
                return;
            }
            if (loadedCount < totalCount) {
                LogUtils.d(TAG, "loading more--------------");
                // While a refresh is pending, bottom hits do nothing at all, not even a footer
                // change.
                if (!isRefreshing) {
                    //刷新的时加载更多，会出现刷新加载更多同时进行
                    //上拉加载更多时，会将loading状态切换到Loading
                    RecyclerViewStateUtils.setFooterViewState(activity, idCustRecyclerView, PAGE_SIZE, LoadingFooter.State.Loading, null);
                    // Incremented before the request; a load that fails with code 2 takes it
                    // back, and after no network the retry asks for this page.
                    pageIndex++;
                    requestPostingList("1", "0");
                }
            } else {
                //加载结束
                LogUtils.d(TAG, "the end--------------");
                RecyclerViewStateUtils.setFooterViewState(activity, idCustRecyclerView, PAGE_SIZE, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    //刷新or加载遇到没网络时，重新刷新或者重新加载
    private View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A retry restarts from the count request, which refreshes totalCount and then asks
            // for the current pageIndex.
            RecyclerViewStateUtils.setFooterViewState(activity, idCustRecyclerView, PAGE_SIZE, LoadingFooter.State.Loading, null);
            requestPostingCounts("1", "0");
        }
    };


    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Drops any queued codes 2 or 41 so they cannot run against a destroyed activity.
            handler.removeCallbacksAndMessages(null);
        }
        // Stops the banner task; a cancelled Timer cannot be scheduled again.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    @OnClick({R.id.id_tv_selected_one, R.id.id_tv_selected_two, R.id.id_fl_selected_outside})
    public void onClick(View view) {
        // Taps flagged as fast double clicks are dropped entirely.
        if (CtUtil.isFastDoubleClick()) {
            // 防止连续点几下的操作
        } else {
            switch (view.getId()) {

                case R.id.id_tv_selected_one://发布出租佣金
                    // Toggles the bar before leaving. TagFrom 0 here and 1 in the next case tells
                    // CreateRentHouseOrderActivity which of the two entries was chosen.
                    showSelectedBar();

                    Intent intentRentHouseOut = new Intent(activity, CreateRentHouseOrderActivity.class);
                    intentRentHouseOut.putExtra("TagFrom", 0);
                    startActivity(intentRentHouseOut);

                    break;
                case R.id.id_tv_selected_two://发布求租佣金

                    showSelectedBar();
                    Intent intentRentHouseIn = new Intent(activity, CreateRentHouseOrderActivity.class);
                    intentRentHouseIn.putExtra("TagFrom", 1);
                    startActivity(intentRentHouseIn);

                    break;
                case R.id.id_fl_selected_outside:
                    // A tap on the outside frame toggles the bar, which closes it while it is
                    // shown.
                    showSelectedBar();
                    break;

                default:
                    break;
            }

        }
    }


    /**
     * 初始化顶部Banner
     */
    private void initBanner() {
        // Inflated with no parent because RecyclerViewUtils later attaches it as the list header.
        headerView = LayoutInflater.from(activity).inflate(R.layout.ct_inclued_salehouse_header, null, false);

        bannerPager = ButterKnife.findById(headerView, R.id.advertising_view_pager);
        tipsLayout = ButterKnife.findById(headerView, R.id.tips_ll);
        // Get data from preferences
        String json = PreferencesUtils.getString(activity, "jkey_banner_json_data");
        // Banner data comes from JSON kept in preferences under the given key. If parsing yields
        // no items, bannerCount keeps its default of 6.
        List<IndexBannerBean> banners = IndexBannerBean.formatIndexBannerData(json);
        if (banners.size() > 0) {
            bannerCount = banners.size();
        }
        // One dot is created per banner, and updateIndicator later indexes this array.
        indicators = new ImageView[bannerCount];
        for (int i = 0; i < indicators.length; i++) {
            // 循环加入点点点
            ImageView imageView = new ImageView(activity);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
            indicators[i] = imageView;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            params.leftMargin = 10;
            params.rightMargin = 10;
            tipsLayout.addView(imageView, params);
        }

        bannerAdapter = new BannerPagerAdapter(banners);
        bannerPager.setAdapter(bannerAdapter);
        // The adapter is also the page-change listener, so each selected page updates bannerIndex
        // and the dots.
        bannerPager.setOnPageChangeListener(bannerAdapter);

        bannerPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //手指按下或滑动时暂停自动滚动，抬起或被取消时恢复
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                    isBannerPaused = true;
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    isBannerPaused = false;
                }
                // Returning false lets the pager still handle the touch, so swiping works while
                // auto-scroll is paused.
                return false;
            }
        });

        // The first tick comes after 5 seconds, then one tick every 5 seconds.
        timer.schedule(bannerTask, 5000L, 5000L);
    }

    private TimerTask bannerTask = new TimerTask() {
        @Override
        public void run() {
            if (!isBannerPaused) {
                // Steps through 0 to 99. For example, from 98 it goes to 99, and the UI runnable
                // then jumps without animation to page bannerCount - 1, which is 5 with six
                // banners. onPageSelected then sets bannerIndex to 5, so the next tick scrolls to
                // 6.
                bannerIndex = (bannerIndex + 1) % loopCount;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bannerIndex == loopCount - 1) {
                            // turn back,skip 0
                            bannerPager.setCurrentItem(bannerCount - 1, false);
                        } else {
                            // Any other step scrolls to the new page with the default animation.
                            bannerPager.setCurrentItem(bannerIndex);
                        }
                    }
                });
            }
        }
    };


    /**
     * 更新小黑点
     *
     * @param index 当前位移位置 0-99
     **/
    private void updateIndicator(int index) {
        // Maps a pager page to a dot. For example, page 14 with six banners lights dot 2 and sets
        // every other dot to the stroke image.
        index = index % bannerCount;
        for (ImageView imageView : indicators) {
            imageView.setImageResource(R.drawable.ct_circle_indicator_stroke);
        }
        indicators[index].setImageResource(R.drawable.ct_circle_indicator_solid);
    }

    private class BannerPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

        private LayoutInflater inflater;
        private DisplayImageOptions options;
        List<IndexBannerBean> banners;

        public BannerPagerAdapter(List<IndexBannerBean> banners) {
            inflater = LayoutInflater.from(activity);
            this.banners = banners;
            options = CtUtil.setOptions(R.drawable.banner_default, false);
        }

        /**
         * Runs after each pager update and keeps the current page away from both ends of the
         * 100-page range. Page 0 jumps to bannerCount, for example 6, which modulo maps back to
         * banner 0. Page 99 jumps to bannerCount - 1, for example 5. Both jumps skip the
         * animation.
         */
        @Override
        public void finishUpdate(ViewGroup container) {
            int position = bannerPager.getCurrentItem();
            if (position == 0) {
                position = bannerCount;
                bannerPager.setCurrentItem(position, false);
            } else if (position == loopCount - 1) {
                // skip starting frame that the same as first one
                position = bannerCount - 1;
                bannerPager.setCurrentItem(position, false);
            }
        }

        @Override
        public int getCount() {
            // Reports loopCount pages, not the real banner count, so the pager can keep scrolling
            // forward; instantiateItem folds each page back onto a banner.
            return loopCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // Folds the page onto a banner index, for example page 13 with six banners shows
            // banner 1. With no stored banners, bannerCount is 6 and each slot shows the default
            // image.
            position %= bannerCount;
            View imageLayout = inflater.inflate(R.layout.ct_item_viewpager_banner, view, false);
            final ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);

            if (banners.size() > 0) {
                final IndexBannerBean banner = banners.get(position);
                CtUtil.displayImage(banner.getPicUrl(), imageView, options, null);
                imageLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String gotoUrl = banner.getAndroidGotoUrl();
                        // A banner with a non-blank Android target opens BannerDetailActivity with
                        // that value and logs an analytics event named with the banner's bid.
                        if (!StringUtils.isBlank(gotoUrl)) {
                            //有指向详情的链接
                            Intent intentBannerDetail = new Intent(activity, BannerDetailActivity.class);
                            intentBannerDetail.putExtra("bannerGoToUrl", gotoUrl);
                            MobclickAgent.onEvent(activity, "click_banner" + banner.getBid(), "bid");
                            startActivity(intentBannerDetail);
                        } else {
                            //点击的是cjh的Banner
                            if (4 == Integer.parseInt(banner.getBid())) {
                                Intent intentBannerDetail = new Intent(activity, CjhActivity.class);
                                startActivity(intentBannerDetail);
                            }
                        }
                    }
                });
            } else {
                imageView.setImageResource(R.drawable.banner_default);
            }
            view.addView(imageLayout);
            return imageLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added and returned as the page key, which
            // isViewFromObject compares by identity.
            container.removeView((View) object);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the timer's position in step with manual swipes and with the jumps made in
            // finishUpdate.
            bannerIndex = position;
            updateIndicator(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Fetches the total posting count. With no network it shows a toast and posts code 41.
     * Otherwise it sends a GET with fixed bid plus the given status and categories. The reply code
     * decides the next step: 0 posts code 2, 1 stores totalCount and chains requestPostingList,
     * and -1 logs in again and repeats this call.
     */
    private void requestPostingCounts(final String status, final String categories) {
        //先判断网络连接的类型
        if (GlobalVariables.net_mode == 0) {
            //没有网络
            ToastUtils.showOnceLongToast(this, R.string.ct_net_is_no_connect);
            dismissProgressDialog();
            //设置无网络状态
            handler.sendEmptyMessage(41);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("bid", "11");//租房
            map.put("status", status);
            map.put("categories", categories);

            JsonObjectDefaultGetRequest request = new JsonObjectDefaultGetRequest(
                    "https://203.0.113.10:8080/CJY_PRO/queryHousePostingCounts.action?async=y&", map,
                    new Response.Listener() {
                        @Override
                        public void onResponse(Object response) {
                            handleResponse((JSONObject) response);
                        }

                        public void handleResponse(JSONObject response) {
                            dismissProgressDialog();
                            LogUtils.d(TAG, "查询售房/租房房源总条数response-------" + response.toString());
                            try {
                                // The reply's code field is read as a string and parsed. A parse
                                // or JSON error lands in the catch below, which only prints it and
                                // changes no paging or refresh state.
                                switch (Integer.parseInt(response.getString("code"))) {
                                    case 0:
                                        //code=0
                                        ToastUtils.showOnceLongToast(activity, R.string.ct_net_is_no_error);
                                        //设置网络访问失败状态
                                        handler.sendEmptyMessage(2);
                                        break;

                                    case 1:
                                        //列表部分
                                        totalCount = HousePostingDetailsBean.getTotalCounts(response);
                                        // Passes the same status and categories on, so the list
                                        // request matches the count just stored.
                                        requestPostingList(status, categories);
                                        break;

                                    case -1:
                                        //session失效,重新请求登录接口
                                        RequestManage.getInstance().requestLoginWhenSessionDead
                                                (activity, new RequestManage.DoNextRequestListener() {
                                            @Override
                                            public void beginRequest() {
                                                // After the session is renewed, the same count
                                                // request runs again with the same arguments.
                                                requestPostingCounts(status, categories);
                                            }
                                        });
                                        break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dismissProgressDialog();
                    //设置网络访问失败状态
                    handler.sendEmptyMessage(2);
                    LogUtils.d(TAG, "查询售房/租房房源总条数VolleyError------" + error.getMessage());
                    ToastUtils.showOnceLongToast(activity, R.string.ct_service_is_busy);
                }
            }
            );
            BaseApplication.getInstance().addToRequestQueue(request, activity);
        }
    }

    /**
     * 查询租房房源列表信息
     */
    private void requestPostingList(final String status, final String categories) {
        //先判断网络连接的类型
        if (GlobalVariables.net_mode == 0) {
            //没有网络
            ToastUtils.showOnceLongToast(this, R.string.ct_net_is_no_connect);
            dismissProgressDialog();
            //设置无网络状态
            handler.sendEmptyMessage(41);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("bid", "11");//租房
            map.put("status", status);
            map.put("categories", categories);
            // The page is read when the request is built, so the increment made in onBottom is
            // already included.
            map.put("page", pageIndex + "");

            JsonObjectDefaultGetRequest request = new JsonObjectDefaultGetRequest(
                    "https://203.0.113.10:8080/CJY_PRO/queryHousePosingList.action?async=y&", map,
                    new Response.Listener() {
                        @Override
                        public void onResponse(Object response) {
                            handleResponse((JSONObject) response);
                        }

                        public void handleResponse(JSONObject response) {
                            dismissProgressDialog();
                            LogUtils.d(TAG, "查询售房/租房房源列表response-------" + response.toString());
                            try {
                                switch (Integer.parseInt(response.getString("code"))) {
                                    case 0:
                                        //code=0
                                        ToastUtils.showOnceLongToast(activity, R.string.ct_net_is_no_error);
                                        //设置网络访问失败状态
                                        handler.sendEmptyMessage(2);
                                        break;

                                    //请求数据完成
                                    case 1:

                                        // The list is parsed from the whole reply text, and
                                        // appendData adds it to the adapter and to loadedCount
                                        // before the refresh or footer state is settled.
                                        List<HousePostingDetailsBean> housePostingDetailsBeans = HousePostingDetailsBean.formatHousePostingDetailsBeanData(response.toString());
                                        appendData(housePostingDetailsBeans);
                                        // The result of a refresh ends the pull animation and
                                        // notifies the wrapper. A load-more result instead sets
                                        // the footer back to Normal so the next bottom hit can
                                        // load again.
                                        if (isRefreshing) {
                                            isRefreshing = false;
                                            idCustRecyclerView.refreshComplete();
                                            refreshAdapter();
                                        } else {
                                            RecyclerViewStateUtils.setFooterViewState(idCustRecyclerView, LoadingFooter.State.Normal);
                                        }
                                        break;

                                    case -1:
                                        //session失效,重新请求登录接口
                                        RequestManage.getInstance().requestLoginWhenSessionDead
                                                (activity, new RequestManage.DoNextRequestListener() {
                                            @Override
                                            public void beginRequest() {
                                                // After the session is renewed, the same page is
                                                // requested again, because pageIndex has not changed
                                                // in between.
                                                requestPostingList(status, categories);
                                            }
                                        });
                                        break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    dismissProgressDialog();
                    //设置网络访问失败状态
                    handler.sendEmptyMessage(2);
                    LogUtils.d(TAG, "查询售房/租房房源列表VolleyError------" + error.getMessage());
                    ToastUtils.showOnceLongToast(activity, R.string.ct_service_is_busy);
                }
            }
            );
            BaseApplication.getInstance().addToRequestQueue(request, activity);
        }
    }

}
