/*
 * Supplies a ListView with payment-log rows built from a caller's List<PayLogBean>. getView reuses
 * a row when one is offered and fills five text views through the ButterKnife-bound ViewHolder
 * kept in the row's tag. It also attaches a click that opens PayLogDetailActivity with that row's
 * bean. formatStatus turns the numeric status string into a label from a string-array resource
 * and, as a side effect, recolors the holder's status view.
 */
package com.velviro.paycost.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velviro.R;
import com.velviro.common.util.CtUtil;
import com.velviro.paycost.activity.PayLogDetailActivity;
import com.velviro.paycost.bean.PayLogBean;

import java.util.List;

public class PayLogListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<PayLogBean> payLogs;

    public PayLogListAdapter(Context context, List<PayLogBean> payLogs) {
        this.context = context;
        this.payLogs = payLogs;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        // A null list counts as zero rows, which keeps getView and its unguarded get from being
        // called.
        return payLogs == null ? 0 : payLogs.size();
    }

    @Override
    public Object getItem(int position) {
        return payLogs == null ? null : payLogs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // The holder is built once per inflated row and stored as the tag, so recycled rows skip
        // the view lookups.
        if (view == null) {
            view = inflater.inflate(R.layout.ct_item_listview_paylog, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        final PayLogBean payLogBean =payLogs.get(position);
        // Only a non-null entry is bound; for a null one the row is returned as it was.
        if (payLogBean != null) {
            viewHolder.idTvOutTradeNo.setText(payLogBean.getOut_trade_no());
            viewHolder.idTvGmtPayment.setText(payLogBean.getGmt_payment());
            viewHolder.idTvFee.setText(CtUtil.fenToYuan(payLogBean.getFee()));
            viewHolder.idTvStatus.setText(formatStatus(viewHolder, payLogBean.getStatus()));
            viewHolder.idTvPayWay.setText(CtUtil.getPayWayText(context, payLogBean.getPay_way()));
            // A new listener is set on every bind and captures this position's bean, so a recycled
            // row opens the detail of the item it now shows.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PayLogDetailActivity.class);
                    intent.putExtra("PayLogBean", payLogBean);
                    context.startActivity(intent);
                }
            });
        }
        return view;
    }

    /**
     * Parses status as an int and maps -2, -1, 0 and 1 to array entries 0 to 3, colored
     * ct_gray_deep, ct_red, blue_title_bar_color and ct_gree. Any other number gets entry 4 in
     * ct_black, so the array needs at least five items. For example "1" yields statusTexts[3],
     * while a null or non-numeric string throws NumberFormatException.
     */
    private String formatStatus(ViewHolder viewHolder, String status) {
        String[] statusTexts = context.getResources().getStringArray(R.array.ct_pay_log_status);
        switch (Integer.parseInt(status)) {
            case -2:
                viewHolder.idTvStatus.setTextColor(context.getResources().getColor(R.color.ct_gray_deep));
                return statusTexts[0];
            case -1:
                viewHolder.idTvStatus.setTextColor(context.getResources().getColor(R.color.ct_red));
                return statusTexts[1];
            case 0:
                viewHolder.idTvStatus.setTextColor(context.getResources().getColor(R.color.blue_title_bar_color));
                return statusTexts[2];
            case 1:
                viewHolder.idTvStatus.setTextColor(context.getResources().getColor(R.color.ct_gree));
                return statusTexts[3];
            default:
                viewHolder.idTvStatus.setTextColor(context.getResources().getColor(R.color.ct_black));
                return statusTexts[4];
        }
    }


    static class ViewHolder {
        @Bind(R.id.id_tv_status)
        TextView idTvStatus;
        @Bind(R.id.id_tv_fee)
        TextView idTvFee;
        @Bind(R.id.id_tv_out_trade_no)
        TextView idTvOutTradeNo;
        @Bind(R.id.id_tv_pay_way)
        TextView idTvPayWay;
        @Bind(R.id.id_tv_gmt_payment)
        TextView idTvGmtPayment;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
