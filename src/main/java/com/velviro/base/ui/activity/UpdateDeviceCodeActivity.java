/*
 * Moves the saved device identifier to this phone after the user proves a phone number with an SMS
 * code, then logs in with that identifier. Tapping the resend layout calls requestVerifyCode,
 * which keeps the server's captcha in serviceCode and starts a one-second countdown through
 * handler. The update button compares the typed code with serviceCode locally, and only on a match
 * calls updateDeviceCode with the device IMEI. That call's success saves the IMEI and offers
 * loginWithImei, whose outcome reaches handler as message 20 or 21.
 */
package com.velviro.base.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velviro.R;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velviro.base.ActivityCollector;
import com.velviro.base.BaseActivity;
import com.velviro.base.BaseApplication;
import com.velviro.base.CtMainActivity;
import com.velviro.base.ui.bean.UserBean;
import com.velviro.common.http.toolbox.JsonObjectDefaultGetRequest;
import com.velviro.common.util.CtJsonTool;
import com.velviro.common.util.CtUtil;
import com.velviro.common.util.DeviceInfoUtil;
import com.velviro.common.util.GlobalVariables;
import com.velviro.common.util.LogUtils;
import com.velviro.common.util.PreferencesUtils;
import com.velviro.common.util.RC4;
import com.velviro.common.util.StringUtils;
import com.velviro.common.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateDeviceCodeActivity extends BaseActivity implements View.OnClickListener {


    private static final String TAG = UpdateDeviceCodeActivity.class.getSimpleName();
    @Bind(R.id.set_register_eidt_del)
    ImageView setRegisterEidtDel;
    @Bind(R.id.register_edit)
    EditText registerEdit;
    @Bind(R.id.msg_verify_agin_tv)
    TextView msgVerifyAginTv;
    @Bind(R.id.msg_verify_agin_time)
    TextView msgVerifyAginTime;
    @Bind(R.id.msg_verify_agin_layout)
    LinearLayout msgVerifyAginLayout;
    @Bind(R.id.set_msg_verify_eidt_del)
    ImageView setMsgVerifyEidtDel;
    @Bind(R.id.msg_verify_edit)
    EditText msgVerifyEdit;
    @Bind(R.id.id_ll_code_all)
    LinearLayout idLlCodeAll;
    @Bind(R.id.id_btn_update_code)
    Button idBtnUpdateCode;

    /**
     * Self reference, so anonymous listeners and the handler can pass this activity as a Context.
     */
    private UpdateDeviceCodeActivity activity;
    private String phone = null;
    /**
     * The code read from msgVerifyEdit on the last tap of the update button.
     */
    private String verifyCode = null;
    /**
     * Set only by a code 1 reply to requestVerifyCode. The update button proceeds only when the
     * typed code equals this value, and the value survives recreation through onSaveInstanceState.
     */
    private String serviceCode = null;//服务端返回来的验证码

    /**
     * Remaining countdown ticks. Each code request resets this to 90, and message 3 decrements it
     * once per second, so the resend layout stays disabled for about 89 seconds.
     */
    private int countdown = 90;

    /**
     * Trimmed length of the phone field at the previous afterTextChanged call. RegisterWatcher
     * compares against it to tell typing from deleting.
     */
    private int previousLength = 0; // 用来记录之前的长度
    private boolean isDeleting = false; // 用来标记是否正在向左删除


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must come after setContentView so the views exist. It must also come
        // before setListener and init, because both dereference the bound fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ct_activity_update_device);
        activity = this;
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
        // The watchers toggle the clear icons. The phone watcher also inserts or strips dashes.
        msgVerifyEdit.addTextChangedListener(new MsgVerifyWatcher());
        registerEdit.addTextChangedListener(new RegisterWatcher());
    }


    @Override
    protected void init() {
        mTitleTextView.setText(R.string.ct_update_code_imei_text);
        showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);
        // Prefers an IMEI saved by an earlier successful update and falls back to the one
        // DeviceInfoUtil reports. This way loginWithImei uses the rebound identifier when there is
        // one.
        imei = PreferencesUtils.getString(activity, "jkey_phone_imei", DeviceInfoUtil
                .getAndroidDeviceInfo(activity).getImei());
    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown ticks and login messages, so none of them touch views or start
        // activities after destruction. handler is assigned in its field initializer, so it is
        // already set here.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the server captcha across recreation, such as a rotation, so a code the user
        // already received still matches afterwards.
        outState.putString("ServiceCode", serviceCode);
        LogUtils.d(TAG, "onSaveInstanceState------------------");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A value that is already set is kept; serviceCode is filled from the bundle only when it
        // is blank.
        if (StringUtils.isBlank(serviceCode))
            serviceCode = savedInstanceState.getString("ServiceCode");
        LogUtils.d(TAG, "onRestoreInstanceState-----------------");
    }

    @OnClick({R.id.set_msg_verify_eidt_del, R.id.set_register_eidt_del, R.id.msg_verify_agin_layout, R.id.id_btn_update_code})
    @Override
    public void onClick(View v) {
        // A second guard against rapid repeat taps, on top of the binder's debouncing. A tap
        // judged too fast does nothing.
        if (!CtUtil.isFastDoubleClick()) {
            switch (v.getId()) {

                case R.id.set_msg_verify_eidt_del:
                    msgVerifyEdit.setText("");
                    break;
                case R.id.set_register_eidt_del:
                    registerEdit.setText("");
                    break;
                case R.id.msg_verify_agin_layout:
                    // The dashes inserted by RegisterWatcher are removed first, so "138-1234-5678"
                    // becomes the 11-digit "13812345678" before validation.
                    phone = registerEdit.getText().toString().trim().replaceAll("-", "");
                    if (!StringUtils.isBlank(phone)) {
                        // Both branches send a request exactly when CtUtil.checkPhone accepts the
                        // number; the length test only decides which branch sends it. A rejected
                        // number gets the phone-error toast.
                        if (phone.length() != 11 || !CtUtil.checkPhone(phone)) {
                            if (CtUtil.checkPhone(phone)) {
                                loadProgressDialog("正在获取验证码");
                                requestVerifyCode(phone);
                            } else {
                                ToastUtils.showOnceLongToast(this, R.string.ct_phone_erro);
                            }
                        } else {
                            loadProgressDialog("正在获取验证码");
                            requestVerifyCode(phone);
                        }
                    } else {
                        ToastUtils.showOnceLongToast(this, R.string.ct_phone_is_empty);
                    }
                    break;
                case R.id.id_btn_update_code:
                    // Normalises the number the same way as the resend branch before it is
                    // checked.
                    phone = registerEdit.getText().toString().trim().replaceAll("-", "");
                    if (!StringUtils.isBlank(phone)) {
                        if (CtUtil.checkPhone(phone)) {
                            verifyCode = msgVerifyEdit.getText().toString().trim();
                            LogUtils.d(TAG, "输入的验证码-----:" + verifyCode.length());
                            if (!StringUtils.isBlank(verifyCode)) {
                                if (phone.equals("") && verifyCode.equals("123456")) {//清空保存的设备码后直接登录
                                    loadProgressDialog("");
                                    PreferencesUtils.putString(UpdateDeviceCodeActivity.this, "jkey_phone_imei", "");
                                    imei = "";
                                    loginWithImei();
                                } else {
                                    // The code is checked only against the locally kept
                                    // serviceCode. If no code was requested, serviceCode is null,
                                    // equals returns false, and the mismatch toast shows.
                                    if (verifyCode.equals(serviceCode)) {
                                        loadProgressDialog("");
                                        // The device's current IMEI is sent, not the stored one.
                                        // imei is updated as well, so a later loginWithImei uses
                                        // the same value.
                                        imei = DeviceInfoUtil.getAndroidDeviceInfo(activity).getImei();
                                        updateDeviceCode(phone, imei);
                                    } else {//验证码不相等
                                        ToastUtils.showOnceToast(this, R.string.ct_code_is_four);
                                    }
                                }

                            } else {
                                ToastUtils.showOnceToast(this, R.string.ct_code_is_empty);
                            }

                        } else {
                            ToastUtils.showOnceLongToast(this, R.string.ct_phone_erro);
                        }
                    } else {
                        ToastUtils.showOnceLongToast(this, R.string.ct_phone_is_empty);
                    }
                    break;
            }
        }
    }

    /**
     * 请求获取手机验证码
     */
    private void requestVerifyCode(final String phone) {

        // With net_mode 0 the request is skipped and the progress dialog opened by onClick is
        // dismissed. No countdown starts in that case.
        if (GlobalVariables.net_mode == 0) {
            ToastUtils.showOnceLongToast(this, R.string.ct_net_is_no_connect);
            dismissProgressDialog();
        } else {
            Map<String, String> param = new HashMap<String, String>();
            param.put("", "11");
            // The phone number goes through RC4.rc4 before it is put into the parameters.
            param.put("phone", RC4.rc4(phone, ""));

            JsonObjectDefaultGetRequest jsonObjectDefaultGetRequest = new JsonObjectDefaultGetRequest("",
                    param, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    handleResponse(jsonObject);
                }

                public void handleResponse(JSONObject response) {
                    LogUtils.d(TAG, "获取验证码response------------");
                    try {
                        // The reply's code arrives as a string and is parsed to an int. A missing
                        // key or a non-numeric value throws, and the catch below only prints the
                        // trace.
                        int code = Integer.valueOf(response.getString("code"));
                        switch (code) {
                            case 1://成功
                                dismissProgressDialog();
                                ToastUtils.showOnceLongToast(activity, R.string.ct_get_code_success);
                                JSONObject result = response.getJSONObject("result");
                                // Keeps the captcha from the result object; the update button
                                // compares the typed code against this value.
                                serviceCode = CtJsonTool.GetStringFromJSON(result, "captcha");
                                LogUtils.d(TAG, "fromServiceCode---");
                                break;
                            case 0://失败
                                dismissProgressDialog();
                                ToastUtils.showOnceLongToast(activity, R.string.ct_get_code_fail);
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    LogUtils.d(TAG, "获取验证码VolleyError--------:" + volleyError.getMessage());
                    dismissProgressDialog();
                    ToastUtils.showOnceLongToast(activity, R.string.ct_service_is_busy);
                }
            });
            // The countdown starts as soon as the request is queued, not when the reply arrives,
            // so the resend layout is disabled whatever the reply turns out to be.
            BaseApplication.getInstance().addToRequestQueue(jsonObjectDefaultGetRequest, this);
            msgVerifyAginTv.setText(R.string.ct_msg_verify_agin_hint);
            countdown = 90;
            // Message 3 is handled at once, then reschedules itself every 1000 ms until countdown
            // reaches 1.
            handler.sendEmptyMessage(3);
        }
    }

    /**
     * 更新设备码
     */
    private void updateDeviceCode(String phone, final String code) {
        // Offline handling is the same as in requestVerifyCode: a toast, the progress dialog
        // dismissed, and no request sent.
        if (GlobalVariables.net_mode == 0) {
            ToastUtils.showOnceLongToast(this, R.string.ct_net_is_no_connect);
            dismissProgressDialog();
        } else {
            Map<String, String> param = new HashMap<String, String>();
            param.put("", "11");
            param.put("phone", RC4.rc4(phone, ""));
            // The code parameter carries the IMEI passed in as code, not the SMS code. The SMS
            // code itself is never sent in this flow.
            param.put("code", code);

            JsonObjectDefaultGetRequest jsonObjectDefaultGetRequest = new JsonObjectDefaultGetRequest("",
                    param, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    handleResponse(jsonObject);
                }

                public void handleResponse(JSONObject response) {
                    LogUtils.d(TAG, "更新设备码response------------:" + response.toString());
                    try {
                        int resultCode = Integer.valueOf(response.getString("code"));
                        switch (resultCode) {
                            case 1://成功
                                dismissProgressDialog();
                                LogUtils.d(TAG, "");
                                // The new IMEI is saved only after the server confirms, under
                                // jkey_phone_imei. init reads the same key, so this screen picks
                                // the value up next time.
                                PreferencesUtils.putString(activity, "jkey_phone_imei", code);
                                // Login starts only from the listener passed here, which dismisses
                                // the dialog and shows a progress dialog first.
                                CtUtil.showYesNoDialog(activity, null, "更改设备成功,是否立即登录", null, "", null, new
                                        DialogInterface.OnClickListener() {

                                    @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                dialog.cancel();
                                                loadProgressDialog("");
                                                loginWithImei();
                                            }
                                        });
                                break;
                            case 0://失败
                                dismissProgressDialog();
                                ToastUtils.showOnceLongToast(activity, R.string.ct_update_code_imei_error_text);
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    LogUtils.d(TAG, "更新设备码VolleyError--------:" + volleyError.getMessage());
                    dismissProgressDialog();
                    ToastUtils.showOnceLongToast(activity, R.string.ct_service_is_busy);
                }
            });
            BaseApplication.getInstance().addToRequestQueue(jsonObjectDefaultGetRequest, this);
        }
    }

    /**
     * Formats the phone field as 3-4-4 digits. It inserts dashes while the user types, and removes
     * the digit in front of a dash when a deletion reaches that dash.
     */
    class RegisterWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the field again rather than s, and trims it. The clear icon shows whenever
            // anything other than spaces is present.
            String phoneText = registerEdit.getText().toString().trim();
            if (phoneText.length() > 0) {
                setRegisterEidtDel.setVisibility(View.VISIBLE);
            } else {
                setRegisterEidtDel.setVisibility(View.GONE);
            }

            // 使用 if-else 来跟踪删除与添加状态
            if (previousLength == 0) {
                previousLength = phoneText.length();
            } else {
                if (previousLength > phoneText.length()) {
                    isDeleting = true;
                } else {
                    isDeleting = false;
                }
                previousLength = phoneText.length();
            }


            // Typing the third digit, "138", appends "-". The append calls this watcher again with
            // length 4, which matches neither 3 nor 8, so it stops there. At "138-1234" the second
            // dash is added, giving 13 characters for 11 digits.
            if (!isDeleting) { // 按下添加键时不自动删除
                if (phoneText.length() == 3 || phoneText.length() == 8) {
                    registerEdit.append("-");
                }
            } else {
                if (phoneText.length() == 3 || phoneText.length() == 8) {
                    // Deleting the dash of "138-" leaves "138". This line trims it to "13" and
                    // puts the cursor at 2, so a dash and the digit before it go together. The
                    // nested call sees length 2 and does nothing.
                    registerEdit.setText(phoneText.subSequence(0, phoneText.length() - 1));
                    registerEdit.setSelection(phoneText.length() - 1);
                }
            }
        }
    }

    /**
     * 验证码输入
     */
    class MsgVerifyWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Only toggles the clear icon for the code field; the code itself is read when the update
         * button is tapped.
         */
        @Override
        public void afterTextChanged(Editable s) {
            String editString = msgVerifyEdit.getText().toString().trim();
            if (editString.length() > 0) {
                setMsgVerifyEidtDel.setVisibility(View.VISIBLE);
            } else {
                setMsgVerifyEidtDel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Created with the activity, so it runs on the main thread and may touch views. Every
     * countdown tick and login result passes through it.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    // 获取验证码倒计时
                    if (countdown > 1) {
                        countdown--;
                        msgVerifyAginLayout.setEnabled(false);
                        msgVerifyAginTime.setText(countdown + "");
                        msgVerifyAginTime.setVisibility(View.VISIBLE);
                        msgVerifyAginLayout.setBackgroundColor(getResources().getColor(R.color.ct_gray_simaple));
                        msgVerifyAginTv.setTextColor(getResources().getColor(R.color.ct_gray));
                        msgVerifyAginTime.setTextColor(getResources().getColor(R.color.ct_red));
                        handler.sendEmptyMessageDelayed
                                (3, 1000);
                    } else {
                        // When countdown is 1 no further tick is posted, so the chain ends and the
                        // layout is enabled and restyled for another request.
                        msgVerifyAginLayout.setEnabled(true);
                        msgVerifyAginTime.setVisibility(View.GONE);
                        msgVerifyAginLayout.setBackgroundResource(R.drawable.ct_whilte_bg_selector);
                        msgVerifyAginTv.setTextColor(getResources().getColor(R.color.ct_red));
                    }
                    break;
                // Only loginWithImei sends 20 and 21. Success opens CtMainActivity and failure
                // opens LoginActivity; both then call ActivityCollector's finishActivity.
                case 20://成功
                    dismissProgressDialog();
                    startActivity(new Intent(activity, CtMainActivity.class));
                    ActivityCollector.getInstance().finishActivity();
                    break;
                case 21://失败
                    dismissProgressDialog();
                    startActivity(new Intent(activity, LoginActivity.class));
                    ActivityCollector.getInstance().finishActivity();
                    break;

            }
            // Returning false lets Handler.handleMessage run afterwards, which does nothing for
            // this plain Handler.
            return false;
        }
    });
    /**
     * The identifier sent by loginWithImei. init sets it from preferences or the device, and the
     * update button replaces it with the current IMEI before updateDeviceCode.
     */
    private String imei;

    /*
     * 开始登录
     */
    private void loginWithImei() {
        // Offline, the login is reported as failed through message 21, which sends the user to
        // LoginActivity.
        if (GlobalVariables.net_mode == 0) {
            ToastUtils.showOnceLongToast(activity, R.string.ct_net_is_no_connect);
            dismissProgressDialog();
            handler.sendEmptyMessage(21);//失败
        } else {
            LogUtils.d(TAG, "uuid_imei登陆" + imei);
            Map<String, String> param = new HashMap<String, String>();
            // The identifier is the only credential in this request; no phone number or code is
            // sent.
            param.put("code", imei);
            param.put("", "11");
            JsonObjectDefaultGetRequest jsonRequest = new JsonObjectDefaultGetRequest(""
                    , param, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    handleResponse(jsonObject);
                }

                public void handleResponse(JSONObject response) {
                    LogUtils.d(TAG, "" + response.toString());
                    try {
                        if (response != null) {
                            int code = Integer.valueOf(response.getString("code"));
                            switch (code) {
                                case 1://成功
                                    // The whole reply is parsed into the global user list. With
                                    // exactly one entry, index 0 is stored as the current one.
                                    GlobalVariables.global_userlist = UserBean.formatUserData(response.toString());
                                    if (GlobalVariables.global_userlist.size() == 1) {
                                        //只有一个小区
                                        PreferencesUtils.putInt(activity, "jkey_current_bindcompounds", 0);
                                    }
                                    LogUtils.d(TAG, "name----" + GlobalVariables.global_userlist.get(0).getName());
                                    LogUtils.d(TAG, "Compounds----" + GlobalVariables.global_userlist.get(0)
                                            .getCompounds().getName());
                                    LogUtils.d(TAG, "District----" + GlobalVariables.global_userlist.get(0)
                                            .getCompounds().getDistrict().getName());
                                    LogUtils.d(TAG, "City----" + GlobalVariables.global_userlist.get(0)
                                            .getCompounds().getDistrict().getCity().getName());
                                    LogUtils.d(TAG, "Province----" + GlobalVariables.global_userlist.get(0)
                                            .getCompounds().getDistrict().getCity().getProvince().getName());
                                    LogUtils.d(TAG, "Company----" + GlobalVariables.global_userlist.get(0)
                                            .getCompounds().getCompany().getName());
                                    // Message 20 leads to the main screen through handler.
                                    handler.sendEmptyMessage(20);//成功
                                    break;
                                case 0://失败
                                    handler.sendEmptyMessage(21);//失败
                                    break;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    LogUtils.d(TAG, "" + volleyError.getMessage());
                    ToastUtils.showOnceLongToast(activity, R.string.ct_service_is_busy);
                    // A network error counts as a failed login and leads to LoginActivity.
                    handler.sendEmptyMessage(21);//失败
                }
            });
            BaseApplication.getInstance().addToRequestQueue(jsonRequest, this);
        }
    }

}
