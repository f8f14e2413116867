/*
 * Draws a complaint's progress as one timeline row per status string. The row whose text equals
 * currentStatus is highlighted in blue and the rest are grey. The last row also carries an
 * evaluation button and a star rating. When that row is the current status and the ticket's score
 * is "0", the stars become editable and the button hands the ticket id and chosen score to the
 * registered OnEvaluationListener; otherwise the saved score is shown read-only. The chosen score
 * lives in one adapter field, which works because only the last row can be rated.
 */
package com.velviro.complaints.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.velviro.R;
import com.velviro.common.util.ToastUtils;
import com.velviro.complaints.bean.ComplaintsTicketLogBean;

import java.util.List;

/**
 * 投诉进度列表
 */
public class ComplaintsProgressListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private String currentStatus;// 当前状态
    private List<String> statusList;
    /**
     * Ticket whose score decides whether the last row can still be rated, and whose id is passed
     * to the listener.
     */
    private ComplaintsTicketLogBean ticket;
    // 选中的评分数值
    private String selectedScore = "0";
    /**
     * Must be set through setOnEvaluationListener before the evaluation button can be pressed,
     * because the click calls it without a check.
     */
    private OnEvaluationListener evaluationListener;//监听

    public ComplaintsProgressListAdapter(Context context, List<String> statusList, String currentStatus, ComplaintsTicketLogBean ticket) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.statusList = statusList;
        this.currentStatus = currentStatus;
        this.ticket = ticket;
    }

    @Override
    public int getCount() {
        return statusList == null ? 0 : statusList.size();
    }

    @Override
    public Object getItem(int position) {
        return statusList == null ? null : statusList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ComplaintsProgressViewHolder holder;
        // Inflates and looks up the many row views once per new row; reused rows take them from
        // the holder in the tag.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.ct_item_listview_repair_detailprogress, null);
            holder = new ComplaintsProgressViewHolder();
            holder.lineTop = convertView.findViewById(R.id.line_top);
            holder.lineBottom = convertView.findViewById(R.id.line_bottom);
            holder.horizontalLine = convertView.findViewById(R.id.horizontal_line);
            holder.ovalImage = (ImageView) convertView.findViewById(R.id.oval_img);
            holder.statusHintText = (TextView) convertView.findViewById(R.id.status_hint_tv);
            holder.statusText = (TextView) convertView.findViewById(R.id.status_tv);
            holder.timeText = (TextView) convertView.findViewById(R.id.time_tv);
            holder.evaluationText = (TextView) convertView.findViewById(R.id.evaluation_tv);
            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.stars_rb);
            convertView.setTag(holder);
        } else {
            holder = (ComplaintsProgressViewHolder) convertView.getTag();
        }
        if (position >= 0) {
            String status = statusList.get(position);
            // Every bind resets the evaluation views, because a recycled row may carry state from
            // another position. The last row shows them as a read-only indicator, while other rows
            // hide them but keep their space with INVISIBLE.
            if (position == statusList.size() - 1) {//最后一个可呀进行评价
                holder.evaluationText.setClickable(false);
                holder.evaluationText.setVisibility(View.VISIBLE);
                holder.ratingBar.setVisibility(View.VISIBLE);
                holder.ratingBar.setIsIndicator(true);
            } else {
                holder.evaluationText.setVisibility(View.INVISIBLE);
                holder.ratingBar.setVisibility(View.INVISIBLE);
            }
            // String equality decides the highlight, so if statuses repeat, every row with the
            // current text is drawn blue.
            if (status.equals(currentStatus)) {//当前的状态
                holder.ovalImage.setBackgroundResource(R.drawable.ct_bg_oval_blue_shape);
                holder.statusHintText.setTextColor(context.getResources().getColor(R.color.blue_title_bar_color));
                holder.statusText.setTextColor(context.getResources().getColor(R.color.blue_title_bar_color));
                holder.statusText.setText(status);
                holder.horizontalLine.setBackgroundResource(R.color.blue_title_bar_color);
                // 判断是否评价
                if (position == statusList.size() - 1) {
                    String score = ticket.getScore();
                    // A score of "0" means not yet rated; any other value is shown read-only in
                    // the else branch.
                    if ("0".equals(score)) {// 没有评级
                        holder.evaluationText.setClickable(true);
                        holder.evaluationText.setText(R.string.ct_n_evaluation);
                        holder.evaluationText.setBackgroundResource(R.drawable.ct_blue_btn_bg_selector);
                        holder.ratingBar.setIsIndicator(false);
                        holder.ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                            @Override
                            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                                // Keeps the first character of the float's text: 3.0 becomes "3.0"
                                // and then "3", and a half step such as 2.5 becomes "2".
                                selectedScore = String.valueOf(rating).substring(0, 1);
                            }
                        });
                        holder.evaluationText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Until the user touches the stars, selectedScore is still "0", so
                                // a press only shows a toast asking for stars.
                                if ("0".equals(selectedScore)) {
                                    ToastUtils.showOnceLongToast(context, R.string.ct_no_starbnums_text);
                                } else {
                                    evaluationListener.OnEvaluationClick(ticket.getId(), selectedScore);
                                }
                            }
                        });
                    } else {// 已经评级
                        holder.evaluationText.setClickable(false);
                        holder.evaluationText.setText(R.string.ct_y_evaluation);
                        holder.evaluationText.setBackgroundResource(R.color.ct_gray);
                        holder.ratingBar.setIsIndicator(true);
                        // The stored score text is parsed back into stars, so "4" shows four
                        // stars.
                        holder.ratingBar.setRating(Float.valueOf(score));
                    }
                }
            } else {//非当前状态
                holder.ovalImage.setBackgroundResource(R.drawable.ct_bg_oval_gray_shape);
                holder.statusHintText.setTextColor(context.getResources().getColor(R.color.ct_gray_deep));
                holder.statusText.setTextColor(context.getResources().getColor(R.color.ct_gray_deep));
                holder.statusText.setText(status);
                holder.horizontalLine.setBackgroundResource(R.color.ct_line_color);
                // When the last status is not current, its evaluation button is grey and stays
                // non-clickable, as set above.
                if (position == statusList.size() - 1) {
                    holder.evaluationText.setBackgroundResource(R.color.ct_gray);
                }
            }
        }
        return convertView;
    }

    /**
     * Registers the single receiver of evaluation clicks; a later call replaces the earlier one.
     */
    public void setOnEvaluationListener(OnEvaluationListener listener) {
        this.evaluationListener = listener;
    }

    /**
     * Called only with a score string other than "0", since the click handler stops on "0".
     */
    public interface OnEvaluationListener {
        void OnEvaluationClick(String complaintId, String score);
    }

    private class ComplaintsProgressViewHolder {
        private TextView statusHintText;// 状态提示语
        private TextView statusText;// 状态
        private TextView timeText;// 发生时间
        private ImageView ovalImage;// 圆形图片
        private View lineTop;// 虚线竖条
        private View lineBottom;// 虚线竖条
        private View horizontalLine;// 水平线
        private TextView evaluationText;// 评价
        private RatingBar ratingBar;// 评分
    }
}
