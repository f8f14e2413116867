/*
 * Stand-in for the AlertView library (com.bigkoo.alertview, not served by the registries):
 * a small working replacement of the members this app calls.
 */
package com.bigkoo.alertview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 仿 iOS 的提示框 / 底部操作菜单，显示在覆盖当前界面的对话框窗口里。
 * 按钮：取消（position -1）、destructive（红字）、others；destructive 与 others 依次编号，从 0 起。
 * 点任一按钮先回调 OnItemClickListener.onItemClick(本 AlertView, position)，再消失。
 * Style.Alert 在屏幕中间，按钮不超过两个时横排（取消在左）；Style.ActionSheet 在屏幕底部，取消按钮单独一块。
 * 视图全部用代码搭建。
 */
public class AlertView {

    public enum Style {
        ActionSheet,
        Alert
    }

    private static final int CANCELPOSITION = -1;

    private static final int COLOR_NORMAL = 0xFF007AFF;
    private static final int COLOR_DESTRUCTIVE = 0xFFFF3B30;
    private static final int COLOR_DIVIDER = 0xFFDDDDDD;

    private final Context context;
    private final OnItemClickListener onItemClickListener;
    private final Dialog dialog;
    private final FrameLayout extContainer;

    private boolean cancelable = true;
    private OnDismissListener onDismissListener;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.onItemClickListener = onItemClickListener;

        List<String> destructiveList = destructive == null ? new ArrayList<String>() : Arrays.asList(destructive);
        List<String> othersList = others == null ? new ArrayList<String>() : Arrays.asList(others);

        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(0x60000000);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelable) {
                    dismiss();
                }
            }
        });

        LinearLayout panel = newPanel();
        if (title != null) {
            TextView tvTitle = newText(title, 18, 0xFF000000);
            tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
            tvTitle.setPadding(dp(16), dp(16), dp(16), msg == null ? dp(16) : dp(4));
            panel.addView(tvTitle, matchWrap());
        }
        if (msg != null) {
            TextView tvMsg = newText(msg, 14, 0xFF666666);
            tvMsg.setPadding(dp(16), title == null ? dp(16) : dp(4), dp(16), dp(16));
            panel.addView(tvMsg, matchWrap());
        }
        extContainer = new FrameLayout(context);
        panel.addView(extContainer, matchWrap());

        int buttonCount = destructiveList.size() + othersList.size() + (cancel == null ? 0 : 1);
        if (style == Style.Alert) {
            boolean horizontal = buttonCount <= 2;
            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
            if (horizontal && cancel != null) {
                addButton(buttons, cancel, CANCELPOSITION, COLOR_NORMAL, true);
            }
            int position = 0;
            for (String text : destructiveList) {
                addButton(buttons, text, position++, COLOR_DESTRUCTIVE, horizontal);
            }
            for (String text : othersList) {
                addButton(buttons, text, position++, COLOR_NORMAL, horizontal);
            }
            if (!horizontal && cancel != null) {
                addButton(buttons, cancel, CANCELPOSITION, COLOR_NORMAL, false);
            }
            View line = new View(context);
            line.setBackgroundColor(COLOR_DIVIDER);
            panel.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            panel.addView(buttons, matchWrap());
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            lp.setMargins(dp(40), 0, dp(40), 0);
            root.addView(panel, lp);
        } else {
            LinearLayout sheet = new LinearLayout(context);
            sheet.setOrientation(LinearLayout.VERTICAL);
            LinearLayout items = new LinearLayout(context);
            items.setOrientation(LinearLayout.VERTICAL);
            int position = 0;
            for (String text : destructiveList) {
                addButton(items, text, position++, COLOR_DESTRUCTIVE, false);
            }
            for (String text : othersList) {
                addButton(items, text, position++, COLOR_NORMAL, false);
            }
            panel.addView(items, matchWrap());
            sheet.addView(panel, matchWrap());
            if (cancel != null) {
                LinearLayout cancelPanel = newPanel();
                TextView btnCancel = addButton(cancelPanel, cancel, CANCELPOSITION, COLOR_NORMAL, false);
                btnCancel.setTypeface(Typeface.DEFAULT_BOLD);
                LinearLayout.LayoutParams lp = matchWrap();
                lp.topMargin = dp(8);
                sheet.addView(cancelPanel, lp);
            }
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            lp.setMargins(dp(10), 0, dp(10), dp(10));
            root.addView(sheet, lp);
        }

        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(root);
        dialog.setCancelable(cancelable);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (onDismissListener != null) {
                    onDismissListener.onDismiss(AlertView.this);
                }
            }
        });
    }

    private LinearLayout newPanel() {
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFFFFFFF);
        bg.setCornerRadius(dp(8));
        panel.setBackground(bg);
        // 面板自己消费点击，点在面板上不算点在外部
        panel.setClickable(true);
        return panel;
    }

    private TextView newText(String text, int sizeSp, int color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    /**
     * 在 parent 里加一个按钮，前面已有视图时先加一条分隔线
     */
    private TextView addButton(LinearLayout parent, String text, final int position, int color, boolean horizontal) {
        if (parent.getChildCount() > 0) {
            View divider = new View(context);
            divider.setBackgroundColor(COLOR_DIVIDER);
            parent.addView(divider, horizontal
                    ? new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        TextView button = newText(text, 17, color);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(AlertView.this, position);
                }
                dismiss();
            }
        });
        if (horizontal) {
            parent.addView(button, new LinearLayout.LayoutParams(0, dp(44), 1));
        } else {
            parent.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
        }
        return button;
    }

    private LinearLayout.LayoutParams matchWrap() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /**
     * 在标题/内容和按钮之间加入自定义视图
     */
    public AlertView addExtView(View extView) {
        extContainer.addView(extView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    /**
     * 能否点外部遮罩或返回键关闭
     */
    public AlertView setCancelable(boolean isCancelable) {
        this.cancelable = isCancelable;
        dialog.setCancelable(isCancelable);
        return this;
    }

    public AlertView setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    /**
     * The dialog appears and disappears at once, without the slide and fade animations that the
     * AlertView library plays when showing and dismissing.
     */
    public void show() {
        dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
