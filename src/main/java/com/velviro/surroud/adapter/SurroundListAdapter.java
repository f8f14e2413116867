/*
 * Binds each SurroundMerchantBean in the caller's list to a recycled row and makes the row open
 * that merchant's detail screen. getView inflates a row only when none is recycled and keeps the
 * row's four child views in a MerchantViewHolder stored as the view's tag. It then fills them from
 * the merchant at that position.
 */
package com.velviro.surroud.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.velviro.R;
import com.velviro.common.util.CtUtil;
import com.velviro.common.util.StringUtils;
import com.velviro.surroud.activity.SurroundMerchanDetailActivity;
import com.velviro.surroud.bean.SurroundMerchantBean;

import java.util.List;

/**
 * 周边商户列表：图片、名称、地址、距离；点击行打开商户详情
 */
public class SurroundListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    // 与调用方共用同一个列表，调用方刷新数据后调用 notifyDataSetChanged
    private List<SurroundMerchantBean> merchants;
    private DisplayImageOptions imageOptions;

    public SurroundListAdapter(Context context, List<SurroundMerchantBean> merchants) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.merchants = merchants;
        // Options are built once and reused for every row's image load.
        this.imageOptions = CtUtil.setOptions(R.drawable.icon, true);
    }

    @Override
    public int getCount() {
        return merchants.size();
    }

    @Override
    public Object getItem(int position) {
        return merchants.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MerchantViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.ct_item_surround_merchant, parent, false);
            holder = new MerchantViewHolder();
            holder.merchantImage = (ImageView) convertView.findViewById(R.id.id_iv_surround_merchant_img);
            holder.titleText = (TextView) convertView.findViewById(R.id.id_tv_surround_merchant_title);
            holder.addressText = (TextView) convertView.findViewById(R.id.id_tv_surround_merchant_address);
            holder.distanceText = (TextView) convertView.findViewById(R.id.id_tv_surround_merchant_distance);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder, so the lookups by ID run once per
            // inflated row rather than on each bind.
            holder = (MerchantViewHolder) convertView.getTag();
        }
        // The variable is final so the click listener below can capture this position's merchant.
        final SurroundMerchantBean merchant = merchants.get(position);
        CtUtil.displayImage(merchant.getImageURL(), holder.merchantImage, imageOptions, null);
        holder.titleText.setText(merchant.getTitle());
        holder.addressText.setText(merchant.getAddress());
        if (StringUtils.isBlank(merchant.getDistance())) {
            // The text is cleared explicitly because a recycled row may still show the distance of
            // the merchant it held before.
            holder.distanceText.setText("");
        } else {
            // A non-blank distance such as "350" is passed as the argument of the
            // ct_p_distance_meter format string.
            holder.distanceText.setText(context.getString(R.string.ct_p_distance_meter, merchant.getDistance()));
        }
        // A fresh listener is set on every bind, replacing the recycled row's old one, so a tap
        // always opens the merchant now shown.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SurroundMerchanDetailActivity.class);
                // The merchant travels as a Parcelable, so the detail screen receives a rebuilt
                // copy.
                intent.putExtra("surroundMerchant_obj", merchant);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    static class MerchantViewHolder {
        ImageView merchantImage;
        TextView titleText;
        TextView addressText;
        TextView distanceText;
    }
}
