/*
 * Shows one repair ticket log, read from the launching intent under "repairLog_obj", as text
 * fields, a photo grid and a collapsible progress list. The person and phone fields come from the
 * bound user, not from the ticket. onCreate finds the views before init calls bindData, because
 * bindData writes into those views. An evaluation click in the progress adapter sends the score
 * through requestEvaluation. On success the score is written into the same ticket object, the
 * progress list is redrawn, and the ticket is posted on the event bus so the log list screen can
 * update its own copy.
 */
package com.velviro.repair.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velviro.R;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velviro.base.BaseActivity;
import com.velviro.base.BaseApplication;
import com.velviro.base.ui.activity.ImageViewPagerActivity;
import com.velviro.base.ui.bean.UserBean;
import com.velviro.common.http.toolbox.JsonObjectDefaultGetRequest;
import com.velviro.common.http.toolbox.RequestManage;
import com.velviro.common.util.CtUtil;
import com.velviro.common.util.GlobalVariables;
import com.velviro.common.util.LogUtils;
import com.velviro.common.util.StringUtils;
import com.velviro.common.util.ToastUtils;
import com.velviro.repair.adapter.RepairProgressListAdapter;
import com.velviro.repair.adapter.RepairlogdetailPhotoAdapter;
import com.velviro.repair.bean.RepairTicketLogBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ClassName:  RepairLogDetailActivity
 * Description:  报修求助日志详情
 */
public class RepairLogDetailActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
	/**
	 * Used both as the log tag and as the page name for the MobclickAgent start and end calls in
	 * onResume and onPause.
	 */
	private static final String logTag = RepairLogDetailActivity.class
			.getSimpleName();
    /**
     * Holds this activity so the anonymous listeners and callbacks below can pass it to adapters,
     * utilities and toasts.
     */
    private RepairLogDetailActivity context;
    private ScrollView scrollView;
    private TextView codeTextView;
    private TextView dateTextView;
    private TextView onDoorTimeTextView;
    private TextView compoundsTextView;
    private TextView personTextView;
    private TextView phoneTextView;
    private TextView contentTextView;
    private TextView statusTextView;
    private LinearLayout detailLayout;
    private ImageView detailImage;

    private ListView progressListView;
    private RepairProgressListAdapter progressAdapter;

    private GridView photoGridView;
    private RepairlogdetailPhotoAdapter photoAdapter;

    /**
     * Read once in init; bindData reads it, and a successful evaluation writes the new score into
     * it before posting it.
     */
    private RepairTicketLogBean ticketLog;

    /**
     * Every status label from resources, handed as a list to the progress adapter together with
     * the ticket's displayed status text.
     */
    private String[] statusArray;
    /**
     * True means the next tap on the detail header expands the progress list; toggleDetail flips
     * it on every call.
     */
    private boolean detailCollapsed = true;
    /**
     * This one instance is given to the photo adapter and to the image pager, so it is cleared and
     * refilled, never replaced, and it stays empty when the ticket has no pictures.
     */
    private ArrayList<String> picUrlList=new ArrayList<>();

    /**
     * Source of the name and phone shown on the ticket.
     */
    private UserBean user;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ct_activity_repairlog_detail_layout);
        // Set before init because init and bindData pass it on.
        context=this;
        initTitleNavBar();
		findViewById();
		setListener();
		init();
	}

	@Override
	protected void findViewById() {
		scrollView=(ScrollView)findViewById(R.id.repair_detail_log_scrollView);
		codeTextView=(TextView) findViewById(R.id.repair_code_tv);
		dateTextView=(TextView) findViewById(R.id.repair_date_tv);
		onDoorTimeTextView=(TextView) findViewById(R.id.repair_ondoor_time_tv);
		compoundsTextView=(TextView) findViewById(R.id.repair_compounds_tv);
		personTextView=(TextView) findViewById(R.id.repair_person_tv);
		phoneTextView=(TextView) findViewById(R.id.repair_phone_tv);
		contentTextView=(TextView) findViewById(R.id.repair_content_tv);
		statusTextView=(TextView) findViewById(R.id.repairlog_status_tv);
		detailLayout=(LinearLayout) findViewById(R.id.repair_query_detail_ll);
		detailImage=(ImageView) findViewById(R.id.repair_query_detail_img);
        progressListView = (ListView) findViewById(R.id.repairlog_list_listview);
        photoGridView=(GridView) findViewById(R.id.repair_photo_gridview);
	}

	@Override
	protected void setListener() {
        detailLayout.setOnClickListener(this);
        photoGridView.setOnItemClickListener(this);
	}

	@Override
	protected void init() {
        mTitleTextView.setText(R.string.ct_repair_list_log_detail_title);
        showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);
        // Resets the scroll position to the top after the layout is inflated.
        scrollView.smoothScrollTo(0, 0);

        statusArray =getResources().getStringArray(R.array.ct_repair_status_array);
        user= CtUtil.getBindUserBean(context);
        Intent intent =getIntent();
        // bindData depends on ticketLog, so it runs only after the extra has been read.
        if(intent!=null){
            ticketLog=intent.getParcelableExtra("repairLog_obj");
            bindData();
        }
	}

    /**
     * 绑定数据
     */
    private void bindData() {
        codeTextView.setText(ticketLog.getCode());
        dateTextView.setText(ticketLog.getGetTime());
        onDoorTimeTextView.setText(ticketLog.getOrderTime());
        compoundsTextView.setText(ticketLog.getAddress());
        personTextView.setText(user.getName());
        phoneTextView.setText(user.getPhone());
        contentTextView.setText(ticketLog.getContext());
        // The raw status is mapped to display text here, and this text is read back below for the
        // progress adapter, so this line must run before the adapter is built.
        statusTextView.setText(CtUtil.getStatus(context,ticketLog.getStatus()));

        String picUrls = ticketLog.getPicUrls();
        // A blank URL string hides the grid, but an adapter is still attached below over the
        // unchanged list.
        if (StringUtils.isBlank(picUrls)){
            photoGridView.setVisibility(View.GONE);
        }else {
            photoGridView.setVisibility(View.VISIBLE);
            // Clearing first keeps a rebind from appending duplicates to the shared list.
            picUrlList.clear();
            picUrlList.addAll(CtUtil.getPicUrlsList(picUrls));
        }
        photoAdapter =new RepairlogdetailPhotoAdapter(context,picUrlList);
        photoGridView.setAdapter(photoAdapter);

        // The adapter keeps a reference to ticketLog, so a later setScore on that object shows up
        // after notifyDataSetChanged.
        progressAdapter =new RepairProgressListAdapter(context,Arrays.asList(statusArray),statusTextView.getText().toString(),ticketLog);
        progressListView.setAdapter(progressAdapter);
        progressAdapter.setOnEvaluationListener(new RepairProgressListAdapter.OnEvaluationListener() {
            @Override
            public void OnEvaluationClick(String ticketId, String score) {
                // The dialog is closed by the offline path, by codes 0 and 1 and by the error
                // listener; on code -1 it stays open while the login retry runs the request again.
                loadProgressDialog("正在提交");
                requestEvaluation(ticketId,score);
            }
        });
        // A ListView inside a ScrollView does not measure its full height on its own, so the
        // height is set from its rows; this must follow setAdapter.
        CtUtil.setListViewHeightBasedOnChildren(progressListView);
    }

    @Override
    public void onClick(View v) {
        // Taps that fall inside CtUtil's double-click window are ignored.
        if (!CtUtil.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.repair_query_detail_ll:
                    toggleDetail(detailImage);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 展开或收起处理进度列表
     * @param imageView
     */
    private void toggleDetail(ImageView imageView) {
        // GONE rather than INVISIBLE, so the collapsed list takes no space in the scroll view.
        if (detailCollapsed){
            imageView.setImageResource(R.drawable.ct_window_arrow_up);
            progressListView.setVisibility(View.VISIBLE);
            detailCollapsed=false;
        }else {
            imageView.setImageResource(R.drawable.ct_window_arrow_down);
            progressListView.setVisibility(View.GONE);
            detailCollapsed=true;
        }
    }

    /**
     * With net_mode 0 it only shows a toast. Otherwise it sends a GET with the ticket ids and the
     * score, and it branches on the response code: 0 shows an error toast, 1 stores the score, -1
     * logs in again and then calls this method again with the same arguments.
     */
    protected void requestEvaluation(final String ticketIds, final String score) {
        if (GlobalVariables.net_mode == 0) {
            dismissProgressDialog();
            ToastUtils.showOnceLongToast(context, R.string.ct_net_is_no_connect);
        }else {
            String url = "https://203.0.113.10:8080/CJY_PRO/ticketCommonAction!evaluateTicket.action?async=y&";
            Map<String, String> params = new HashMap<>();
            // The same fixed bid value is sent by every request on both repair log screens.
            params.put("bid", "11");
            params.put("ticketIds",ticketIds);
            params.put("ticketScore",score);
            JsonObjectDefaultGetRequest request = new JsonObjectDefaultGetRequest(url, params, new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    parseEvaluationResponse((JSONObject) response);
                }
                public void parseEvaluationResponse(JSONObject response) {
                    LogUtils.d(logTag, "response+" + response.toString());
                    if (response != null) {
                        try {
                            // The code arrives as a string and is converted to an int before the
                            // switch.
                            switch (Integer.valueOf(response.getString("code"))) {
                                case 0:
                                    dismissProgressDialog();
                                    ToastUtils.showOnceLongToast(context, R.string.ct_net_is_no_error);
                                    break;

                                case 1:
                                    dismissProgressDialog();
                                    // The progress adapter holds this same object, so
                                    // notifyDataSetChanged alone shows the new score.
                                    ticketLog.setScore(score);
                                    progressAdapter.notifyDataSetChanged();

                                    //通知列表更新视图
                                    CtUtil.sendEventBusPost(ticketLog);

                                    break;
                                case -1:
                                    // After a new login, beginRequest sends the request again with
                                    // the captured ticketIds and score, which is why both
                                    // parameters are final.
                                    RequestManage.getInstance().requestLoginWhenSessionDead(context,  new RequestManage.DoNextRequestListener() {
                                        @Override
                                        public void beginRequest() {
                                            requestEvaluation(ticketIds,score);
                                        }
                                    });
                                    break;
                                default:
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
                    LogUtils.d(logTag, "VolleyError------" + error.getMessage());
                    dismissProgressDialog();
                    ToastUtils.showOnceLongToast(context, R.string.ct_service_is_busy);
                }
            });
            BaseApplication.getInstance().addToRequestQueue(request, this);
        }
    }

	@Override
	protected void onResume() {
		super.onResume();
		// The page start and end calls pair up across onResume and onPause under the same name.
		MobclickAgent.onPageStart(logTag);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(logTag);
		MobclickAgent.onPause(this);
	}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the pager read-only (isEdit false) at the tapped index over the full URL list, so
        // the grid position and the list index must match.
        Intent intent=new Intent(context, ImageViewPagerActivity.class);
        intent.putExtra("isEdit",false);
        intent.putExtra("position",position);
        intent.putStringArrayListExtra("imageUrlList",picUrlList);
        startActivity(intent);
    }
}
