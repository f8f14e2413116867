/*
 * Shows a paged list of house postings under a header with a rotating banner, plus a pop-up bar
 * whose two options open the same order screen with different extras. A pull-to-refresh resets
 * paging, asks the server for the total count, and asks for page 1 only after a successful count;
 * reaching the bottom asks for the next page while loadedCount is below totalCounts. Network and
 * server failures become handler messages that either end the refresh or reset the footer so
 * another try is possible. The banner pager reports loopCount pages and maps each one to a real
 * banner by modulo; a timer advances it every five seconds unless it is being touched.
 */
package com.velviro.salehouse.activity;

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
import com.velviro.salehouse.adapter.SaleHouseRecyclerAdapter;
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

public class SaleHouseMainActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.id_tv_selected_one)
    TextView idTvSelectedOne;
    @Bind(R.id.id_tv_selected_two)
    TextView idTvSelectedTwo;
    @Bind(R.id.id_selected_all_ll)
    LinearLayout idSelectedAllLl;
    @Bind(R.id.id_fl_selected_outside)
    FrameLayout idFlSelectedOutside;
    @Bind(R.id.id_custRecyclerView)
    CustRecyclerView idCustRecyclerView;
    @Bind(R.id.noinfo_tv)
    TextView noinfoTv;
    @Bind(R.id.id_ll_no_info_all)
    LinearLayout idLlNoInfoAll;
    /**
     * Alias of this, used by the anonymous listeners and inner classes.
     */
    private SaleHouseMainActivity activity;
    private UserBean userBean;
    private Animation enterAnimation;
    private Animation exitAnimation;
    /**
     * True while the selection bar is shown; showSelectedBar reads it to pick an animation and
     * flips it at once, without waiting for the animation to end.
     */
    public boolean isOpenSelected;
    /**
     * Inflated in initHeaderView and handed to the list as its header, so it must exist before
     * initRecyclerView runs.
     */
    private View headerView;

    /**
     * adapter holds the postings; headerFooterAdapter wraps it and is the adapter attached to the
     * list, so refreshAdapter notifies the wrapper.
     */
    private SaleHouseRecyclerAdapter adapter;
    private HeaderAndFooterRecyclerViewAdapter headerFooterAdapter;

    private boolean isRefreshing = false;   //是否在刷新
    /**
     * Set only by a successful count response; while it is 0, onBottom never asks for another
     * page.
     */
    private int totalCounts = 0;     //房源总条数
    /**
     * Grows by the size of each appended page; onRefresh resets it to 0 together with the adapter
     * contents.
     */
    private int loadedCount = 0;       //已加载的房源条数
    /**
     * Sent as the page parameter; onRefresh sets it to 1, onBottom increments it before a request,
     * and msg_Load_Failed takes it back when a load-more fails.
     */
    private int page = 1;  // 设置起始页

    /*头部轮换图*/
    ViewPager viewPager;//广告图片轮换显示
    LinearLayout tipsLayout;//图片轮换显示指示小圆点
    private BannerPagerAdapter bannerAdapter;//图片轮换适配器
    private ImageView[] indicatorViews;//存放指示小圆点的集合
    private int bannerPosition = 0;//图片轮换显示位置
    /**
     * Page count reported to the ViewPager; with 6 banners, page 13 shows banner 13 % 6 = 1.
     */
    private final int loopCount = 100;//图片轮换循环次数
    /**
     * Stays 6 when no banner data is stored, giving six indicators and six default-image pages;
     * otherwise it becomes the size of the banner list.
     */
    private int bannerCount = 6;//轮换总图片数
    /**
     * True while a finger is down or moving on the pager; bannerTask skips its step while it is
     * set.
     */
    private boolean bannerTouched = false;
    /**
     * Runs bannerTask on its own thread; cancelled in onDestroy.
     */
    private Timer timer = new Timer();

    /**
     * The first three values match the server's code field in the responses; the others are
     * handler message ids, and msg_Append_With_networkError is also the id argument passed to
     * RecyclerViewStateUtils.setFooterViewState.
     */
    private static class RespnseMessage {
        public static final int msg_server_Success = 1;//服务器返回成功
        public static final int msg_server_Failed = 0;//服务器返回错误
        public static final int msg_session_dead = -1;  //session过期

        public static final int msg_Load_Failed = 2;  // 网络请求失败后结束刷新

        public static final int msg_Load_Failed_With_NetWorkError = 41;  // 获取总条数网络有误

        public static final int msg_Append_With_networkError = 15;//上啦加载更多    网络错误
    }

    /**
     * Created while the activity is constructed on the main thread, so messages are handled there.
     * Both cases end a refresh in progress and redraw the list; they differ only in what happens
     * to the footer and to page during a load-more.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case RespnseMessage.msg_Load_Failed: //结束下拉刷新
                    if (isRefreshing) {
                        isRefreshing = false;
                        idCustRecyclerView.refreshComplete();
                        refreshAdapter();
                    } else { // 加载更多失败：下次上拉重新加载这一页
                        // Example: when the request for page 3 fails, page goes back to 2, so the
                        // next onBottom increments it to 3 and asks for that page again.
                        page--;
                        RecyclerViewStateUtils.setFooterViewState(idCustRecyclerView, LoadingFooter.State.Normal);
                    }
                    break;
                case RespnseMessage.msg_Load_Failed_With_NetWorkError: //获取条数有误后的操作
                    if (isRefreshing) {
                        isRefreshing = false;
                        idCustRecyclerView.refreshComplete();
                        refreshAdapter();
                    } else {
                        // page is left as it is because no list request was sent; the retry
                        // listener reruns the count request, which on success asks for this same
                        // page.
                        RecyclerViewStateUtils.setFooterViewState(activity, idCustRecyclerView, RespnseMessage.msg_Append_With_networkError, LoadingFooter.State.NetWorkError, retryClickListener);
                    }
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage, which is not
            // overridden and does nothing.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ct_activity_salehouse_main);
        activity = this;
        // Must come after setContentView so the ids exist, and before init, which uses the bound
        // views.
        ButterKnife.bind(this);
        this.initTitleNavBar();
        this.findViewById();
        this.setListener();
        this.init();
    }

    /**
     * Left empty because the views come from ButterKnife.bind and the click listeners from the
     * binder.
     */
    @Override
    protected void findViewById() {
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void init() {
        mTitleTextView.setText(R.string.ct_sale_house_title_text);
        this.showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);
        this.showRightTxtBtn(getResources().getString(R.string.ct_select_text));

        userBean = CtUtil.getBindUserBean(activity);

        this.initAnimations();
        // Must run before initRecyclerView, which attaches headerView to the list; it also starts
        // the banner timer.
        this.initHeaderView();
        this.initRecyclerView();
    }

    private void initRecyclerView() {
        adapter = new SaleHouseRecyclerAdapter(activity);

        // 包裹Adapter
        headerFooterAdapter = new HeaderAndFooterRecyclerViewAdapter(activity, adapter);

        idCustRecyclerView.setAdapter(headerFooterAdapter);

        idCustRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // 添加头部
        RecyclerViewUtils.setHeaderView(idCustRecyclerView, headerView);
        idCustRecyclerView.setRefreshProgressStyle(22);
        idCustRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);

        // scrollListener drives load-more through its onBottom callback.
        idCustRecyclerView.addOnScrollListener(scrollListener);

        // 设置上啦下拉监听
        idCustRecyclerView.setLoadingListener(new CustRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                LogUtils.d("SaleHouseMainActivity", "onRefresh---------------------");
                // Resets paging and clears the data before the count request, so the results start
                // again from page 1; isRefreshing tells the response handlers to end the refresh
                // instead of updating the footer.
                isRefreshing = true;
                page = 1; //设置起始页为1
                loadedCount = 0;
                totalCounts = 0;
                adapter.clear();//清理已经加载的数据

                // onBottom and the retry listener send the same fixed filter values, so every
                // request in this screen asks for the same list.
                String status = "1";
                String categories = "1";

                // Only the count is requested here; the list request for page 1 follows from the
                // count response.
                loadHousePostingCounts(status, categories);
            }
        });

        headerFooterAdapter.setOnItemClickLitener(new OnItemClickLitener() {
            @Override
            public void onItemClick(View view, final int position) {
                HousePostingDetailsBean housePostingDetailsBean = adapter.getDataList().get(position);
                Intent intentSaleHouseDetail = new Intent(activity, SaleHouseDetailActivity.class);
                // The bean travels as an Intent extra, so it has to be Serializable or Parcelable
                // for this putExtra call to compile.
                intentSaleHouseDetail.putExtra("housePostingDetailsBean", housePostingDetailsBean);
                startActivity(intentSaleHouseDetail);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });

        // Called last, after the adapter, header and loading listener are in place.
        idCustRecyclerView.setRefreshing(true);
    }

    /*每次加入集合就刷新一下adapter*/
    private void refreshAdapter() {
        // Notifies the wrapping adapter, which is the one attached to the list.
        headerFooterAdapter.notifyDataSetChanged();
    }

    /*追加房源列表到Adapter*/
    private void appendHousePostings(List<HousePostingDetailsBean> housePostingLists) {
        adapter.addAll(housePostingLists);

        // Counts the items actually received, so a short last page still brings loadedCount up to
        // totalCounts; for example pages of 10, 10 and 5 with totalCounts 25 end at 25, and the
        // next bottom hit shows the end footer.
        loadedCount = loadedCount + housePostingLists.size();
    }

    private void initAnimations() {
        enterAnimation = AnimationUtils.loadAnimation(activity, R.anim.scale_selectedbar_enter);
        exitAnimation = AnimationUtils.loadAnimation(activity, R.anim.scale_selectedbar_out);

        // Only the exit animation has a listener: the outer frame is hidden after the bar has slid
        // out, while showSelectedBar makes the frame visible before the enter animation starts.
        exitAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                idFlSelectedOutside.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    protected void HandleRightNavBtn() {
        // The right title button toggles the selection bar.
        this.showSelectedBar();
    }

    /**
     * Closing starts the exit animation and leaves hiding the frame to its listener; opening makes
     * the frame visible first so the enter animation can be seen.
     */
    public void showSelectedBar() {
        if (isOpenSelected) {
            idSelectedAllLl.startAnimation(exitAnimation);
            isOpenSelected = false;
        } else {
            idFlSelectedOutside.setVisibility(View.VISIBLE);
            idSelectedAllLl.startAnimation(enterAnimation);
            isOpenSelected = true;
        }
    }

    @Override
    protected void onDestroy() {
        // Pending handler messages are dropped so none of them updates views after destruction;
        // cancelling the timer stops bannerTask from posting page changes.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        timer.cancel();

        super.onDestroy();
    }

    @Override
    @OnClick({R.id.id_tv_selected_one, R.id.id_tv_selected_two, R.id.id_fl_selected_outside})
    public void onClick(View v) {
        // This guard drops quick repeated clicks, in addition to the debouncing listener the
        // binder installs.
        if (!CtUtil.isFastDoubleClick()) {
            switch (v.getId()) {
                // A tap on the outer frame only closes the bar.
                case R.id.id_fl_selected_outside:
                    this.showSelectedBar();
                    break;
                // Both options close the bar and open CreateSaleHouseOrderActivity; they differ
                // only in the TagFrom extra, 0 here and 1 for the second option.
                case R.id.id_tv_selected_one:
                    this.showSelectedBar();
                    Intent intentSaleHouse = new Intent(activity, CreateSaleHouseOrderActivity.class);
                    intentSaleHouse.putExtra("TagFrom", 0);
                    startActivity(intentSaleHouse);
                    break;
                case R.id.id_tv_selected_two:
                    this.showSelectedBar();
                    Intent intentBuyHouse = new Intent(activity, CreateSaleHouseOrderActivity.class);
                    intentBuyHouse.putExtra("TagFrom", 1);
                    startActivity(intentBuyHouse);
                    break;
            }
        }
    }

    /*初始化列表头部 View inclued_salehouse_header*/
    private void initHeaderView() {
        // 添加头部View
        headerView = LayoutInflater.from(activity).inflate(R.layout.ct_inclued_salehouse_header, null, false);

        viewPager = ButterKnife.findById(headerView, R.id.advertising_view_pager);
        tipsLayout = ButterKnife.findById(headerView, R.id.tips_ll);

        //首页显示的轮换图片
        String jKeyBannerJsonData = PreferencesUtils.getString(activity, "jkey_banner_json_data");
        List<IndexBannerBean> banners = IndexBannerBean.formatIndexBannerData(jKeyBannerJsonData);
        // With no parsed banners, bannerCount keeps its default, and every page shows the default
        // image without a click action.
        if (banners.size() > 0) {
            bannerCount = banners.size();
        }
        //在界面加上与图片数量相等的圆形未选中的指示点
        indicatorViews = new ImageView[bannerCount];

        for (int i = 0; i < indicatorViews.length; i++) {
            ImageView imgView = new ImageView(activity);
            // addView below sets marginParams on the view, replacing these 10x10 params; the dots
            // are then wrap_content with 10 px margins on each side.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(10, 10);
            imgView.setLayoutParams(params);
            indicatorViews[i] = imgView;
            LinearLayout.LayoutParams marginParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            marginParams.leftMargin = 10;
            marginParams.rightMargin = 10;
            tipsLayout.addView(imgView, marginParams);
        }

        bannerAdapter = new BannerPagerAdapter(banners);
        viewPager.setAdapter(bannerAdapter);
        // The adapter is also the page listener, so a page change updates bannerPosition and the
        // dots.
        viewPager.setOnPageChangeListener(bannerAdapter);

        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the event to the ViewPager, so swiping still works; the
                // flag only pauses the timer.
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                    bannerTouched = true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    bannerTouched = false;
                }
                return false;
            }
        });
        // First step after 5 s, then every 5 s; the task runs on the Timer thread and posts the
        // page change to the UI thread.
        timer.schedule(bannerTask, 5000, 5000);
    }

    /**
     * Serves loopCount pages over bannerCount real banners; finishUpdate moves the pager off both
     * ends so swiping can continue in either direction.
     */
    private class BannerPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
        private LayoutInflater inflater = LayoutInflater.from(activity);
        private List<IndexBannerBean> banners;
        private DisplayImageOptions bannerOptions;

        public BannerPagerAdapter(List<IndexBannerBean> banners) {
            this.banners = banners;
            bannerOptions = CtUtil.setOptions(R.drawable.banner_default, false);// 设置图片加载和显示方式
        }

        @Override
        public int getCount() {
            // Reports loopCount instead of the banner count; instantiateItem maps each page back
            // with modulo.
            return loopCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Example: with 4 banners, page 9 shows banner 9 % 4 = 1. When banners is non-empty
            // bannerCount equals its size, so the get below stays in range.
            position %= bannerCount;
            View view = inflater.inflate(R.layout.ct_item_viewpager_banner, container, false);
            ImageView imgView = (ImageView) view.findViewById(R.id.image);
            if (banners.size() > 0) {
                final IndexBannerBean banner = banners.get(position);
                CtUtil.displayImage(banner.getPicUrl(), imgView, bannerOptions, null);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String bannerGoToUrl = banner.getAndroidGotoUrl();//获取banner点击跳转的URL
                        // A non-blank URL opens the detail screen and logs a click event named
                        // after the bid; without a URL, only a bid of 4 opens CjhActivity, and
                        // Integer.parseInt throws NumberFormatException for a bid that is not a
                        // number.
                        if (!StringUtils.isBlank(bannerGoToUrl)) {
                            Intent intentBannerDetail = new Intent(activity, BannerDetailActivity.class);
                            intentBannerDetail.putExtra("bannerGoToUrl", bannerGoToUrl);
                            MobclickAgent.onEvent(activity, "click_banner" + banner.getBid(), "bid");
                            startActivity(intentBannerDetail);
                        } else if (4 == Integer.parseInt(banner.getBid())) {
                            Intent intent = new Intent(activity, CjhActivity.class);
                            startActivity(intent);
                        }
                    }
                });
            } else {
                imgView.setImageResource(R.drawable.banner_default);
            }
            // The view itself is returned as the page key, which is why isViewFromObject compares
            // by identity.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            // At page 0 the pager jumps to bannerCount, which again shows banner 0; at the last
            // page it jumps to bannerCount - 1. Example with 6 banners: from page 99 it jumps to
            // page 5. Both jumps skip the scroll animation.
            int position = viewPager.getCurrentItem();
            if (position == 0) {
                viewPager.setCurrentItem(bannerCount, false);
            } else if (position == loopCount - 1) {
                viewPager.setCurrentItem(bannerCount - 1, false);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the timer's position in step with manual swipes and with the jumps made in
            // finishUpdate.
            bannerPosition = position;
            updateIndicator(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    private void updateIndicator(int position) {
        // Reduces the pager page to a banner index; every dot gets the outline drawable and then
        // the current one the filled drawable.
        position %= bannerCount;
        for (ImageView imgView : indicatorViews) {
            imgView.setImageResource(R.drawable.ct_circle_indicator_stroke);
        }
        indicatorViews[position].setImageResource(R.drawable.ct_circle_indicator_solid);
    }

    private TimerTask bannerTask = new TimerTask() {
        @Override
        public void run() {
            // No step is taken while touched, so the pager does not move during a drag.
            if (bannerTouched == false) {
                // Example: with loopCount 100, position 98 becomes 99, and the UI step below turns
                // that into a jump to bannerCount - 1; the modulo keeps the value below 100.
                bannerPosition = (bannerPosition + 1) % loopCount;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bannerPosition == loopCount - 1) {
                            viewPager.setCurrentItem(bannerCount - 1, false);
                        } else {
                            viewPager.setCurrentItem(bannerPosition);
                        }
                    }
                });
            }
        }
    };

    //监听用户行为，上啦，下拉等等处理
    private RecyclerOnScrollListener scrollListener = new RecyclerOnScrollListener() {
        @Override
        public void onBottom() {

            // Returns early while a page is in flight, so repeated bottom hits send no duplicate
            // requests.
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(idCustRecyclerView);
            // 如果是处于加载中状态，就直接返回，表明该RecyclerView正在被加载
            if (state == LoadingFooter.State.Loading) {
                LogUtils.d("SaleHouseMainActivity", "the state is Loading, just wait..");
                return;
            }
            // 如果还有未加载的信息
            if (loadedCount < totalCounts) {
                // 设置为加载更多状态
                LogUtils.d("SaleHouseMainActivity", "loading more--------------");
                // During a pull-to-refresh no page is appended, so a bottom hit then does nothing.
                if (!isRefreshing) {
                    RecyclerViewStateUtils.setFooterViewState(activity, idCustRecyclerView, RespnseMessage.msg_Append_With_networkError, LoadingFooter.State.Loading, null);
                    // The page number is incremented before the request; msg_Load_Failed takes it
                    // back, and after no network the retry asks for this page.
                    page++;
                    String status = "1";
                    String categories = "1";
                    loadHousePostingList(status, categories);
                }
            } else {
                //到底隐藏加载进度节点
                LogUtils.d("SaleHouseMainActivity", "the end--------------");
                RecyclerViewStateUtils.setFooterViewState(activity, idCustRecyclerView, RespnseMessage.msg_Append_With_networkError, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    /**
     * Retries with the count request rather than the list request; on success the list request
     * uses the current page, which the no-network path left incremented.
     */
    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            RecyclerViewStateUtils.setFooterViewState(activity, idCustRecyclerView, RespnseMessage.msg_Append_With_networkError, LoadingFooter.State.Loading, null);

            String status = "1";
            String categories = "1";

            loadHousePostingCounts(status, categories);

        }
    };

    /*加载房源总条数*/
    private void loadHousePostingCounts(final String status, final String categories) {
        // When net_mode is 0 no request is sent; a toast is shown and the handler gets
        // msg_Load_Failed_With_NetWorkError, which leaves page unchanged.
        if (0 == GlobalVariables.net_mode) {
            ToastUtils.showOnceLongToast(SaleHouseMainActivity.this, R.string.ct_net_is_no_connect);
            dismissProgressDialog();
            handler.sendEmptyMessage(RespnseMessage.msg_Load_Failed_With_NetWorkError); // 网络连接有误
        } else {
            Map<String, String> httpParams = new HashMap<String, String>();
            httpParams.put("bid", "11");
            httpParams.put("status", status);
            httpParams.put("categories", categories);
            JsonObjectDefaultGetRequest getHousePostingCountsRequest = new JsonObjectDefaultGetRequest("https://203.0.113.10:8080/CJY_PRO/queryHousePostingCounts.action?async=y&", httpParams
                    , new Response.Listener<JSONObject>() {
                public void onResponse(JSONObject response) {
                    handleResponse(response);
                }

                public void handleResponse(JSONObject response) {
                    dismissProgressDialog();
                    LogUtils.d("SaleHouseMainActivity", "查询售房/租房房源总条数response-------" + response.toString() + "");
                    try {
                        // The code field is read as a string and parsed; a code other than 1, 0 or
                        // -1 matches no case, and a JSON or parse error is only printed, so in
                        // both cases the refresh spinner or loading footer stays as it was.
                        switch (Integer.parseInt(response.getString("code"))) {
                            case RespnseMessage.msg_server_Success:      // 成功
                                // Stored before the list request so that onBottom can compare
                                // loadedCount against it.
                                totalCounts = HousePostingDetailsBean.getTotalCounts(response);
                                loadHousePostingList(status, categories);

                                break;
                            case RespnseMessage.msg_server_Failed:     // 失败
                                ToastUtils.showOnceLongToast(SaleHouseMainActivity.this, R.string.ct_net_is_no_error);
                                handler.sendEmptyMessage(RespnseMessage.msg_Load_Failed);
                                break;
                            case RespnseMessage.msg_session_dead: //session过期  调用登录接口，成功后执行相应的请求，失败不进行操作
                                // On session expiry the same count request is sent again once the
                                // login call reports success.
                                RequestManage.getInstance().requestLoginWhenSessionDead(activity, new RequestManage.DoNextRequestListener() {
                                    @Override
                                    public void beginRequest() {
                                        loadHousePostingCounts(status, categories);
                                    }
                                });
                                break;

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                public void onErrorResponse(VolleyError error) {
                    dismissProgressDialog();
                    // msg_Load_Failed ends a refresh in progress. During a load-more it takes the
                    // page back, so the next bottom hit asks for it again.
                    handler.sendEmptyMessage(RespnseMessage.msg_Load_Failed);

                    LogUtils.d("SaleHouseMainActivity", "查询售房/租房房源总条数VolleyError------" + error.getMessage());

                    ToastUtils.showOnceLongToast(SaleHouseMainActivity.this, R.string.ct_service_is_busy);
                }
            });
            BaseApplication.getInstance().addToRequestQueue(getHousePostingCountsRequest, this);
        }
    }

    /*加载房源列表*/
    private void loadHousePostingList(final String status, final String categories) {
        if (0 == GlobalVariables.net_mode) {
            ToastUtils.showOnceLongToast(SaleHouseMainActivity.this, R.string.ct_net_is_no_connect);
            dismissProgressDialog();
            handler.sendEmptyMessage(RespnseMessage.msg_Load_Failed_With_NetWorkError); // 网络连接有误
        } else {
            Map<String, String> httpParams = new HashMap<String, String>();
            httpParams.put("bid", "11");
            httpParams.put("status", status);
            httpParams.put("categories", categories);
            // The page in flight: 1 after onRefresh, or the value onBottom has just incremented.
            httpParams.put("page", page + "");
            JsonObjectDefaultGetRequest housePostingListRequest = new JsonObjectDefaultGetRequest("https://203.0.113.10:8080/CJY_PRO/queryHousePosingList.action?async=y&", httpParams
                    , new Response.Listener<JSONObject>() {
                public void onResponse(JSONObject response) {
                    handleResponse(response);
                }

                public void handleResponse(JSONObject response) {
                    dismissProgressDialog();
                    LogUtils.d("SaleHouseMainActivity", "查询售房/租房房源列表response-------" + response.toString() + "");
                    try {
                        switch (Integer.parseInt(response.getString("code"))) {
                            case RespnseMessage.msg_server_Success:      // 成功
                                // The whole response is serialized again and parsed into beans;
                                // they are appended before the refresh ends, so refreshAdapter
                                // shows the new data.
                                List<HousePostingDetailsBean> housePostingLists = HousePostingDetailsBean.formatHousePostingDetailsBeanData(response.toString());
                                appendHousePostings(housePostingLists);

                                // Ends whichever load started this request: the refresh spinner or
                                // the footer's loading state.
                                if (isRefreshing) {
                                    isRefreshing = false;
                                    idCustRecyclerView.refreshComplete();
                                    refreshAdapter();
                                } else {
                                    RecyclerViewStateUtils.setFooterViewState(idCustRecyclerView, LoadingFooter.State.Normal);//加载完成
                                }
                                break;
                            case RespnseMessage.msg_server_Failed:     // 失败
                                ToastUtils.showOnceLongToast(SaleHouseMainActivity.this, R.string.ct_net_is_no_error);
                                // During a load-more, msg_Load_Failed takes page back, so the same
                                // page is requested again on the next bottom hit.
                                handler.sendEmptyMessage(RespnseMessage.msg_Load_Failed);
                                break;
                            case RespnseMessage.msg_session_dead: //session过期  调用登录接口，成功后执行相应的请求，失败不进行操作
                                RequestManage.getInstance().requestLoginWhenSessionDead(activity, new RequestManage.DoNextRequestListener() {
                                    @Override
                                    public void beginRequest() {
                                        // After a successful login the list request is sent again
                                        // with the same filters and the current page.
                                        loadHousePostingList(status, categories);
                                    }
                                });
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                public void onErrorResponse(VolleyError error) {
                    dismissProgressDialog();
                    // As with the count request, this ends a refresh or, during a load-more, takes
                    // page back so the next bottom hit asks for that page again.
                    handler.sendEmptyMessage(RespnseMessage.msg_Load_Failed);

                    LogUtils.d("SaleHouseMainActivity", "查询售房/租房房源列表VolleyError------" + error.getMessage());

                    ToastUtils.showOnceLongToast(SaleHouseMainActivity.this, R.string.ct_service_is_busy);
                }
            });
            BaseApplication.getInstance().addToRequestQueue(housePostingListRequest, this);
        }
    }

}
