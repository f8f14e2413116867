/*
 * Shows goods in a list and picks one of two loads from the launching Intent. A "ShopBean" extra
 * loads that shop's goods for the bound user's compound; otherwise the "GoodsId" extra loads a
 * single item. Both loads share the goods list held by the activity and by its adapter, so each
 * success clears and refills that list and then notifies the adapter. Requests run through RxUtil
 * with DESTROY binding and through BaseObserver, which sends server-code failures and transport
 * failures to separate toasts.
 */
package com.velviro.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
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
import com.velviro.shop.bean.GoodsBean;
import com.velviro.shop.bean.ShopBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表：传入 ShopBean 时显示该商家的商品，传入 GoodsId 时显示这一件商品
 */
public class GoodsListActivity extends BaseActivity {

    private static final String TAG = GoodsListActivity.class.getSimpleName();

    private GoodsListActivity activity;
    private ListView goodsListView;
    private TextView emptyView;
    /**
     * Shared by reference with the adapter; it must be changed in place, never reassigned, or the
     * adapter keeps showing the old list.
     */
    private List<GoodsBean> goods = new ArrayList<GoodsBean>();
    private GoodsListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ct_activity_goods_list);
        // activity is assigned before the setup steps because init and the request callbacks use
        // it as the context.
        activity = this;
        initTitleNavBar();
        // Views are looked up before init, which attaches the adapter and the empty view to them.
        findViewById();
        setListener();
        init();
    }

    @Override
    protected void findViewById() {
        goodsListView = (ListView) findViewById(R.id.id_lv_goods_list);
        emptyView = (TextView) findViewById(R.id.id_tv_goods_list_empty);
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void init() {
        showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);
        adapter = new GoodsListAdapter(activity, goods);
        goodsListView.setAdapter(adapter);
        goodsListView.setEmptyView(emptyView);
        // setEmptyView has just made the empty text visible because the list starts empty; hiding
        // it keeps it off until a successful load calls notifyDataSetChanged and ListView checks
        // again. After a failed load it stays hidden.
        emptyView.setVisibility(View.GONE);

        Intent intent = getIntent();
        ShopBean shopBean = intent.getParcelableExtra("ShopBean");
        // A ShopBean extra takes precedence; the GoodsId extra is read only when it is absent.
        if (shopBean != null) {
            // 某商家的商品
            mTitleTextView.setText(shopBean.getShopName());
            UserBean userBean = CtUtil.getBindUserBean(activity);
            // The compound id of the bound user becomes the area code argument of the shop
            // request.
            loadGoodsOfShop(shopBean.getShopId(), userBean.getCompounds().getId());
        } else {
            // 单件商品
            mTitleTextView.setText(R.string.ct_p_goods_detail_title);
            loadGoodsInfo(intent.getStringExtra("GoodsId"));
        }
    }

    /**
     * 加载商家的商品（第一页）
     */
    private void loadGoodsOfShop(String shopId, String areaCode) {
        // When net_mode is 0, only the no-connection toast is shown and neither the request nor
        // the progress dialog starts.
        if (GlobalVariables.net_mode == 0) {
            ToastUtils.showOnceLongToast(activity, R.string.ct_net_is_no_connect);
        } else {
            // Each of the three callbacks dismisses this dialog first, so success, code error and
            // failure all close it.
            loadProgressDialog(getResources().getString(R.string.ct_loading));
            // The compose call names List<GoodsBean> explicitly so the transformer's type matches
            // the BaseResponse the request emits.
            RetrofitTools.getApiService().queryNewsList("11", shopId, "1", areaCode)
                    .compose(RxUtil.<List<GoodsBean>>applySchedulers(activity, ActivityEvent.DESTROY))
                    .subscribe(new BaseObserver<List<GoodsBean>>() {
                        @Override
                        public void onSuccess(List<GoodsBean> goodsBeanList) {
                            dismissProgressDialog();
                            // Clearing and then refilling in place replaces any earlier load
                            // instead of appending to it.
                            goods.clear();
                            goods.addAll(goodsBeanList);
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onCodeError(List<GoodsBean> goodsBeanList) {
                            dismissProgressDialog();
                            // A non-success code shows a toast but leaves the current list
                            // untouched.
                            ToastUtils.showOnceLongToast(activity, R.string.ct_net_is_no_error);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            dismissProgressDialog();
                            // Transport or parsing errors are logged with their message before the
                            // busy toast is shown.
                            LogUtils.d(TAG, "获取商品列表Throwable------" + e.getMessage());
                            ToastUtils.showOnceLongToast(activity, R.string.ct_service_is_busy);
                        }
                    });
        }
    }

    /**
     * 加载一件商品
     */
    private void loadGoodsInfo(String goodsId) {
        if (GlobalVariables.net_mode == 0) {
            ToastUtils.showOnceLongToast(activity, R.string.ct_net_is_no_connect);
        } else {
            loadProgressDialog(getResources().getString(R.string.ct_loading));
            RetrofitTools.getApiService().queryGoodsInfo("11", goodsId)
                    .compose(RxUtil.<GoodsBean>applySchedulers(activity, ActivityEvent.DESTROY))
                    .subscribe(new BaseObserver<GoodsBean>() {
                        @Override
                        public void onSuccess(GoodsBean goodsBean) {
                            dismissProgressDialog();
                            goods.clear();
                            // A success that carries a null result leaves the list empty, so the
                            // empty view appears after the notify.
                            if (goodsBean != null) {
                                goods.add(goodsBean);
                            }
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onCodeError(GoodsBean goodsBean) {
                            dismissProgressDialog();
                            ToastUtils.showOnceLongToast(activity, R.string.ct_net_is_no_error);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            dismissProgressDialog();
                            LogUtils.d(TAG, "获取商品信息Throwable------" + e.getMessage());
                            ToastUtils.showOnceLongToast(activity, R.string.ct_service_is_busy);
                        }
                    });
        }
    }

    /**
     * 商品列表适配器：商品图片、名称、价格
     */
    static class GoodsListAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;
        private List<GoodsBean> goods;
        private DisplayImageOptions imageOptions;

        /**
         * Keeps the activity's list by reference and builds the image options once through CtUtil,
         * so every row reuses the same options object.
         */
        GoodsListAdapter(Context context, List<GoodsBean> goods) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.goods = goods;
            this.imageOptions = CtUtil.setOptions(R.drawable.icon, false);
        }

        @Override
        public int getCount() {
            return goods.size();
        }

        @Override
        public Object getItem(int position) {
            return goods.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates only when no view is recycled; no holder is cached, so the lookups below
            // run on every bind.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.ct_item_goods, parent, false);
            }
            ImageView goodsImage = (ImageView) convertView.findViewById(R.id.id_iv_goods_img);
            TextView goodsName = (TextView) convertView.findViewById(R.id.id_tv_goods_name);
            TextView goodsPrice = (TextView) convertView.findViewById(R.id.id_tv_goods_price);
            GoodsBean bean = goods.get(position);
            // The image load goes through CtUtil with the shared options and no listener.
            CtUtil.displayImage(bean.getImgUrl(), goodsImage, imageOptions, null);
            goodsName.setText(bean.getItemName());
            // The price text is the ct_unitPriceSymbol_hint string followed by the price value
            // exactly as returned, e.g. a prefix "P" and a price "12.5" give "P12.5".
            goodsPrice.setText(context.getResources().getString(R.string.ct_unitPriceSymbol_hint) + bean.getNewItemPrice());
            return convertView;
        }
    }
}
