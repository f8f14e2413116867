/*
 * Shows one user's bills in a pull-to-refresh list and starts payment for the selected bill.
 * onCreate binds the views and calls init, which reads the BDParamsBean extra, sets up the adapter
 * with an address header and starts an automatic refresh. Every refresh or load-more goes to
 * requestBills. Without a card number, queryUser first looks the user up by house address and then
 * calls queryBills; with a card number, queryBills runs directly. Each result path ends in
 * finishRefreshing, which stops the spinner, steps pageIndex back after a failed load-more and
 * closes load-more once the last page is reached. The bills list and userBean filled here are
 * shared with the adapter and handed to the detail and payment screens.
 */
package com.velviro.paycost.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velviro.R;
import com.velviro.base.BaseActivity;
import com.velviro.common.http.toolbox.RetrofitTools;
import com.velviro.common.util.CtUtil;
import com.velviro.common.util.GlobalVariables;
import com.velviro.common.util.LogUtils;
import com.velviro.common.util.StringUtils;
import com.velviro.common.util.ToastUtils;
import com.velviro.common.view.CjySmartRefreshLayout;
import com.velviro.paycost.adapter.PayBDBillListAdapter;
import com.velviro.paycost.bean.BDBillBean;
import com.velviro.paycost.bean.BDParamsBean;
import com.velviro.paycost.bean.BDUserBean;
import com.velviro.retrofitrxjavalibrary.http.base.BaseObserver;
import com.velviro.retrofitrxjavalibrary.http.rx.RxUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 查询账单列表界面
 */
public class PayBDBillListActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.id_recycler)
    RecyclerView idRecycler;
    @Bind(R.id.id_refreshLayout)
    CjySmartRefreshLayout idRefreshLayout;
    @Bind(R.id.id_tv_pay_now)
    TextView idTvPayNow;
    /**
     * Text view in the list header that shows the address from the last bill response;
     * setupRecycler looks it up by id rather than through binding.
     */
    TextView addressView;

    private PayBDBillListAdapter billAdapter;
    private PayBDBillListActivity activity;

    private BDParamsBean paramsBean;                //用户信息参数
    private BDUserBean userBean;                    //用户信息返回bean
    private int queryType;                          //查询类型

    // 总页数
    private int totalPages;
    //当前页面
    private int pageIndex = 1;

    /**
     * This is the list instance the adapter was built with, and item and pay clicks index into it.
     */
    private List<BDBillBean.ACCOUNTINFOBean> bills = new ArrayList<>();

    /**
     * ButterKnife.bind must run before init, because setupRecycler and setupRefresh use the bound
     * idRecycler and idRefreshLayout fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ct_activity_bdbill);
        activity = this;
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
        mTitleTextView.setText(R.string.ct_allBillText);
        showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);
        readIntentParams();
        setupRecycler();
        setupRefresh();
    }

    private void readIntentParams() {
        paramsBean = getIntent().getParcelableExtra("BDParamsBean");
        initUserBean();
    }

    /**
     * Starts with an empty BDUserBean that queryUser or queryBills fills later. paramsBean is
     * dereferenced here, so the starting Intent must carry a BDParamsBean extra. A blank card
     * number gives queryType 1, otherwise 0.
     */
    private void initUserBean() {
        userBean = new BDUserBean();
        if (StringUtils.isBlank(paramsBean.getYhkh())) {
            queryType = 1;
        } else {
            queryType = 0;
        }
    }

    //设置适配器
    private void setupRecycler() {
        billAdapter = new PayBDBillListAdapter(bills, null);
        billAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtils.d("PayBDUserListActivity", "onItemClick: position=" + position);
                //点击账单详情，查询账单
                Intent intent = new Intent(activity, PayBDBillDetailActivity.class);
                // Opens the detail screen with the tapped bill and the current userBean, which
                // queryBills fills with the card number, code, number, address and name fields.
                intent.putExtra("ACCOUNTINFOBean", bills.get(position));
                intent.putExtra("BDUserBean", userBean);
                startActivity(intent);
            }
        });
        // The header is inflated without a parent and added to the adapter so the address sits
        // above the bills. addressView must be found here, before queryBills writes to it.
        View headerView = LayoutInflater.from(activity).inflate(R.layout.ct_inclued_bdbilll_header, null, false);
        addressView = ButterKnife.findById(headerView, R.id.id_tv_address);
        billAdapter.addHeaderView(headerView);
        idRecycler.setLayoutManager(new LinearLayoutManager(activity));
        idRecycler.setItemAnimator(new DefaultItemAnimator());
        idRecycler.addItemDecoration(CtUtil.getDefaultItemDecoration(activity));
        idRecycler.setAdapter(billAdapter);
    }

    private void setupRefresh() {
        idRefreshLayout.setOnRefreshLoadmoreListener(new CjySmartRefreshLayout.RefreshListenerCjy() {
            @Override
            public void onRefresh(RefreshLayout refresh) {
                refreshOrLoadMore(refresh);
            }

            @Override
            public void onLoadmore(RefreshLayout refresh) {
                refreshOrLoadMore(refresh);
            }
        });
        // Starts a refresh at once, so the first bill request runs as soon as the screen opens,
        // with no pull gesture needed.
        idRefreshLayout.autoRefreshCjy();
    }

    /**
     * Picks the page from the layout's state. A pull-down resets pageIndex to 1, a load-more
     * advances it (for example from 1 to 2), and a call in neither state does nothing. The request
     * carries no page number, so the index only drives the end-of-list check in finishRefreshing.
     */
    private void refreshOrLoadMore(RefreshLayout refresh) {
        if (refresh.isRefreshing()) {
            pageIndex = 1;
        } else if (refresh.isLoading()) {
            pageIndex++;
        } else {
            return;
        }
        requestBills();
    }

    //请求账单信息
    private void requestBills() {
        // Without a card number the address lookup runs first and then calls queryBills with the
        // user's YHKH and YHBM. With a card number no YHBM is known, so none is sent.
        if (StringUtils.isBlank(paramsBean.getYhkh())) {
            queryUser();
        } else {
            queryBills(paramsBean.getYhkh(), null);
        }
    }

    @Override
    @OnClick({R.id.id_tv_pay_now})
    public void onClick(View view) {
        switch (view.getId()) {
            //立即缴费
            case R.id.id_tv_pay_now:
                // Only the row at index 0 can be paid. A negative index means nothing is selected
                // and shows one toast; any other index shows a different toast and starts nothing.
                int selectIndex = billAdapter.getSelectIndex();
                if (selectIndex < 0) {
                    ToastUtils.showOnceToast(activity, R.string.ct_pay_no_select_text);
                } else if (selectIndex != 0) {
                    ToastUtils.showOnceToast(activity, R.string.ct_pay_beforeSelect_text);
                } else {
                    // The payment screen gets the first bill and the userBean filled by the last
                    // successful queryBills.
                    Intent intent = new Intent(activity, PayBDPayTypeActivity.class);
                    intent.putExtra("ACCOUNTINFOBean", bills.get(selectIndex));
                    intent.putExtra("BDUserBean", userBean);
                    startActivity(intent);
                }
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //查询用户信息
    private void queryUser() {
        // With no network the request is skipped, but the dialog and spinner are still closed
        // through finishRefreshing(false), which also undoes a load-more page step.
        if (GlobalVariables.net_mode == 0) {
            ToastUtils.showOnceLongToast(activity, R.string.ct_net_is_no_connect);
            dismissProgressDialog();
            finishRefreshing(false);
            return;
        }
        // The user is looked up by the compound, building, unit, floor and room held in
        // paramsBean.
        RetrofitTools.getApiService().queryBDUser("11",
                paramsBean.getCompoundsName(),
                paramsBean.getBuildingNum(),
                paramsBean.getUnitNum(),
                paramsBean.getFloorNum(),
                paramsBean.getRoomNum())
                .compose(RxUtil.applySchedulers(activity, ActivityEvent.DESTROY))
                .subscribe(new BaseObserver() {
                    @Override
                    public void onCodeError(Object e) {
                        handleUserError((BDUserBean) e);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        handleUser((BDUserBean) o);
                    }

                    // A null body counts as no such user: a toast shows and the refresh ends as
                    // failed. Otherwise the returned bean replaces userBean, and its YHKH and YHBM
                    // feed the bill query. The spinner therefore stays open until queryBills
                    // finishes.
                    public void handleUser(BDUserBean bean) {
                        dismissProgressDialog();
                        if (bean == null) {
                            ToastUtils.showOnceToast(activity, R.string.ct_BDUserIsEmptyText);
                            finishRefreshing(false);
                        } else {
                            userBean = bean;
                            queryBills(bean.getYHKH(), bean.getYHBM());
                        }
                    }

                    // onCodeError hands the server's error body here, but only the generic error
                    // toast is shown; the body itself is not read.
                    public void handleUserError(BDUserBean e) {
                        dismissProgressDialog();
                        ToastUtils.showOnceLongToast(activity, R.string.ct_net_is_no_error);
                        finishRefreshing(false);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        dismissProgressDialog();
                        LogUtils.d("PayBDUserListActivity", "获取用户信息Throwable------" + e.getMessage());
                        ToastUtils.showOnceLongToast(activity, R.string.ct_service_is_busy);
                        finishRefreshing(false);
                    }
                });
    }

    /**
     * Fetches the bill list for a card number and an optional user code, using the same offline
     * check and error paths as queryUser.
     */
    private void queryBills(final String yhkh, final String yhbm) {
        if (GlobalVariables.net_mode == 0) {
            ToastUtils.showOnceLongToast(activity, R.string.ct_net_is_no_connect);
            dismissProgressDialog();
            finishRefreshing(false);
            return;
        }
        RetrofitTools.getApiService().queryBDBill("11", yhkh, yhbm)
                .compose(RxUtil.applySchedulers(activity, ActivityEvent.DESTROY))
                .subscribe(new BaseObserver() {
                    @Override
                    public void onCodeError(Object e) {
                        handleBillsError((BDBillBean) e);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        handleBills((BDBillBean) o);
                    }

                    // A successful response always sets totalPages to 1, so the list is treated as
                    // one page. A null bean or a null ACCOUNTINFO leaves the shown bills and
                    // header unchanged, yet the refresh still ends as a success.
                    public void handleBills(BDBillBean bean) {
                        dismissProgressDialog();
                        totalPages = 1;
                        if (bean != null) {
                            // Empty-string helpers keep the bean fields from holding null values
                            // when the server leaves them out. A query by card number takes the
                            // YHBM from the bill.
                            userBean.setYHKH(CtUtil.getEmptyStrIsNull(yhkh));
                            userBean.setYHBM(CtUtil.getEmptyStrIsNull(yhbm == null ? bean.getYHBM() : yhbm));
                            userBean.setYHBH(CtUtil.getEmptyStrIsNull(bean.getYHBH()));
                            userBean.setYHDZ(CtUtil.getEmptyStrIsNull(bean.getYHDZ()));
                            userBean.setYHMC(CtUtil.getEmptyStrIsNull(bean.getYHMC()));
                            addressView.setText(CtUtil.getEmptyStrIsNull(bean.getYHDZ()));
                            billAdapter.setUserBean(userBean);
                            List<BDBillBean.ACCOUNTINFOBean> accountinfo = bean.getACCOUNTINFO();
                            if (accountinfo != null) {
                                // The list is cleared and refilled rather than replaced, because
                                // the adapter holds this same list object.
                                bills.clear();
                                bills.addAll(accountinfo);
                                billAdapter.notifyDataSetChanged();
                            }
                        }
                        finishRefreshing(true);
                    }

                    public void handleBillsError(BDBillBean e) {
                        dismissProgressDialog();
                        ToastUtils.showOnceLongToast(activity, R.string.ct_net_is_no_error);
                        finishRefreshing(false);
                    }

                    // Transport failures log the message and show a busy toast. Like the other
                    // exit paths, this one ends in finishRefreshing so the spinner closes.
                    @Override
                    public void onFailure(Throwable e) {
                        dismissProgressDialog();
                        LogUtils.d("PayBDUserListActivity", "获取账单信息Throwable------" + e.getMessage());
                        ToastUtils.showOnceLongToast(activity, R.string.ct_service_is_busy);
                        finishRefreshing(false);
                    }
                });
    }

    // 结束刷新或加载，失败时回退页码
    private void finishRefreshing(boolean result) {
        // Refresh and load-more end differently. Ending a refresh reopens load-more, while a
        // failed load-more moves pageIndex back (for example from 2 to 1) so the next attempt asks
        // for the same page. Then, if pageIndex equals totalPages, load-more is marked finished.
        // After a successful refresh that is 1 == 1, so the footer stops offering more.
        if (idRefreshLayout.isRefreshingCjy()) {
            idRefreshLayout.finishRefreshCjy(result);
            idRefreshLayout.setLoadmoreFinishedCjy(false);
        } else {
            idRefreshLayout.finishLoadmoreCjy(result);
            if (!result) {
                pageIndex--;
            }
        }
        if (totalPages == pageIndex) {
            idRefreshLayout.setLoadmoreFinishedCjy(true);
        }
    }
}
