/*
 * Supplies a ListView with fee rows built from a caller's List<FeeBean>. getView reuses rows
 * through a ButterKnife-bound ViewHolder kept in the row tag. It shows the sum of two amount
 * strings with two decimals plus three text fields copied as they are. On click it opens
 * PayListDetailActivity with the bean and a TagFrom extra of 2. formatStatus maps the bean's
 * getLockLogo string to a label from a string-array resource and recolors the status view as it
 * does so.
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
import com.velviro.paycost.activity.PayListDetailActivity;
import com.velviro.paycost.bean.FeeBean;

import java.text.DecimalFormat;
import java.util.List;

public class PayLogListAdapter2 extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<FeeBean> feeBeans;
    /**
     * Always renders two decimals, so a sum of 12.5 shows as "12.50"; one instance serves every
     * row.
     */
    private DecimalFormat amountFormat = new DecimalFormat("0.00");

    public PayLogListAdapter2(Context context, List<FeeBean> feeBeans) {
        this.context = context;
        this.feeBeans = feeBeans;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return feeBeans == null ? 0 : feeBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return feeBeans == null ? null : feeBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.ct_item_listview_paylog2, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }


        // There is no null check here, so every entry in the list must be non-null.
        final FeeBean feeBean = feeBeans.get(position);
        viewHolder.idTvStatus.setText(formatStatus(viewHolder, feeBean.getLockLogo()));

        // Both amounts arrive as strings and must parse as numbers; a null or non-numeric value
        // throws. Example: "10.5" and "2.25" add to 12.75, shown as "12.75".
        double priRev = Double.parseDouble(feeBean.getPriRev());
        double lfRev = Double.parseDouble(feeBean.getLFRev());
        double sum = priRev + lfRev;

        viewHolder.idTvItemSumFee.setText(amountFormat.format(sum));
        viewHolder.idTvCusname.setText(feeBean.getCusName());
        viewHolder.idTvIpItemName.setText(feeBean.getIpItemName());
        viewHolder.idTvBelongTime.setText(feeBean.getRepYears());

        // The listener is set again on every bind, so a recycled row opens the bean it currently
        // shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PayListDetailActivity.class);
                intent.putExtra("TagFrom", 2);
                intent.putExtra("feeBean", feeBean);
                context.startActivity(intent);

            }
        });
        return view;
    }

    /**
     * Maps 0, 1 and 9 to array entries 0, 1 and 2, colored ct_red, blue_title_bar_color and
     * ct_gree. Every other number gets entry 3 in ct_black, so the array needs at least four
     * items. For example "9" yields statusTexts[2], and a null or non-numeric status throws
     * NumberFormatException.
     */
    private String formatStatus(ViewHolder viewHolder, String status) {
        String[] statusTexts = context.getResources().getStringArray(R.array.ct_cost_log_status);
        switch (Integer.parseInt(status)) {
            case 0:
                viewHolder.idTvStatus.setTextColor(context.getResources().getColor(R.color.ct_red));
                return statusTexts[0];
            case 1:
                viewHolder.idTvStatus.setTextColor(context.getResources().getColor(R.color.blue_title_bar_color));
                return statusTexts[1];
            case 9:
                viewHolder.idTvStatus.setTextColor(context.getResources().getColor(R.color.ct_gree));
                return statusTexts[2];
            default:
                viewHolder.idTvStatus.setTextColor(context.getResources().getColor(R.color.ct_black));
                return statusTexts[3];
        }
    }


    static class ViewHolder {
        @Bind(R.id.id_tv_status)
        TextView idTvStatus;
        @Bind(R.id.id_tv_item_sum_fee)
        TextView idTvItemSumFee;
        @Bind(R.id.id_tv_cusname)
        TextView idTvCusname;
        @Bind(R.id.id_tv_IpItemName)
        TextView idTvIpItemName;
        @Bind(R.id.id_tv_belong_time)
        TextView idTvBelongTime;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
