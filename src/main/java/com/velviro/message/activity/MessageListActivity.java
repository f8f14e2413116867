/*
 * Pages notices of one of three types from the server into a pull-to-refresh list. The three tab
 * views switch messageType, reset page to 1, empty the shared messages list and reload; pulling
 * from the end requests the next page. loadMessages sends bid, page, type and the bound user's
 * compound id. The response handler replaces the list on page 1 or appends on later pages, and
 * advances page only when the page was not empty. A code of -1 goes to RequestManage, whose
 * callback repeats the same load.
 */
package com.velviro.message.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velviro.R;
import com.velviro.android.pulltorefresh.library.PullToRefreshBase;
import com.velviro.android.pulltorefresh.library.PullToRefreshListView;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velviro.base.BaseActivity;
import com.velviro.base.BaseApplication;
import com.velviro.base.ui.bean.CompoundsBean;
import com.velviro.base.ui.bean.UserBean;
import com.velviro.common.http.toolbox.JsonObjectDefaultGetRequest;
import com.velviro.common.http.toolbox.RequestManage;
import com.velviro.common.util.CtUtil;
import com.velviro.common.util.GlobalVariables;
import com.velviro.common.util.LogUtils;
import com.velviro.common.util.ToastUtils;
import com.velviro.message.adapter.MessageListAdapter;
import com.velviro.message.bean.MessagerBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MessageListActivity extends BaseActivity implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener<ListView> {

    private static final String pageName = MessageListActivity.class.getSimpleName();
    private TextView villageTab;
    private TextView specialTab;
    private TextView governmentTab;
    /**
     * Label that shows the chosen tab's title; onClick sets it together with the bar title.
     */
    private TextView currentTitleView;

    private PullToRefreshListView listView;
    /**
     * Stays null when no user is bound or the user has no compound; it is sent as the compoundsId
     * parameter either way.
     */
    private String compoundsId = null;
    private MessageListAdapter adapter;
    private UserBean userBean;

    /**
     * Next page to request, starting at 1. It advances only after a successful non-empty page, so
     * a failed or empty load retries the same page on the next pull.
     */
    private int page = 1;
    private int messageType = 0; // 0 社区,1 特殊,2 政府

    /**
     * Backing list shared with the adapter by reference, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<MessagerBean> messages = new ArrayList<MessagerBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ct_activity_message_center);

        initTitleNavBar();
        findViewById();
        setListener();
        init();
    }

    @Override
    protected void findViewById() {
        villageTab = (TextView) this.findViewById(R.id.villagemessage_tv);
        specialTab = (TextView) this.findViewById(R.id.specialmessage_tv);
        governmentTab = (TextView) this.findViewById(R.id.governmentmessage_tv);
        currentTitleView = (TextView) this.findViewById(R.id.current_message_tv);
        listView = (PullToRefreshListView) this.findViewById(R.id.pull_to_refresh_listview);
    }

    @Override
    protected void setListener() {
        villageTab.setOnClickListener(this);
        specialTab.setOnClickListener(this);
        governmentTab.setOnClickListener(this);
        listView.setOnRefreshListener(this);
    }

    @Override
    protected void init() {
        mTitleTextView.setText(R.string.ct_villagemessage_text);
        showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);

        userBean = CtUtil.getBindUserBean(this);
        if (userBean != null) {
            CompoundsBean compoundsBean = userBean.getCompounds();
            if (compoundsBean != null) {
                compoundsId = compoundsBean.getId();
            }
        }

        // Only pulling from the end is enabled, so onRefresh fires to load further pages and not
        // for a pull from the top.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        ListView actualListView = listView.getRefreshableView();
        adapter = new MessageListAdapter(this, messages);
        actualListView.setAdapter(adapter);
        
        // The first load shows no progress dialog; only tab switches open one before loading.
        loadMessages();
    }

    @Override
    protected void HandleLeftNavBtn() {
        super.HandleLeftNavBtn();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.villagemessage_tv:
                MobclickAgent.onEvent(this, "click_villagemessage");

                clearAndSetTitleSelection(villageTab);
                mTitleTextView.setText(R.string.ct_villagemessage_text);
                currentTitleView.setText(R.string.ct_villagemessage_text);
                messageType = 0;
                // 从第一页重新加载
                page = 1;
                // Clearing and notifying before the request shows an empty list at once, so rows
                // of the old type are not visible while the new type loads.
                messages.clear();
                adapter.notifyDataSetChanged();
                loadProgressDialog("正在加载");
                loadMessages();
                break;
            case R.id.specialmessage_tv:
                MobclickAgent.onEvent(this, "click_specialmessage");

                clearAndSetTitleSelection(specialTab);
                mTitleTextView.setText(R.string.ct_specialmessage_text);
                currentTitleView.setText(R.string.ct_specialmessage_text);
                messageType = 1;
                // 从第一页重新加载
                page = 1;
                messages.clear();
                adapter.notifyDataSetChanged();
                loadProgressDialog("正在加载");
                loadMessages();
                break;
            case R.id.governmentmessage_tv:

                MobclickAgent.onEvent(this, "click_governmentmessage");
                clearAndSetTitleSelection(governmentTab);
                mTitleTextView.setText(R.string.ct_governmentmessage_text);
                currentTitleView.setText(R.string.ct_governmentmessage_text);
                messageType = 2;
                // 从第一页重新加载
                page = 1;
                messages.clear();
                adapter.notifyDataSetChanged();
                loadProgressDialog("正在加载");
                loadMessages();
                break;
            default:
                break;
        }
    }

    /**
     * Gives all three tabs the normal background and then the pressed one to v, so exactly one tab
     * looks selected; v should be one of the three tabs.
     */
    public void clearAndSetTitleSelection(TextView v) {
        villageTab.setBackgroundResource(R.drawable.ct_bg_messagetitle_shape_normal);
        specialTab.setBackgroundResource(R.drawable.ct_bg_messagetitle_shape_normal);
        governmentTab.setBackgroundResource(R.drawable.ct_bg_messagetitle_shape_normal);
        v.setBackgroundResource(R.drawable.ct_bg_messagetitle_shape_press);
    }
    
    /**
     * 加载更多信息
     */
    private void loadMessages(){
        // With no network the request is skipped, but the dialog and the pull indicator are still
        // closed, so the list does not stay stuck refreshing.
        if (GlobalVariables.net_mode == 0) {// 没有网络连接
            ToastUtils.showOnceLongToast(this, R.string.ct_net_is_no_connect);
            dismissProgressDialog();
            listView.onRefreshComplete();
        } else {
            Map<String, String> params = new HashMap<String, String>();
            params.put("bid", "11"); //消息ID
            // Numbers are sent as strings: page 2 and type 1 become "2" and "1".
            params.put("page", page + "");
            params.put("type", messageType + "");
            params.put("compoundsId", compoundsId);

            JsonObjectDefaultGetRequest messageRequest = new JsonObjectDefaultGetRequest(
                    "https://203.0.113.10:8080/CJY_PRO/messageAction!getMessage.action?async=y&", params, new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            handleResponse(response);
                        }

                        private void handleResponse(JSONObject response) {
                            LogUtils.d(pageName, "通知response+" + response.toString() + "page"
                                    + page);
                            try {
                                if (response.getString("code").equals("1")) {
                                    List<MessagerBean> pageMessages = MessagerBean
                                            .formatMessageData(response);
                                    if (pageMessages.size() > 0) {
                                        // Page 1 replaces the list and later pages append. After a
                                        // tab switch page is 1, so the handler clears and fills
                                        // the list and page becomes 2. The next pull from the end
                                        // then asks for page 2 and appends its rows.
                                        if (page != 1) {
                                            messages.addAll(pageMessages);
                                        } else {
                                            messages.clear();
                                            messages.addAll(pageMessages);
                                        }
                                        page++;
                                    }
                                    // Runs for an empty page as well, refreshing the view without
                                    // changing page.
                                    adapter.notifyDataSetChanged();
                                } else if (response.getString("code").equals("-1")) {
                                    // Passes the case to
                                    // RequestManage.requestLoginWhenSessionDead, whose
                                    // beginRequest callback re-enters loadMessages with the same
                                    // page and type.
                                    RequestManage.getInstance().requestLoginWhenSessionDead(
                                            MessageListActivity.this, new RequestManage.DoNextRequestListener() {
                                                
                                                @Override
                                                public void beginRequest() {
                                                    loadMessages();
                                                }
                                            });
                                }
                            } catch (Exception e) {
                                // A missing code field or a parse failure is only printed. The
                                // steps below still run, so the dialog and indicator close after
                                // each response.
                                e.printStackTrace();
                            }
                            dismissProgressDialog();
                            listView.onRefreshComplete();
                            LogUtils.d(pageName, "page" + page);
                        }

                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // On a network or server error page is left unchanged, so the next
                            // pull retries the same page.
                            dismissProgressDialog();
                            listView.onRefreshComplete();
                            LogUtils.d(pageName, "VolleyError------" + error.getMessage());
                            ToastUtils.showOnceLongToast(MessageListActivity.this,
                                    R.string.ct_service_is_busy);
                        }
                    });
            
            // Queues the request through the application's shared request queue, passing this
            // activity along with it.
            BaseApplication.getInstance().addToRequestQueue(messageRequest, MessageListActivity.this);
        }
    }
    

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        loadMore();
    }
    private void loadMore() {

        // Pulls from the start do nothing, in line with the mode set in init, which only allows
        // pulling from the end.
        switch (listView.getCurrentMode()) {
            case PULL_FROM_END:
                loadMessages();
                break;
            case PULL_FROM_START:
                break;
            default:
                break;
        }
    }
}
