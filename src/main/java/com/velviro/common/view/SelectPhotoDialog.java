/*
 * A photo-source dialog with camera, gallery and cancel entries. onCreate inflates the layout and
 * wires each entry to this class's click handler. showDialogNow sizes the window from the screen
 * values in GlobalVariables before showing it. A camera or photo tap sends message 4 or 5 to the
 * optional handler. Any tap that is not ignored as a fast repeat then closes the dialog.
 */
package com.velviro.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.velviro.R;
import com.velviro.common.util.CtUtil;
import com.velviro.common.util.GlobalVariables;

public class SelectPhotoDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView cameraTextView;
    private TextView photoTextView;
    private TextView cancelTextView;
    /**
     * The handler is set only by the constructor that takes one. With the other
     * constructors, picking camera or photo only closes the dialog.
     */
    private Handler handler;

    public SelectPhotoDialog(Context context) {
        super(context);
        this.context = context;
    }

    public SelectPhotoDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    public SelectPhotoDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public SelectPhotoDialog(Context context, int theme, Handler handler) {
        super(context, theme);
        this.context = context;
        this.handler = handler;
    }

    /**
     * Dialog runs onCreate on the first show. setContentView must come before findViews, and
     * findViews before setListeners, or the views would still be null.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ct_dialog_select_image);
        findViews();
        setListeners();
    }

    private void findViews() {
        cameraTextView = (TextView) this.findViewById(R.id.carema_tv);
        photoTextView = (TextView) this.findViewById(R.id.photo_tv);
        cancelTextView = (TextView) this.findViewById(R.id.cancel_btn);
    }

    private void setListeners() {
        cameraTextView.setOnClickListener(this);
        photoTextView.setOnClickListener(this);
        cancelTextView.setOnClickListener(this);
    }

    /**
     * With TOP gravity, lp.y is an offset from the top of the screen. For example, with density
     * 2.0 and heightPixels 1920, y = 1920 - (int) 501.0 = 1419 and height = (int) 631.0 = 631.
     */
    private void applyWindowLayout() {
        Window window = getWindow();
        window.setWindowAnimations(R.style.dialogWindowAnim); // 添加动画
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.TOP);
        // 设置坐标
        lp.x = 0; // 新位置X坐标
        lp.y = GlobalVariables.heightPixels - (int) (250.5 * GlobalVariables.density.floatValue()); // 新位置Y坐标
        lp.width = GlobalVariables.widthPixels; // 宽度
        lp.height = (int) (315.5 * GlobalVariables.density.floatValue()); // 高度
        lp.alpha = 1.0f; // 透明度
        window.setAttributes(lp);
    }

    /**
     * The window layout is applied again before every show. The cancelable flags are set after
     * show() returns.
     */
    public void showDialogNow(boolean show) {
        if (show) {
            applyWindowLayout();
            this.show();
            setCanceledOnTouchOutside(true);
            setCancelable(true);
        } else {
            if (this != null && this.isShowing()) {
                this.dismiss();
            }

        }
    }

    @Override
    public void onClick(View v) {
        // A tap that CtUtil judges too fast after the previous one is dropped completely, and the
        // dialog stays open.
        if (!CtUtil.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.carema_tv:
                    if (handler != null) {
                        // Message what 4 means camera and 5 means photo. Cancel sends nothing and
                        // only closes the dialog.
                        handler.sendEmptyMessage(4);
                    }
                    break;
                case R.id.photo_tv:
                    if (handler != null) {
                        handler.sendEmptyMessage(5);
                    }
                    break;
            }
            showDialogNow(false);
        }
    }
}
