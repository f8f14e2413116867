/*
 * Lists the bound user's goods orders: init wires an adapter to a list the activity owns and, when
 * a bound user exists, requests that user's orders. The request goes through RxUtil with DESTROY
 * binding and through BaseObserver. Success replaces the shared list in place and notifies the
 * adapter, while code errors and transport failures only show a toast. CtUtil turns each row's
 * status and category codes into text.
 */
package com.velviro.shop.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.velviro.R;
import com.velviro.base.BaseActivity;
import com.velviro.base.ui.bean.UserBean;
import com.velviro.common.http.toolbox.RetrofitTools;
import com.velviro.common.util.CtUtil;
import com.velviro.common.util.GlobalVariables;
import com.velviro.common.util.LogUtils;
import com.velviro.common.util.ToastUtils;
import com.velviro.retrofitrxjavalibrary.http.base.BaseObserver;
import com.velviro.retrofitrxjavalibrary.http.rx.RxUtil;
import com.velviro.shop.bean.OrderBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品订单：住户的商品订单列表（类别、状态文字见 CtUtil）
 */
public class OrderListActivity extends BaseActivity {

    private static final String TAG = OrderListActivity.class.getSimpleName();

    private OrderListActivity activity;
    private ListView orderListView;
    private TextView emptyView;
    /**
     * The same list object the adapter reads, so it is updated in place rather than replaced.
     */
    private List<OrderBean> orders = new ArrayList<OrderBean>();
    private OrderListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ct_activity_order_list);
        // Set before the setup steps because init and the callbacks pass it as the context.
        activity = this;
        initTitleNavBar();
        findViewById();
        setListener();
        init();
    }

    @Override
    protected void findViewById() {
        orderListView = (ListView) findViewById(R.id.id_lv_order_list);
        emptyView = (TextView) findViewById(R.id.id_tv_order_list_empty);
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void init() {
        mTitleTextView.setText(R.string.ct_p_goods_order_title);
        showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);
        adapter = new OrderListAdapter(activity, orders);
        orderListView.setAdapter(adapter);
        // The empty view starts visible here because the list is empty; with no bound user it
        // stays shown and no request is made.
        orderListView.setEmptyView(emptyView);

        // 未绑定小区的住户没有商品订单
        UserBean userBean = CtUtil.getBindUserBean(activity);
        if (userBean != null) {
            // Hidden while the first load runs; after a successful notifyDataSetChanged, ListView
            // shows it again if no orders came back, and after a failed load it stays hidden.
            emptyView.setVisibility(View.GONE);
            loadOrderList(userBean.getId());
        }
    }

    /**
     * 加载住户的商品订单
     */
    private void loadOrderList(String userId) {
        // When net_mode is 0, only the no-connection toast is shown, and the list and empty view
        // stay as they are.
        if (GlobalVariables.net_mode == 0) {
            ToastUtils.showOnceLongToast(activity, R.string.ct_net_is_no_connect);
        } else {
            loadProgressDialog(getResources().getString(R.string.ct_loading));
            // The user id is the only variable argument; the composed stream runs the request on
            // io, delivers on the main thread and ends on DESTROY.
            RetrofitTools.getApiService().queryOrderList("11", userId)
                    .compose(RxUtil.<List<OrderBean>>applySchedulers(activity, ActivityEvent.DESTROY))
                    .subscribe(new BaseObserver<List<OrderBean>>() {
                        @Override
                        public void onSuccess(List<OrderBean> orderBeanList) {
                            dismissProgressDialog();
                            // Clearing first means a repeated load replaces the rows rather than
                            // appending to them.
                            orders.clear();
                            orders.addAll(orderBeanList);
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onCodeError(List<OrderBean> orderBeanList) {
                            dismissProgressDialog();
                            // Any non-success code keeps the previous rows and only shows a toast.
                            ToastUtils.showOnceLongToast(activity, R.string.ct_net_is_no_error);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            dismissProgressDialog();
                            // If the message is null, the text "null" is appended to the log line.
                            LogUtils.d(TAG, "获取商品订单Throwable------" + e.getMessage());
                            ToastUtils.showOnceLongToast(activity, R.string.ct_service_is_busy);
                        }
                    });
        }
    }

    /**
     * 商品订单适配器：商品名、状态、订单号、类别、金额、下单时间
     */
    static class OrderListAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;
        private List<OrderBean> orders;

        /**
         * Shares the activity's orders list by reference; no view holder is kept, so getView looks
         * up every view on each bind.
         */
        OrderListAdapter(Context context, List<OrderBean> orders) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.orders = orders;
        }

        @Override
        public int getCount() {
            return orders.size();
        }

        @Override
        public Object getItem(int position) {
            return orders.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Reuses a recycled row when one is given and inflates a new one otherwise.
                convertView = inflater.inflate(R.layout.ct_item_goods_order, parent, false);
            }
            // Status and category codes become text through CtUtil using this context, the order
            // number is substituted into the ct_p_order_no format, and the amount is appended
            // unformatted after the ct_unitPriceSymbol_hint text.
            OrderBean order = orders.get(position);
            ((TextView) convertView.findViewById(R.id.id_tv_order_goods_name)).setText(order.getGoodsName());
            ((TextView) convertView.findViewById(R.id.id_tv_order_status))
                    .setText(CtUtil.getOrderStatusText(context, order.getStatus()));
            ((TextView) convertView.findViewById(R.id.id_tv_order_no))
                    .setText(context.getString(R.string.ct_p_order_no, order.getOrderNo()));
            ((TextView) convertView.findViewById(R.id.id_tv_order_category))
                    .setText(CtUtil.getOrderCategoryText(context, order.getCategory()));
            ((TextView) convertView.findViewById(R.id.id_tv_order_amount))
                    .setText(context.getResources().getString(R.string.ct_unitPriceSymbol_hint) + order.getAmount());
            ((TextView) convertView.findViewById(R.id.id_tv_order_time)).setText(order.getCreateTime());
            return convertView;
        }
    }
}
