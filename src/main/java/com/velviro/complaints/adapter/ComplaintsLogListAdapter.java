/*
 * Binds each complaint log entry to a row showing its content and time, and opens
 * ComplaintsLogDetailActivity for the tapped entry. It holds the caller's list by reference, so
 * rows reflect whatever the owner has added once notifyDataSetChanged is called.
 */
package com.velviro.complaints.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velviro.R;
import com.velviro.complaints.activity.ComplaintsLogDetailActivity;
import com.velviro.complaints.bean.ComplaintsTicketLogBean;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ComplaintsLogListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<ComplaintsTicketLogBean> logs;

    public ComplaintsLogListAdapter(Context context, List<ComplaintsTicketLogBean> logs) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.logs = logs;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows.
        return logs == null ? 0 : logs.size();
    }

    @Override
    public Object getItem(int position) {
        return logs == null ? null : logs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an entry's id changes if rows are inserted before it.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ComplaintsLogListViewHolder holder;
        // Views are inflated and looked up only when there is no recycled row; the holder kept in
        // the tag saves the lookups on reuse.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.ct_item_listview_complaintslistlog, null);
            holder = new ComplaintsLogListViewHolder();
            holder.contentText = (TextView) convertView.findViewById(R.id.complaints_log_item_content_tv);
            holder.timeText = (TextView) convertView.findViewById(R.id.complaints_log_item_time_tv);
            convertView.setTag(holder);
        } else {
            holder = (ComplaintsLogListViewHolder) convertView.getTag();
        }
        if (position >= 0) {
            final ComplaintsTicketLogBean ticketLog = logs.get(position);
            holder.contentText.setText(ticketLog.getContext());
            holder.timeText.setText(ticketLog.getGetTime());
            // The listener is set again on every bind, so a recycled row opens the entry now at
            // its position and not the one it first showed.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(context, "click_complaintsLogDetail");
                    Intent intent = new Intent(context, ComplaintsLogDetailActivity.class);
                    // Intent.putExtra with an object compiles only for Serializable or Parcelable
                    // values, so the bean is passed whole under complaintsLog_obj.
                    intent.putExtra("complaintsLog_obj", ticketLog);
                    context.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    private class ComplaintsLogListViewHolder {
        private TextView timeText;// 时间
        private TextView contentText;//内容
    }
}
