/*
 * Wires PayBDParamsActivity's fields to views found by resource id in the given source, and routes
 * taps to its onClick. bind fetches each view through the ButterKnife Finder, casts it to the
 * field's declared type and stores it on the target. The five selection rows and the commit button
 * also get a debouncing listener that forwards the tapped view to target.onClick, which tells them
 * apart by id. unbind nulls the same fourteen fields, so any field added to bind must also be
 * cleared there.
 */
package com.velviro.paycost.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velviro.R;

/**
 * T may be the activity or any subclass of it; target is final in bind because the anonymous
 * listeners capture it.
 */
public class PayBDParamsActivity$$ViewBinder<T extends PayBDParamsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails if the id is absent from source, and castView fails if the view
        // is not the field's type; the quoted text names the field in that error, so a layout
        // lacking any of these ids stops bind at once.
        target.idTvCompoundsName = finder.castView((View) finder.findRequiredView(source, R.id.idTv_compoundsName, "field 'idTvCompoundsName'"), R.id.idTv_compoundsName, "field 'idTvCompoundsName'");
        // One local is reused for each view that needs a listener, because the same object is both
        // stored on the target and given the listener.
        View view;
        view = (View) finder.findRequiredView(source, R.id.idRl_compoundsNameAll, "field 'idRlCompoundsNameAll' and method 'onClick'");
        target.idRlCompoundsNameAll = finder.castView(view, R.id.idRl_compoundsNameAll, "field 'idRlCompoundsNameAll'");
        // A debouncing listener ignores taps that arrive before the previous tap has been handled,
        // so a quick double tap runs onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the tapped row itself; onClick switches on its id.
                target.onClick(p0);
            }
        });
        target.idTvBuildingNum = finder.castView((View) finder.findRequiredView(source, R.id.idTv_buildingNum, "field 'idTvBuildingNum'"), R.id.idTv_buildingNum, "field 'idTvBuildingNum'");
        view = (View) finder.findRequiredView(source, R.id.idRl_buildingNumAll, "field 'idRlBuildingNumAll' and method 'onClick'");
        target.idRlBuildingNumAll = finder.castView(view, R.id.idRl_buildingNumAll, "field 'idRlBuildingNumAll'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.idTvUnitNum = finder.castView((View) finder.findRequiredView(source, R.id.idTv_unitNum, "field 'idTvUnitNum'"), R.id.idTv_unitNum, "field 'idTvUnitNum'");
        view = (View) finder.findRequiredView(source, R.id.idRl_unitNumAll, "field 'idRlUnitNumAll' and method 'onClick'");
        target.idRlUnitNumAll = finder.castView(view, R.id.idRl_unitNumAll, "field 'idRlUnitNumAll'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.idTvFloorNum = finder.castView((View) finder.findRequiredView(source, R.id.idTv_floorNum, "field 'idTvFloorNum'"), R.id.idTv_floorNum, "field 'idTvFloorNum'");
        view = (View) finder.findRequiredView(source, R.id.idRl_floorNumAll, "field 'idRlFloorNumAll' and method 'onClick'");
        target.idRlFloorNumAll = finder.castView(view, R.id.idRl_floorNumAll, "field 'idRlFloorNumAll'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.idTvRoomNum = finder.castView((View) finder.findRequiredView(source, R.id.idTv_roomNum, "field 'idTvRoomNum'"), R.id.idTv_roomNum, "field 'idTvRoomNum'");
        view = (View) finder.findRequiredView(source, R.id.idRl_roomNumAll, "field 'idRlRoomNumAll' and method 'onClick'");
        target.idRlRoomNumAll = finder.castView(view, R.id.idRl_roomNumAll, "field 'idRlRoomNumAll'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The commit button goes to the same onClick, where its id sends it to the submit path
        // instead of a picker.
        view = (View) finder.findRequiredView(source, R.id.idBtn_commit, "field 'idBtnCommit' and method 'onClick'");
        target.idBtnCommit = finder.castView(view, R.id.idBtn_commit, "field 'idBtnCommit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The last three views get no listener: the entry field and the two containers whose
        // visibility the activity sets from fromFlag.
        target.idEditYHKH = finder.castView((View) finder.findRequiredView(source, R.id.idEdit_YHKH, "field 'idEditYHKH'"), R.id.idEdit_YHKH, "field 'idEditYHKH'");
        target.idRlYHKHAll = finder.castView((View) finder.findRequiredView(source, R.id.idRl_YHKHAll, "field 'idRlYHKHAll'"), R.id.idRl_YHKHAll, "field 'idRlYHKHAll'");
        target.idRlOtherMethodAll = finder.castView((View) finder.findRequiredView(source, R.id.idRl_otherMethodAll, "field 'idRlOtherMethodAll'"), R.id.idRl_otherMethodAll, "field 'idRlOtherMethodAll'");
    }

    @Override
    public void unbind(T target) {
        // Dropping the references lets the views be collected; the target must not read these
        // fields again until bind runs once more.
        target.idTvCompoundsName = null;
        target.idRlCompoundsNameAll = null;
        target.idTvBuildingNum = null;
        target.idRlBuildingNumAll = null;
        target.idTvUnitNum = null;
        target.idRlUnitNumAll = null;
        target.idTvFloorNum = null;
        target.idRlFloorNumAll = null;
        target.idTvRoomNum = null;
        target.idRlRoomNumAll = null;
        target.idBtnCommit = null;
        target.idEditYHKH = null;
        target.idRlYHKHAll = null;
        target.idRlOtherMethodAll = null;
    }
}
