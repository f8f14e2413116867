/*
 * Draws a repair ticket's status steps as a vertical progress list, coloring the step equal to
 * currentStatus blue and every other step gray. The last row also carries an evaluation button and
 * a star rating bar. When the last step is the current one and the ticket's score is "0", the bar
 * becomes editable and every rating change updates the shared selectedScore field. Tapping the
 * button then passes the ticket id and that score to the OnEvaluationListener set through
 * setOnEvaluationListener. Otherwise the button stays gray, and for a ticket that has been
 * evaluated the stored score is shown as stars.
 */
package com.velviro.repair.adapter;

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
import com.velviro.repair.bean.RepairTicketLogBean;

import java.util.List;

public class RepairProgressListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Ordered step labels; the last entry is the step that gets the evaluation controls.
     */
    private List<String> statuses;
    /**
     * Compared with equals against each step label to pick the highlighted row.
     */
    private String currentStatus;
    /**
     * Supplies the score that decides whether evaluation is still open, and the id sent with an
     * evaluation.
     */
    private RepairTicketLogBean ticketLog;
    private OnEvaluationListener evaluationListener;
    /**
     * Holds the star count as a one-character string; "0" means nothing is chosen yet, and the
     * click handler refuses to submit in that case.
     */
    private String selectedScore = "0";

    public RepairProgressListAdapter(Context context, List<String> statuses, String currentStatus, RepairTicketLogBean ticketLog) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.statuses = statuses;
        this.currentStatus = currentStatus;
        this.ticketLog = ticketLog;
    }
    @Override
    public int getCount() {
        return statuses == null ? 0 : statuses.size();
    }

    @Override
    public Object getItem(int position) {
        return statuses == null ? null : statuses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ProgressViewHolder holder = null;
        if(view == null) {
            view = inflater.inflate(R.layout.ct_item_listview_repair_detailprogress, null);
            holder = new ProgressViewHolder();
            holder.lineTop = view.findViewById(R.id.line_top);
            holder.lineBottom = view.findViewById(R.id.line_bottom);
            holder.horizontalLine = view.findViewById(R.id.horizontal_line);
            holder.ovalImage = (ImageView)view.findViewById(R.id.oval_img);
            holder.statusHintView = (TextView)view.findViewById(R.id.status_hint_tv);
            holder.statusView = (TextView)view.findViewById(R.id.status_tv);
            holder.timeView = (TextView)view.findViewById(R.id.time_tv);
            holder.evaluationView = (TextView)view.findViewById(R.id.evaluation_tv);
            holder.ratingBar = (RatingBar)view.findViewById(R.id.stars_rb);
            view.setTag(holder);
        } else {
            holder = (ProgressViewHolder)view.getTag();
        }
        if(position >= 0) {
            String status = statuses.get(position);
            //最后一条数据
            if(position == (statuses.size() - 1)) {
                holder.evaluationView.setClickable(false);
                holder.evaluationView.setVisibility(View.VISIBLE);
                holder.ratingBar.setVisibility(View.VISIBLE);
                //默认设置ratingBar不可用
                holder.ratingBar.setIsIndicator(true);
            } else {
                // INVISIBLE, unlike GONE, keeps the space these views take up in the row.
                holder.evaluationView.setVisibility(View.INVISIBLE);
                holder.ratingBar.setVisibility(View.INVISIBLE);
            }
            //当前状态
            if(status.equals(currentStatus)) {
                holder.ovalImage.setBackgroundResource(R.drawable.ct_bg_oval_blue_shape);
                holder.statusHintView.setTextColor(context.getResources().getColor(R.color.blue_title_bar_color));
                holder.statusView.setTextColor(context.getResources().getColor(R.color.blue_title_bar_color));
                holder.statusView.setText(status);
                holder.horizontalLine.setBackgroundResource(R.color.blue_title_bar_color);
                if(position == (statuses.size() - 1)) {
                    // A score of "0" marks a ticket that has not been rated; any other value is
                    // parsed with Float.valueOf below, so it must be numeric.
                    String score = ticketLog.getScore();
                    if("0".equals(score)) {
                        holder.evaluationView.setClickable(true);
                        holder.evaluationView.setText(R.string.ct_n_evaluation);
                        holder.evaluationView.setBackgroundResource(R.drawable.ct_blue_btn_bg_selector);
                        //设置ratingBar可用
                        holder.ratingBar.setIsIndicator(false);
                        holder.ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                            @Override
                            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                                //获取选中的星星数
                                selectedScore = String.valueOf(rating).substring(0, 1);
                            }
                        });
                        //设置评价点击事件
                        holder.evaluationView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //如果选中的星星数等于零，不让评价
                                if("0".equals(selectedScore)) {
                                    ToastUtils.showOnceLongToast(context, R.string.ct_no_starbnums_text);
                                } else {
                                    //评价
                                    evaluationListener.OnEvaluationClick(ticketLog.getId(), selectedScore);
                                }
                            }
                        });
                    } else {
                        //已经评价了，评价按钮不能点击，并显示评价的星星
                        holder.evaluationView.setClickable(false);
                        holder.evaluationView.setText(R.string.ct_y_evaluation);
                        holder.evaluationView.setBackgroundResource(R.color.ct_gray);
                        holder.ratingBar.setIsIndicator(true);
                        // For example, a stored score of "4" becomes 4.0f and shows four filled
                        // stars, read-only.
                        holder.ratingBar.setRating(Float.valueOf(score));
                    }
                }
            } else {
                holder.ovalImage.setBackgroundResource(R.drawable.ct_bg_oval_gray_shape);
                holder.statusHintView.setTextColor(context.getResources().getColor(R.color.ct_gray_deep));
                holder.statusView.setTextColor(context.getResources().getColor(R.color.ct_gray_deep));
                holder.statusView.setText(status);
                holder.horizontalLine.setBackgroundResource(R.color.ct_line_color);
                if(position == (statuses.size() - 1)) {
                    // When the last step is not the current one, the evaluation button is drawn
                    // gray and stays unclickable from the reset above.
                    holder.evaluationView.setBackgroundResource(R.color.ct_gray);
                }
            }
        }
        return view;
    }

    public void setOnEvaluationListener(OnEvaluationListener onEvaluationListener) {
        this.evaluationListener = onEvaluationListener;
    }

    private class ProgressViewHolder {
        //连接线
        private View lineTop;
        private View lineBottom;
        //横线
        private View horizontalLine;
        //圆
        private ImageView ovalImage;
        //状态内容
        private TextView statusHintView;
        private TextView statusView;
        //时间
        private TextView timeView;
        //评价
        private TextView evaluationView;
        private RatingBar ratingBar;
    }
    /**
     * 评价接口回调
     *
     */
    public interface OnEvaluationListener {
        /**
         * Receives the ticket log id and the chosen star count as a one-digit string that is never
         * "0".
         */
        void OnEvaluationClick(String ticketId, String score);
    }
}
