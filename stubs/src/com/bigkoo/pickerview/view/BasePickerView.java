/*
 * Stand-in for the Android-PickerView library 3.x (com.bigkoo.pickerview, not served by the
 * registries): a small working replacement of the members this app calls.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnDismissListener;

/**
 * 选择器的公共部分：一个全屏的对话框窗口，外部是遮罩色（点击可取消），底部是面板：
 * 标题栏（"取消"、标题、"确定"）和一行滚轮。点"确定"时子类回调选中的结果，然后消失。
 * 视图全部用代码搭建。
 */
public abstract class BasePickerView {

    public static final String TEXT_CANCEL = "取消";
    public static final String TEXT_SUBMIT = "确定";

    protected final Context context;
    private final Dialog dialog;
    /** 放滚轮的一行 */
    protected final LinearLayout wheelsLayout;
    protected final TextView btnCancel;
    protected final TextView btnSubmit;
    protected final TextView tvTitle;

    private boolean outSideCancelable = true;
    private OnDismissListener onDismissListener;

    /**
     * @param backgroundColor 外部遮罩颜色
     * @param bgColor         面板（滚轮区域）背景色
     */
    protected BasePickerView(Context context, int backgroundColor, int bgColor, int titleBgColor, String titleText,
                             int titleColor, int cancelColor, int submitColor) {
        this.context = context;

        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(backgroundColor);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (outSideCancelable) {
                    dismiss();
                }
            }
        });

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(bgColor);
        // 面板自己消费点击，点在面板上不算点在外部
        panel.setClickable(true);
        root.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(titleBgColor);
        panel.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));

        btnCancel = newTitleBarText(TEXT_CANCEL, cancelColor);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        titleBar.addView(btnCancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        tvTitle = newTitleBarText(titleText == null ? "" : titleText, titleColor);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        titleBar.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));

        btnSubmit = newTitleBarText(TEXT_SUBMIT, submitColor);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData(v);
                dismiss();
            }
        });
        titleBar.addView(btnSubmit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        wheelsLayout = new LinearLayout(context);
        wheelsLayout.setOrientation(LinearLayout.HORIZONTAL);
        wheelsLayout.setPadding(dp(16), dp(8), dp(16), dp(8));
        panel.addView(wheelsLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // This stub always uses a full-screen translucent dialog with no enter or exit animation,
        // whereas the library by default adds the picker to the activity's decor view and slides
        // it in and out.
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(root);
        dialog.setCancelable(true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (onDismissListener != null) {
                    onDismissListener.onDismiss(BasePickerView.this);
                }
            }
        });
    }

    private TextView newTitleBarText(String text, int color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(dp(16), 0, dp(16), 0);
        return tv;
    }

    protected int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /**
     * 新建一列滚轮，平分宽度放进滚轮行
     */
    protected WheelView addWheel(float textSize, int textColorCenter, int dividerColor) {
        WheelView wheel = new WheelView(context);
        wheel.setTextSize(textSize);
        wheel.setTextColorCenter(textColorCenter);
        wheel.setDividerColor(dividerColor);
        wheelsLayout.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /**
     * 点"确定"时回调选中结果
     *
     * @param submitView 被点击的"确定"按钮
     */
    protected abstract void returnData(View submitView);

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public BasePickerView setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    /**
     * 点击面板外的遮罩是否关闭选择器
     */
    public void setDialogOutSideCancelable(boolean cancelable) {
        this.outSideCancelable = cancelable;
    }

    /**
     * 返回键是否关闭选择器
     */
    public void setKeyBackCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }
}
