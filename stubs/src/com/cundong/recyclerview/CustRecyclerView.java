/*
 * Stand-in for com.cundong.recyclerview.CustRecyclerView, a pull-to-refresh RecyclerView that came
 * with the cundong HeaderAndFooterRecyclerView library (not served by the registries): a small
 * working replacement of the members this app calls (setRefreshProgressStyle, setArrowImageView,
 * setLoadingListener, setRefreshing, refreshComplete, LoadingListener), written from its callers.
 */
package com.cundong.recyclerview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A RecyclerView whose list can be pulled down from the top to refresh. The refresh row is the
 * first header of the HeaderAndFooterRecyclerViewAdapter set on it: it has no height until pulled,
 * shows an arrow and "下拉刷新" / "释放立即刷新" while pulled, and a spinner with "正在刷新..." while
 * refreshing, until refreshComplete.
 */
public class CustRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();
    }

    /**
     * A pull is slowed down by this factor, as a rubber band.
     */
    private static final float DRAG_RATE = 2f;

    private LoadingListener mLoadingListener;
    private RefreshHeader mRefreshHeader;
    private boolean mRefreshing;
    private int mRefreshProgressStyle;
    private float mLastY = -1;

    public CustRecyclerView(Context context) {
        this(context, null);
    }

    public CustRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRefreshHeader = new RefreshHeader(context);
    }

    /**
     * A HeaderAndFooterRecyclerViewAdapter gets the refresh row as its first header.
     */
    @Override
    public void setAdapter(Adapter adapter) {
        if (adapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            HeaderAndFooterRecyclerViewAdapter headerAndFooterAdapter = (HeaderAndFooterRecyclerViewAdapter) adapter;
            if (!headerAndFooterAdapter.hasHeaderView(mRefreshHeader)) {
                headerAndFooterAdapter.addHeaderView(0, mRefreshHeader);
            }
        }
        super.setAdapter(adapter);
    }

    /**
     * The style code of the refresh spinner. Every style is drawn as the plain platform spinner.
     */
    public void setRefreshProgressStyle(int style) {
        mRefreshProgressStyle = style;
    }

    public void setArrowImageView(int resId) {
        mRefreshHeader.mArrowView.setImageResource(resId);
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * true shows the refresh row and calls the listener's onRefresh (once, while not already
     * refreshing); false is refreshComplete. A pull released past the row's height ends here too.
     */
    public void setRefreshing(boolean refreshing) {
        if (!refreshing) {
            refreshComplete();
            return;
        }
        if (mRefreshing) {
            return;
        }
        mRefreshing = true;
        mRefreshHeader.setState(RefreshHeader.STATE_REFRESHING);
        mRefreshHeader.setVisibleHeight(mRefreshHeader.mContentHeight);
        if (mLoadingListener != null) {
            mLoadingListener.onRefresh();
        }
    }

    public void refreshComplete() {
        mRefreshing = false;
        mRefreshHeader.setState(RefreshHeader.STATE_NORMAL);
        mRefreshHeader.setVisibleHeight(0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (!mRefreshing && isOnTop() && (deltaY > 0 || mRefreshHeader.getVisibleHeight() > 0)) {
                    mRefreshHeader.setVisibleHeight((int) (mRefreshHeader.getVisibleHeight() + deltaY / DRAG_RATE));
                    mRefreshHeader.setState(mRefreshHeader.getVisibleHeight() > mRefreshHeader.mContentHeight
                            ? RefreshHeader.STATE_RELEASE_TO_REFRESH : RefreshHeader.STATE_NORMAL);
                    if (mRefreshHeader.getVisibleHeight() > 0) {
                        // the pull moves the refresh row, not the list
                        return false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                if (!mRefreshing && mRefreshHeader.getVisibleHeight() > 0) {
                    if (isOnTop() && mRefreshHeader.getVisibleHeight() > mRefreshHeader.mContentHeight) {
                        setRefreshing(true);
                    } else {
                        refreshComplete();
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * The list is at its top: the refresh row (the first row, without height until pulled) is laid
     * out at the top edge.
     */
    private boolean isOnTop() {
        return mRefreshHeader.getParent() == this && mRefreshHeader.getTop() >= getPaddingTop();
    }

    /**
     * The refresh row: an arrow (or, while refreshing, a spinner) and a status text.
     */
    static class RefreshHeader extends LinearLayout {
        static final int STATE_NORMAL = 0;
        static final int STATE_RELEASE_TO_REFRESH = 1;
        static final int STATE_REFRESHING = 2;

        final int mContentHeight;
        final ImageView mArrowView;
        final ProgressBar mProgressBar;
        final TextView mStatusView;

        RefreshHeader(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            mContentHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56,
                    getResources().getDisplayMetrics());
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

            mArrowView = new ImageView(context);
            addView(mArrowView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            addView(mProgressBar, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mStatusView = new TextView(context);
            mStatusView.setTextColor(Color.GRAY);
            mStatusView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            LayoutParams textParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textParams.leftMargin = mContentHeight / 6;
            addView(mStatusView, textParams);
            setState(STATE_NORMAL);
        }

        void setState(int state) {
            mArrowView.setVisibility(state == STATE_REFRESHING ? GONE : VISIBLE);
            mArrowView.setRotation(state == STATE_RELEASE_TO_REFRESH ? 180f : 0f);
            mProgressBar.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
            if (state == STATE_REFRESHING) {
                mStatusView.setText("正在刷新...");
            } else if (state == STATE_RELEASE_TO_REFRESH) {
                mStatusView.setText("释放立即刷新");
            } else {
                mStatusView.setText("下拉刷新");
            }
        }

        int getVisibleHeight() {
            return getLayoutParams().height;
        }

        void setVisibleHeight(int height) {
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = Math.max(0, height);
            setLayoutParams(params);
        }
    }
}
