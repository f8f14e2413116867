/*
 * Stand-in for com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration of the
 * RecyclerView-FlexibleDivider library (not served by the registries): a small working replacement
 * of the members this app calls (Builder(Context), margin(int, int), build()), written from its
 * callers.
 */
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a thin gray line below every row but the last, from the left margin to the right margin
 * (pixels, inside the list's padding).
 */
public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Every divider is this fixed gray in this stub, unlike the library, which by default paints
     * the theme's android:listDivider drawable.
     */
    private static final int DIVIDER_COLOR = 0xFFE0E0E0;

    private final int mSize;
    private final int mMarginLeft;
    private final int mMarginRight;
    private final Paint mPaint;

    private HorizontalDividerItemDecoration(Builder builder) {
        mMarginLeft = builder.mMarginLeft;
        mMarginRight = builder.mMarginRight;
        // The thickness here is one density-independent pixel, rounded and at least 1 px, while
        // the library by default takes the divider drawable's own height.
        mSize = Math.max(1, Math.round(builder.mContext.getResources().getDisplayMetrics().density));
        mPaint = new Paint();
        mPaint.setColor(DIVIDER_COLOR);
        mPaint.setStyle(Paint.Style.FILL);
    }

    private boolean hasDivider(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        return position != RecyclerView.NO_POSITION && position < count - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, hasDivider(view, parent) ? mSize : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + mMarginLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - mMarginRight;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + mSize, mPaint);
        }
    }

    public static class Builder {
        private Context mContext;
        private int mMarginLeft;
        private int mMarginRight;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder margin(int leftMargin, int rightMargin) {
            mMarginLeft = leftMargin;
            mMarginRight = rightMargin;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
