/*
 * Shows the payment records of one BD user, whose address comes from the BDParamsBean intent
 * extra. Each pull-to-refresh or load-more runs handleRefresh, which moves currentPage and calls
 * requestBDUser. When that query succeeds, it stores user, fills the list header and calls
 * loadBillLog with today's date. loadBillLog replaces orderLogs and ends the gesture through
 * finishLoading. The right title button opens a date picker; once user is set, it reruns
 * loadBillLog for the chosen day, and dateView's text is the date each log query reads back.
 */
package com.velviro.paycost.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velviro.R;
import com.velviro.base.BaseActivity;
import com.velviro.common.http.toolbox.RetrofitTools;
import com.velviro.common.util.CtUtil;
import com.velviro.common.util.DateUtil;
import com.velviro.common.util.GlobalVariables;
import com.velviro.common.util.LogUtils;
import com.velviro.common.util.StringUtils;
import com.velviro.common.util.ToastUtils;
import com.velviro.common.view.CjySmartRefreshLayout;
import com.velviro.paycost.adapter.PayBDOrderLogAdapter;
import com.velviro.paycost.bean.BDOrderLogBean;
import com.velviro.paycost.bean.BDParamsBean;
import com.velviro.paycost.bean.BDUserBean;
import com.velviro.retrofitrxjavalibrary.http.base.BaseObserver;
import com.velviro.retrofitrxjavalibrary.http.rx.RxUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * @ClassName: PayBDOrderLogActivity
 * @Description: BD缴费记录
 */
public class PayBDOrderLogActivity extends BaseActivity {
    private final static String TAG = "PayBDOrderLogActivity";

    @Bind(R.id.id_recycler)
    RecyclerView idRecycler;

    /**
     * These four header views are not bound by ButterKnife. initRecycler inflates the header
     * layout and assigns them, so they are null until init has run.
     */
    TextView addressView;
    TextView userCodeView;
    TextView userNameView;
    /**
     * Besides showing it, dateView holds the yyyyMMdd date that every log query reads back from
     * its text.
     */
    TextView dateView;

    @Bind(R.id.id_refreshLayout)
    CjySmartRefreshLayout idRefreshLayout;

    private PayBDOrderLogActivity activity;

    private TimePickerView timePicker;
    /**
     * totalPages stays 0 until the first successful log load sets it to 1; finishLoading compares
     * it with currentPage to close load-more.
     */
    private int totalPages;
    /**
     * currentPage is set to 1 by a refresh and raised by each load-more, but no request sends it.
     */
    private int currentPage = 1;

    private BDParamsBean params;
    /**
     * user is null until a user query succeeds, and the date picker will not query while it is
     * null.
     */
    private BDUserBean user;
    /**
     * orderLogs is the adapter's backing list, so it is changed in place with clear and addAll and
     * never reassigned.
     */
    private List<BDOrderLogBean.JFXXBean> orderLogs = new ArrayList<>();
    private PayBDOrderLogAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ct_activity_bd_orderlog);

        activity = PayBDOrderLogActivity.this;
        // BindView
        ButterKnife.bind(activity);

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
        mTitleTextView.setText(R.string.ct_BDPayOrderLogTitleText);
        showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);
        showRightTxtBtn(getString(R.string.ct_choseDateText));

        // initParams runs before initRefresh, so params is set before requestBDUser reads its
        // address fields.
        initParams();

        initRecycler();
        initRefresh();
    }

    @Override
    protected void HandleRightNavBtn() {
        if (CtUtil.isFastDoubleClick()) {
            // 如果双击，则不进行处理
            return;
        }

        // 显示日期选择
        if (null != timePicker) {
            timePicker.show();
        }
    }

    private void initParams() {
        // The compound, building, unit, floor and room of this bean are the keys requestBDUser
        // sends to find the user.
        params = getIntent().getParcelableExtra("BDParamsBean");

        initDatePicker();

    }

    private void initDatePicker() {
        // 初始时间
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        Calendar currentCal = Calendar.getInstance(Locale.CHINA);
        // currentCal is moved back one year from now. Both calendars go to
        // CtUtil.getTimePickerView together with the yyyy-MM-dd pattern.
        currentCal.set(Calendar.YEAR, currentCal.get(Calendar.YEAR) - 1);
        timePicker = CtUtil.getTimePickerView(activity, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Until a user query has stored user there is no user code to query with.
                if (user == null) {
                    ToastUtils.showOnceToast(activity, R.string.ct_BDUserIsEmptyText);
                    return;
                }
                // The picked day is written to the header in yyyyMMdd form and then read back as
                // the query date, so the header always shows the day that was queried.
                dateView.setText(DateUtil.getFormatDateTime(date, "yyyyMMdd"));
                loadProgressDialog("正在加载");
                loadBillLog(user.getYHBM(), dateView.getText().toString().trim());
            }
        }, calendar, currentCal, calendar, "yyyy-MM-dd", null, true, true);
    }

    private void initRecycler() {
        // The adapter holds the orderLogs list itself, so clear, addAll and notifyDataSetChanged
        // in showLogs are enough to redraw the rows.
        adapter = new PayBDOrderLogAdapter(orderLogs);
        // manager layout
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        idRecycler.setLayoutManager(manager);
        idRecycler.setItemAnimator(new DefaultItemAnimator());
        // 设置divider
        idRecycler.addItemDecoration(CtUtil.getDefaultItemDecoration(activity));
        idRecycler.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Item clicks are only logged.
                LogUtils.d(TAG, "onItemClick: position=" + position);
            }
        });

        // The header shows address, user code, masked name and query date above the records;
        // showUser fills it after each user query.
        View view = LayoutInflater.from(activity).inflate(R.layout.ct_inclued_bdorder_header, null, false);
        addressView = ButterKnife.findById(view, R.id.id_tv_address);
        userCodeView = ButterKnife.findById(view, R.id.idTv_YHBM);
        userNameView = ButterKnife.findById(view, R.id.idTv_YHMC);
        dateView = ButterKnife.findById(view, R.id.idTv_date);
        adapter.addHeaderView(view);
    }

    private void initRefresh() {
        idRefreshLayout.setOnRefreshLoadmoreListener(new CjySmartRefreshLayout.RefreshListenerCjy() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                handleRefresh(refreshlayout);
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                handleRefresh(refreshlayout);
            }
        });
        // handleRefresh is the only caller of requestBDUser, so the first data arrives only
        // through the refresh started here.
        idRefreshLayout.autoRefreshCjy();
    }

    /**
     * A refresh resets currentPage to 1 and a load-more raises it by one; if the layout is doing
     * neither, nothing is requested. Both gestures query the user again and reload the whole list.
     */
    private void handleRefresh(RefreshLayout refreshLayout) {
        if (refreshLayout.isRefreshing()) {
            currentPage = 1;
        } else if (refreshLayout.isLoading()) {
            currentPage++;
        } else {
            return;
        }
        // request bd user
        requestBDUser();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Keeps only the last character behind four asterisks: "Wang" becomes "****g" and a
     * one-character name "X" becomes "****X". A blank name gets a fixed fallback text instead.
     */
    private String maskUserName(String userName) {
        String realName = "用户名称不详";
        if (StringUtils.isBlank(userName)) {
            return realName;
        }

        char[] chars = userName.toCharArray();
        realName = "****" + chars[chars.length - 1];
        return realName;
    }

    /**
     * 请求BD账单用户信息
     */
    private void requestBDUser() {
        // With no network, the request is skipped, the progress dialog is closed and the refresh
        // gesture is finished as failed.
        if (GlobalVariables.net_mode == 0) {
            // 没有网络
            ToastUtils.showOnceLongToast(activity, R.string.ct_net_is_no_connect);
            dismissProgressDialog();
            finishLoading(false);
            return;
        }

        // The address fields from params identify the user. RxUtil applies the schedulers, and the
        // subscription is bound to the activity's DESTROY event.
        RetrofitTools.getApiService().queryBDUser("11",
                params.getCompoundsName(),
                params.getBuildingNum(),
                params.getUnitNum(),
                params.getFloorNum(),
                params.getRoomNum())
                .compose(RxUtil.<BDUserBean>applySchedulers(activity, ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<BDUserBean>() {
                    @Override
                    public void onCodeError(BDUserBean bdUserBean) {
                        onUserError(bdUserBean);
                    }

                    @Override
                    public void onSuccess(BDUserBean bdUserBean) {
                        showUser(bdUserBean);
                    }

                    public void showUser(BDUserBean userBean) {
                        // A null user shows a toast and finishes the refresh as failed.
                        if (userBean == null) {
                            dismissProgressDialog();
                            ToastUtils.showOnceToast(activity, R.string.ct_BDUserIsEmptyText);
                            finishLoading(false);
                        } else {
                            // Storing user is what enables date-picker queries. The header date is
                            // then reset to today, so a refresh replaces any day picked earlier.
                            user = userBean;
                            addressView.setText("" + userBean.getYHDZ());
                            userCodeView.setText("" + userBean.getYHBM());
                            userNameView.setText(maskUserName(userBean.getYHMC()));
                            dateView.setText(DateUtil.getFormatDateTime(new Date(), "yyyyMMdd"));
                            // The progress dialog and the refresh gesture stay open until
                            // loadBillLog's callbacks close them.
                            loadBillLog(user.getYHBM(), dateView.getText().toString().trim());
                        }
                    }

                    // The error-code path and onFailure both close the dialog, show a toast and
                    // end the gesture as failed, leaving user and the list as they were.
                    public void onUserError(BDUserBean bdUserBean) {
                        dismissProgressDialog();
                        ToastUtils.showOnceLongToast(activity, R.string.ct_net_is_no_error);
                        finishLoading(false);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        dismissProgressDialog();
                        LogUtils.d(TAG, "获取用户信息Throwable------" + e.getMessage());
                        ToastUtils.showOnceLongToast(activity, R.string.ct_service_is_busy);
                        finishLoading(false);
                    }
                });
    }


    /**
     * 加载账单的缴费记录
     */
    private void loadBillLog(String userCode, String date) {
        // This is the same offline guard as in requestBDUser, so a date-picker query without
        // network ends the same way.
        if (GlobalVariables.net_mode == 0) {
            // 没有网络
            ToastUtils.showOnceLongToast(activity, R.string.ct_net_is_no_connect);
            dismissProgressDialog();
            finishLoading(false);
            return;
        }

        // Only the user code and the yyyyMMdd date are sent with the fixed first argument.
        RetrofitTools.getApiService().queryBDBillJfLog("11", userCode, date)
                .compose(RxUtil.<BDOrderLogBean>applySchedulers(activity, ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<BDOrderLogBean>() {

                    @Override
                    public void onCodeError(BDOrderLogBean bdOrderLogBean) {
                        onLogError(bdOrderLogBean);
                    }

                    @Override
                    public void onSuccess(BDOrderLogBean bdOrderLogBean) {
                        showLogs(bdOrderLogBean);
                    }

                    public void showLogs(BDOrderLogBean response) {
                        dismissProgressDialog();
                        // A null response or null JFXX keeps the previous records, yet the gesture
                        // still finishes as a success.
                        if (response != null && response.getJFXX() != null) {
                            orderLogs.clear();
                            orderLogs.addAll(response.getJFXX());
                        }

                        // With totalPages fixed at 1, finishLoading closes load-more whenever
                        // currentPage is 1.
                        totalPages = 1;
                        adapter.notifyDataSetChanged();

                        finishLoading(true);
                    }

                    public void onLogError(BDOrderLogBean bdOrderLogBean) {
                        dismissProgressDialog();
                        ToastUtils.showOnceLongToast(activity, R.string.ct_net_is_no_error);
                        finishLoading(false);
                    }


                    @Override
                    public void onFailure(Throwable e) {
                        dismissProgressDialog();
                        LogUtils.d(TAG, "获取交费记录Throwable------" + e.getMessage());
                        ToastUtils.showOnceLongToast(activity, R.string.ct_service_is_busy);
                        finishLoading(false);
                    }
                });
    }

    /**
     * A refresh is ended and load-more reopened; otherwise the load-more branch runs, and a
     * failure undoes its page increment. Then load-more closes when currentPage equals totalPages.
     * After a successful refresh, currentPage 1 and totalPages 1 close it. After a failed first
     * refresh, totalPages is still 0, so load-more stays open.
     */
    private void finishLoading(boolean isSuccess) {
        if (idRefreshLayout.isRefreshingCjy()) {
            idRefreshLayout.finishRefreshCjy(isSuccess);
            // Load-more is reopened here, before the page check below can close it again.
            idRefreshLayout.setLoadmoreFinishedCjy(false);
        } else {
            idRefreshLayout.finishLoadmoreCjy(isSuccess);
            if (!isSuccess) {
                currentPage--;
            }
        }

        if (totalPages == currentPage) {
            idRefreshLayout.setLoadmoreFinishedCjy(true);
        }
    }
}
