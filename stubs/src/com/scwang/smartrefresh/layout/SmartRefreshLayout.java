/*
 * Stand-in for com.scwang.smartrefresh.layout.SmartRefreshLayout 1.0.x (the "Loadmore" spelling; not
 * served by the registries): a small working replacement of the members this app calls (the three
 * constructors, autoRefresh, isRefreshing, isLoading, finishRefresh, finishLoadmore,
 * setLoadmoreFinished, setOnRefreshLoadmoreListener), written from its callers and
 * com.velviro.common.view.CjySmartRefreshLayout.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

/**
 * Holds one content view (its child in the layout XML). Pulling the content down past the header's
 * height and letting go refreshes (onRefresh); pulling it up past the footer's height at its end
 * loads more (onLoadmore), unless setLoadmoreFinished(true) said there is nothing more. The header
 * and footer show the state as text and stay open until finishRefresh / finishLoadmore.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int STATE_NONE = 0;
    private static final int STATE_PULL_DOWN = 1;
    private static final int STATE_RELEASE_TO_REFRESH = 2;
    private static final int STATE_REFRESHING = 3;
    private static final int STATE_PULL_UP = 4;
    private static final int STATE_RELEASE_TO_LOAD = 5;
    private static final int STATE_LOADING = 6;

    /**
     * A pull is slowed down by this factor, as a rubber band.
     */
    private static final float DRAG_RATE = 2f;

    private int mState = STATE_NONE;
    private boolean mLoadmoreFinished;
    private OnRefreshLoadmoreListener mListener;

    private TextView mHeaderView;
    private TextView mFooterView;
    private int mHeaderHeight;
    private int mFooterHeight;
    /**
     * How far the content is moved: above 0 the header shows, below 0 the footer.
     */
    private int mSpinner;

    private int mTouchSlop;
    private float mTouchY;
    private boolean mDragging;
    private boolean mDraggingDown;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderHeight = dp(60);
        mFooterHeight = dp(50);
        mHeaderView = createStateView(context);
        mFooterView = createStateView(context);
        addView(mHeaderView);
        addView(mFooterView);
        updateTexts();
    }

    private TextView createStateView(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.GRAY);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return view;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        mListener = listener;
    }

    @Override
    public boolean isRefreshing() {
        return mState == STATE_REFRESHING;
    }

    @Override
    public boolean isLoading() {
        return mState == STATE_LOADING;
    }

    /**
     * Opens the header and calls onRefresh, as a pull released past the header does. Returns false
     * (and does nothing) while a refresh, a load or a pull is under way.
     */
    public boolean autoRefresh() {
        if (mState != STATE_NONE || mDragging) {
            return false;
        }
        // Here onRefresh runs at once; the library opens the header with an animation after a
        // short delay.
        startRefresh();
        return true;
    }

    /**
     * Opens the footer and calls onLoadmore, as a pull released past the footer does. Returns false
     * (and does nothing) while busy, or after setLoadmoreFinished(true).
     */
    public boolean autoLoadmore() {
        if (mState != STATE_NONE || mDragging || mLoadmoreFinished) {
            return false;
        }
        startLoadmore();
        return true;
    }

    /**
     * Closes the header of a running refresh.
     */
    public void finishRefresh(boolean success) {
        if (mState == STATE_REFRESHING) {
            mHeaderView.setText(success ? "刷新完成" : "刷新失败");
            mState = STATE_NONE;
            // The header closes at once, so the finished text is hardly seen; the library keeps it
            // briefly and animates it shut.
            moveSpinner(0);
        }
    }

    /**
     * Closes the footer of a running load.
     */
    public void finishLoadmore(boolean success) {
        if (mState == STATE_LOADING) {
            mFooterView.setText(success ? "加载完成" : "加载失败");
            mState = STATE_NONE;
            moveSpinner(0);
        }
    }

    /**
     * true: everything is loaded, a pull up only shows "全部加载完成" and loads nothing.
     */
    public void setLoadmoreFinished(boolean finished) {
        mLoadmoreFinished = finished;
        updateTexts();
    }

    private void startRefresh() {
        mState = STATE_REFRESHING;
        updateTexts();
        moveSpinner(mHeaderHeight);
        if (mListener != null) {
            mListener.onRefresh(this);
        }
    }

    private void startLoadmore() {
        mState = STATE_LOADING;
        updateTexts();
        moveSpinner(-mFooterHeight);
        if (mListener != null) {
            mListener.onLoadmore(this);
        }
    }

    private void moveSpinner(int spinner) {
        mSpinner = spinner;
        requestLayout();
        invalidate();
    }

    private void updateTexts() {
        switch (mState) {
            case STATE_RELEASE_TO_REFRESH:
                mHeaderView.setText("释放立即刷新");
                break;
            case STATE_REFRESHING:
                mHeaderView.setText("正在刷新...");
                break;
            default:
                mHeaderView.setText("下拉可以刷新");
                break;
        }
        if (mLoadmoreFinished) {
            mFooterView.setText("全部加载完成");
        } else if (mState == STATE_RELEASE_TO_LOAD) {
            mFooterView.setText("释放立即加载");
        } else if (mState == STATE_LOADING) {
            mFooterView.setText("正在加载...");
        } else {
            mFooterView.setText("上拉加载更多");
        }
    }

    /**
     * The child given in the layout XML (the first one that is not the header or the footer).
     */
    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView && child != mFooterView) {
                return child;
            }
        }
        return null;
    }

    /**
     * Here load more starts only from a pull; by default the library also starts it when the
     * content is scrolled to its end.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = getContentView();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mState != STATE_NONE || content == null) {
                    break;
                }
                float dy = ev.getY() - mTouchY;
                if (dy > mTouchSlop && !content.canScrollVertically(-1)) {
                    mDragging = true;
                    mDraggingDown = true;
                } else if (dy < -mTouchSlop && !content.canScrollVertically(1)) {
                    mDragging = true;
                    mDraggingDown = false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = ev.getY();
                // keeps the gesture, so that a pull on an empty content is seen too
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    // the content did not take the touch: start pulling here
                    return onInterceptTouchEvent(ev);
                }
                float dy = (ev.getY() - mTouchY) / DRAG_RATE;
                if (mDraggingDown) {
                    int spinner = (int) Math.max(0, dy);
                    mState = spinner >= mHeaderHeight ? STATE_RELEASE_TO_REFRESH : STATE_PULL_DOWN;
                    updateTexts();
                    moveSpinner(spinner);
                } else {
                    int spinner = (int) Math.min(0, dy);
                    mState = (!mLoadmoreFinished && -spinner >= mFooterHeight) ? STATE_RELEASE_TO_LOAD : STATE_PULL_UP;
                    updateTexts();
                    moveSpinner(spinner);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mDragging) {
                    return false;
                }
                mDragging = false;
                int released = mState;
                mState = STATE_NONE;
                if (released == STATE_RELEASE_TO_REFRESH && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    autoRefresh();
                } else if (released == STATE_RELEASE_TO_LOAD && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    autoLoadmore();
                } else {
                    updateTexts();
                    moveSpinner(0);
                }
                return true;
            default:
                return mDragging;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getContentView();
        int width = 0;
        int height = 0;
        if (content != null && content.getVisibility() != GONE) {
            measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            width = content.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            height = content.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));

        int innerWidth = Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight());
        mHeaderView.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mHeaderHeight, MeasureSpec.EXACTLY));
        mFooterView.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mFooterHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        View content = getContentView();
        if (content != null && content.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            int contentLeft = left + lp.leftMargin;
            int contentTop = top + lp.topMargin + mSpinner;
            content.layout(contentLeft, contentTop,
                    contentLeft + content.getMeasuredWidth(), contentTop + content.getMeasuredHeight());
        }
        mHeaderView.layout(left, top + mSpinner - mHeaderHeight,
                left + mHeaderView.getMeasuredWidth(), top + mSpinner);
        mFooterView.layout(left, bottom + mSpinner,
                left + mFooterView.getMeasuredWidth(), bottom + mSpinner + mFooterHeight);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
