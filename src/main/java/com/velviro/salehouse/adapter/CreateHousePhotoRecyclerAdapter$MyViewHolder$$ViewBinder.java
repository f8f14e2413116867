/*
 * Wires a CreateHousePhotoRecyclerAdapter.MyViewHolder to its two image views. bind looks up the
 * photo view and the delete view by resource id inside source. It fails with the quoted field name
 * when one is absent, and casts each view into the holder field. unbind sets both fields back to
 * null.
 */
package com.velviro.salehouse.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.velviro.R;

public class CreateHousePhotoRecyclerAdapter$MyViewHolder$$ViewBinder<T extends com.velviro.salehouse.adapter.CreateHousePhotoRecyclerAdapter.MyViewHolder>
      implements ButterKnife.ViewBinder<T> {
   @Override
   public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.id_img_photo, "field 'idImgPhoto'");
      target.idImgPhoto = finder.castView(view, R.id.id_img_photo, "field 'idImgPhoto'");
      view = finder.findRequiredView(source, R.id.id_img_delete, "field 'idImgDelete'");
      target.idImgDelete = finder.castView(view, R.id.id_img_delete, "field 'idImgDelete'");
   }

   @Override
   public void unbind(T target) {
      target.idImgPhoto = null;
      target.idImgDelete = null;
   }
}
