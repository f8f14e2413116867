/*
 * Resolves the nine views of a RentHouseRecyclerAdapter row, one ImageView and eight TextViews, by
 * id and assigns each to its holder field. unbind then nulls all nine.
 */
package com.velviro.renthouse.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velviro.R;

public class RentHouseRecyclerAdapter$MyViewHolder$$ViewBinder<T extends RentHouseRecyclerAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The single view variable is reused for each lookup. Each findRequiredView call fails, naming
    // the field in its description, if that id is missing from the row layout, so the layout must
    // contain all nine ids.
    View view;
    view = finder.findRequiredView(source, R.id.id_img, "field 'idImg'");
    // castView converts the found view to the field's declared type: ImageView here, TextView for
    // the other eight.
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
    view = finder.findRequiredView(source, R.id.id_tv_facilities, "field 'idTvFacilities'");
    target.idTvFacilities = finder.castView(view, R.id.id_tv_facilities, "field 'idTvFacilities'");
    view = finder.findRequiredView(source, R.id.id_tv_rentalMode, "field 'idTvRentalMode'");
    target.idTvRentalMode = finder.castView(view, R.id.id_tv_rentalMode, "field 'idTvRentalMode'");
    view = finder.findRequiredView(source, R.id.id_tv_decoration, "field 'idTvDecoration'");
    target.idTvDecoration = finder.castView(view, R.id.id_tv_decoration, "field 'idTvDecoration'");
  }

  /**
   * Clears exactly the fields set in bind, so a field added to one method must also be added to
   * the other.
   */
  @Override public void unbind(T target) {
    target.idImg = null;
    target.idTvTitle = null;
    target.idTvPrice = null;
    target.idTvTypeArea = null;
    target.idTvPartDetailedAddress = null;
    target.idTvPublishTime = null;
    target.idTvFacilities = null;
    target.idTvRentalMode = null;
    target.idTvDecoration = null;
  }
}
