/*
 * Screen that lists the available payment types and opens the matching screen when one is tapped.
 * Each row comes from an entry of pathItems, which pairs an icon, a label and the Activity class
 * to launch. onCreate binds the views and then calls the BaseActivity hooks in a fixed order. init
 * sets the title and back button and then builds the list. The click listener uses the row
 * position both to choose the rule and to index pathItems.
 */
package com.velviro.paycost.activity;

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
import com.velviro.paycost.adapter.PayPathAdapter;
import com.velviro.paycost.bean.PayPathViewBean;

import java.util.Arrays;

/**
 * 物业缴费的支付类型选择
 */
public class PayPathActivity extends BaseActivity {
    private static final String TAG = PayPathActivity.class.getSimpleName();
    private PayPathActivity activity;

    /**
     * Order matters: the click handler in initRecycler uses the row position to index this array,
     * so case 0 and case 1 must stay in step with these entries.
     */
    private PayPathViewBean[] pathItems = {
            new PayPathViewBean(R.drawable.ct_wyf, "物业费", PayActivity.class),
            new PayPathViewBean(R.drawable.icon, "供暖费", PayBDParamsActivity.class),
    };

    @Bind(R.id.idRecycler)
    RecyclerView idRecycler;

    private PayPathAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ct_activity_paypath_layout);
        // Views must be bound before init runs, because initRecycler dereferences idRecycler.
        ButterKnife.bind(this);
        // Kept so the anonymous click listener can use the Activity as a Context.
        activity = this;
        // The title bar must exist before init sets its text and left button through
        // mTitleTextView and showLeftNavaBtn.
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
        mTitleTextView.setText(R.string.ct_payLeiBieText);
        showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);
        initRecycler();
    }

    private void initRecycler() {
        // The list wraps pathItems directly, so every row the adapter shows lines up with the same
        // index in pathItems.
        adapter = new PayPathAdapter(Arrays.asList(pathItems));
        idRecycler.setLayoutManager(new LinearLayoutManager(activity));
        idRecycler.setItemAnimator(new DefaultItemAnimator());
        idRecycler.addItemDecoration(CtUtil.getDefaultItemDecoration(activity));
        idRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                switch (position) {
                    case 0:
                        // The first entry only opens when CtUtil.checkHasBind returns true;
                        // otherwise the tap does nothing here.
                        if (CtUtil.checkHasBind(activity)) {
                            startActivity(new Intent(activity, pathItems[position].getActivityClass()));
                        }
                        break;
                    case 1:
                        Intent it = new Intent(activity, pathItems[position].getActivityClass());
                        // The second entry always opens and passes fromFlag 0 to the target
                        // screen.
                        it.putExtra("fromFlag", 0);
                        startActivity(it);
                        break;
                    // Positions with no case, such as any row added to pathItems without a new
                    // case here, do nothing when tapped.
                    default:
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
