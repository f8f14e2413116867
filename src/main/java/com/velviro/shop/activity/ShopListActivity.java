/*
 * Shows the shops of the signed-in user's compound and city, filtered by a category taken from the
 * launching intent, and opens the goods list of a tapped shop. onCreate runs its steps in a fixed
 * order: layout, title bar, view lookup, click listener, then init, which wires the adapter and
 * starts loadShopList. The activity and its adapter share one shops list. loadShopList replaces
 * that list's contents when the request succeeds and notifies the adapter, and the click listener
 * reads the same list by position.
 */
package com.velviro.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.velviro.shop.bean.ShopBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家列表：所在小区、城市的商家（shopCategory 为 0 表示全部商家），点击商家查看其商品
 */
public class ShopListActivity extends BaseActivity {

    private static final String TAG = ShopListActivity.class.getSimpleName();

    private ShopListActivity activity;
    private ListView shopListView;
    private TextView emptyView;
    /**
     * The activity owns this list but hands it to ShopListAdapter by reference, so it is changed
     * in place and never reassigned.
     */
    private List<ShopBean> shops = new ArrayList<ShopBean>();
    private ShopListAdapter adapter;
    // 商家分类，0 为全部
    private int shopCategory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ct_activity_shop_list);
        activity = this;
        initTitleNavBar();
        findViewById();
        setListener();
        // init must follow findViewById, since it uses shopListView and emptyView and would fail
        // on null views.
        init();
    }

    @Override
    protected void findViewById() {
        shopListView = (ListView) findViewById(R.id.id_lv_shop_list);
        emptyView = (TextView) findViewById(R.id.id_tv_shop_list_empty);
    }

    @Override
    protected void setListener() {
        shopListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, GoodsListActivity.class);
                // The position indexes the shared list directly; this holds because the adapter
                // draws row N from shops.get(N). ShopBean is Parcelable, which lets it ride in the
                // intent.
                intent.putExtra("ShopBean", shops.get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void init() {
        mTitleTextView.setText(R.string.ct_p_shop_list_title);
        showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);
        // A missing extra gives 0, meaning all shops; the value is sent as text, so 3 becomes "3".
        shopCategory = getIntent().getIntExtra("shopCategory", 0);
        adapter = new ShopListAdapter(activity, shops);
        shopListView.setAdapter(adapter);
        shopListView.setEmptyView(emptyView);
        // The empty message is hidden while the first load runs; once the adapter is notified
        // after a load, the list view shows it again if there are no rows.
        emptyView.setVisibility(View.GONE);

        UserBean userBean = CtUtil.getBindUserBean(activity);
        loadShopList(userBean.getCompounds().getId(), CtUtil.getStringCityName());
    }

    /**
     * 加载商家列表
     */
    private void loadShopList(String compoundsId, String cityName) {
        // With net_mode 0 no request is made: only a toast appears, the list keeps its contents
        // and the empty message stays hidden.
        if (GlobalVariables.net_mode == 0) {
            ToastUtils.showOnceLongToast(activity, R.string.ct_net_is_no_connect);
        } else {
            // Each of the three callbacks closes the progress dialog opened here, so any new
            // outcome path must also dismiss it.
            loadProgressDialog(getResources().getString(R.string.ct_loading));
            RetrofitTools.getApiService().queryShopsList("11", compoundsId, cityName, shopCategory + "")
                    .compose(RxUtil.<List<ShopBean>>applySchedulers(activity, ActivityEvent.DESTROY))
                    .subscribe(new BaseObserver<List<ShopBean>>() {
                        @Override
                        public void onSuccess(List<ShopBean> shopBeanList) {
                            dismissProgressDialog();
                            // The list is cleared and refilled rather than replaced with a new
                            // one, because the adapter holds a reference to this same list.
                            shops.clear();
                            shops.addAll(shopBeanList);
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onCodeError(List<ShopBean> shopBeanList) {
                            // A reply with an error code leaves the previous shops on screen.
                            dismissProgressDialog();
                            ToastUtils.showOnceLongToast(activity, R.string.ct_net_is_no_error);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            dismissProgressDialog();
                            LogUtils.d(TAG, "获取商家列表Throwable------" + e.getMessage());
                            ToastUtils.showOnceLongToast(activity, R.string.ct_service_is_busy);
                        }
                    });
        }
    }

    /**
     * 商家列表适配器：商家图片和名称
     */
    static class ShopListAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<ShopBean> shops;
        private DisplayImageOptions imageOptions;

        ShopListAdapter(Context context, List<ShopBean> shops) {
            this.inflater = LayoutInflater.from(context);
            this.shops = shops;
            this.imageOptions = CtUtil.setOptions(R.drawable.icon_yuan, false);
        }

        @Override
        public int getCount() {
            return shops.size();
        }

        @Override
        public Object getItem(int position) {
            return shops.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as its ID, so IDs do not stay stable across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A recycled row is reused as it is; its image and name are overwritten below for
                // the new position, so no earlier value lingers.
                convertView = inflater.inflate(R.layout.ct_item_shop, parent, false);
            }
            ImageView shopImage = (ImageView) convertView.findViewById(R.id.id_iv_shop_img);
            TextView shopName = (TextView) convertView.findViewById(R.id.id_tv_shop_name);
            ShopBean shop = shops.get(position);
            CtUtil.displayImage(shop.getShopPicUrl(), shopImage, imageOptions, null);
            shopName.setText(shop.getShopName());
            return convertView;
        }
    }
}
