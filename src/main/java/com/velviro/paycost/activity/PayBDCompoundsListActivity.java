/*
 * Lets the user search compound names and returns the tapped name to the caller. A search starts
 * from the keyboard's search key or the search icon. triggerSearch rejects blank text and
 * otherwise starts a refresh, whose listener resets or advances pageIndex and calls queryCompounds
 * with the trimmed input. queryCompounds refills compoundsList on success, and every result path
 * ends in finishRefreshing, which stops the spinner and sets the load-more state. Tapping a grid
 * cell sets RESULT_OK with the name under "CompoundsName" and closes the screen.
 */
package com.velviro.paycost.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velviro.R;
import com.velviro.base.ActivityCollector;
import com.velviro.base.BaseActivity;
import com.velviro.common.http.toolbox.RetrofitTools;
import com.velviro.common.util.CtUtil;
import com.velviro.common.util.GlobalVariables;
import com.velviro.common.util.LogUtils;
import com.velviro.common.util.StringUtils;
import com.velviro.common.util.ToastUtils;
import com.velviro.common.view.CjySmartRefreshLayout;
import com.velviro.paycost.adapter.PayBDCompoundsListAdapter;
import com.velviro.retrofitrxjavalibrary.http.base.BaseObserver;
import com.velviro.retrofitrxjavalibrary.http.rx.RxUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 小区列表搜索
 */
public class PayBDCompoundsListActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.id_recycler)
    RecyclerView idRecycler;
    @Bind(R.id.id_refreshLayout)
    CjySmartRefreshLayout idRefreshLayout;
    @Bind(R.id.idEdit_inputText)
    EditText idEditInputText;
    @Bind(R.id.idImg_search)
    ImageView idImgSearch;

    private PayBDCompoundsListActivity activity;

    /**
     * The adapter is built on compoundsList, so queryCompounds refills that list in place and then
     * only notifies the adapter.
     */
    private PayBDCompoundsListAdapter compoundsAdapter;
    // 小区列表
    private List<String> compoundsList = new ArrayList<>();

    // 总页数
    private int totalPages;
    //当前页面
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ct_activity_bdcompounds);
        activity = this;
        // Binding must come before setListener and init, which use idEditInputText, idRecycler and
        // idRefreshLayout.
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
        //键盘检索功能
        idEditInputText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean result = false;
                // Only the keyboard's search action is handled, and returning true reports it as
                // consumed; other actions return false and keep their default behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    triggerSearch();
                    result = true;
                }
                return result;
            }
        });
    }

    /**
     * Hides the keyboard first, even when the input is blank. Blank or whitespace-only text only
     * shows a toast. Otherwise autoRefresh starts a pull-down and the refresh listener runs the
     * query, so searching and pulling share one path.
     */
    private void triggerSearch() {
        hideSoftKeyboard();
        if (StringUtils.isBlank(idEditInputText.getText().toString().trim())) {
            ToastUtils.showOnceToast(activity, R.string.ct_searchGoodsEmptyText);
        } else {
            idRefreshLayout.autoRefresh();
        }
    }

    @Override
    protected void init() {
        mTitleTextView.setText(R.string.ct_choseCompoundsText);
        showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);
        setupAdapter();
        setupRefresh();
    }

    private void setupAdapter() {
        compoundsAdapter = new PayBDCompoundsListAdapter(compoundsList);
        // Names are shown in a vertical grid three columns wide.
        idRecycler.setLayoutManager(new GridLayoutManager(activity, 3, LinearLayoutManager.VERTICAL, false));
        idRecycler.setItemAnimator(new DefaultItemAnimator());
        idRecycler.setAdapter(compoundsAdapter);
        compoundsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The chosen name goes back in the result Intent under "CompoundsName", and
                // ActivityCollector is then asked to finish the activity.
                Intent intent = new Intent();
                intent.putExtra("CompoundsName", compoundsList.get(position));
                setResult(Activity.RESULT_OK, intent);
                ActivityCollector.getInstance().finishActivity();
            }
        });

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
        // Refreshes once on setup, so a query runs with whatever the input holds before the user
        // searches.
        idRefreshLayout.autoRefreshCjy();
    }

    /**
     * A pull-down sets pageIndex to 1 and a load-more raises it (for example from 1 to 2); a call
     * in neither state sends nothing. The query sends only the name, not the page.
     */
    private void refreshOrLoadMore(RefreshLayout refresh) {
        if (refresh.isRefreshing()) {
            pageIndex = 1;
        } else if (refresh.isLoading()) {
            pageIndex++;
        } else {
            return;
        }
        queryCompounds(idEditInputText.getText().toString().trim());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    @OnClick({R.id.idImg_search})
    public void onClick(View view) {
        // Taps that CtUtil.isFastDoubleClick reports as a fast repeat are ignored before the view
        // id is checked.
        if (CtUtil.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            //搜索小区
            case R.id.idImg_search:
                triggerSearch();
                break;
            default:
                //其他点击事件
                break;
        }
    }


    private void queryCompounds(String compoundsName) {
        // Offline, no request is made. The dialog and spinner are still closed through
        // finishRefreshing(false), which also takes back a load-more page step.
        if (GlobalVariables.net_mode == 0) {
            ToastUtils.showOnceLongToast(activity, R.string.ct_net_is_no_connect);
            dismissProgressDialog();
            finishRefreshing(false);
            return;
        }
        RetrofitTools.getApiService().queryBDCompoundsList("11", compoundsName)
                .compose(RxUtil.applySchedulers(activity, ActivityEvent.DESTROY))
                .subscribe(new BaseObserver() {
                    @Override
                    public void onCodeError(Object e) {
                        handleCompoundsError((List<String>) e);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        handleCompounds((List<String>) o);
                    }

                    // A null list leaves the previous names in place, yet the adapter is still
                    // notified and the refresh ends as a success. totalPages is fixed at 1.
                    public void handleCompounds(List<String> list) {
                        dismissProgressDialog();
                        if(list != null){
                            compoundsList.clear();
                            compoundsList.addAll(list);
                        }
                        totalPages = 1;
                        compoundsAdapter.notifyDataSetChanged();
                        finishRefreshing(true);
                    }

                    // onCodeError passes the error body here; only a generic toast is shown before
                    // the refresh ends as failed.
                    public void handleCompoundsError(List<String> e) {
                        dismissProgressDialog();
                        ToastUtils.showOnceLongToast(activity, R.string.ct_net_is_no_error);
                        finishRefreshing(false);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        dismissProgressDialog();
                        LogUtils.d("PayBDCompoundsListActivity", "Throwable------" + e.getMessage());
                        ToastUtils.showOnceLongToast(activity, R.string.ct_service_is_busy);
                        finishRefreshing(false);
                    }
                });
    }

    // 结束刷新或加载，失败时回退页码
    private void finishRefreshing(boolean result) {
        // Ending a refresh reopens load-more, while a failed load-more moves pageIndex back (for
        // example from 2 to 1). If pageIndex then equals totalPages, as 1 == 1 after a successful
        // search, load-more is closed.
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
