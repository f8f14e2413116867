/*
 * Renders the postings in the inherited mDataList as list rows. Each bind fills in the price, the
 * type and area, a shortened address, the publish time and the title. It also loads the first
 * picture URL into the row image. The constructor sets the inherited mContext, which the bind step
 * needs to read a string resource.
 */
package com.velviro.salehouse.adapter;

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

public class SaleHouseRecyclerAdapter
      extends ListBaseAdapter<HousePostingDetailsBean> {
   private LayoutInflater        inflater;
   private DisplayImageOptions   displayOptions;
   
   public SaleHouseRecyclerAdapter(Context mContext) {
      this.mContext = mContext;
      this.inflater = LayoutInflater.from(mContext);
      // The image options are built once from ct_chatting_defult_logo and shared by every row.
      this.displayOptions = CtUtil.setOptions(R.drawable.ct_chatting_defult_logo, true);
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = inflater.inflate(R.layout.ct_item_recycler_salehouse, parent, false);
      return new MyViewHolder(view);
   }
   
   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
      MyViewHolder myViewHolder = (MyViewHolder) holder;
      HousePostingDetailsBean item = mDataList.get(pos);
      // houseInfo, part and picUrls are used below without null checks, so every posting bound
      // here needs all three.
      HousePostingDetailsBean.HouseInfoBean houseInfo = item.getHouseInfo();
      // The integer price goes through CtUtil.getYuanToWYuan, and 万 is appended to the result.
      String price = CtUtil.getYuanToWYuan(houseInfo.getPrice()) + "万";
      myViewHolder.idTvPrice.setText(price);
      
      String type = houseInfo.getType();
      int area = houseInfo.getArea();
      String mSquare = mContext.getResources().getString(R.string.ct_house_m_square);
      
      // For example, type "A", area 90 and a unit string u show "A-90u".
      myViewHolder.idTvTypeArea.setText(type + "-" + area + mSquare);
      
      String partStr = houseInfo.getPart();
      // Only the second and third comma-separated pieces of part are shown, ahead of the detailed
      // address, and a missing piece as nothing. For example "a,b,c" shows "bc" and then the address.
      String[] parts = partStr.split(",");
      String partTwo = parts.length > 1 ? parts[1] : "";
      String partThree = parts.length > 2 ? parts[2] : "";
      String detailedAddress = houseInfo.getDetailedAddress();
      myViewHolder.idTvPartDetailedAddress.setText(partTwo + partThree + detailedAddress);
      

      String publishTime = item.getPublishTime();
      // A blank time shows the fixed text 时间不详. Otherwise each T becomes a space before
      // DateUtil.formatDateTime formats the value.
      if (!StringUtils.isBlank(item.getPublishTime())) {
         publishTime = publishTime.replaceAll("T", " ");
         publishTime = DateUtil.formatDateTime(publishTime);
      } else {
         publishTime = "时间不详";
      }
      myViewHolder.idTvPublishTime.setText(publishTime);
      
      myViewHolder.idTvTitle.setText(item.getTitle());
      String picUrls = houseInfo.getPicUrls();
      // Only the first semicolon-separated URL is shown. A string with no semicolon is used whole,
      // and an empty string gives one empty URL.
      String[] urls = picUrls.split(";");
      String url = urls[0];
      CtUtil.displayImage(url, myViewHolder.idImg, this.displayOptions, null);
   }

   /**
    * Its fields are filled by ButterKnife.bind through the matching ViewBinder.
    */
   static class MyViewHolder extends RecyclerView.ViewHolder {
      @Bind(R.id.id_img)                  ImageView   idImg;
      @Bind(R.id.id_tv_title)             TextView    idTvTitle;
      @Bind(R.id.id_tv_price)             TextView    idTvPrice;
      @Bind(R.id.id_tv_type_area)         TextView    idTvTypeArea;
      @Bind(R.id.id_tv_part_detailedAddress) TextView idTvPartDetailedAddress;
      @Bind(R.id.id_tv_publishTime)          TextView idTvPublishTime;

      public MyViewHolder(View view) {
         super(view);
         ButterKnife.bind(this, view);
      }
   }
}
