/*
 * Binds a list of repair ticket logs to rows that show each log's content text and formatted time,
 * and opens a detail screen when a row is tapped. getView reuses recycled rows through a view
 * holder kept in the row's tag, then rebinds the text and the click handler for the current
 * position. A tap records an analytics event and hands the whole log bean, which is Parcelable, to
 * RepairLogDetailActivity.
 */
package com.velviro.repair.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velviro.R;
import com.velviro.repair.activity.RepairLogDetailActivity;
import com.velviro.repair.bean.RepairTicketLogBean;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class RepairLogListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<RepairTicketLogBean> logs;

    public RepairLogListAdapter(Context context, List<RepairTicketLogBean> logs) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.logs = logs;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return logs == null ? 0 : logs.size();
    }

    @Override
    public Object getItem(int position) {
        return logs == null ? null : logs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        LogItemViewHolder holder = null;

        // Only a fresh row is inflated and has its two TextViews looked up; a recycled row gets
        // its holder back from the tag, which skips the findViewById calls.
        if(view == null) {
            view = inflater.inflate(R.layout.ct_item_listview_repairlistlog, null);
            holder = new LogItemViewHolder();
            holder.contentView = (TextView)view.findViewById(R.id.repair_log_item_content_tv);
            holder.timeView = (TextView)view.findViewById(R.id.repair_log_item_time_tv);

            view.setTag(holder);
        } else {
            holder = (LogItemViewHolder)view.getTag();
        }
        if(position >= 0) {
            final RepairTicketLogBean item = logs.get(position);
            holder.contentView.setText(item.getContext());
            holder.timeView.setText(item.getGetTime());
            // The listener is set again on every bind so that a recycled row opens the log at its
            // new position, not the log it first showed.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(context, "click_repairLogDetail");
                    Intent intent = new Intent(context, RepairLogDetailActivity.class);
                    // The bean travels as a Parcelable under the key "repairLog_obj", so the field
                    // order in its writeToParcel and CREATOR decides what arrives.
                    intent.putExtra("repairLog_obj", item);
                    context.startActivity(intent);
                }
            });
        }
        return view;
    }
    private class LogItemViewHolder {
        private TextView contentView;
        private TextView timeView;
    }
}
