/*
 * Lists three order categories in a RecyclerView. Each item carries an icon, a label and the
 * activity class it opens. A tap on position p starts items[p]'s activity. Position 2 also gets an
 * int "fromFlag" extra of 1. ButterKnife.bind must fill idRecycler before init sets up the list.
 */
package com.velviro.myself.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velviro.R;
import com.velviro.base.BaseActivity;
import com.velviro.common.util.CtUtil;
import com.velviro.myself.adapter.OrderPathAdapter;
import com.velviro.myself.bean.OrderPathViewBean;
import com.velviro.paycost.activity.PayBDParamsActivity;
import com.velviro.paycost.activity.PayQueryConditionsActivity;
import com.velviro.shop.activity.OrderListActivity;

import java.util.Arrays;

public class OrderPathActivity extends BaseActivity {

    private static final String TAG = OrderPathActivity.class.getSimpleName();

    private OrderPathActivity activity;
    private OrderPathAdapter adapter;

    /**
     * Array order is list order: adapter positions index this array directly, so reordering it
     * changes which screen opens and which item gets fromFlag.
     */
    private OrderPathViewBean[] items = {
            new OrderPathViewBean(R.drawable.ct_orderpathgoods, "商品订单", OrderListActivity.class),
            new OrderPathViewBean(R.drawable.ct_orderpathgcost, "物业费订单", PayQueryConditionsActivity.class),
            new OrderPathViewBean(R.drawable.icon, "供暖费订单", PayBDParamsActivity.class)
    };

    @Bind(R.id.idRecycler)
    RecyclerView idRecycler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ct_activity_orderpath);
        // Fills idRecycler, which setupRecycler uses; without it the recycler field is null.
        ButterKnife.bind(this);
        activity = this;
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
        mTitleTextView.setText(R.string.ct_my_orderMy_text);
        showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);

        setupRecycler();
    }

    private void setupRecycler() {
        // Arrays.asList gives a fixed-size view backed by items, so the adapter can't add or
        // remove entries.
        adapter = new OrderPathAdapter(Arrays.asList(items));//数据放入适配器
        idRecycler.setLayoutManager(new LinearLayoutManager(activity));//设置布局方式
        idRecycler.setItemAnimator(new DefaultItemAnimator());//设置动画
        // The divider comes from CtUtil's default decoration.
        idRecycler.addItemDecoration(CtUtil.getDefaultItemDecoration(activity));//设置分界线
        idRecycler.setAdapter(adapter);//设置适配器

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                switch (position) {
                    // Position 2 is the third item, PayBDParamsActivity, started with fromFlag 1.
                    // Positions 0 and 1 start their activities with no extras.
                    case 2:
                        Intent intent = new Intent(activity, items[position].getActivityClass());
                        intent.putExtra("fromFlag", 1);
                        startActivity(intent);
                        break;
                    default:

                        startActivity(new Intent(activity, items[position].getActivityClass()));

                        break;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
