/*
 * Reuses TongZhiActivity unchanged and overrides only the two hooks that supply the title resource
 * and the page address.
 */
package com.velviro.partybuild.activity;

import com.velviro.R;

/**
 * 党务知识页面: 和通知公告页面一样, 只是标题和地址不同
 */
public class DangWuZhiShiActivity extends TongZhiActivity {

    @Override
    protected int pageTitle() {
        return R.string.ct_p_dangwuzhishi_title;
    }

    @Override
    protected String pageUrl() {
        return "http://www.partybuild.example/dwzs/index.html";
    }
}
