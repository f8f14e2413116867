/*
 * Collects a viewing request for one listing: contact name, phone and a description. When the
 * title bar's right button is pressed, it posts them together with the listing id and a device
 * code. onCreate binds the views, and init reads the listing bean passed in under
 * "housePostingDetailsBean". HandleRightNavBtn checks the fields in order and then calls
 * requestWatchHouse. The server's reply code selects an error toast, a success dialog, or a new
 * login followed by the same request sent again.
 */
package com.velviro.salehouse.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velviro.R;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velviro.base.ActivityCollector;
import com.velviro.base.BaseActivity;
import com.velviro.base.BaseApplication;
import com.velviro.common.http.toolbox.JsonObjectDefaultPostRequest;
import com.velviro.common.http.toolbox.RequestManage;
import com.velviro.common.util.CtUtil;
import com.velviro.common.util.GlobalVariables;
import com.velviro.common.util.LogUtils;
import com.velviro.common.util.PreferencesUtils;
import com.velviro.common.util.StringUtils;
import com.velviro.common.util.ToastUtils;
import com.velviro.salehouse.bean.HousePostingDetailsBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WatchHouseActivity extends BaseActivity {

	private WatchHouseActivity activity;
	
	@Bind(R.id.id_edit_contact)
	EditText idEditContact;
	
	@Bind(R.id.id_edit_contactPhone)
	EditText idEditContactPhone;
	
	@Bind(R.id.id_edit_houseDescription)
	EditText idEditHouseDescription;
	
	// 房源信息详细内容
	private HousePostingDetailsBean housePostingDetails;

	
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ct_activity_watch_house);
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
    	
    }

    @Override
    protected void init() {
    	// The title, back button and "commit" right button are set here; the right button's press
    	// arrives at HandleRightNavBtn.
    	mTitleTextView.setText(R.string.ct_house_watchHouseTitle_text);
    	showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);
    	showRightTxtBtn(getResources().getString(R.string.ct_commit));
    	
    	Intent intent = getIntent();
    	if (intent != null) {
    		// The bean is stored only if the extra exists; HandleRightNavBtn later reads its id
    		// without checking for null.
    		housePostingDetails = intent.getParcelableExtra("housePostingDetailsBean");
    	}
    }

    @Override
    protected void HandleRightNavBtn() {
    	// Each field is trimmed and checked in turn. The first blank one shows its own toast and
    	// stops the submission, so whitespace-only input counts as empty.
    	if (!CtUtil.isFastDoubleClick()) {
    		
    		final String contact = idEditContact.getText().toString().trim();
    		if (StringUtils.isBlank(contact)) {
    			ToastUtils.showOnceToast(activity, R.string.ct_house_watchHouseContact_text);
    			return;
    		}
    		
    		final String contactPhone = idEditContactPhone.getText().toString().trim();
    		if (StringUtils.isBlank(contactPhone)) {
    			ToastUtils.showOnceToast(activity, R.string.ct_house_watchHouseContactPhone_text);
    			return;
    		}
    		
    		final String description = idEditHouseDescription.getText().toString().trim();
    		if (StringUtils.isBlank(description)) {
    			ToastUtils.showOnceToast(activity, R.string.ct_house_watchHouseDesc_text);
    			return;
    		}
    		
    		/**
			 * 获取手机IMEI码
			 */
			final String code = PreferencesUtils.getString(activity, "jkey_phone_imei", null);
			
			// This screen has no time picker, so orderTime is always sent without content.
			final String orderTime = "";
			
			// The listing id is turned into text by concatenation, so id 57 is sent as "57".
			final String housePostingDetailsId = housePostingDetails.getId() + "";
			
			// code is null when nothing is stored under "jkey_phone_imei", and it is passed on as
			// it is.
			requestWatchHouse(contact, contactPhone, description, orderTime, housePostingDetailsId, code);
    	}
    }

    /**
     * 预约看房
     * 
     * @param contact
     * 				联系人
     * @param contactPhone
     * 				联系人手机号
     * @param description
     * 				描述
     * @param orderTime
     * 				预约时间
     */
    private void requestWatchHouse(final String contact,final String contactPhone, final String description, final String orderTime, 
    		final String housePostingDetailsId, final String code) {
		// A net_mode of 0 counts as offline: a toast is shown, any progress dialog is dismissed,
		// and no request is built.
		if (GlobalVariables.net_mode == 0) {
			ToastUtils.showOnceLongToast(WatchHouseActivity.this, R.string.ct_net_is_no_connect);
			dismissProgressDialog();
		} else {
			// These parameters form the POST body. async and bid are fixed values sent with every
			// request; the rest come from the form and the bean.
			Map<String, String> params = new HashMap<String, String>();
			params.put("async", "y");
			params.put("bid", "11");
			params.put("contact", contact);
			params.put("contactPhone", contactPhone);
			params.put("description", description);
			params.put("orderTime", orderTime);
			params.put("housePostingDetailsId", housePostingDetailsId);
			params.put("code", code);
			JsonObjectDefaultPostRequest jsonObjectDefaultPostRequest = new JsonObjectDefaultPostRequest(
					"https://203.0.113.10:8080/service/addHouseRequest.action", params,
					new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							// The progress dialog is dismissed first, whatever the reply code
							// turns out to be.
							dismissProgressDialog();
							LogUtils.d("WatchHouseActivity", "我想看房response-------" + response.toString());
							try {
								// The reply's "code" string is parsed as an int. The value 0 shows
								// a server error, 1 shows the success dialog, and -1 means the
								// session has expired. Any other value does nothing. If the code
								// is missing or not a number, the exception is caught and printed.
								switch (Integer.parseInt(response.getString("code"))) {
								// 服务器错误
								case 0:
									ToastUtils.showOnceLongToast(WatchHouseActivity.this, R.string.ct_net_is_no_error);
									break;
								// 成功
								case 1:
									// 成功提示框
									CtUtil.showYesNoDialog(activity,
											null,
											activity.getResources().getString(R.string.ct_house_watch_success_text),
											null,
											activity.getResources().getString(R.string.ct_ok),
											null,
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(DialogInterface dialog, int which) {
													// The dialog is dismissed before ActivityCollector
													// finishes an activity, so it is not left attached
													// to a closing window.
													dialog.dismiss();
													dialog.cancel();
													// 关闭详情界面
													ActivityCollector.getInstance().finishActivity();
												}
											});
									break;
								// 告知REST接口session已经过期so来登录
								case -1:
									// After logging in again, beginRequest calls requestWatchHouse
									// with the same final arguments, so the user does not refill
									// the form. Each further -1 reply starts another login and
									// another send.
									RequestManage.getInstance().requestLoginWhenSessionDead(WatchHouseActivity.this, 
											new RequestManage.DoNextRequestListener() {
										
										@Override
										public void beginRequest() {
											requestWatchHouse(contact, contactPhone, description, orderTime, housePostingDetailsId, code);
										}
									});
									break;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					},
					new Response.ErrorListener() {
										
										@Override
										public void onErrorResponse(VolleyError error) {
											// Volley failures, such as timeouts or HTTP errors,
											// dismiss the progress dialog, log the message and
											// show a "service busy" toast.
											dismissProgressDialog();
											LogUtils.d("WatchHouseActivity", "我想看房VolleyError------" + error.getMessage());
											ToastUtils.showOnceLongToast(WatchHouseActivity.this, R.string.ct_service_is_busy);
										}
									});
			
			// Nothing is sent until the request joins the application's shared queue here; the
			// listeners above run later, when the reply or the error arrives.
			BaseApplication.getInstance().addToRequestQueue(jsonObjectDefaultPostRequest, WatchHouseActivity.this);
		}
	}
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    }
	
}
