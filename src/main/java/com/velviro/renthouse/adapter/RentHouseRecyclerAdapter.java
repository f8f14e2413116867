/*
 * Renders rental house posting rows for a RecyclerView on top of ListBaseAdapter, which supplies
 * mContext and mDataList. Each bound row takes a HousePostingDetailsBean and its HouseInfoBean. It
 * formats price, type and area, location, publish time, title, decoration, rental mode, a
 * facilities marker and the first picture into the row's views.
 */
package com.velviro.renthouse.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velviro.R;
import com.velviro.base.util.ListBaseAdapter;
import com.velviro.common.util.CtUtil;
import com.velviro.common.util.DateUtil;
import com.velviro.common.util.StringUtils;
import com.velviro.salehouse.bean.HousePostingDetailsBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 租房帖子列表适配器
 *
 */
public class RentHouseRecyclerAdapter extends ListBaseAdapter<HousePostingDetailsBean> {
    private LayoutInflater inflater;
    private DisplayImageOptions displayOptions;

    public RentHouseRecyclerAdapter(Context mContext) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        displayOptions = CtUtil.setOptions(R.drawable.ct_chatting_defult_logo, true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(R.layout.ct_item_recycler_renthouse, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myHolder = (MyViewHolder) holder;
        HousePostingDetailsBean housePostingDetailsBean = mDataList.get(position);
        HousePostingDetailsBean.HouseInfoBean houseInfo = housePostingDetailsBean.getHouseInfo();

        //租房子信息 价格
        String price = houseInfo.getPrice() + "元/月";
        myHolder.idTvPrice.setText(price);

        //类型，面积
        String type = houseInfo.getType();
        int area = houseInfo.getArea();
        String mSquare = mContext.getResources().getString(R.string.ct_house_m_square);
        // Produces the type, a dash, the integer area and a unit string from resources; for
        // example, type "A" and area 80 give "A-80" followed by the unit.
        myHolder.idTvTypeArea.setText(type + "-" + area + mSquare);
        //部位，详细地址
        String[] parts = houseInfo.getPart().split(",");
        // Takes only the second and third comma-separated parts and drops the first. "x,y,z"
        // yields part "y" and last "z", and any missing part becomes empty.
        String part = parts.length > 1 ? parts[1] : "";
        String last = parts.length > 2 ? parts[2] : "";

        String detailedAddress = houseInfo.getDetailedAddress();
        // The pieces are joined with no separator, so "y", "z" and the address run together.
        myHolder.idTvPartDetailedAddress.setText(part + last + detailedAddress);
        //发布时间
        String publishTime = StringUtils.isBlank(housePostingDetailsBean.getPublishTime()) ?
                "时间不详" : DateUtil.formatDateTime(housePostingDetailsBean.getPublishTime().replaceAll("T", " "));
        // A blank publish time shows a fixed fallback text instead of being formatted. Otherwise
        // each "T" is replaced by a space before DateUtil formats the value.
        myHolder.idTvPublishTime.setText(publishTime);

        myHolder.idTvTitle.setText(housePostingDetailsBean.getTitle());

        //装修情况
        myHolder.idTvDecoration.setText(houseInfo.getDecoration());
        //出租方式
        myHolder.idTvRentalMode.setText(houseInfo.getRentalMode());
        //租房配套设施是否为空
        if (StringUtils.isBlank(houseInfo.getSupportingFacilities())) {
            // Rows with blank facilities hide the view; the others show a fixed resource label
            // rather than the facilities themselves. Both branches set visibility because a
            // recycled row keeps its previous state.
            myHolder.idTvFacilities.setVisibility(View.GONE);
        } else {
            myHolder.idTvFacilities.setVisibility(View.VISIBLE);
            myHolder.idTvFacilities.setText(R.string.ct_house_facilities_text);
        }
        //图片
        String picUrls = houseInfo.getPicUrls();
        // Only the first ';'-separated URL is shown, so "a;b" displays "a". picUrls must be
        // non-null for split to run.
        String[] urls = picUrls.split(";");
        String url = urls[0];
        CtUtil.displayImage(url, myHolder.idImg, displayOptions, null);
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.id_img)
        ImageView idImg;
        @Bind(R.id.id_tv_title)
        TextView idTvTitle;
        @Bind(R.id.id_tv_price)
        TextView idTvPrice;
        @Bind(R.id.id_tv_type_area)
        TextView idTvTypeArea;
        @Bind(R.id.id_tv_part_detailedAddress)
        TextView idTvPartDetailedAddress;
        @Bind(R.id.id_tv_publishTime)
        TextView idTvPublishTime;
        @Bind(R.id.id_tv_facilities)
        TextView idTvFacilities;
        @Bind(R.id.id_tv_rentalMode)
        TextView idTvRentalMode;
        @Bind(R.id.id_tv_decoration)
        TextView idTvDecoration;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
