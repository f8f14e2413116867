/*
 * Shows up to three wheels, and a wheel is shown only when its adapter was given. The full
 * constructor stores the adapters, the handler and the message code. onCreate inflates the layout
 * and sets up each wheel. Pressing OK sends the selected index or indices to the handler under
 * messageWhat. Any tap that is not ignored as a fast repeat, on OK or cancel, then closes the
 * dialog.
 */
package com.velviro.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.velviro.R;
import com.velviro.android.widget.wheell.WheelAdapter;
import com.velviro.android.widget.wheell.WheelView;
import com.velviro.common.util.CtUtil;

public class WheelViewDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView cancelTextView;
    private TextView okTextView;

    private WheelView leftWheel;
    private WheelView centerWheel;
    private WheelView rightWheel;

    /**
     * Only the seven-argument constructor sets this. onClick sends to it on OK without a null
     * check.
     */
    private Handler handler;
    private int messageWhat;
    private WheelAdapter leftAdapter;
    private WheelAdapter centerAdapter;
    private WheelAdapter rightAdapter;


    public WheelViewDialog(Context context) {
        super(context);
        this.context = context;
    }

    public WheelViewDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    public WheelViewDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public WheelViewDialog(Context context, int theme, int messageWhat, Handler handler, WheelAdapter leftAdapter, WheelAdapter centerAdapter, WheelAdapter rightAdapter) {
        super(context, theme);
        this.context = context;
        this.messageWhat = messageWhat;
        this.handler = handler;
        this.leftAdapter = leftAdapter;
        this.centerAdapter = centerAdapter;
        this.rightAdapter = rightAdapter;
    }

    /**
     * Runs on the first show. Views are looked up only after setContentView; the wheels are set up
     * after that, and CtUtil.windowDeploy adjusts the window last.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ct_dialog_wheel);
        findViews();
        setListeners();
        setupWheels();
        CtUtil.windowDeploy(this);
    }


    private void findViews() {
        cancelTextView = (TextView) this.findViewById(R.id.wheel_cancel_tv);
        okTextView = (TextView) this.findViewById(R.id.wheel_ok_tv);
        leftWheel = (WheelView) this.findViewById(R.id.left_wv);
        centerWheel = (WheelView) this.findViewById(R.id.center_wv);
        rightWheel = (WheelView) this.findViewById(R.id.right_wv);
    }

    private void setListeners() {
        cancelTextView.setOnClickListener(this);
        okTextView.setOnClickListener(this);

    }

    /**
     * Each wheel with an adapter is made visible, given fixed text sizes and reset to item 0. A
     * wheel without an adapter is set to GONE, and its index is still read on OK when two or more
     * adapters are present.
     */
    private void setupWheels() {
        if (leftAdapter != null) {
            leftWheel.setVisibility(View.VISIBLE);
            leftWheel.setItemTextSize(18);
            leftWheel.setValueTextSize(20);
            leftWheel.setCurrentItem(0);
            leftWheel.setAdapter(leftAdapter);
        } else {
            leftWheel.setVisibility(View.GONE);
        }

        if (centerAdapter != null) {
            centerWheel.setVisibility(View.VISIBLE);
            centerWheel.setItemTextSize(18);
            centerWheel.setValueTextSize(20);
            centerWheel.setCurrentItem(0);
            centerWheel.setAdapter(centerAdapter);
        } else {
            centerWheel.setVisibility(View.GONE);
        }

        if (rightAdapter != null) {
            rightWheel.setVisibility(View.VISIBLE);
            rightWheel.setItemTextSize(18);
            rightWheel.setValueTextSize(20);
            rightWheel.setCurrentItem(0);
            rightWheel.setAdapter(rightAdapter);
        } else {
            rightWheel.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        if (!CtUtil.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.wheel_ok_tv:
                    // Stays -1 unless exactly one adapter was given. In that case it holds that
                    // wheel's index, which is sent in arg1.
                    int currentItem = -1;
                    if (leftAdapter != null && centerAdapter == null && rightAdapter == null) {
                        currentItem = leftWheel.getCurrentItem();
                    }
                    if (centerAdapter != null && leftAdapter == null && rightAdapter == null) {
                        currentItem = centerWheel.getCurrentItem();
                    }

                    int currentRightIndex = -1;
                    int currentCenterIndex = -1;
                    int currentLeftIndex = -1;
                    // The else branch also runs when only the left or only the center adapter is
                    // set, but those values go unused because currentItem is already set. When two
                    // or three adapters are given, currentItem stays -1 and all three indices go
                    // into the Bundle.
                    if (rightAdapter != null && leftAdapter == null && centerAdapter == null) {
                        currentItem = rightWheel.getCurrentItem();
                    } else {
                        currentLeftIndex = leftWheel.getCurrentItem();
                        currentCenterIndex = centerWheel.getCurrentItem();
                        currentRightIndex = rightWheel.getCurrentItem();
                    }
                    Message message = new Message();
                    message.what = messageWhat;
                    if (currentItem != -1) {
                        message.arg1 =currentItem;
                    } else {
                        // For example, with left and center adapters at items 2 and 5, the Bundle
                        // holds currentLeftIndex 2 and currentCenterIndex 5, plus whatever the
                        // hidden right wheel reports.
                        Bundle bundle = new Bundle();
                        bundle.putInt("currentLeftIndex", currentLeftIndex);
                        bundle.putInt("currentCenterIndex", currentCenterIndex);
                        bundle.putInt("currentRightIndex", currentRightIndex);
                        message.setData(bundle);
                    }

                    handler.sendMessage(message);
                    break;
            }
            // Runs for both OK and cancel; cancel sends nothing.
            showDialogNow(false);
        }
    }

    /**
     * The cancelable flags are set each time the dialog is shown.
     */
    public void showDialogNow(boolean show) {
        if (show) {
            this.show();
            setCanceledOnTouchOutside(true);
            setCancelable(true);
        } else {
            if (this.isShowing()) {
                this.dismiss();
            }

        }
    }

    /**
     * These getters return null until onCreate has run findViews, which happens on the first show.
     */
    public WheelView getLeft_wv() {
        return leftWheel;
    }

    public WheelView getCenter_wv() {
        return centerWheel;
    }

    public WheelView getRight_wv() {
        return rightWheel;
    }
}
