/*
 * Shows a fixed list of three entries, each an icon, a title and a web page. init hands the three
 * parallel arrays to ManagerMoneyListAdapter after ButterKnife has bound the ListView, and a
 * tapped row opens its page in a detail screen. Resume and pause report page start and end to the
 * analytics agent.
 */
package com.velviro.mamagemoney.activity;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velviro.R;
import com.velviro.base.BaseActivity;
import com.velviro.mamagemoney.adapter.ManagerMoneyListAdapter;
import com.umeng.analytics.MobclickAgent;

/**
 * 理财 代码实现
 * 
 *
 */
public class ManageMoneyActivity extends BaseActivity {
    private static final String pageName = ManageMoneyActivity.class.getSimpleName();
    private ManageMoneyActivity self;
    
    @Bind(R.id.managermoney_lv)
    ListView    managermoney_lv;
    /**
     * Parallel arrays: index i of iconResIds, titles and urls describes the same row, so all three
     * must keep the same length and order. The adapter counts rows from the icon array.
     */
    private int[] iconResIds = { R.drawable.icon_hxzq, R.drawable.icon_zgrs, R.drawable.icon_rjs}; 
    private String[] titles = { "华西证券", "中国人寿", "融金所" };
    private String[] urls = { "http://wx.hx168.com.cn/ycf/intro/cjy.html", "http://wap.chinalife.com.cn/publish/sj/index.html", "http://www.rjs.com" };
    private ManagerMoneyListAdapter listAdapter;
     
    @Override
    protected void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ct_activity_managermoney_layout);
        self = this;
        // Must run before init, since init uses managermoney_lv, which stays null until bound.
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
        mTitleTextView.setText(R.string.ct_manage_money_matters_tv_text);
        showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);

        listAdapter = new ManagerMoneyListAdapter(self, iconResIds, titles, urls);
        managermoney_lv.setAdapter(listAdapter);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
