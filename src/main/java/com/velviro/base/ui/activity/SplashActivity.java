/*
 * Startup screen that chooses between the main screen and login. init refreshes the network mode
 * and reads the stored device code. A blank code or no network sends message 21; otherwise a GET
 * to loginByDeviceCode with the code is queued. A response whose code field is 1 stores the user
 * list in GlobalVariables and sends 20, and any other code, a JSON error or a network error sends
 * 21. The handler starts CtMainActivity for 20 or LoginActivity for 21 and finishes this screen.
 */
package com.velviro.base.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velviro.R;
import com.velviro.base.BaseActivity;
import com.velviro.base.BaseApplication;
import com.velviro.base.CtMainActivity;
import com.velviro.base.ui.bean.UserBean;
import com.velviro.common.http.toolbox.JsonObjectDefaultGetRequest;
import com.velviro.common.http.toolbox.RequestManage;
import com.velviro.common.util.DeviceInfoUtil;
import com.velviro.common.util.GlobalVariables;
import com.velviro.common.util.LogUtils;
import com.velviro.common.util.NetUtils;
import com.velviro.common.util.PreferencesUtils;
import com.velviro.common.util.StringUtils;
import com.velviro.common.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 启动页: 用设备码登录, 成功进入主页面, 否则进入登录注册页面
 */
public class SplashActivity extends BaseActivity {

    /**
     * Hides the inherited TAG inside this class; both hold the same simple name.
     */
    private static final String TAG = SplashActivity.class.getSimpleName();

    /**
     * The same object as this, so the anonymous listeners can pass it as a context without writing
     * SplashActivity.this.
     */
    private SplashActivity activity;
    private String imei;

    /**
     * Created while the activity is being constructed on the main thread, so navigation runs
     * there. The Callback returns false, which lets Handler.handleMessage run too, and that does
     * nothing here.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 20://成功
                    startActivity(new Intent(activity, CtMainActivity.class));
                    finish();
                    break;
                case 21://失败
                    startActivity(new Intent(activity, LoginActivity.class));
                    finish();
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ct_activity_splash);
        activity = this;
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
        // Called before loginWithImei reads GlobalVariables.net_mode.
        NetUtils.setNetMode(activity);
        imei = PreferencesUtils.getString(activity, "jkey_phone_imei", DeviceInfoUtil
                .getAndroidDeviceInfo(activity).getImei());
        // A blank device code means no login is attempted, and the user goes straight to the login
        // screen.
        if (StringUtils.isBlank(imei)) {
            handler.sendEmptyMessage(21);
        } else {
            loginWithImei();
        }
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Clears messages that are queued but not yet handled, so none of them can open a
            // screen after this one is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /*
     * 用设备码登录
     */
    private void loginWithImei() {
        // A net_mode of 0 is treated as offline: a toast says there is no connection and the login
        // screen opens.
        if (GlobalVariables.net_mode == 0) {
            ToastUtils.showOnceLongToast(activity, R.string.ct_net_is_no_connect);
            handler.sendEmptyMessage(21);//失败
        } else {
            // 首页banner(缓存后首页读取)
            RequestManage.getInstance().requestIndexBanner(activity);

            LogUtils.d(TAG, "uuid_imei登陆" + imei);
            Map<String, String> param = new HashMap<String, String>();
            param.put("code", imei);
            param.put("bid", "11");
            // The URL starts with a fixed server prefix, which BaseApplication's queue rewrites to
            // server_url before sending, as long as the built request URL keeps that prefix.
            JsonObjectDefaultGetRequest jsonRequest = new JsonObjectDefaultGetRequest(
                    "https://203.0.113.10:8080/CJY_PRO/loginByDeviceCode.action?async=y&",
                    param, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    LogUtils.d(TAG, "" + response.toString());
                    try {
                        // Only code 1 counts as success; for example "1" leads to the main screen
                        // and "0" to login.
                        if (Integer.valueOf(response.getString("code")) == 1) {//成功
                            GlobalVariables.global_userlist = UserBean.formatUserData(response.toString());
                            // With exactly one bound compound, index 0 is stored under
                            // jkey_current_bindcompounds as the current selection.
                            if (GlobalVariables.global_userlist.size() == 1) {
                                //只有一个小区
                                PreferencesUtils.putInt(activity, "jkey_current_bindcompounds", 0);
                            }
                            handler.sendEmptyMessage(20);
                        } else {//设备码未注册
                            handler.sendEmptyMessage(21);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A malformed response counts as a failed login.
                        handler.sendEmptyMessage(21);
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    LogUtils.d(TAG, "" + volleyError.getMessage());
                    // On a network or server error, the busy toast shows and the login screen
                    // opens.
                    ToastUtils.showOnceLongToast(activity, R.string.ct_service_is_busy);
                    handler.sendEmptyMessage(21);//失败
                }
            });
            // Tagged with this activity, so the queue can cancel the request by that tag.
            BaseApplication.getInstance().addToRequestQueue(jsonRequest, this);
        }
    }
}
