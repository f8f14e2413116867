/*
 * Connects the PayQueryConditionsActivity fields to their views and sends clicks to its onClick.
 * bind looks up eight required views by id, casts each one into its field, and attaches a click
 * listener to the three selector rows and the query button. unbind nulls the eight fields.
 */
package com.velviro.paycost.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velviro.R;

public class PayQueryConditionsActivity$$ViewBinder<T extends PayQueryConditionsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout has no view with this id, so each id here must exist
    // in the activity's layout.
    view = finder.findRequiredView(source, R.id.id_tv_address, "field 'idTvAddress'");
    target.idTvAddress = finder.castView(view, R.id.id_tv_address, "field 'idTvAddress'");
    view = finder.findRequiredView(source, R.id.id_tv_feeCategory, "field 'idTvFeeCategory'");
    target.idTvFeeCategory = finder.castView(view, R.id.id_tv_feeCategory, "field 'idTvFeeCategory'");
    // The description names both the field and the onClick method, so a lookup error shows which
    // binding failed.
    view = finder.findRequiredView(source, R.id.id_rl_feeCategory_all, "field 'idRlFeeCategoryAll' and method 'onClick'");
    target.idRlFeeCategoryAll = finder.castView(view, R.id.id_rl_feeCategory_all, "field 'idRlFeeCategoryAll'");
    // DebouncingOnClickListener ignores a click that arrives while the previous one is still being
    // handled, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        // All four listeners call the same target.onClick, which tells the sources apart by view
        // id.
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.id_tv_startTime, "field 'idTvStartTime'");
    target.idTvStartTime = finder.castView(view, R.id.id_tv_startTime, "field 'idTvStartTime'");
    view = finder.findRequiredView(source, R.id.id_rl_startTime_all, "field 'idRlStartTimeAll' and method 'onClick'");
    target.idRlStartTimeAll = finder.castView(view, R.id.id_rl_startTime_all, "field 'idRlStartTimeAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.id_tv_endTime, "field 'idTvEndTime'");
    target.idTvEndTime = finder.castView(view, R.id.id_tv_endTime, "field 'idTvEndTime'");
    view = finder.findRequiredView(source, R.id.id_rl_endTime_all, "field 'idRlEndTimeAll' and method 'onClick'");
    target.idRlEndTimeAll = finder.castView(view, R.id.id_rl_endTime_all, "field 'idRlEndTimeAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.id_btn_query_pay, "field 'idBtnQueryPay' and method 'onClick'");
    target.idBtnQueryPay = finder.castView(view, R.id.id_btn_query_pay, "field 'idBtnQueryPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Only the fields are cleared. The listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.idTvAddress = null;
    target.idTvFeeCategory = null;
    target.idRlFeeCategoryAll = null;
    target.idTvStartTime = null;
    target.idRlStartTimeAll = null;
    target.idTvEndTime = null;
    target.idRlEndTimeAll = null;
    target.idBtnQueryPay = null;
  }
}
