/*
 * Lets the user pay one or several fee items through one of three channels and runs the server
 * round trips for that channel. init reads the fees from the launching Intent, shows their total
 * and builds revFeeIdsArr and itemName. onClick reads the total back from the screen, converts it
 * to cents and calls requestAlipayInfo, requestWeixinPayInfo or requestUnionPayInfo, which fetch
 * order parameters and hand them to OrderPayActivity's pay methods. The union path goes on through
 * a listener into verifyUnionPayData and queryUnionPayOrderStatus. A success posted as event 37
 * reaches onEventMainThread, which shows a dialog that closes this screen and two others.
 */
package com.velviro.paycost.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.OnItemClickListener;
import com.velviro.R;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velviro.base.ActivityCollector;
import com.velviro.base.BaseApplication;
import com.velviro.base.OrderPayActivity;
import com.velviro.base.ui.bean.UserBean;
import com.velviro.common.http.toolbox.JsonObjectDefaultGetRequest;
import com.velviro.common.http.toolbox.JsonObjectDefaultPostRequest;
import com.velviro.common.http.toolbox.RequestManage;
import com.velviro.common.util.CtJsonTool;
import com.velviro.common.util.CtUtil;
import com.velviro.common.util.GlobalVariables;
import com.velviro.common.util.GsonUtil;
import com.velviro.common.util.LogUtils;
import com.velviro.common.util.PreferencesUtils;
import com.velviro.common.util.StringUtils;
import com.velviro.common.util.ToastUtils;
import com.velviro.paycost.bean.FeeBean;
import com.velviro.shop.bean.PayParamsResultBean;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 支付方式选择
 */
public class PayTypesActivity extends OrderPayActivity implements
		View.OnClickListener {

	/**
	 * Used both as the log tag and as the page name passed to MobclickAgent in onResume and
	 * onPause.
	 */
	private static final String TAG = PayTypesActivity.class.getSimpleName();
	@Bind(R.id.id_tv_final_money)
	TextView idTvFinalMoney;
	@Bind(R.id.alipay_paytypes_client_rl)
	RelativeLayout alipayPaytypesClientRl;
	@Bind(R.id.weixin_paytypes_client_rl)
	RelativeLayout weixinPaytypesClientRl;
	@Bind(R.id.unionpay_paytypes_client_rl)
	RelativeLayout unionpayPaytypesClientRl;
	/**
	 * Self reference that the anonymous listeners use as their Context; it is set in onCreate
	 * before init runs.
	 */
	private PayTypesActivity activity;
	private UserBean userBean;
	/**
	 * 1 means a merged payment of the fees in mFeeBeanList, and 2 means a single feeBean; it stays
	 * -1 when the extra is absent, and then init adds no fee data.
	 */
	private int fromFlag = -1;
	private FeeBean feeBean;
	private String itemName;
	private String itemTitle;
	/**
	 * Written by the requestWeixinPayInfo response, so the trade number of that channel outlives
	 * the callback.
	 */
	private String outTradeNo;// 微信支付的商户订单号
	/**
	 * Keys of each per-fee map that is serialized into revFeeIdsArr.
	 */
	private final String revFeeIdKey = "revFeeId";
	private final String revFeeKey = "revFee";
	private final String cusIdKey = "CusID";
	private final String ipItemNameKey = "IpItemName";
	/**
	 * JSON text sent as the revFeeIdsArr parameter by all three pay requests; it stays null unless
	 * init handled fromFlag 1 or 2.
	 */
	private String revFeeIdsArr = null;
	/**
	 * moneyFormat gives yuan with two decimals and fenFormat gives a whole number for amounts in
	 * cents; for example 150.5 formats to 150.50 and 15050.0 to 15050.
	 */
	DecimalFormat moneyFormat = new DecimalFormat("0.00");
	DecimalFormat fenFormat = new DecimalFormat("0");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be set before ButterKnife.bind, which looks up the bound views in it.
		setContentView(R.layout.ct_activity_paytype_layout);
		ButterKnife.bind(this);
		activity = this;
		// Registration lets onEventMainThread receive the payment result events; onDestroy undoes
		// it.
		CtUtil.registerEventBus(this);
		initTitleNavBar();
		findViewById();
		setListener();
		// init runs last because it needs activity and the bound idTvFinalMoney.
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
		mTitleTextView.setText(R.string.ct_paycost_way_text);
		showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);

		// userBean supplies the fallback CusID and the userId sent in every pay request.
		userBean = CtUtil.getBindUserBean(activity);

		Intent intent = getIntent();
		if (intent != null) {
			fromFlag = intent.getIntExtra("fromFlag", -1);
			// allMoney stays 0 for an unrecognised fromFlag, so the screen then shows 0.00.
			double allMoney = 0;
			List<String> revFeeIdBeanList = new ArrayList<String>();
			switch (fromFlag) {
			case 1:// 多费用项合并支付
				// payAllMoney sets only the displayed total; the per-item amounts below are
				// recomputed from each FeeBean.
				String payAllMoney = intent.getStringExtra("payAllMoney");
				allMoney = Double.parseDouble(payAllMoney);
				ArrayList<FeeBean> feeBeanList = intent
						.getParcelableArrayListExtra("mFeeBeanList");
				if (feeBeanList.size() > 1) {
					// Sorts the largest amount first, so element 0 names the whole payment.
					Collections.sort(feeBeanList, new Comparator() {
						@Override
						public int compare(Object lhs, Object rhs) {
							return compareByFees((FeeBean) lhs, (FeeBean) rhs);
						}

						/**
						 * 按金额从大到小排序
						 * 
						 * @param feeBean1 前一项费用
						 * @param feeBean2 后一项费用
						 * @return 1 如果后者金额大于前者 <br>
						 *         0 如果两者金额相等 <br>
						 *         -1 如果后者金额小于前者
						 */
						public int compareByFees(FeeBean feeBean1,
								FeeBean feeBean2) {
							// Both sides are rounded to two decimals through moneyFormat before
							// comparing, so amounts that differ below a cent compare equal.
							String compareMoneyForm1 = moneyFormat
									.format(Double.parseDouble(feeBean1
											.getPriFailures())
											+ Double.parseDouble(feeBean1
													.getLFFailures()));
							String compareMoneyForm2 = moneyFormat
									.format(Double.parseDouble(feeBean2
											.getPriFailures())
											+ Double.parseDouble(feeBean2
													.getLFFailures()));
							// With 50.00 for lhs and 80.00 for rhs, results is 30 and the method
							// returns 1, which puts rhs first; this gives descending order.
							double results = Double
									.parseDouble(compareMoneyForm2)
									- Double.parseDouble(compareMoneyForm1);
							if (results > 0) {
								return 1;
							} else if (results == 0) {
								return 0;
							} else {
								return -1;
							}
						}
					});
				}
				// With several fees, the largest item's name gets 等 appended; in both branches
				// itemTitle is getRepYears followed by that name.
				if (feeBeanList.size() > 1) {
					itemName = feeBeanList.get(0).getIpItemName()+"等";
					itemTitle = feeBeanList.get(0).getRepYears()+itemName;
				} else {
					itemName = feeBeanList.get(0).getIpItemName();
					itemTitle = feeBeanList.get(0).getRepYears()+itemName;
				}
				LogUtils.d(TAG,"其中金额最大的ID与ename为"+feeBeanList.get(0).getID()+itemName);
				revFeeIdBeanList.clear();
				// Each fee becomes one map holding its ID, its amount in cents, its item name and
				// a CusID; for example, PriFailures 120.5 plus LFFailures 30 gives itemTotalMoney
				// 150.50 and revFee 15050.
				for (FeeBean feeBean : feeBeanList) {
					String itemTotalMoney = moneyFormat.format(Double.parseDouble(feeBean.getPriFailures())+Double.parseDouble(feeBean.getLFFailures()));
					Map<String, String> revFeeIdBeanJson = new HashMap<String, String>();
					revFeeIdBeanJson.put(revFeeIdKey, feeBean.getID());
					revFeeIdBeanJson.put(revFeeKey,
							fenFormat.format(Double.parseDouble(itemTotalMoney)*100));
					
					revFeeIdBeanJson.put(ipItemNameKey,feeBean.getIpItemName());
					//CusID
					if (StringUtils.isBlank(feeBean.getCusID())) {
						revFeeIdBeanJson.put(cusIdKey,userBean.getCode());
					}else {
						revFeeIdBeanJson.put(cusIdKey,feeBean.getCusID());
					}
					
					// Each map is turned into a JSON string here, and after the loop the list of
					// these strings goes through GsonUtil.toJson again.
					revFeeIdBeanList.add(GsonUtil.toJson(revFeeIdBeanJson));
					LogUtils.d(TAG,"selectMorePay_feebeanID&&itemTotalMoney----"+feeBean.getID()+"****"+itemTotalMoney);
				}
				revFeeIdsArr = GsonUtil.toJson(revFeeIdBeanList);
				break;
			case 2:
				// Single fee: builds the same map as the merged case for one item, with allMoney
				// converted to cents for revFee.
				feeBean = intent.getParcelableExtra("feeBean");
				itemName = feeBean.getIpItemName();
	            itemTitle = feeBean.getRepYears()+itemName;
				allMoney = Double.parseDouble(feeBean.getPriFailures())+Double.parseDouble(feeBean.getLFFailures());
				revFeeIdBeanList.clear();
				Map<String, String> revFeeIdBeanJson = new HashMap<String, String>();
				revFeeIdBeanJson.put(revFeeIdKey, feeBean.getID());
				revFeeIdBeanJson.put(revFeeKey, fenFormat.format(allMoney*100));
				revFeeIdBeanJson.put(ipItemNameKey,feeBean.getIpItemName());
				if (StringUtils.isBlank(feeBean.getCusID())) {
					revFeeIdBeanJson.put(cusIdKey, userBean.getCode());
				}else {
					revFeeIdBeanJson.put(cusIdKey,feeBean.getCusID());
				}
				revFeeIdBeanList.add(GsonUtil.toJson(revFeeIdBeanJson));
				revFeeIdsArr = GsonUtil.toJson(revFeeIdBeanList);
				LogUtils.d(TAG, "siglePay_feebeanID&&itemTotalMoney----"+feeBean.getID()+"****"+allMoney);
				LogUtils.d(TAG, "revFeeIdsArr="+revFeeIdsArr);
				break;
			}
			// onClick later parses this text and converts it to cents, so the text must stay a
			// plain decimal.
			idTvFinalMoney.setText(moneyFormat.format(allMoney));
		}

		// Connects OrderPayActivity's union callbacks to verifyUnionPayData, which gets its own
		// progress message, and to queryUnionPayOrderStatus.
		setUnionPayListener(new UnionPayListener() {
			@Override
			public void verifyUnionResultData(PayParamsResultBean payParamsResultBean,
					String responseUrl) {
				loadProgressDialog("正在查询支付结果");
				verifyUnionPayData(payParamsResultBean,responseUrl);
			}

			@Override
			public void QueryUnionOrderStatus(PayParamsResultBean payParamsResultBean) {
				queryUnionPayOrderStatus(payParamsResultBean.getOrderId(), payParamsResultBean.getTxnTime());
			}
		});
	}

	

	@OnClick({ R.id.alipay_paytypes_client_rl, R.id.weixin_paytypes_client_rl,
			R.id.unionpay_paytypes_client_rl })
	@Override
	public void onClick(View view) {
		// isFastDoubleClick filters repeated taps on top of the binder's debouncing, so a quick
		// second tap does not start a second order request.
		if (!CtUtil.isFastDoubleClick()) {
			String deviceId = PreferencesUtils.getString(activity,
					"jkey_phone_imei");
			double totalFenPayMoney = 0;
			// The total is read back from the screen: "150.50" becomes 15050.0, and fenFormat
			// sends "15050".
			totalFenPayMoney = Double.parseDouble(idTvFinalMoney.getText().toString());
			totalFenPayMoney *=100;
			switch (view.getId()) {
			case R.id.alipay_paytypes_client_rl:
				// Each branch shows a progress dialog, and the request methods dismiss it on their
				// failure paths.
				loadProgressDialog("正在跳转支付宝");
				requestAlipayInfo(fenFormat.format(totalFenPayMoney), revFeeIdsArr, userBean.getId(), deviceId, itemName);
				break;
			case R.id.weixin_paytypes_client_rl:
				loadProgressDialog("正在跳转微信");
				requestWeixinPayInfo(fenFormat.format(totalFenPayMoney), revFeeIdsArr, userBean.getId(), deviceId, itemName);
				break;
			case R.id.unionpay_paytypes_client_rl:
				loadProgressDialog("正在跳转银联");
				requestUnionPayInfo(fenFormat.format(totalFenPayMoney), revFeeIdsArr, userBean.getId(), deviceId, itemName);
				break;
			}
		}
	}
	
	/**
	 * 处理支付成功事件
	 * 
	 * @param eventId
	 */
	public void onEventMainThread(Integer eventId) {
		// All three ids lead to the same dialog; in this class only queryUnionPayOrderStatus posts
		// one of them, 37.
		switch (eventId) {
		case 35:
			successShowDialog();
			break;
		case 36:
			successShowDialog();
			break;
		case 37:
			successShowDialog();
			break;
		}
	}
	/**
	 * 支付成功提示对话框
	 */
	protected void successShowDialog(){
		// The dialog's single button finishes this screen plus PayListDetailActivity and
		// PayActivity through ActivityCollector.
		CtUtil.showAlertView(activity.getString(R.string.ct_paySuccessTitle),activity.getString(R.string.ct_successContent), null,new String[]{ activity.getResources().getString(R.string.ct_ok)}, null, activity, true,
				new OnItemClickListener() {
					@Override
					public void onItemClick(Object o, int position) {
						ActivityCollector.getInstance().finishActivity(activity);
						ActivityCollector.getInstance().finishActivity(PayListDetailActivity.class);
						ActivityCollector.getInstance().finishActivity(PayActivity.class);
					}
				}, false, null, true);
	}
	//友盟统计
	@Override
	protected void onResume() {
		// Page start and end are reported in pairs under TAG.
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		// Matches the registration made in onCreate.
		CtUtil.unregisterEventBus(this);
		super.onDestroy();
	}

	/**
	 * 获取支付宝支付参数
	 * 
	 * @param fee 总支付金额（分）
	 */
	@SuppressWarnings("unchecked")
	private void requestAlipayInfo(final String fee,final String revFeeIdsArr,final String userId,final String deviceId,final String itemName) {
		// When net_mode is 0 no request is sent, and the dialog that onClick opened is dismissed
		// here; every request method starts with this check.
		if (GlobalVariables.net_mode == 0) {
			ToastUtils.showOnceLongToast(activity,R.string.ct_net_is_no_connect);
			dismissProgressDialog();
		} else {
			// async and bid are the same constants in every request in this class.
			Map<String, String> map = new HashMap<String, String>();
			map.put("async","y");
			map.put("bid", "11");
			map.put("fee",fee);// 总支付金额，单位为分，比如：￥100就传10000
			map.put("revFeeIdsArr",revFeeIdsArr);// 每一项费用的ID、金额、名称及CusID组成的JSON数组
			map.put("userId", userId);//用户的ID
			map.put("code",deviceId);//客户端设备标识
			map.put("body",itemName);//服务信息

			JsonObjectDefaultPostRequest request = new JsonObjectDefaultPostRequest(
					"https://203.0.113.10:8080/PAY_PRO/expensesAction!getAlipayInfo.action",map,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject jsonObject) {
							LogUtils.d(TAG, "获取支付宝支付参数response-------"+ jsonObject.toString());
							handleResponse(jsonObject);
						}

						// handle response
						private void handleResponse(JSONObject jsonObject) {
							try {
								// code picks the branch: -1 logs in again and reruns this request
								// with the captured arguments, 0 reports an error, and 1 carries
								// the order data; a non-numeric code lands in the catch, which
								// only prints the stack trace.
								switch (Integer.parseInt(jsonObject.getString("code"))) {
								case -1:
									RequestManage
											.getInstance()
											.requestLoginWhenSessionDead(activity,new RequestManage.DoNextRequestListener() {
														@Override
														public void beginRequest() {
															requestAlipayInfo(fee, revFeeIdsArr, userId,deviceId,itemName);
														}
													});
									break;
								case 0:
									dismissProgressDialog();
									ToastUtils.showOnceLongToast(activity,R.string.ct_net_is_no_error);
									break;
								case 1:
									
									JSONObject result = jsonObject.getJSONObject("result");
									String out_trade_no = CtJsonTool.GetStringFromJSON(result, "out_trade_no");
									String notifyUrl = CtJsonTool.GetStringFromJSON(result, "notifyUrl");
									// Both the trade number and the notify address must be
									// non-blank before payment starts.
									if (StringUtils.isBlank(out_trade_no)||StringUtils.isBlank(notifyUrl)) {
										dismissProgressDialog();
										ToastUtils.showOnceLongToast(activity,R.string.ct_pay_params_empty);
									}else {
										// This call uses the activity's itemName and itemTitle
										// rather than the parameter, and fenToYuan converts the
										// cent string back to yuan.
										payByAlipay(PayTypesActivity.this.itemName, PayTypesActivity.this.itemTitle,CtUtil.fenToYuan(fee), out_trade_no, notifyUrl);
									}
									break;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError volleyError) {
							// On a transport error the dialog is dismissed and a busy message is
							// shown; every request method handles errors this way.
							dismissProgressDialog();
							LogUtils.d(TAG, "获取支付宝支付参数VolleyError------"+ volleyError.getMessage());
							ToastUtils.showOnceLongToast(activity,R.string.ct_service_is_busy);
						}
					});
			BaseApplication.getInstance().addToRequestQueue(request,
					activity);
		}
	}

	/**
	 * 获取微信支付参数
	 * 
	 * @param fee 总支付金额（分）
	 */
	@SuppressWarnings("unchecked")
	private void requestWeixinPayInfo(final String fee,final String revFeeIdsArr,final String userId,final String deviceId,final String itemName) {
		if (GlobalVariables.net_mode == 0) {
			ToastUtils.showOnceLongToast(activity,R.string.ct_net_is_no_connect);
			dismissProgressDialog();
		} else {
			Map<String, String> map = new HashMap<String, String>();
			map.put("async","y");
			map.put("bid","11");
			map.put("fee",fee);// 总支付金额，单位为分，比如：￥100就传10000
			map.put("revFeeIdsArr",revFeeIdsArr);// 每一项费用的ID、金额、名称及CusID组成的JSON数组
			map.put("userId", userId);//用户的ID
			map.put("code",deviceId);//客户端设备标识
			map.put("body",itemName);//服务信息

			JsonObjectDefaultPostRequest request = new JsonObjectDefaultPostRequest(
					"https://203.0.113.10:8080/PAY_PRO/expensesAction!getWeinxinPayInfo.action",map,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject jsonObject) {
							LogUtils.d(TAG, "获取微信支付参数response-------"+ jsonObject.toString());
							handleResponse(jsonObject);
						}

						// handle response
						private void handleResponse(JSONObject jsonObject) {
							try {
								
								switch (Integer.parseInt(jsonObject.getString("code"))) {
								case -1:
									RequestManage
											.getInstance()
											.requestLoginWhenSessionDead(activity,new RequestManage.DoNextRequestListener() {
														@Override
														public void beginRequest() {
															requestWeixinPayInfo(fee, revFeeIdsArr, userId,deviceId,itemName);
														}
													});
									break;
								case 0:
									dismissProgressDialog();
									ToastUtils.showOnceLongToast(activity,R.string.ct_net_is_no_error);
									break;
								case 1:
									JSONObject result = jsonObject
											.getJSONObject("result");
									// outTradeNo is stored on the activity rather than kept in a
									// local variable.
									outTradeNo = CtJsonTool.GetStringFromJSON(result, "out_trade_no");
									String notifyUrl = CtJsonTool.GetStringFromJSON(result, "notifyUrl");
									if (StringUtils.isBlank(outTradeNo)||StringUtils.isBlank(notifyUrl)) {
										dismissProgressDialog();
										ToastUtils.showOnceLongToast(activity,R.string.ct_pay_params_empty);
									}else {
										// Unlike the requestAlipayInfo path, payByWX gets the fee
										// still in cents along with the itemName parameter.
										payByWX(itemName, fee, outTradeNo, notifyUrl);
									}
									break;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError volleyError) {
							dismissProgressDialog();
							LogUtils.d(TAG, "获取微信支付参数VolleyError------"+ volleyError.getMessage());
							ToastUtils.showOnceLongToast(activity,R.string.ct_service_is_busy);
						}
					});
			BaseApplication.getInstance().addToRequestQueue(request,
					activity);
		}
	}

	/**
	 * 获取银联交易同步流水号
	 * 
	 * @param fee 总支付金额（分）
	 */
	@SuppressWarnings("unchecked")
	private void requestUnionPayInfo(final String fee,final String revFeeIdsArr,final String userId,final String deviceId,final String itemName) {
		if (GlobalVariables.net_mode == 0) {
			ToastUtils.showOnceLongToast(activity,R.string.ct_net_is_no_connect);
			dismissProgressDialog();
		} else {
			Map<String, String> map = new HashMap<String, String>();
			map.put("async","y");
			map.put("bid","11");
			map.put("fee",fee);// 总支付金额，单位为分，比如：￥100就传10000
			map.put("revFeeIdsArr",revFeeIdsArr);// 每一项费用的ID、金额、名称及CusID组成的JSON数组
			map.put("userId", userId);//用户的ID
			map.put("code",deviceId);//客户端设备标识
			map.put("body",itemName);//服务信息

			JsonObjectDefaultPostRequest request = new JsonObjectDefaultPostRequest(
					"https://203.0.113.10:8080/PAY_PRO/expensesAction!getUnionpayInfo.action",map,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject jsonObject) {
							LogUtils.d(TAG, "获取银联支付参数response-------"+ jsonObject.toString());
							handleResponse(jsonObject);
						}

						// handle response
						private void handleResponse(JSONObject jsonObject) {
							try {
								switch (Integer.parseInt(jsonObject.getString("code"))) {
								case -1:
									RequestManage
											.getInstance()
											.requestLoginWhenSessionDead(activity,new RequestManage.DoNextRequestListener() {
														@Override
														public void beginRequest() {
															requestUnionPayInfo(fee, revFeeIdsArr, userId, deviceId, itemName);
														}
													});
									break;
								case 0:
									dismissProgressDialog();
									ToastUtils.showOnceLongToast(activity,R.string.ct_net_is_no_error);
									break;
								case 1:
									// The whole response is parsed into PayParamsResultBean; tn,
									// orderId and txnTime must all be non-blank, and orderId and
									// txnTime are needed again by the status query.
									PayParamsResultBean paybean = PayParamsResultBean.formatUnionPayOrderBeanData(jsonObject.toString());
									if ((paybean != null) && (!StringUtils.isBlank(paybean.getTn().trim()))
											&& (!StringUtils.isBlank(paybean.getOrderId())) && (!StringUtils.isBlank(paybean.getTxnTime())) ) {
										payByUnion(paybean);
									}else {
										dismissProgressDialog();
										ToastUtils.showOnceLongToast(activity,R.string.ct_pay_params_empty);
									}
									break;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError volleyError) {
							dismissProgressDialog();
							LogUtils.d(TAG, "获取银联支付参数VolleyError------"+ volleyError.getMessage());
							ToastUtils.showOnceLongToast(activity,R.string.ct_service_is_busy);
						}
					});
			BaseApplication.getInstance().addToRequestQueue(request,
					activity);
		}
	}
	/**
	 * 银联支付：验证银联证书
	 * @param paybean
	 * @param unJson 证书请求参数
	 */
	private void verifyUnionPayData(final PayParamsResultBean paybean,final String unJson){
		
		if (GlobalVariables.net_mode == 0) {
			ToastUtils.showOnceLongToast(activity,R.string.ct_net_is_no_connect);
			dismissProgressDialog();
		} else {
			Map<String, String> map = new HashMap<String, String>();
			map.put("async","y");
			map.put("bid","11");
			map.put("unJson",unJson);// 银联证书验证数据

			JsonObjectDefaultPostRequest request = new JsonObjectDefaultPostRequest(
					"https://203.0.113.10:8080/PAY_PRO/expensesAction!unionpayVerifyAppData.action",map,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject jsonObject) {
							LogUtils.d(TAG, "验签银联证书response-------"+ jsonObject.toString());
							handleResponse(jsonObject);
						}

						// handle response
						private void handleResponse(JSONObject jsonObject) {
							try {
								// Codes 0 and 1 both go on to the status query; only 1 dismisses
								// the dialog first, and the query's response dismisses it anyway.
								switch (Integer.parseInt(jsonObject.getString("code"))) {
								case -1:
									RequestManage.getInstance().requestLoginWhenSessionDead(activity,new RequestManage.DoNextRequestListener() {
														@Override
														public void beginRequest() {
															verifyUnionPayData(paybean, unJson);
														}
													});
									break;
								case 0:
									queryUnionPayOrderStatus(paybean.getOrderId(), paybean.getTxnTime());
									break;
								case 1:
									dismissProgressDialog();
									queryUnionPayOrderStatus(paybean.getOrderId(), paybean.getTxnTime());
									break;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError volleyError) {
							dismissProgressDialog();
							LogUtils.d(TAG, "验签银联证书VolleyError------"+ volleyError.getMessage());
							ToastUtils.showOnceLongToast(activity,R.string.ct_service_is_busy);
						}
					});
			BaseApplication.getInstance().addToRequestQueue(request,activity);
		}
	
	}
	
	
	/**
	 * 针对银联支付状态的查询
	 *
	 */
	private void queryUnionPayOrderStatus(final String orderId ,final String txnTime) {
		if (GlobalVariables.net_mode == 0) {
			ToastUtils.showOnceLongToast(activity,R.string.ct_net_is_no_connect);
			dismissProgressDialog();
		} else {
			Map<String, String> map = new HashMap<String, String>();
			// async goes in the URL query string, while bid, out_trade_no and txnTime come from
			// the map.
			map.put("bid","11");
			map.put("out_trade_no", orderId);//订单id
			map.put("txnTime", txnTime);//交易时间
			JsonObjectDefaultGetRequest request = new JsonObjectDefaultGetRequest(
					"https://203.0.113.10:8080/PAY_PRO/expensesAction!queryUnionpayOrderStatus.action?async=y&",map,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject jsonObject) {
							// Every response closes the progress dialog before its code is read.
							dismissProgressDialog();
							LogUtils.d(TAG, "获取银联支付支付状态response-------"+ jsonObject.toString());
							handleResponse(jsonObject);
						}

						// handle response
						private void handleResponse(JSONObject jsonObject) {
							try {
								switch (Integer.parseInt(jsonObject.getString("code"))) {
								case -1:
									RequestManage.getInstance().requestLoginWhenSessionDead(activity,new RequestManage.DoNextRequestListener() {
														@Override
														public void beginRequest() {
															queryUnionPayOrderStatus(orderId, txnTime);
														}
													});
									break;
								case 0:
									ToastUtils.showOnceLongToast(activity,R.string.ct_net_is_no_error);
									break;
								case 1:
									// Success is posted as event 37, and onEventMainThread handles
									// it on the main thread by showing the success dialog.
									CtUtil.sendEventBusPost(37);
									break;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError volleyError) {
							dismissProgressDialog();
							LogUtils.d(TAG, "获取银联支付支付状态VolleyError------"+ volleyError.getMessage());
							ToastUtils.showOnceLongToast(activity,R.string.ct_service_is_busy);
						}
					});
			BaseApplication.getInstance().addToRequestQueue(request,
					activity);
		}
	}
	
}
