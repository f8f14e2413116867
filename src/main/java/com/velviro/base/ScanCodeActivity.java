/*
 * Screen that sets up only the shared title bar: a title, and a back button whose click finishes
 * the activity through BaseActivity's default left-button handling.
 */
package com.velviro.base;

import android.os.Bundle;

import com.velviro.R;

/**
 * 扫一扫页面(由 CtUtil.openNewQRCodeActivity 以请求码53打开)
 */
public class ScanCodeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ct_activity_scan_code);
        // Called before init, which writes to the title view and the left button that this fills.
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
        mTitleTextView.setText(R.string.ct_b_scan_code_title);
        showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);
    }
}
