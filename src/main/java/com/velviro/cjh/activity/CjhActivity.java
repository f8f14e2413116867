package com.velviro.cjh.activity;

import com.velviro.sendfood.activity.SendFoodActivity;

/**
 * 次集惠在线下单：即送餐界面（SendFoodActivity），首页的送餐入口和 bid 为 4 的横幅打开它
 */
public class CjhActivity extends SendFoodActivity {
}
