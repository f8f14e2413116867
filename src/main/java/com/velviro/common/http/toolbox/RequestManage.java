/*
 * Singleton that sends four shared GET requests: login again by device code, app version check,
 * unread notice count and home banners. Each one checks net_mode, adds bid=11, sends a
 * JsonObjectDefaultGetRequest and branches on the response's code. Results leave as state in
 * GlobalVariables, SharedPreferences entries, or numbered events posted through
 * CtUtil.sendEventBusPost. When the unread-notice call gets code -1, it logs in again, which
 * replaces global_userlist, and then repeats itself through DoNextRequestListener.
 */
package com.velviro.common.http.toolbox;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velviro.R;
import com.velviro.base.BaseApplication;
import com.velviro.base.ui.bean.UserBean;
import com.velviro.common.util.CtUtil;
import com.velviro.common.util.DeviceInfoUtil;
import com.velviro.common.util.GlobalVariables;
import com.velviro.common.util.LogUtils;
import com.velviro.common.util.PreferencesUtils;
import com.velviro.common.util.StringUtils;
import com.velviro.common.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 几个公用请求：会话过期后重新登录、版本检查、未读通知、首页banner
 */
public class RequestManage {

    private static final String TAG = RequestManage.class.getSimpleName();

    private static final String LOGIN_BY_DEVICE_CODE_URL = "https://203.0.113.10:8080/CJY_PRO/loginByDeviceCode.action?async=y&";
    private static final String APP_VERSION_URL = "https://203.0.113.10:8080/CJY_PRO/getAppVersion.action?async=y&";
    private static final String UNREAD_SMS_COUNTS_URL = "https://203.0.113.10:8080/service/smsAction!getUnReadSmsCounts.action?async=y&";
    private static final String INDEX_BANNERS_URL = "https://203.0.113.10:8080/CJY_PRO/getIndexBanners.action?async=y&";

    /**
     * The instance holds no per-call state; each request keeps its activity and listener in its
     * own anonymous listeners.
     */
    private static RequestManage requestManage;

    public static synchronized RequestManage getInstance() {
        if (requestManage == null) {
            requestManage = new RequestManage();
        }
        return requestManage;
    }

    /**
     * 会话过期时用设备码重新登录，刷新住户列表后继续原来的请求
     *
     * @param activity
     * @param listener 登录成功后要重新发起的请求
     */
    public void requestLoginWhenSessionDead(final Activity activity, final DoNextRequestListener listener) {
        // Offline, this shows a toast and returns without ever calling the listener, so the
        // request waiting on it does not run.
        if (GlobalVariables.net_mode == 0) {
            ToastUtils.showOnceLongToast(activity, R.string.ct_net_is_no_connect);
            return;
        }
        // A phone code stored under jkey_phone_imei wins; the IMEI from DeviceInfoUtil is only the
        // default.
        String code = PreferencesUtils.getString(activity, "jkey_phone_imei",
                DeviceInfoUtil.getAndroidDeviceInfo(activity).getImei());
        LogUtils.d(TAG, "会话过期，设备码重新登录:" + code);
        Map<String, String> params = new HashMap<String, String>();
        params.put("bid", "11");
        params.put("code", code);
        JsonObjectDefaultGetRequest request = new JsonObjectDefaultGetRequest(LOGIN_BY_DEVICE_CODE_URL, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils.d(TAG, "重新登录response-------" + response.toString());
                        try {
                            if (Integer.parseInt(response.getString("code")) == 1) {
                                // The whole household list is replaced from the response. With
                                // exactly one household, the saved current index is reset to 0, so
                                // [h0] selects h0.
                                GlobalVariables.global_userlist = UserBean.formatUserData(response.toString());
                                if (GlobalVariables.global_userlist.size() == 1) {
                                    PreferencesUtils.putInt(activity, "jkey_current_bindcompounds", 0);
                                }
                                // With two or more households, event 49 is posted and the saved
                                // index is left unchanged.
                                postIfManyHouseholds();
                                // The waiting request runs only on code 1; other codes, JSON
                                // errors and network errors never call it.
                                listener.beginRequest();
                            } else {
                                ToastUtils.showOnceLongToast(activity, R.string.ct_net_is_no_error);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogUtils.d(TAG, "重新登录VolleyError------" + error.getMessage());
                        ToastUtils.showOnceLongToast(activity, R.string.ct_service_is_busy);
                    }
                });
        BaseApplication.getInstance().addToRequestQueue(request, activity);
    }

    /**
     * 检查新版本：服务器的versionCode大于本应用的时，发送事件32（我的页面显示新版本标记）并提示下载
     *
     * @param activity
     */
    public void requestCheckAPPVersion(final Activity activity) {
        if (GlobalVariables.net_mode == 0) {
            ToastUtils.showOnceLongToast(activity, R.string.ct_net_is_no_connect);
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("bid", "11");
        JsonObjectDefaultGetRequest request = new JsonObjectDefaultGetRequest(APP_VERSION_URL, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils.d(TAG, "版本检查response-------" + response.toString());
                        try {
                            // Any code other than 1 is ignored without telling the user, unlike
                            // the other requests here.
                            if (Integer.parseInt(response.getString("code")) != 1) {
                                return;
                            }
                            JSONObject result = response.getJSONObject("result");
                            // A missing versionCode throws JSONException, which is caught, so no
                            // event or dialog follows.
                            int versionCode = result.getInt("versionCode");
                            int localVersionCode = activity.getPackageManager()
                                    .getPackageInfo(activity.getPackageName(), 0).versionCode;
                            LogUtils.d(TAG, "服务器版本:" + versionCode + " 本地版本:" + localVersionCode);
                            // A plain integer comparison: server 12 against local 11 posts event
                            // 32 and shows the dialog; 11 against 11 does nothing.
                            if (versionCode > localVersionCode) {
                                // The event is posted before the dialog, so the badge appears even
                                // when the dialog is skipped for a finishing activity.
                                CtUtil.sendEventBusPost(32);
                                // optString gives "" for a missing versionName or description, but
                                // getString throws for a missing updateUrl after event 32 has
                                // already gone out.
                                showUpdateDialog(activity, result.optString("versionName"),
                                        result.optString("description"), result.getString("updateUrl"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogUtils.d(TAG, "版本检查VolleyError------" + error.getMessage());
                    }
                });
        BaseApplication.getInstance().addToRequestQueue(request, activity);
    }

    /**
     * 提示下载新版本，确定后由UpdateService在后台下载
     */
    private void showUpdateDialog(final Activity activity, String versionName, String description,
                                  final String updateUrl) {
        // A finishing activity can no longer host a new dialog, so the prompt is dropped.
        if (activity.isFinishing()) {
            return;
        }
        String title = activity.getResources().getString(R.string.c_update_title);
        // The version name is added to the title only when it is not blank.
        if (!StringUtils.isBlank(versionName)) {
            title = title + " " + versionName;
        }
        CtUtil.showYesNoDialog(activity, title, description,
                activity.getResources().getString(R.string.c_update_now),
                activity.getResources().getString(R.string.c_update_later),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Only the confirm button passes updateUrl on to CtUtil.downLoadOnService.
                        CtUtil.downLoadOnService(activity, updateUrl);
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * 查询未读通知：有未读时发送事件33，没有时发送34
     *
     * @param activity
     * @param code     设备码
     */
    public void requestIsHaveUnReadSms(final Activity activity, final String code) {
        // Offline, this returns without a toast, unlike the other three requests.
        if (GlobalVariables.net_mode == 0) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("bid", "11");
        params.put("code", code);
        JsonObjectDefaultGetRequest request = new JsonObjectDefaultGetRequest(UNREAD_SMS_COUNTS_URL, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils.d(TAG, "未读通知response-------" + response.toString());
                        try {
                            // Code -1 logs in again and then calls this method again with the same
                            // activity and code; code 1 reads the count; any other code is
                            // ignored.
                            switch (Integer.parseInt(response.getString("code"))) {
                                case -1:
                                    requestLoginWhenSessionDead(activity, new DoNextRequestListener() {
                                        @Override
                                        public void beginRequest() {
                                            requestIsHaveUnReadSms(activity, code);
                                        }
                                    });
                                    break;
                                case 1:
                                    // For example, a result of 3 posts 33 and a result of 0 posts
                                    // 34.
                                    CtUtil.sendEventBusPost(response.getInt("result") > 0 ? 33 : 34);
                                    break;
                                default:
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogUtils.d(TAG, "未读通知VolleyError------" + error.getMessage());
                    }
                });
        BaseApplication.getInstance().addToRequestQueue(request, activity);
    }

    /**
     * 首页banner：整个应答存到jkey_banner_json_data，发送事件50；住户有多个小区时再发送事件49
     *
     * @param activity
     */
    public void requestIndexBanner(final Activity activity) {
        if (GlobalVariables.net_mode == 0) {
            ToastUtils.showOnceLongToast(activity, R.string.ct_net_is_no_connect);
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("bid", "11");
        JsonObjectDefaultGetRequest request = new JsonObjectDefaultGetRequest(INDEX_BANNERS_URL, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils.d(TAG, "banner response-------" + response.toString());
                        try {
                            if (Integer.parseInt(response.getString("code")) == 1) {
                                // The entire response is stored, not just result, which is why
                                // IndexBannerBean.formatIndexBannerData narrows the object to its
                                // result array.
                                PreferencesUtils.putString(activity, "jkey_banner_json_data", response.toString());
                                // Posted after the save, so receivers of event 50 can read the new
                                // banner JSON from preferences.
                                CtUtil.sendEventBusPost(50);
                                postIfManyHouseholds();
                            } else {
                                ToastUtils.showOnceLongToast(activity, R.string.ct_net_is_no_error);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogUtils.d(TAG, "banner VolleyError------" + error.getMessage());
                        ToastUtils.showOnceLongToast(activity, R.string.ct_service_is_busy);
                    }
                });
        BaseApplication.getInstance().addToRequestQueue(request, activity);
    }

    /**
     * 住户有多个小区时发送事件49（我的页面显示切换小区按钮）
     */
    private void postIfManyHouseholds() {
        // The null check covers the state before any login has filled global_userlist.
        if (GlobalVariables.global_userlist != null && GlobalVariables.global_userlist.size() > 1) {
            CtUtil.sendEventBusPost(49);
        }
    }

    /**
     * 重新登录成功后要继续的请求
     */
    public interface DoNextRequestListener {
        /**
         * Called from the Volley response listener only after a successful login has replaced the
         * household list.
         */
        void beginRequest();
    }
}
