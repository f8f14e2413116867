/*
 * Stand-in for com.cundong.recyclerview.view.LoadingFooter of the cundong HeaderAndFooterRecyclerView
 * library (not served by the registries): a small working replacement of the members this app calls
 * (the State enum: Normal, TheEnd, Loading, NetWorkError) and those RecyclerViewStateUtils uses,
 * written from its callers.
 */
package com.cundong.recyclerview.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The last row of a paged list: it tells whether more rows can be loaded, are loading, all are
 * shown, or the load failed (then a tap retries).
 */
public class LoadingFooter extends LinearLayout {

    public enum State {
        /** 加载完一页，还可以继续加载 */
        Normal,
        /** 已经加载到最后一页 */
        TheEnd,
        /** 正在加载 */
        Loading,
        /** 网络异常，点击重试 */
        NetWorkError
    }

    private State mState = State.Normal;
    private ProgressBar mProgressBar;
    private TextView mTextView;

    public LoadingFooter(Context context) {
        this(context, null);
    }

    public LoadingFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                getResources().getDisplayMetrics());
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(mProgressBar, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mTextView = new TextView(context);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTextView.setTextColor(Color.GRAY);
        LayoutParams textParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = height / 6;
        addView(mTextView, textParams);

        setState(State.Normal);
    }

    public State getState() {
        return mState;
    }

    public void setState(State state) {
        mState = state;
        mProgressBar.setVisibility(state == State.Loading ? VISIBLE : GONE);
        switch (state) {
            case Loading:
                mTextView.setText("正在加载...");
                break;
            case TheEnd:
                mTextView.setText("已经到底啦~");
                break;
            case NetWorkError:
                mTextView.setText("网络不给力，点击重试");
                break;
            case Normal:
            default:
                mTextView.setText("上拉加载更多");
                break;
        }
    }
}
