/*
 * Binds the views of a SaleHouseDetailActivity layout to the activity's fields, and routes clicks
 * on the watch-house row to the activity's onClick. bind looks up each view by id in source
 * through the Finder, casts it to the field's type and assigns it. unbind sets the same fields
 * back to null. Because bind searches source for the ids, it has to run after the activity's
 * content view is set, as it does when ButterKnife.bind is called from onCreate.
 */
package com.velviro.salehouse.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velviro.R;

/**
 * The bound T lets this binder fill the fields of SaleHouseDetailActivity or any subclass of it,
 * so those fields must be visible to this package.
 */
public class SaleHouseDetailActivity$$ViewBinder<T extends SaleHouseDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView call fails if the id is absent from source; the quoted text names the
     * field, and for the first view also the method, so the failure points at the binding that
     * broke.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The view is kept in a local because it is used twice: it is assigned to a field and it
        // also gets the click listener.
        view = (View) finder.findRequiredView(source, R.id.id_ll_watch_house, "field 'idLlWatchHouse' and method 'onClick'");
        target.idLlWatchHouse = (LinearLayout) finder.castView(view, R.id.id_ll_watch_house, "field 'idLlWatchHouse'");
        // A DebouncingOnClickListener ignores a second click that arrives right after the first,
        // so quick repeated taps lead to a single onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                // The clicked view is passed on, so target.onClick can switch on its id.
                target.onClick(p0);
            }
        });
        // castView fails with the field description when the view in the layout does not match the
        // field's type, here ViewPager.
        target.advertisingViewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.advertising_view_pager, "field 'advertisingViewPager'"), R.id.advertising_view_pager, "field 'advertisingViewPager'");
        target.idTvPicCounts = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.id_tv_picCounts, "field 'idTvPicCounts'"), R.id.id_tv_picCounts, "field 'idTvPicCounts'");
        target.idTvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.id_tv_title, "field 'idTvTitle'"), R.id.id_tv_title, "field 'idTvTitle'");
        target.idTvTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.id_tv_time, "field 'idTvTime'"), R.id.id_tv_time, "field 'idTvTime'");
        target.idTvTotalPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.id_tv_totalPrice, "field 'idTvTotalPrice'"), R.id.id_tv_totalPrice, "field 'idTvTotalPrice'");
        target.idTvSinglePrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.id_tv_singlePrice, "field 'idTvSinglePrice'"), R.id.id_tv_singlePrice, "field 'idTvSinglePrice'");
        target.idTvType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.id_tv_type, "field 'idTvType'"), R.id.id_tv_type, "field 'idTvType'");
        target.idTvArea = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.id_tv_area, "field 'idTvArea'"), R.id.id_tv_area, "field 'idTvArea'");
        target.idTvFloor = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.id_tv_floor, "field 'idTvFloor'"), R.id.id_tv_floor, "field 'idTvFloor'");
        target.idTvOrientation = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.id_tv_orientation, "field 'idTvOrientation'"), R.id.id_tv_orientation, "field 'idTvOrientation'");
        target.idTvDecoration = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.id_tv_decoration, "field 'idTvDecoration'"), R.id.id_tv_decoration, "field 'idTvDecoration'");
        target.idTvAge = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.id_tv_age, "field 'idTvAge'"), R.id.id_tv_age, "field 'idTvAge'");
        target.idTvDescription = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.id_tv_description, "field 'idTvDescription'"), R.id.id_tv_description, "field 'idTvDescription'");
        target.idTvDetailedAddress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.id_tv_detailedAddress, "field 'idTvDetailedAddress'"), R.id.id_tv_detailedAddress, "field 'idTvDetailedAddress'");
        target.idTvPart = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.id_tv_part, "field 'idTvPart'"), R.id.id_tv_part, "field 'idTvPart'");
        target.idTvContactPhone = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.id_tv_contact_phone, "field 'idTvContactPhone'"), R.id.id_tv_contact_phone, "field 'idTvContactPhone'");
        // idSlAll is the outer scroll container; the activity tells it to stop intercepting
        // touches while the picture pager is being dragged.
        target.idSlAll = (ScrollView) finder.castView((View) finder.findRequiredView(source, R.id.id_sl_all, "field 'idSlAll'"), R.id.id_sl_all, "field 'idSlAll'");
    }

    /**
     * Clears every field that bind assigned, in the same order, so the target no longer holds the
     * layout's views.
     */
    @Override public void unbind(T target) {
        target.idLlWatchHouse = null;
        target.advertisingViewPager = null;
        target.idTvPicCounts = null;
        target.idTvTitle = null;
        target.idTvTime = null;
        target.idTvTotalPrice = null;
        target.idTvSinglePrice = null;
        target.idTvType = null;
        target.idTvArea = null;
        target.idTvFloor = null;
        target.idTvOrientation = null;
        target.idTvDecoration = null;
        target.idTvAge = null;
        target.idTvDescription = null;
        target.idTvDetailedAddress = null;
        target.idTvPart = null;
        target.idTvContactPhone = null;
        target.idSlAll = null;
    }
}
