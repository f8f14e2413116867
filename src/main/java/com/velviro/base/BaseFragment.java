/*
 * Fragment counterpart of BaseActivity, with the same title bar and loading dialog. Any title bar
 * view may be absent here, since a fragment embedded in another screen may have no bar.
 * initTitleNavBar looks the views up in the given root view and attaches listeners only to the
 * ones it finds, and each show* call first checks its own button for null. Unlike BaseActivity,
 * the left button has no default action. Subclasses call initTitleNavBar, findViewById,
 * setListener and initData in onActivityCreated, and onDestroy closes the dialog.
 */
package com.velviro.base;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velviro.R;
import com.velviro.common.view.MainProgressDialog;

/**
 * Fragment 基类: 标题栏、加载框
 * 子类在 onActivityCreated 里依次调用 initTitleNavBar(rootView)、findViewById()、setListener()、initData()
 */
public abstract class BaseFragment extends Fragment {

    protected TextView mTitleTextView;     // 标题
    private ImageView mLeftNavBtn;         // 左边图片按钮
    private ImageView mRightNavBtn;        // 右边图片按钮
    private TextView mRightTxtBtn;         // 右边文字按钮

    private MainProgressDialog progressDialog;

    /**
     * 初始化标题栏; 布局里没有标题栏时(如嵌在别的页面里的 fragment)什么也不做
     */
    protected void initTitleNavBar(View rootView) {
        // Each of these is null when the layout lacks the id; the checks below keep that case from
        // failing.
        mTitleTextView = (TextView) rootView.findViewById(R.id.title_nav_tv);
        mLeftNavBtn = (ImageView) rootView.findViewById(R.id.title_left_btn);
        mRightNavBtn = (ImageView) rootView.findViewById(R.id.title_right_btn);
        mRightTxtBtn = (TextView) rootView.findViewById(R.id.title_right_txt_btn);

        if (mLeftNavBtn != null) {
            mLeftNavBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HandleLeftNavBtn();
                }
            });
        }
        // One listener for both right-hand buttons, so whichever button the layout has calls
        // HandleRightNavBtn.
        View.OnClickListener rightListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HandleRightNavBtn();
            }
        };
        if (mRightNavBtn != null) {
            mRightNavBtn.setOnClickListener(rightListener);
        }
        if (mRightTxtBtn != null) {
            mRightTxtBtn.setOnClickListener(rightListener);
        }
    }

    /**
     * 显示左边按钮
     */
    protected void showLeftNavaBtn(int resId) {
        if (mLeftNavBtn != null) {
            mLeftNavBtn.setImageResource(resId);
            mLeftNavBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示右边图片按钮
     */
    protected void showRightNavaBtn(int resId) {
        if (mRightNavBtn != null) {
            // The image and text buttons share the right slot, so the text button is hidden first.
            mRightTxtBtn.setVisibility(View.GONE);
            mRightNavBtn.setImageResource(resId);
            mRightNavBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示右边文字按钮
     */
    protected void showRightTxtBtn(String text) {
        if (mRightTxtBtn != null) {
            // The text button takes the right slot, so the image button is hidden.
            mRightNavBtn.setVisibility(View.GONE);
            mRightTxtBtn.setText(text);
            mRightTxtBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 左边按钮的点击, 子类按需重写
     */
    protected void HandleLeftNavBtn() {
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
        if (progressDialog == null) {
            // Uses the host activity as context, so this must run while the fragment is attached;
            // getActivity returns null otherwise.
            progressDialog = MainProgressDialog.createDialog(getActivity());
        }
        progressDialog.setMessage(msg);
        // A repeat call while the dialog is showing only updates the message.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * 关闭加载框
     */
    protected void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Closes the dialog on destroy so it does not stay over the host activity after the
        // fragment is gone.
        dismissProgressDialog();
        super.onDestroy();
    }

    /**
     * Abstract hooks that this class never calls itself; the subclass calls them in
     * onActivityCreated.
     */
    protected abstract void findViewById();

    protected abstract void setListener();

    protected abstract void initData();
}
