/*
 * Screen with two buttons that each open a companion app when it is installed, or otherwise
 * download it. init reads the cached banner JSON from preferences, takes the banner whose bid is 0
 * and splits its Android URL on semicolons into gotoUrls. onClick then uses slot 0 for the
 * open-account button and slot 1 for the trade button, and hands a missing app's URL to
 * UpdateService through downloadApp. Resume and pause report page start and end to the analytics
 * agent.
 */
package com.velviro.mamagemoney.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velviro.R;
import com.velviro.base.BaseActivity;
import com.velviro.base.ui.bean.IndexBannerBean;
import com.velviro.common.util.AppInfoUtil;
import com.velviro.common.util.CtUtil;
import com.velviro.common.util.PreferencesUtils;
import com.velviro.common.util.ToastUtils;
import com.velviro.update.UpdateService;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 证券开户/交易 代码实现
 * 
 *
 */
public class HxzqActivity extends BaseActivity implements View.OnClickListener {
    private static final String pageName = HxzqActivity.class.getSimpleName();
    private HxzqActivity self;
    
    @Bind(R.id.open_btn)
    Button  open_btn;
    @Bind(R.id.trade_btn)
    Button  trade_btn;
    @Bind(R.id.ct_no_info_view)
    LinearLayout ct_no_info_view;
    
    /**
     * Download URLs indexed by button: slot 0 for opening an account, slot 1 for trading. init
     * replaces the whole array, so its length then follows the banner string, not this initial 2.
     */
    private String[] gotoUrls = new String[2];
     
    @Override
    protected void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ct_activity_hxzq_layout);
        self = this;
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
        mTitleTextView.setText(R.string.app_name);
        showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);
        
        String bannerStrData = PreferencesUtils.getString(self, "jkey_banner_json_data");
        List<IndexBannerBean> banner = IndexBannerBean.formatIndexBannerData(bannerStrData);
        // Each banner with bid 0 overwrites gotoUrls, so the last such banner wins; a URL of
        // "u1;u2" gives {"u1", "u2"}. With no match the two null slots stay.
        for (IndexBannerBean bannerBean : banner) {
            if(Integer.parseInt(bannerBean.getBid()) == 0){
                gotoUrls = bannerBean.getAndroidGotoUrl().split(";");
            }
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({ R.id.open_btn, R.id.trade_btn })
    @Override
    public void onClick(View v) {
        // Returns before the analytics event is logged, so a rejected click is neither counted nor
        // acted on.
        if(CtUtil.isFastDoubleClick()){
            return;
        }
        
        switch (v.getId()) {
            case R.id.open_btn: // 开户
                MobclickAgent.onEvent(self, "download_HXZQ_OPEN", "button");
                // Launches the installed app by package name; only when it is absent does the
                // click fall through to a download of gotoUrls[0].
                if(AppInfoUtil.isAppInstalled(self, "com.hxzq.mobile.account")){
                    AppInfoUtil.openAPK(self, "com.hxzq.mobile.account");
                }else{
                    downloadApp(gotoUrls[0]);
                }
                break;
            case R.id.trade_btn: // 交易
                MobclickAgent.onEvent(self, "download_HXZQ_trade", "button");
                if(AppInfoUtil.isAppInstalled(self, "com.hxsc")){
                    AppInfoUtil.openAPK(self, "com.hxsc");
                }else{
                    downloadApp(gotoUrls[1]);
                }
                break;
            default:
                break;
        }
    }
    
    /**
     * 启动APP下载
     */
    private void downloadApp(String gotoUrl) {
        Intent intent = new Intent(self, UpdateService.class);
        // The URL travels to UpdateService under the "updateUrl" extra key, which the service must
        // read under that same name.
        intent.putExtra("updateUrl", gotoUrl); // 升级的URL

        startService(intent);

        ToastUtils.showLongToast(self, "正在下载,请耐心等待");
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
}
