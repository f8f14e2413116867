/*
 * Lists GlobalVariables.global_userlist in a ListView through BindCompoundsListAdapter, under a
 * title bar that has a back button. onCreate binds views with ButterKnife before init, because
 * init sets the adapter on the bound list view. onResume and onPause report page start/end and
 * session time to analytics.
 */
package com.velviro.base.ui.activity;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velviro.R;
import com.velviro.base.BaseActivity;
import com.velviro.base.ui.adapter.BindCompoundsListAdapter;
import com.velviro.common.util.GlobalVariables;
import com.umeng.analytics.MobclickAgent;

public class BindCompoundsListActivity extends BaseActivity {

    private final static String logTag = BindCompoundsListActivity.class
            .getSimpleName();

    private BindCompoundsListActivity activity;

    @Bind(R.id.bing_compound_listView)
    ListView bingCompoundListView;
    private BindCompoundsListAdapter compoundsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ct_activity_bindcompounds);

        activity = this;

        // This has to run before init. Otherwise bingCompoundListView is still null when the
        // adapter is set.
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
        mTitleTextView.setText(R.string.ct_bind_compounds_text);
        super.showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);

        // The adapter is given the shared global list object itself.
        compoundsAdapter = new BindCompoundsListAdapter(
                this, GlobalVariables.global_userlist);
        bingCompoundListView.setAdapter(compoundsAdapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name sent to analytics is this class's simple name, and onPause ends the same
        // name.
        MobclickAgent.onPageStart(logTag); // 统计页面
        MobclickAgent.onResume(this); // 统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(logTag);
        MobclickAgent.onPause(this);
    }

}
