/*
 * Connects ImageViewPagerActivity's four view fields to the views with the matching ids in its
 * layout, and sends taps on the back and delete images to the activity's onClick. findRequiredView
 * fails with the quoted field description when an id is absent, so each id here must exist in the
 * layout the activity has already set. unbind clears the same four fields.
 */
package com.velviro.base.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velviro.R;

public class ImageViewPagerActivity$$ViewBinder<T extends com.velviro.base.ui.activity.ImageViewPagerActivity> implements ButterKnife.ViewBinder<T> {
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The pager, back image and delete image are looked up, cast and stored in the order the
    // fields appear in the activity.
    view = finder.findRequiredView(source, R.id.id_pager, "field 'idPager'");
    target.idPager = finder.castView(view, R.id.id_pager, "field 'idPager'");
    view = finder.findRequiredView(source, R.id.id_img_back, "field 'idImgBack' and method 'onClick'");
    target.idImgBack = finder.castView(view, R.id.id_img_back, "field 'idImgBack'");
    // The listener drops a second tap that arrives before it re-enables itself, then hands the
    // view to onClick, which tells the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_tv_title_photo_number, "field 'idTvTitlePhotoNumber'");
    target.idTvTitlePhotoNumber = finder.castView(view, R.id.id_tv_title_photo_number, "field 'idTvTitlePhotoNumber'");
    view = finder.findRequiredView(source, R.id.id_img_delete, "field 'idImgDelete' and method 'onClick'");
    target.idImgDelete = finder.castView(view, R.id.id_img_delete, "field 'idImgDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared here; the click listeners stay attached to the views.
   */
  public void unbind(T target) {
    target.idPager = null;
    target.idImgBack = null;
    target.idTvTitlePhotoNumber = null;
    target.idImgDelete = null;
  }
}
