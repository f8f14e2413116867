/*
 * Connects the activity's nine annotated fields to views found by id in the layout, and sends
 * clicks on four of them to the activity's onClick. bind must run after the layout is set, because
 * every lookup uses findRequiredView, which throws when an id is absent. unbind sets the same
 * fields back to null.
 */
package com.velviro.base.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velviro.R;

public class UpdateDeviceCodeActivity$$ViewBinder<T extends UpdateDeviceCodeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Views that also get a click listener are fetched once into view, so the same instance is cast
   * into the field and receives the listener. The other views are looked up and cast in one
   * expression.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.set_register_eidt_del, "field 'setRegisterEidtDel' and method 'onClick'");
    target.setRegisterEidtDel = finder.castView(view, R.id.set_register_eidt_del, "field 'setRegisterEidtDel'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, then forwards the clicked view to
    // target.onClick, where its id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // castView casts to the field's declared type. The description string is used only in the
    // error message when the view is missing or has the wrong type.
    target.registerEdit = finder.castView(finder.findRequiredView(source, R.id.register_edit, "field 'registerEdit'"), R.id.register_edit, "field 'registerEdit'");
    target.msgVerifyAginTv = finder.castView(finder.findRequiredView(source, R.id.msg_verify_agin_tv, "field 'msgVerifyAginTv'"), R.id.msg_verify_agin_tv, "field 'msgVerifyAginTv'");
    target.msgVerifyAginTime = finder.castView(finder.findRequiredView(source, R.id.msg_verify_agin_time, "field 'msgVerifyAginTime'"), R.id.msg_verify_agin_time, "field 'msgVerifyAginTime'");
    view = finder.findRequiredView(source, R.id.msg_verify_agin_layout, "field 'msgVerifyAginLayout' and method 'onClick'");
    target.msgVerifyAginLayout = finder.castView(view, R.id.msg_verify_agin_layout, "field 'msgVerifyAginLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.set_msg_verify_eidt_del, "field 'setMsgVerifyEidtDel' and method 'onClick'");
    target.setMsgVerifyEidtDel = finder.castView(view, R.id.set_msg_verify_eidt_del, "field 'setMsgVerifyEidtDel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.msgVerifyEdit = finder.castView(finder.findRequiredView(source, R.id.msg_verify_edit, "field 'msgVerifyEdit'"), R.id.msg_verify_edit, "field 'msgVerifyEdit'");
    target.idLlCodeAll = finder.castView(finder.findRequiredView(source, R.id.id_ll_code_all, "field 'idLlCodeAll'"), R.id.id_ll_code_all, "field 'idLlCodeAll'");
    view = finder.findRequiredView(source, R.id.id_btn_update_code, "field 'idBtnUpdateCode' and method 'onClick'");
    target.idBtnUpdateCode = finder.castView(view, R.id.id_btn_update_code, "field 'idBtnUpdateCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears all nine references so the activity's fields no longer hold views. The listeners set in
   * bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.setRegisterEidtDel = null;
    target.registerEdit = null;
    target.msgVerifyAginTv = null;
    target.msgVerifyAginTime = null;
    target.msgVerifyAginLayout = null;
    target.setMsgVerifyEidtDel = null;
    target.msgVerifyEdit = null;
    target.idLlCodeAll = null;
    target.idBtnUpdateCode = null;
  }
}
