/*
 * Dialog with two side-by-side wheel pickers and cancel and confirm buttons. The four-argument
 * constructor stores the two adapters, and onCreate inflates the layout, binds the views and
 * attaches each adapter to its wheel. A confirm tap closes the dialog and reports both wheels'
 * current indexes to the listener set through setOptionsSelectListener; cancel only closes it.
 * showDialogNow(true) opens it.
 */
package com.velviro.salehouse.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.adapter.WheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.velviro.R;
import com.velviro.common.util.CtUtil;

/**
 * 左右两个滚轮的选择对话框
 */
public class WheelFloorDialog extends Dialog implements View.OnClickListener {
  @Bind(R.id.wheel_cancel_tv) TextView wheelCancelTv;
  @Bind(R.id.wheel_ok_tv) TextView wheelOkTv;
  @Bind(R.id.ok_cancel_rl) RelativeLayout okCancelRl;
  @Bind(R.id.left_wv) WheelView leftWv;
  @Bind(R.id.right_wv) WheelView rightWv;

  private Context context;
  private WheelAdapter leftAdapter;//左边wheelview的adapter
  private WheelAdapter rightAdapter;//右边wheelview的adapter
  private OnOptionsSelectListener optionsSelectListener;

  /**
   * This and the two-argument constructor leave context and both adapters null, so initWheels
   * hands null adapters to the wheels.
   */
  public WheelFloorDialog(Context context) {
    super(context);
  }

  public WheelFloorDialog(Context context, int themeResId) {
    super(context, themeResId);
  }

  //构造方法
  public WheelFloorDialog(Context context, int themeResId, WheelAdapter leftAdapter, WheelAdapter rightAdapter) {
    super(context, themeResId);
    this.context = context;
    this.leftAdapter = leftAdapter;
    this.rightAdapter = rightAdapter;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ct_dialog_wheel_layout);
    // Binding must follow setContentView because the views are looked up in the inflated layout,
    // and initWheels must follow binding because it uses leftWv and rightWv.
    ButterKnife.bind(this);
    initWheels();
    CtUtil.windowDeploy(this);
  }

  //初始化滚轮
  private void initWheels() {
    // Both wheels start at index 4, set before each adapter is attached.
    leftWv.setCurrentItem(4);
    leftWv.setAdapter(leftAdapter);
    rightWv.setCurrentItem(4);
    rightWv.setAdapter(rightAdapter);
  }

  /**
   * dialog 监听器，点击取消/确定按钮
   *
   * @param v
   */
  @OnClick({ R.id.wheel_cancel_tv, R.id.wheel_ok_tv }) @Override public void onClick(View v) {
    // A tap that CtUtil.isFastDoubleClick judges too close to the previous one is ignored for both
    // buttons.
    if (CtUtil.isFastDoubleClick()) {
      return;
    }
    switch (v.getId()) {
      case R.id.wheel_cancel_tv:
        showDialogNow(false);
        break;
      case R.id.wheel_ok_tv://确定
        // The indexes are read after dismiss; with no listener set, the confirmed choice is simply
        // dropped.
        showDialogNow(false);
        if (optionsSelectListener != null) {
          optionsSelectListener.OnClickOptionsSelectListener(leftWv.getCurrentItem(), rightWv.getCurrentItem());
        }
        break;
    }
  }

  /**
   * 直接显示这个对话框
   *
   * @param isShow
   */
  public void showDialogNow(boolean isShow) {
    // Opening also makes the dialog cancelable by back press and by touching outside; if it is
    // already showing it is dismissed first and then shown again.
    if (isShow) {
      setCanceledOnTouchOutside(true);
      setCancelable(true);
      if (isShowing()) {
        dismiss();
      }
      show();
    } else {
      // Closing a dialog that is not showing does nothing.
      if (isShowing()) {
        dismiss();
      }
    }
  }

  /**
   * 设置选择监听回调
   *
   * @param optionsSelectListener
   */
  public void setOptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
    this.optionsSelectListener = optionsSelectListener;
  }

  /**
   * 选中监听回调
   */
  public interface OnOptionsSelectListener {
    void OnClickOptionsSelectListener(int leftPosition, int rightPosition);
  }
}
