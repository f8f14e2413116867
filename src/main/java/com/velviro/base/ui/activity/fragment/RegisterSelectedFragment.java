/*
 * Fetches the compounds a user can register into and records the one the user picks.
 * onActivityCreated casts the host to RegisterCenterActivity, then finds the views, sets the click
 * listener and attaches the adapter, in that order, before the single GET request goes out. The
 * response fills compoundsList in place, and both the inner adapter and the click handler read
 * that list by position. A click copies the chosen compound's name into idCommunityTv and its id
 * into compoundsId, which are public fields that later steps read, and then tells the activity to
 * select tab 1.
 */
package com.velviro.base.ui.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velviro.R;
import com.velviro.base.BaseApplication;
import com.velviro.base.BaseFragment;
import com.velviro.base.ui.activity.RegisterCenterActivity;
import com.velviro.base.ui.bean.CompoundsBean;
import com.velviro.common.http.toolbox.JsonObjectDefaultGetRequest;
import com.velviro.common.util.CtUtil;
import com.velviro.common.util.GlobalVariables;
import com.velviro.common.util.LogUtils;
import com.velviro.common.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 入驻第一步: 选择小区
 */
public class RegisterSelectedFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private static final String TAG = RegisterSelectedFragment.class.getSimpleName();

    /**
     * 选中的小区名称(手机验证页面的地址框会用到)
     */
    public TextView idCommunityTv;
    /**
     * 选中的小区id, 获取验证码时作为 userChooseCompoundsId 发送
     */
    public String compoundsId;

    private View rootView;
    private RegisterCenterActivity registerActivity;
    private ListView compoundsListView;
    private TextView emptyTv;

    /**
     * Shared backing list. The response handler refills it in place, so the adapter keeps the same
     * reference, and getView and onItemClick index it by list position.
     */
    private List<CompoundsBean> compoundsList = new ArrayList<CompoundsBean>();
    private CompoundsAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.ct_fragment_register_selected, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast only holds when RegisterCenterActivity hosts this fragment; any other host
        // throws ClassCastException here. The reference is used for toasts, for the adapter's
        // inflater and for the tab switch.
        registerActivity = (RegisterCenterActivity) getActivity();
        // Views must be looked up first, because setListener and initData both dereference
        // compoundsListView.
        findViewById();
        setListener();
        initData();
    }

    @Override
    protected void findViewById() {
        idCommunityTv = (TextView) rootView.findViewById(R.id.id_community_tv);
        compoundsListView = (ListView) rootView.findViewById(R.id.id_compounds_listview);
        emptyTv = (TextView) rootView.findViewById(R.id.id_compounds_empty_tv);
    }

    @Override
    protected void setListener() {
        compoundsListView.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // The adapter is attached before the request, so the list shows zero rows until the
        // response fills compoundsList and notifies.
        adapter = new CompoundsAdapter();
        compoundsListView.setAdapter(adapter);
        requestCompoundsList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // When CtUtil.isFastDoubleClick returns true the click is dropped, so a rapid second tap
        // cannot run the tab switch again.
        if (CtUtil.isFastDoubleClick()) {
            return;
        }
        // The ListView position maps straight onto compoundsList, because the adapter's getCount
        // and getItem index that same list.
        CompoundsBean compounds = compoundsList.get(position);
        idCommunityTv.setText(compounds.getName());
        compoundsId = compounds.getId();
        // 进入手机验证
        registerActivity.clearAndsetTabSelection(1);
    }

    /**
     * 获取可入驻的小区列表
     */
    private void requestCompoundsList() {
        // A net_mode of 0 takes the no-connection path: a toast and an early return, before any
        // dialog is shown or any request is queued.
        if (GlobalVariables.net_mode == 0) {
            ToastUtils.showOnceLongToast(registerActivity, R.string.ct_net_is_no_connect);
            return;
        }
        // Both the response listener and the error listener dismiss this dialog.
        loadProgressDialog(getString(R.string.ct_loading));
        Map<String, String> params = new HashMap<String, String>();
        // JsonObjectDefaultGetRequest appends this as "bid=11&" after the URL's trailing "&".
        params.put("bid", "11");
        String url = "https://203.0.113.10:8080/CJY_PRO/getCompoundsList.action?async=y&";
        JsonObjectDefaultGetRequest request = new JsonObjectDefaultGetRequest(url, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        dismissProgressDialog();
                        LogUtils.d(TAG, "response------------:" + response.toString());
                        try {
                            // Only code 1 replaces the list. With any other code, or a
                            // JSONException from a missing key, the old contents stay, yet the
                            // refresh and empty-view lines below still run.
                            if (Integer.valueOf(response.getString("code")) == 1) {
                                List<CompoundsBean> list = new Gson().fromJson(response.getJSONArray("result").toString(),
                                        new TypeToken<List<CompoundsBean>>() {
                                        }.getType());
                                // Clearing and adding, rather than assigning a new list, keeps the
                                // object the adapter reads from.
                                compoundsList.clear();
                                compoundsList.addAll(list);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        adapter.notifyDataSetChanged();
                        // The empty hint is shown only once the server has answered.
                        compoundsListView.setEmptyView(emptyTv);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.d(TAG, "VolleyError--------:" + error.getMessage());
                dismissProgressDialog();
                // On failure the list keeps whatever it held before, and no empty view is set.
                ToastUtils.showOnceLongToast(registerActivity, R.string.ct_service_is_busy);
            }
        });
        // This fragment is passed as the second argument, next to the request, when the request is
        // queued.
        BaseApplication.getInstance().addToRequestQueue(request, this);
    }

    /**
     * 小区列表适配器
     */
    private class CompoundsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return compoundsList.size();
        }

        @Override
        public Object getItem(int position) {
            return compoundsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Returns the row position, not the compound id; onItemClick reads the id from the
            // bean instead.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused. Inflating with the parent and false gives the row layout
            // params without attaching it, which the ListView does itself.
            if (convertView == null) {
                convertView = LayoutInflater.from(registerActivity).inflate(R.layout.ct_item_register_compounds, parent, false);
            }
            // Each row shows the compound's name and address; the other fields of the bean are not
            // displayed.
            CompoundsBean compounds = compoundsList.get(position);
            ((TextView) convertView.findViewById(R.id.id_compounds_name_tv)).setText(compounds.getName());
            ((TextView) convertView.findViewById(R.id.id_compounds_address_tv)).setText(compounds.getAddress());
            return convertView;
        }
    }
}
