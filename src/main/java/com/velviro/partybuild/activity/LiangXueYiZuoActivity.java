/*
 * Subclass of TongZhiActivity that changes nothing except the title string resource and the page
 * address returned by its two overridden hooks.
 */
package com.velviro.partybuild.activity;

import com.velviro.R;

/**
 * 两学一做页面: 和通知公告页面一样, 只是标题和地址不同
 */
public class LiangXueYiZuoActivity extends TongZhiActivity {

    @Override
    protected int pageTitle() {
        return R.string.ct_p_liangxueyizuo_title;
    }

    @Override
    protected String pageUrl() {
        return "http://www.partybuild.example/lxyz/index.html";
    }
}
