/*
 * Base for the app's screens. It registers each instance with ActivityCollector for its lifetime,
 * wires a shared title bar (title text, left image button, and a right image or text button) and
 * owns one lazily created loading dialog. Subclasses call setContentView, then initTitleNavBar if
 * the layout has the bar, then their own findViewById, setListener and init. The show* methods
 * need initTitleNavBar to have run, since they use the fields it fills. onDestroy closes the
 * dialog before the activity leaves the collector.
 */
package com.velviro.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.trello.rxlifecycle2.components.support.RxFragmentActivity;
import com.velviro.R;
import com.velviro.common.view.MainProgressDialog;

/**
 * Activity 基类: 标题栏、加载框, 并登记到 ActivityCollector
 * 子类在 onCreate 里 setContentView 之后依次调用 initTitleNavBar()、findViewById()、setListener()、init()
 */
public abstract class BaseActivity extends RxFragmentActivity {

    /**
     * Log tag and analytics page name of the concrete screen; most subclasses declare their own.
     */
    protected final String TAG = getClass().getSimpleName();

    protected TextView mTitleTextView;     // 标题
    private ImageView mLeftNavBtn;         // 左边图片按钮
    private ImageView mRightNavBtn;        // 右边图片按钮
    private TextView mRightTxtBtn;         // 右边文字按钮

    /**
     * Created on the first loadProgressDialog call and reused for every later message.
     */
    private MainProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissed here so that a dialog still showing is closed together with its activity.
        dismissProgressDialog();
        ActivityCollector.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * 初始化标题栏, 在 setContentView 之后调用
     */
    protected void initTitleNavBar() {
        // The layout must contain all four ids, because the listener calls below dereference these
        // fields with no null checks, unlike BaseFragment.
        mTitleTextView = (TextView) findViewById(R.id.title_nav_tv);
        mLeftNavBtn = (ImageView) findViewById(R.id.title_left_btn);
        mRightNavBtn = (ImageView) findViewById(R.id.title_right_btn);
        mRightTxtBtn = (TextView) findViewById(R.id.title_right_txt_btn);

        mLeftNavBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HandleLeftNavBtn();
            }
        });
        // One listener serves both right-hand buttons, so either one triggers HandleRightNavBtn.
        View.OnClickListener rightListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HandleRightNavBtn();
            }
        };
        mRightNavBtn.setOnClickListener(rightListener);
        mRightTxtBtn.setOnClickListener(rightListener);
    }

    /**
     * 显示左边按钮
     */
    protected void showLeftNavaBtn(int resId) {
        mLeftNavBtn.setImageResource(resId);
        mLeftNavBtn.setVisibility(View.VISIBLE);
    }

    /**
     * 显示右边图片按钮
     */
    protected void showRightNavaBtn(int resId) {
        // The image button and the text button share the right slot, so showing one hides the
        // other.
        mRightTxtBtn.setVisibility(View.GONE);
        mRightNavBtn.setImageResource(resId);
        mRightNavBtn.setVisibility(View.VISIBLE);
    }

    /**
     * 显示右边文字按钮
     */
    protected void showRightTxtBtn(String text) {
        mRightNavBtn.setVisibility(View.GONE);
        mRightTxtBtn.setText(text);
        mRightTxtBtn.setVisibility(View.VISIBLE);
    }

    /**
     * 左边按钮的点击, 默认关闭当前页面
     */
    protected void HandleLeftNavBtn() {
        finish();
    }

    /**
     * 右边按钮的点击, 子类按需重写
     */
    protected void HandleRightNavBtn() {
    }

    /**
     * 显示加载框
     */
    protected void loadProgressDialog(String msg) {
        // Built on first use with this activity as its context.
        if (progressDialog == null) {
            progressDialog = MainProgressDialog.createDialog(this);
        }
        progressDialog.setMessage(msg);
        // A second call while the dialog is showing only replaces the message, so overlapping
        // loads share one dialog.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * 关闭加载框
     */
    protected void dismissProgressDialog() {
        // Does nothing when no dialog was ever created or it is already hidden, so onDestroy can
        // call it unconditionally.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 隐藏软键盘
     */
    protected void hideSoftKeyboard() {
        // Without a focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Takes no arguments, so it is an overload of Activity.findViewById for the subclass's view
     * lookups, not an override.
     */
    protected abstract void findViewById();

    protected abstract void setListener();

    protected abstract void init();
}
