/*
 * Lists PayLogDetailBean entries in a ListView, one row per bean showing its item name and fee.
 * Views are reused through a ViewHolder stored in the row's tag. The adapter reads straight from
 * the list it was given, so changes to that list appear once the ListView is refreshed.
 */
package com.velviro.paycost.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velviro.R;
import com.velviro.common.util.CtUtil;
import com.velviro.paycost.bean.PayLogDetailBean;

import java.util.List;

/**
 * 类说明：缴费记录明细列表 adapter
 */

public class PayLogDetailListAdapter extends BaseAdapter{

    private Context context;
    private LayoutInflater inflater;
    // 数据
    private List<PayLogDetailBean> beans;

    public PayLogDetailListAdapter(Context context,  List<PayLogDetailBean> beans) {
        this.context = context;
        this.beans = beans;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return beans == null ? 0 : beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans == null ? null : beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        if (convertView == null) {
            // New rows are inflated only when nothing can be recycled; otherwise the tag already
            // holds the bound holder.
            convertView = inflater.inflate(R.layout.ct_item_listview_paylog_detail, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final PayLogDetailBean payLogDetailBean = beans.get(position);
        // A null entry is skipped without setting any text.
        if (payLogDetailBean != null) {
            holder.idTvIpItemName.setText(payLogDetailBean.getIpItemName());
            // The fee is passed through CtUtil.fenToYuan before display.
            holder.idTvItemFee.setText(CtUtil.fenToYuan(payLogDetailBean.getFee()));
        }
        return convertView;
    }



    static class ViewHolder {
        @Bind(R.id.id_tv_ip_item_Name)
        TextView idTvIpItemName;
        @Bind(R.id.id_tv_item_fee)
        TextView idTvItemFee;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
