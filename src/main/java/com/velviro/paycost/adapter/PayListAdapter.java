/*
 * Backs a ListView of outstanding fees. Each FeeBean becomes a row with its year, item name, the
 * sum of two failure amounts and the owner, plus a check image whose on/off state lives in
 * checkedStates, keyed by position. Rows reuse views through a ViewHolder kept in the view tag.
 * Tapping the check toggles its state in place, and tapping elsewhere on the row opens
 * PayListDetailActivity for that fee. getCheckFeeBeanPositionList reads the checked positions
 * back.
 */
package com.velviro.paycost.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velviro.R;
import com.velviro.base.ui.bean.UserBean;
import com.velviro.common.util.CtUtil;
import com.velviro.common.util.LogUtils;
import com.velviro.common.util.StringUtils;
import com.velviro.paycost.activity.PayListDetailActivity;
import com.velviro.paycost.bean.FeeBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PayListAdapter extends BaseAdapter {

    private static final String TAG = PayListAdapter.class.getSimpleName();
    private Context context;
    private LayoutInflater inflater;
    private List<FeeBean> feeBeans;
    // 用来控制CheckBox的选中状况
    private SparseBooleanArray checkedStates;
    /**
     * Always two decimal places, so 15.5 is shown as 15.50.
     */
    private DecimalFormat moneyFormat = new DecimalFormat("0.00");

    public PayListAdapter(Context context, List<FeeBean> feeBeans) {
        this.context = context;
        this.feeBeans = feeBeans;
        this.inflater = LayoutInflater.from(context);
        this.checkedStates = new SparseBooleanArray();
    }

    /**
     * 初始化，设置所有item都为未选择
     */
    public void initSelected() {
        // Marks every current position unchecked; positions not put here still read as false,
        // because SparseBooleanArray.get defaults to false.
        for (int i = 0; i < feeBeans.size(); i++) {
            checkedStates.put(i, false);
        }
    }

    @Override
    public int getCount() {
        // A null list gives an empty ListView.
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // Inflates only when no recycled view is offered; a recycled row already carries its
        // holder in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.ct_item_paylist, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final FeeBean feeBean = feeBeans.get(position);
        if (feeBean != null) {
            holder.idTvItemTime.setText(feeBean.getRepYears());
            holder.idTvItemName.setText(feeBean.getIpItemName());
            // Both fee strings must parse as numbers; for example, 12.5 and 3 give 15.5, which is
            // displayed as 15.50.
            double totalFailure = Double.parseDouble(feeBean.getPriFailures()) + Double.parseDouble(feeBean.getLFFailures());
            holder.idTvItemMoney.setText(moneyFormat.format(totalFailure));

            // Without a CusID, the owner name comes from CtUtil.getBindUserBean(context);
            // otherwise the fee's own CusName is used, with the same label in front of either.
            if (StringUtils.isBlank(feeBean.getCusID())) {
                UserBean userBean = CtUtil.getBindUserBean(context);
                holder.idTvItemCusname.setText(context.getResources().getString(R.string.ct_pay_belongs_people_text) + userBean.getName());
            } else {
                holder.idTvItemCusname.setText(context.getResources().getString(R.string.ct_pay_belongs_people_text) + feeBean.getCusName());
            }

            final ImageView checkImg = holder.idImgCheck;
            // A new listener is set on each bind, so the toggle acts on this row's position and
            // not the one the recycled view was first built for.
            checkImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Changes the icon directly instead of refreshing the list, keeping
                    // checkedStates and the visible image in step.
                    if (checkedStates.get(position)) {
                        checkImg.setImageResource(R.drawable.img_mail_center_list_item_check_normal);
                        checkedStates.put(position, false);
                    } else {
                        checkImg.setImageResource(R.drawable.img_mail_center_list_item_check_selected);
                        checkedStates.put(position, true);
                    }
                }
            });

            // Restores the icon from checkedStates, because a recycled view may still show another
            // row's state.
            if (checkedStates.get(position)) {
                holder.idImgCheck.setImageResource(R.drawable.img_mail_center_list_item_check_selected);
            } else {
                holder.idImgCheck.setImageResource(R.drawable.img_mail_center_list_item_check_normal);
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.d(TAG, "position---------------" + position);
                    LogUtils.d(TAG, "feeBean.getID()---------------" + feeBean.getID());
                    // Opens the detail screen with TagFrom set to 1 and the FeeBean itself as an
                    // extra.
                    Intent intent = new Intent(context, PayListDetailActivity.class);
                    intent.putExtra("TagFrom", 1);
                    intent.putExtra("feeBean", feeBean);
                    context.startActivity(intent);
                }
            });
        }
        return convertView;
    }


    /**
     * 获得选中的待交费列表位置
     */
    public List<Integer> getCheckFeeBeanPositionList() {
        List<Integer> positionList = new ArrayList<>();
        positionList.clear();
        // Walks indices 0 to size()-1 and reads each one as a key with default false, collecting
        // the checked ones in ascending order; after initSelected with three fees and the second
        // one tapped, this returns [1].
        for (int i = 0; i < checkedStates.size(); i++) {
            if (checkedStates.get(i, false)) {
                positionList.add(i);
            }
        }
        return positionList;
    }


    /**
     * Holds the five row views that the matching ViewBinder fills on bind and clears on unbind.
     */
    static class ViewHolder {
        @Bind(R.id.id_img_check)
        ImageView idImgCheck;
        @Bind(R.id.id_tv_item_time)
        TextView idTvItemTime;
        @Bind(R.id.id_tv_item_name)
        TextView idTvItemName;
        @Bind(R.id.id_tv_item_money)
        TextView idTvItemMoney;
        @Bind(R.id.id_tv_item_cusname)
        TextView idTvItemCusname;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
