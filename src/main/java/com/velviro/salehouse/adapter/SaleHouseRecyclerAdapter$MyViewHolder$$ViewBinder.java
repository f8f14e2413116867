/*
 * Wires a SaleHouseRecyclerAdapter.MyViewHolder to its six views: the image, title, price,
 * type-area, address and publish-time views. bind looks up each one by resource id inside source
 * and fails with the quoted field name when one is missing. It casts every view into the matching
 * holder field, reusing one local for each lookup.
 */
package com.velviro.salehouse.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velviro.R;

public class SaleHouseRecyclerAdapter$MyViewHolder$$ViewBinder<T extends com.velviro.salehouse.adapter.SaleHouseRecyclerAdapter.MyViewHolder>
      implements ButterKnife.ViewBinder<T> {
   @Override
   public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.id_img, "field 'idImg'");
      target.idImg = finder.castView(view, R.id.id_img, "field 'idImg'");
      view = finder.findRequiredView(source, R.id.id_tv_title, "field 'idTvTitle'");
      target.idTvTitle = finder.castView(view, R.id.id_tv_title, "field 'idTvTitle'");
      view = finder.findRequiredView(source, R.id.id_tv_price, "field 'idTvPrice'");
      target.idTvPrice = finder.castView(view, R.id.id_tv_price, "field 'idTvPrice'");
      view = finder.findRequiredView(source, R.id.id_tv_type_area, "field 'idTvTypeArea'");
      target.idTvTypeArea = finder.castView(view, R.id.id_tv_type_area, "field 'idTvTypeArea'");
      view = finder.findRequiredView(source, R.id.id_tv_part_detailedAddress, "field 'idTvPartDetailedAddress'");
      target.idTvPartDetailedAddress = finder.castView(view, R.id.id_tv_part_detailedAddress, "field 'idTvPartDetailedAddress'");
      view = finder.findRequiredView(source, R.id.id_tv_publishTime, "field 'idTvPublishTime'");
      target.idTvPublishTime = finder.castView(view, R.id.id_tv_publishTime, "field 'idTvPublishTime'");
   }

   /**
    * Clears all six fields, so bind must run again before any of the holder's views are touched.
    */
   @Override
   public void unbind(T target) {
      target.idImg = null;
      target.idTvTitle = null;
      target.idTvPrice = null;
      target.idTvTypeArea = null;
      target.idTvPartDetailedAddress = null;
      target.idTvPublishTime = null;
   }
}
