/*
 * Stand-in for com.velviro.android.pulltorefresh.library.PullToRefreshBase, the PullToRefresh library
 * this app kept under its own package (its sources are not in the tree and no registry serves it):
 * a small working replacement of the members this app calls (Mode, OnRefreshListener, setMode,
 * getCurrentMode, onRefreshComplete, setOnRefreshListener, getRefreshableView), written from its
 * callers.
 */
package com.velviro.android.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical layout of a loading row at the start, the refreshable view, and a loading row at the
 * end. When the view is at its start (end) and the mode allows it, pulling it further and letting
 * go past the row's height calls onRefresh with getCurrentMode() telling which end was pulled; the
 * row shows "正在载入…" until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        /** no pulling */
        DISABLED,
        /** pull down from the start: refresh */
        PULL_FROM_START,
        /** pull up from the end: load more */
        PULL_FROM_END,
        /** both ends */
        BOTH;

        boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * A pull is slowed down by this factor, as a rubber band.
     */
    private static final float FRICTION = 2f;

    private T mRefreshableView;
    private TextView mHeaderLayout;
    private TextView mFooterLayout;
    private int mLoadingLayoutHeight;

    /**
     * XML attributes such as ptrMode are not read here, unlike the library; only setMode changes
     * the mode.
     */
    private Mode mMode = Mode.PULL_FROM_START;
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private boolean mRefreshing;
    private OnRefreshListener<T> mOnRefreshListener;

    private int mTouchSlop;
    private float mInitialY;
    private boolean mIsBeingDragged;
    /**
     * The end being pulled: PULL_FROM_START or PULL_FROM_END.
     */
    private Mode mPullFrom;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mLoadingLayoutHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56,
                getResources().getDisplayMetrics());

        mHeaderLayout = createLoadingLayout(context);
        mFooterLayout = createLoadingLayout(context);
        mRefreshableView = createRefreshableView(context, attrs);

        addView(mHeaderLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        LayoutParams viewParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        viewParams.weight = 1;
        addView(mRefreshableView, viewParams);
        addView(mFooterLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        resetLoadingLayouts();
    }

    /**
     * The view that is refreshed, made from the layout XML attributes of this view.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * The refreshable view shows its first row at its top.
     */
    protected abstract boolean isReadyForPullStart();

    /**
     * The refreshable view shows its last row at its bottom.
     */
    protected abstract boolean isReadyForPullEnd();

    private TextView createLoadingLayout(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.GRAY);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return view;
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final Mode getMode() {
        return mMode;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
        mCurrentMode = mode == Mode.BOTH ? Mode.PULL_FROM_START : mode;
    }

    /**
     * The end of the running (or last) refresh: PULL_FROM_START or PULL_FROM_END.
     */
    public final Mode getCurrentMode() {
        return mCurrentMode;
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    /**
     * Starts a refresh from the given end, as a pull from that end released past the loading row
     * does: shows the row loading and calls onRefresh. Does nothing while refreshing or when the
     * mode does not allow that end.
     */
    public final void setRefreshing(Mode from) {
        boolean allowed = (from == Mode.PULL_FROM_START && mMode.showHeaderLoadingLayout())
                || (from == Mode.PULL_FROM_END && mMode.showFooterLoadingLayout());
        if (mRefreshing || !allowed) {
            return;
        }
        mRefreshing = true;
        mCurrentMode = from;
        TextView layout = from == Mode.PULL_FROM_START ? mHeaderLayout : mFooterLayout;
        layout.setText("正在载入…");
        setLoadingLayoutHeight(layout, mLoadingLayoutHeight);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        }
    }

    /**
     * Ends the refresh and hides the loading row.
     */
    public final void onRefreshComplete() {
        // The rows are hidden at once; the library scrolls the row back with an animation.
        mRefreshing = false;
        resetLoadingLayouts();
    }

    private void resetLoadingLayouts() {
        mHeaderLayout.setText("下拉刷新…");
        mFooterLayout.setText("上拉加载更多…");
        setLoadingLayoutHeight(mHeaderLayout, 0);
        setLoadingLayoutHeight(mFooterLayout, 0);
    }

    private void setLoadingLayoutHeight(View layout, int height) {
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        params.height = height;
        layout.setLayoutParams(params);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While refreshing, this stub passes touches on, so the content scrolls; by default the
        // library eats move events until onRefreshComplete.
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mInitialY;
                if (dy > mTouchSlop && mMode.showHeaderLoadingLayout() && isReadyForPullStart()) {
                    mIsBeingDragged = true;
                    mPullFrom = Mode.PULL_FROM_START;
                } else if (dy < -mTouchSlop && mMode.showFooterLoadingLayout() && isReadyForPullEnd()) {
                    mIsBeingDragged = true;
                    mPullFrom = Mode.PULL_FROM_END;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
            default:
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    return onInterceptTouchEvent(ev);
                }
                int distance = (int) (Math.abs(ev.getY() - mInitialY) / FRICTION);
                boolean release = distance >= mLoadingLayoutHeight;
                if (mPullFrom == Mode.PULL_FROM_START) {
                    mHeaderLayout.setText(release ? "放开以刷新…" : "下拉刷新…");
                    setLoadingLayoutHeight(mHeaderLayout, ev.getY() > mInitialY ? distance : 0);
                } else {
                    mFooterLayout.setText(release ? "放开以加载更多…" : "上拉加载更多…");
                    setLoadingLayoutHeight(mFooterLayout, ev.getY() < mInitialY ? distance : 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mIsBeingDragged) {
                    return false;
                }
                mIsBeingDragged = false;
                View layout = mPullFrom == Mode.PULL_FROM_START ? mHeaderLayout : mFooterLayout;
                boolean pastRow = layout.getLayoutParams().height >= mLoadingLayoutHeight;
                resetLoadingLayouts();
                if (pastRow && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    setRefreshing(mPullFrom);
                }
                return true;
            default:
                return mIsBeingDragged;
        }
    }
}
