/*
 * Sign-up screen that takes a phone number and an SMS code, then registers the device either with
 * a typed home address or as a visitor, and finally logs in by device id and moves on to the main
 * or login screen. After onCreateView, onActivityCreated must run the view lookup, listener setup
 * and initData in that order. A successful code request is what enables the submit buttons. The
 * phone, code and device id fields are shared by every request method, and all navigation and the
 * resend countdown run through one Handler on the main thread, which is cleared in onDestroy.
 */
package com.velviro.base.ui.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;
import com.velviro.R;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velviro.base.BaseApplication;
import com.velviro.base.BaseFragment;
import com.velviro.base.CtMainActivity;
import com.velviro.base.ui.activity.LoginActivity;
import com.velviro.base.ui.activity.RegisterCenterActivity;
import com.velviro.base.ui.activity.RegisterNoticeActivity;
import com.velviro.base.ui.bean.UserBean;
import com.velviro.common.http.toolbox.JsonObjectDefaultGetRequest;
import com.velviro.common.util.CtUtil;
import com.velviro.common.util.DeviceInfoUtil;
import com.velviro.common.util.GlobalVariables;
import com.velviro.common.util.LogUtils;
import com.velviro.common.util.PreferencesUtils;
import com.velviro.common.util.RC4;
import com.velviro.common.util.StringUtils;
import com.velviro.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 入驻页面:手机与验证码
 */

public class RegisterPhoneFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Also used as the page name for the analytics start and end calls in onResume and onPause.
     */
    private static final String TAG = RegisterPhoneFragment.class.getSimpleName();
    private View rootView;
    private RegisterCenterActivity registerActivity;

    @Bind(R.id.idBtn_visitor)
    Button idBtnVisitor;//游客入驻

    private AlertView alertView;
    EditText dongEdit;
    EditText danYuanEdit;
    EditText floorEdit;
    EditText roomEdit;
    TextView communityText;

    private ImageView phoneClearImage;
    private EditText phoneEdit;
    private LinearLayout resendLayout;
    private TextView resendText;
    private TextView countdownText;
    private EditText codeEdit;
    private ImageView codeClearImage;
    private Button nextButton;


    /**
     * Set from the phone box with dashes removed on each click that needs it, then read by the
     * request methods when they build their parameters.
     */
    private String phone = null;
    /**
     * Device identifier sent as "code" in every request. It is loaded once in initData.
     */
    private String imei;
    private String verifyCode = null;

    /**
     * Seconds left before the resend area is enabled again. requestCode resets it to 90 and
     * message 3 counts it down.
     */
    private int countdown = 90;
    /**
     * Trimmed phone-box length seen on the previous text change. Comparing it with the new length
     * tells typing from deleting.
     */
    private int lastPhoneLength = 0;
    private boolean deleting = false;

    /**
     * Message 21 opens the login screen and message 20 opens the main screen, and each then
     * finishes the host activity. Message 3 is one countdown tick. Requests post 20 and 21 here
     * instead of navigating directly.
     */
    private  Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 21:
                    startActivity(new Intent(registerActivity, LoginActivity.class));
                    registerActivity.finish();
                    break;
                case 20:
                    startActivity(new Intent(registerActivity, CtMainActivity.class));
                    registerActivity.finish();
                    break;
                case 3:
                    // Trace: requestCode sets 90 and posts 3 at once, so the first tick shows 89.
                    // Each tick reposts itself after 1000 ms until a tick finds countdown at 1,
                    // which is about 89 seconds later. That tick hides the number and enables the
                    // resend area again.
                    if (countdown > 1) {
                        --countdown;
                        resendLayout.setEnabled(false);
                        countdownText.setText(countdown + "");
                        countdownText.setVisibility(View.VISIBLE);
                        resendLayout.setBackgroundColor(getResources().getColor(R.color.ct_gray_simaple));
                        resendText.setTextColor(getResources().getColor(R.color.ct_gray));
                        countdownText.setTextColor(getResources().getColor(R.color.ct_red));
                        handler.sendEmptyMessageDelayed(3, 1000);
                    } else {
                        resendLayout.setEnabled(true);
                        countdownText.setVisibility(View.GONE);
                        resendLayout.setBackgroundResource(R.drawable.ct_whilte_bg_selector);
                        resendText.setTextColor(getResources().getColor(R.color.ct_red));
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * Shows the clear icon while the phone box has text and adds dashes so the number reads as
     * 3-4-4 digits.
     */
    class PhoneTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String tel = phoneEdit.getText().toString().trim();
            if (tel.length() > 0) {
                phoneClearImage.setVisibility(View.VISIBLE);
            } else {
                phoneClearImage.setVisibility(View.GONE);
            }

            // 根据长度变化判断是输入还是删除
            if (lastPhoneLength == 0) {
                // With no earlier length recorded, only the length is stored here and deleting
                // keeps its previous value.
                lastPhoneLength = tel.length();
            } else {
                if (lastPhoneLength > tel.length()) {
                    deleting = true;
                } else {
                    deleting = false;
                }
                lastPhoneLength = tel.length();
            }

            if (!deleting) {
                // The appended dash triggers this watcher again, this time with length 4 or 9, so
                // no second dash is added. Example: typing "138" gives "138-", and typing on to
                // "138-1234" gives "138-1234-".
                if (tel.length() == 3 || tel.length() == 8) {
                    phoneEdit.append("-");
                }
            } else {
                if (tel.length() == 3 || tel.length() == 8) {
                    // Calling setText triggers the watcher again with one character fewer, which
                    // no longer matches 3 or 8. So a deletion that reaches 3 or 8 characters
                    // removes one more character, and the cursor is placed at the new end.
                    phoneEdit.setText(tel.subSequence(0, tel.length() - 1));
                    phoneEdit.setSelection(tel.length() - 1);
                }
            }

        }
    }

    /**
     * Only toggles the clear icon for the code box. Unlike the phone box, the code text is left
     * unchanged.
     */
    class CodeTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // 输入第一位验证码的时候就显示右边清空的按钮
            String code = codeEdit.getText().toString().trim();
            if (code.length() > 0) {
                codeClearImage.setVisibility(View.VISIBLE);
            } else {
                codeClearImage.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Inflates the layout and binds the ButterKnife field, which is the visitor button. The other
     * views are looked up later in findViewById, once the activity exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.ct_fragment_register_step2_layout, container, false);
        ButterKnife.bind(this, rootView);
        LogUtils.d(TAG, "RegisterPhoneFragment_____onCreateView");

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The host is cast to RegisterCenterActivity. Its visitor flag and its first fragment are
        // read later.
        registerActivity = (RegisterCenterActivity) getActivity();

        initTitleNavBar(rootView);

        // 控件的初始化

        findViewById();
        // 设置控件的监听
        setListener();
        // 初始化控件的初始化数据
        initData();
        LogUtils.d(TAG, "RegisterPhoneFragment_____onActivityCreated");
    }

    /**
     * Must run before setListener and initData, because both of them dereference these views.
     */
    @Override
    protected void findViewById() {

        phoneClearImage = (ImageView) rootView.findViewById(R.id.set_register_eidt_del);
        phoneEdit = (EditText) rootView.findViewById(R.id.register_edit);
        codeEdit = (EditText) rootView.findViewById(R.id.msg_verify_edit);
        codeClearImage = (ImageView) rootView.findViewById(R.id.set_msg_verify_eidt_del);
        nextButton = (Button) rootView.findViewById(R.id.msg_verify_next_btn);
        resendLayout = (LinearLayout) rootView.findViewById(R.id.msg_verify_agin_layout);
        resendText = (TextView) rootView.findViewById(R.id.msg_verify_agin_tv);
        countdownText = (TextView) rootView.findViewById(R.id.msg_verify_agin_time);

    }

    /**
     * Every click goes to this fragment's onClick, which tells the views apart by id. The visitor
     * button is wired separately by the generated binder.
     */
    @Override
    protected void setListener() {

        phoneClearImage.setOnClickListener(this);
        resendLayout.setOnClickListener(this);
        codeClearImage.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        codeEdit.addTextChangedListener(new CodeTextWatcher());
        phoneEdit.addTextChangedListener(new PhoneTextWatcher());

    }

    @Override
    protected void initData() {


        // Uses the device id saved in preferences. If none is saved, it falls back to the id read
        // from device info.
        imei = PreferencesUtils.getString(registerActivity, "jkey_phone_imei", DeviceInfoUtil.getAndroidDeviceInfo(registerActivity).getImei());

        // Both submit buttons stay disabled and gray until a code request returns code 1.
        nextButton.setEnabled(false);
        nextButton.setBackgroundResource(R.color.gray);

        idBtnVisitor.setEnabled(false);
        idBtnVisitor.setBackgroundResource(R.color.gray);

        // Only one submit path is shown. Visitor mode keeps the visitor button, and otherwise the
        // address-dialog "next" button is kept.
        if(registerActivity.visitor){
            nextButton.setVisibility(View.GONE);
        }else {
            idBtnVisitor.setVisibility(View.GONE);
        }

    }
    /**
     * Pairs with the onPageEnd call in onPause so analytics can time this page.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG); //统计页面
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);

    }
    /**
     * Releases the bound visitor button along with the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Removing all pending messages stops a running countdown tick and any queued 20 or 21
     * navigation from touching views or the activity after destruction.
     */
    @Override
    public void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Receives clicks both from the listeners set in setListener and from the visitor button
     * through the generated binder.
     */
    @OnClick({R.id.idBtn_visitor})
    @Override
    public void onClick(View v) {
        // Drops a click that arrives too soon after the previous one, so a double tap can't start
        // two requests.
        if (CtUtil.isFastDoubleClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.set_register_eidt_del:
                phoneEdit.setText("");
                break;
            case R.id.msg_verify_agin_layout:
                phone = phoneEdit.getText().toString().trim();
                // Removes the dashes the phone watcher inserted before validating. For example
                // "138-1234-5678" becomes "13812345678".
                phone=phone.replaceAll("-","");
                if (!StringUtils.isBlank(phone)) {
                    if (CtUtil.checkPhone(phone)) {
                        requestCode();
                    } else {
                        ToastUtils.showOnceLongToast(registerActivity, R.string.ct_phone_erro);
                    }
                } else {
                    ToastUtils.showOnceLongToast(registerActivity, R.string.ct_phone_is_empty);
                }
                break;
            case R.id.set_msg_verify_eidt_del:
                codeEdit.setText("");
                break;
            // The normal path checks the phone and code, then asks for the home address. The
            // request itself is sent later, from the dialog's item click.
            case R.id.msg_verify_next_btn:
                phone = phoneEdit.getText().toString().trim();
                phone=phone.replaceAll("-","");

                if (!StringUtils.isBlank(phone)) {
                    if (CtUtil.checkPhone(phone)) {
                        verifyCode = codeEdit.getText().toString().trim();
                        LogUtils.d(TAG, verifyCode + "");
                        if (!StringUtils.isBlank(verifyCode)) {
                            showRegisterDialog();
                                // Must come after showRegisterDialog, which creates alertView.
                                alertShowExt();

                        } else {
                            ToastUtils.showOnceToast(registerActivity, R.string.ct_code_is_empty);
                        }
                    } else {
                        ToastUtils.showOnceLongToast(registerActivity, R.string.ct_phone_erro);
                    }
                } else {
                    ToastUtils.showOnceLongToast(registerActivity, R.string.ct_phone_is_empty);
                }
                break;
            // The visitor path makes the same phone and code checks but skips the address dialog
            // and posts the code directly.
            case R.id.idBtn_visitor:
                phone = phoneEdit.getText().toString().trim();
                phone=phone.replaceAll("-","");
                if (!StringUtils.isBlank(phone)) {
                    if (CtUtil.checkPhone(phone)) {
                        verifyCode = codeEdit.getText().toString().trim();
                        LogUtils.d(TAG, verifyCode + "");
                        if (!StringUtils.isBlank(verifyCode)) {
                            // The progress dialog is dismissed by submitCode's response or error
                            // handler, or at once when offline.
                            loadProgressDialog("");
                            submitCode();
                        } else {
                            ToastUtils.showOnceToast(registerActivity, R.string.ct_code_is_empty);
                        }
                    } else {
                        ToastUtils.showOnceLongToast(registerActivity, R.string.ct_phone_erro);
                    }
                } else {
                    ToastUtils.showOnceLongToast(registerActivity, R.string.ct_phone_is_empty);
                }

                break;
        }
    }

    /**
     * 注册输入小区详细地址dialog
     *
     */
    private void showRegisterDialog() {
        // 自定义对话框
        ViewGroup addressView = (ViewGroup) LayoutInflater.from
                (registerActivity).inflate(R.layout.ct_dialog_register_extview, null);

        // Builds the dialog with a cancel label and one item. Its click listener reads the four
        // address boxes, which are only found after this call returns, so they are assigned by the
        // time any click arrives.
        alertView = CtUtil.showAlertView(null, null, getString(R.string.ct_cancel), new String[]{""},
                null, registerActivity, true, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // Only acts on clicks from this dialog with a position other than -1, so
                        // that click value never starts a registration.
                        if (o == alertView && position != -1) {

                            // 判断注册地址
                            String dong = dongEdit.getText().toString();
                            String danYuan = danYuanEdit.getText().toString();
                            String ceng = floorEdit.getText().toString();
                            String room = roomEdit.getText().toString();
                            if (validateAddress(dong, danYuan, ceng, room)) {
                                loadProgressDialog("");
                                // The four parts are joined with nothing between them. For example
                                // "3", "2", "5" and "501" become "325501", which is sent as
                                // sign_infomation.
                                submitRegistration(dong + "" + danYuan + "" + ceng + "" + room + "");
                            }
                        }
                    }
                }, false, new OnDismissListener() {
                    @Override
                    public void onDismiss(Object o) {

                    }
                }, false, addressView);

        dongEdit = ButterKnife.findById(addressView, R.id.idEdit_dong);
        danYuanEdit = ButterKnife.findById(addressView, R.id.idEdit_danYuan);
        floorEdit = ButterKnife.findById(addressView, R.id.idEdit_ceng);
        roomEdit = ButterKnife.findById(addressView, R.id.idEdit_room);
        communityText = ButterKnife.findById(addressView, R.id.idTv_subText);

        // Copies the community name shown on the host's first fragment into the dialog header.
        // This assumes that fragment is a RegisterSelectedFragment.
        communityText.setText(((RegisterSelectedFragment) registerActivity.fragments[0]).idCommunityTv.getText().toString());

    }

    /**
     * 地址弹出框显示
     */
    public void alertShowExt() {
        // Throws if showRegisterDialog has not run first, because alertView is only set there.
        alertView.show();
    }

    /**
     * 验证输入地址
     *
     * @param dong
     * @param danYuan
     * @param ceng
     * @param room
     */
    private boolean validateAddress(String dong, String danYuan, String ceng, String room) {
        // All four address parts must be non-blank. Otherwise a toast is shown and no request is
        // sent.
        if (StringUtils.isBlank(dong) || StringUtils.isBlank(danYuan)
                || StringUtils.isBlank(ceng) || StringUtils.isBlank(room)) {
            ToastUtils.showShortToast(registerActivity, "");
            return false;
        }
        return true;
    }


    /**
     * 获取验证码
     */
    private void requestCode() {
        // A net_mode of 0 is treated as no connection. The user only gets a toast and no countdown
        // starts.
        if (GlobalVariables.net_mode == 0) {
            ToastUtils.showOnceLongToast(registerActivity, R.string.ct_net_is_no_connect);
        } else {
            Map<String, String> params = new HashMap<String, String>();
            // With a blank device id, no request is sent and the countdown does not start.
            if (!StringUtils.isBlank(imei)) {
                LogUtils.d(TAG, imei + "");
                params.put("code", imei);// 设备唯一标示
                // The phone is passed through RC4 before sending. The code and device id are sent
                // as they are.
                params.put("phone", RC4.rc4(phone, ""));

                params.put("", "11");

                // Sends the community chosen on the host's first fragment along with the request.
                params.put("userChooseCompoundsId", ((RegisterSelectedFragment) registerActivity.fragments[0]).compoundsId);

                String url = "";
                JsonObjectDefaultGetRequest request = new JsonObjectDefaultGetRequest(url, params,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject jsonObject) {
                                handleResponse(jsonObject);
                            }

                            public void handleResponse(JSONObject response) {
                                LogUtils.d(TAG, "response------------:" + response.toString());
                                try {
                                    // The server's "code" field is a string that is parsed as an
                                    // integer. A value not listed below does nothing.
                                    switch (Integer.valueOf(response.getString("code"))) {
                                        // Code 1 is the only case that enables the two submit
                                        // buttons and turns them blue.
                                        case 1:
                                            // 成功获取短信
                                            ToastUtils.showOnceLongToast(registerActivity, R.string.ct_get_code_success);

                                            nextButton.setEnabled(true);
                                            nextButton.setBackgroundResource(R.drawable.ct_blue_btn_bg_selector);

                                            idBtnVisitor.setEnabled(true);
                                            idBtnVisitor.setBackgroundResource(R.drawable.ct_blue_btn_bg_selector);
                                            break;
                                        case 0:
                                            ToastUtils.showOnceLongToast(registerActivity, R.string.ct_get_code_fail);
                                            break;
                                        case 2:
                                            ToastUtils.showOnceLongToast(registerActivity, R.string.ct_phonedevice_is_register);
                                            break;
                                        case 3:
                                            ToastUtils.showOnceLongToast(registerActivity, R.string.ct_phone_is_register);
                                            break;
                                        case 4:
                                            // Code 4 opens the notice screen and closes the
                                            // sign-up flow.
                                            Intent intent = new Intent(registerActivity, RegisterNoticeActivity.class);
                                            startActivity(intent);
                                            registerActivity.finish();
                                            break;
                                        // Code 5 skips the submit step and goes straight to login,
                                        // which then navigates by message 20 or 21.
                                        case 5:
                                            // 成功获取短信 但是已有账号绑定
                                            loadProgressDialog("");
                                            login();
                                            break;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogUtils.d(TAG, "VolleyError--------:" + error.getMessage());
                        ToastUtils.showOnceLongToast(registerActivity, R.string.ct_service_is_busy);
                    }
                });

                // Volley runs the request off the main thread and delivers both listeners on the
                // main thread, so the view updates above are allowed.
                BaseApplication.getInstance().addToRequestQueue(request, this);

                // 开始计时90秒的按钮
                resendText.setText(R.string.ct_msg_verify_agin_hint);
                // The countdown starts as soon as the request is queued, whether or not the server
                // later accepts it.
                countdown = 90;
                handler.sendEmptyMessage(3);
            }
        }
    }

    /**
     * 提交注册
     *
     * @param address 获取用户填写单元号
     */
    private void submitRegistration(String address) {
        // Offline, the progress dialog opened by the dialog click is dismissed here, because no
        // response will come to close it.
        if (GlobalVariables.net_mode == 0) {
            ToastUtils.showOnceLongToast(registerActivity, R.string.ct_net_is_no_connect);
            dismissProgressDialog();
        } else {
            Map<String, String> params = new HashMap<String, String>();
            if (!StringUtils.isBlank(imei)) {
                LogUtils.d(TAG, "uuid_imei注册" + imei);
                params.put("code", imei);// 设备唯一标示
                params.put("phone", RC4.rc4(phone, ""));
                // Sends the typed SMS code saved by onClick. The server checks it, and code 2
                // means it was wrong.
                params.put("captcha", this.verifyCode);

                params.put("", "11");

                params.put("sign_infomation", address);

                String url = "";
                JsonObjectDefaultGetRequest request = new JsonObjectDefaultGetRequest(url, params,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject jsonObject) {
                                handleResponse(jsonObject);
                            }

                            public void handleResponse(JSONObject response) {
                                // The dialog is dismissed first, so each branch below starts from
                                // a closed dialog. Case 1 opens a new one for login.
                                dismissProgressDialog();
                                LogUtils.d(TAG, "response------------:" + response.toString());
                                try {
                                    // Response codes: 1 means registered and login follows, 0
                                    // means failed, 2 means bad SMS code and 3 means the notice
                                    // screen. Any other value is ignored.
                                    switch (Integer.valueOf(response.getString("code"))) {
                                        case 1:
                                            ToastUtils.showOnceLongToast(registerActivity, R.string.ct_register_success);
                                            // 成功注册 马上进行登陆 缓存用户数据 发送通知进入主页面
                                            loadProgressDialog("");
                                            login();
                                            break;
                                        case 0:
                                            ToastUtils.showOnceLongToast(registerActivity, R.string.ct_register_fail);
                                            break;
                                        case 2:
                                            ToastUtils.showOnceLongToast(registerActivity, R.string.ct_code_is_error);
                                            break;
                                        case 3:
                                            // Code 3 leaves the flow for the notice screen and
                                            // finishes the host activity.
                                            Intent intent = new Intent(registerActivity, RegisterNoticeActivity.class);
                                            startActivity(intent);
                                            registerActivity.finish();
                                            break;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogUtils.d(TAG, "VolleyError--------:" + error.getMessage());
                        // On a network or server error, the dialog is closed and a busy toast is
                        // shown. The screen stays put so the user can retry.
                        dismissProgressDialog();
                        ToastUtils.showOnceLongToast(registerActivity, R.string.ct_service_is_busy);
                    }
                });

                BaseApplication.getInstance().addToRequestQueue(request, this);
            }
        }
    }

    /**
     * 游客居住
     */
    private void submitCode() {
        // The visitor version of submitRegistration. It is the same request without the address
        // parameter, and its response codes are handled the same way.
        if (GlobalVariables.net_mode == 0) {
            ToastUtils.showOnceLongToast(registerActivity, R.string.ct_net_is_no_connect);
            dismissProgressDialog();
        } else {
            Map<String, String> params = new HashMap<String, String>();
            if (!StringUtils.isBlank(imei)) {
                LogUtils.d(TAG, "uuid_imei注册" + imei);
                params.put("code", imei);// 设备唯一标示
                params.put("phone", RC4.rc4(phone, ""));
                // The captcha is the code typed by the user, and the phone is sent in the same RC4
                // form as in requestCode.
                params.put("captcha", this.verifyCode);

                params.put("", "11");

                String url = "";
                JsonObjectDefaultGetRequest request = new JsonObjectDefaultGetRequest(url, params,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject jsonObject) {
                                handleResponse(jsonObject);
                            }

                            public void handleResponse(JSONObject response) {
                                dismissProgressDialog();
                                LogUtils.d(TAG, "response------------:" + response.toString());
                                try {
                                    switch (Integer.valueOf(response.getString("code"))) {
                                        // A successful visitor registration also moves straight to
                                        // login, so the user id gets loaded before the main screen
                                        // opens.
                                        case 1:
                                            ToastUtils.showOnceLongToast(registerActivity, R.string.ct_register_success);
                                            // 成功注册 马上进行登陆 缓存用户数据 发送通知进入主页面
                                            loadProgressDialog("");
                                            login();
                                            break;
                                        case 0:
                                            ToastUtils.showOnceLongToast(registerActivity, R.string.ct_register_fail);
                                            break;
                                        case 2:
                                            ToastUtils.showOnceLongToast(registerActivity, R.string.ct_code_is_error);
                                            break;
                                        case 3:
                                            Intent intent = new Intent(registerActivity, RegisterNoticeActivity.class);
                                            startActivity(intent);
                                            registerActivity.finish();
                                            break;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogUtils.d(TAG, "VolleyError--------:" + error.getMessage());
                        dismissProgressDialog();
                        ToastUtils.showOnceLongToast(registerActivity, R.string.ct_service_is_busy);
                    }
                });

                BaseApplication.getInstance().addToRequestQueue(request, this);
            }
        }
    }

    /**
     * 登陆账号
     */
    private void login() {

        // Offline, the dialog is closed and the login screen is opened through message 21.
        if (GlobalVariables.net_mode == 0) {
            ToastUtils.showOnceLongToast(registerActivity, R.string.ct_net_is_no_connect);
            dismissProgressDialog();
            handler.sendEmptyMessage(21);
        } else {
            LogUtils.d(TAG, "uuid_imei登陆" + imei);
            // 登陆操作 当账号已经注册---或者别的  都是需要触发登陆操作 要不然都获取不到userId
            Map<String, String> params = new HashMap<String, String>();
            // Login sends only the device id, not the phone or code, so it works for a device the
            // server already has registered.
            params.put("code", imei); // 设备唯一标示
            params.put("", "11");

            String url = "";
            JsonObjectDefaultGetRequest request = new JsonObjectDefaultGetRequest(url, params,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            handleResponse(jsonObject);
                        }

                        public void handleResponse(JSONObject response) {
                            dismissProgressDialog();
                            LogUtils.d(TAG, "response+"+response.toString());
                            if (response != null) {
                                try {
                                    switch (Integer.valueOf(response.getString("code"))) {
                                        case 1:
                                            // Replaces the global user list with the accounts
                                            // parsed from the whole response. The logging below
                                            // reads the first entry and its nested community,
                                            // district, city, province and company.
                                            GlobalVariables.global_userlist = UserBean.formatUserData(response.toString());
                                            // 只有一个小区时默认选中第一个
                                            if (GlobalVariables.global_userlist.size() == 1) {
                                                PreferencesUtils.putInt(registerActivity, "jkey_current_bindcompounds", 0);
                                            }
                                            LogUtils.d(TAG,"name----"+GlobalVariables.global_userlist.get(0).getName());
                                            LogUtils.d(TAG,"Compounds----"+GlobalVariables.global_userlist.get(0).getCompounds().getName());
                                            LogUtils.d(TAG,"District----"+GlobalVariables.global_userlist.get(0).getCompounds().getDistrict().getName());
                                            LogUtils.d(TAG,"City----"+GlobalVariables.global_userlist.get(0).getCompounds().getDistrict().getCity().getName());
                                            LogUtils.d(TAG,"Province----"+GlobalVariables.global_userlist.get(0).getCompounds().getDistrict().getCity().getProvince().getName());
                                            LogUtils.d(TAG,"Company----"+GlobalVariables.global_userlist.get(0).getCompounds().getCompany().getName());

                                            // Navigation goes through the handler, which starts
                                            // the main screen and finishes the host.
                                            handler.sendEmptyMessage(20);
                                            break;
                                        // Code 0 sends the user to the normal login screen. Other
                                        // codes do nothing after the dialog is closed.
                                        case 0:
                                            handler.sendEmptyMessage(21);
                                            break;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    LogUtils.d(TAG, "VolleyError------" + error.getMessage());
                    ToastUtils.showOnceLongToast(registerActivity, R.string.ct_service_is_busy);
                    dismissProgressDialog();
                    // A failed login request also falls back to the login screen after a busy
                    // toast.
                    handler.sendEmptyMessage(21);
                }
            });
            BaseApplication.getInstance().addToRequestQueue(request, this);
        }
    }


}
