/*
 * Shows one selectable row per ACCOUNTINFOBean bill, with its year, amount and a masked owner name
 * taken from a shared BDUserBean. At most one row is selected at a time. selectedPosition holds an
 * adapter layout position, which counts header rows, and getSelectIndex subtracts the header count
 * to give a data index. Tapping the check image toggles that position and redraws the whole list,
 * so the old selection's image is reset.
 */
package com.velviro.paycost.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velviro.R;
import com.velviro.common.util.StringUtils;
import com.velviro.paycost.bean.BDBillBean;
import com.velviro.paycost.bean.BDUserBean;

import java.util.List;

/**
 * 类说明：账单列表  adapter
 */

public class PayBDBillListAdapter extends BaseQuickAdapter<BDBillBean.ACCOUNTINFOBean, BaseViewHolder> {
    /**
     * Owner shown on every row; when it is null the name text is not set during binding.
     */
    private BDUserBean userBean;
    /**
     * 当前选中的位置
     **/
    private int selectedPosition = -1;

    /**
     * The user is fixed at construction but can be replaced later through setUserBean.
     */
    public PayBDBillListAdapter(@Nullable List<BDBillBean.ACCOUNTINFOBean> data, BDUserBean userBean) {
        super(R.layout.ct_item_bdbill, data);
        this.userBean = userBean;
    }

    public void setUserBean(BDUserBean userBean) {
        this.userBean = userBean;
    }

    /**
     * 选中
     */
    public int getSelectIndex() {
        // Converts the stored layout position to a data index: with one header and layout position
        // 3 selected this returns 2; with nothing selected (-1) it returns -1 minus the header
        // count.
        return (selectedPosition - getHeaderLayoutCount());
    }

    /**
     * 选中
     */
    public void setSelectIndex(int position) {
        // Takes a layout position with headers included, not a data index, and -1 clears the
        // selection; nothing is redrawn until the list is refreshed.
        this.selectedPosition = position;
    }

    @Override
    protected void convert(BaseViewHolder helper, BDBillBean.ACCOUNTINFOBean item) {
        helper.addOnClickListener(R.id.id_img_check);

        helper.setText(R.id.id_tv_item_time, item.getQFND() + "账单");
        helper.setText(R.id.id_tv_item_money, item.getONEQFJE() + "元");
        if (userBean != null) {
            helper.setText(R.id.id_tv_item_cusname, maskUserName(userBean.getYHMC()));
        }
        // Captured at bind time so the click listener below compares against this row's position.
        final int layoutPosition = helper.getLayoutPosition();
        if (selectedPosition == layoutPosition) {
            helper.setImageResource(R.id.id_img_check, R.drawable.img_mail_center_list_item_check_selected);
        } else {
            helper.setImageResource(R.id.id_img_check, R.drawable.img_mail_center_list_item_check_normal);
        }

        helper.getView(R.id.id_img_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the already selected row clears the selection; tapping any other row
                // moves the selection there.
                if (selectedPosition == layoutPosition) {
                    selectedPosition = -1;
                } else {
                    selectedPosition = layoutPosition;
                }
                // A full refresh is needed so the previously selected row is rebound and shows the
                // normal image again.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * 屏蔽用户信息
     */
    private String maskUserName(String userName) {
        // A blank or null name gives the fallback text; otherwise every character but the last is
        // replaced, so a name ending in X becomes the prefix followed by ****X.
        String maskContent = "用户名称不详";
        if (!StringUtils.isBlank(userName)) {
            char[] chars = userName.toCharArray();
            maskContent = "费用所属人:" + "****" + chars[chars.length - 1];
        }
        return maskContent;
    }

}
