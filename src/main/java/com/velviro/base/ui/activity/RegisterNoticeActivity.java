/*
 * Notice screen that only fills the shared title bar with its title and a back button. The back
 * button finishes the screen through BaseActivity's default left-button handling.
 */
package com.velviro.base.ui.activity;

import android.os.Bundle;

import com.velviro.R;
import com.velviro.base.BaseActivity;

/**
 * 入驻提示页面(入驻时服务端返回 3 或 4 时打开)
 */
public class RegisterNoticeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ct_activity_register_notice);
        // Must come before init, since init uses mTitleTextView and the left button set here.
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
        mTitleTextView.setText(R.string.ct_b_register_notice_title);
        showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);
    }
}
