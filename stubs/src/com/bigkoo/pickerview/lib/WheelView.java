/*
 * Stand-in for the Android-PickerView library 3.x (com.bigkoo.pickerview, not served by the
 * registries): a small working replacement of the members this app calls.
 */
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.bigkoo.pickerview.adapter.WheelAdapter;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;

/**
 * 选择器的一列滚轮：显示当前条目（中间两条分隔线之间）和上下的条目，手指上下拖动逐条切换。
 * 条目文字为 getItem(i).toString()，可在条目后加单位标签（如"年"）。
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;
    private static final float DEFAULT_TEXT_SIZE = 18f;  // sp

    private WheelAdapter adapter;
    private int currentItem = 0;
    private boolean cyclic = false;
    private String label;
    private boolean centerLabel = true;
    private OnItemSelectedListener onItemSelectedListener;

    private final Paint outPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();

    private float scrollOffset;
    private float lastTouchY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        outPaint.setTextAlign(Paint.Align.CENTER);
        outPaint.setColor(0xFFA8A8A8);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setColor(0xFF2A2A2A);
        dividerPaint.setColor(0xFFD5D5D5);
        dividerPaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        setTextSize(DEFAULT_TEXT_SIZE);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        int count = getItemsCount();
        if (count > 0 && currentItem >= count) {
            currentItem = count - 1;
        }
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    /**
     * 设置当前条目（不通知监听器，和用户拖动不同）。没有数据时只记下下标。
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count > 0) {
            index = Math.max(0, Math.min(index, count - 1));
        }
        currentItem = index;
        scrollOffset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    /**
     * 文字大小（sp）
     */
    public void setTextSize(float size) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        outPaint.setTextSize(px);
        centerPaint.setTextSize(px);
        requestLayout();
        invalidate();
    }

    public void setTextColorCenter(int color) {
        centerPaint.setColor(color);
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    /**
     * 循环滚动：最后一条之后接第一条
     */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /**
     * 条目后面的单位文字，如"年"、"室"
     */
    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    /**
     * true 时只有当前条目带单位文字，false 时每个条目都带
     */
    public void isCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
        invalidate();
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int getItemHeight() {
        return (int) (centerPaint.getTextSize() * 2.2f);
    }

    private String getItemText(int index, boolean center) {
        Object item = adapter.getItem(index);
        String text = item == null ? "" : item.toString();
        if (label != null && label.length() > 0 && (center || !centerLabel)) {
            text = text + label;
        }
        return text;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxWidth = 0;
        int count = getItemsCount();
        for (int i = 0; i < count; i++) {
            maxWidth = Math.max(maxWidth, centerPaint.measureText(getItemText(i, true)));
        }
        int wantedWidth = (int) maxWidth + getPaddingLeft() + getPaddingRight() + getItemHeight();
        int wantedHeight = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(wantedWidth, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(wantedHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemHeight = getItemHeight();
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, dividerPaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, dividerPaint);

        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            Paint paint = i == 0 ? centerPaint : outPaint;
            float y = centerY + i * itemHeight + scrollOffset;
            float baseline = y - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(getItemText(index, i == 0), centerX, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = getItemsCount();
        if (!isEnabled() || count == 0) {
            return super.onTouchEvent(event);
        }
        int itemHeight = getItemHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += event.getY() - lastTouchY;
                lastTouchY = event.getY();
                int old = currentItem;
                // 向下拖过半条切到上一条，向上拖过半条切到下一条
                while (scrollOffset > itemHeight / 2f && (cyclic || currentItem > 0)) {
                    scrollOffset -= itemHeight;
                    currentItem = (currentItem - 1 + count) % count;
                }
                while (scrollOffset < -itemHeight / 2f && (cyclic || currentItem < count - 1)) {
                    scrollOffset += itemHeight;
                    currentItem = (currentItem + 1) % count;
                }
                scrollOffset = Math.max(-itemHeight / 2f, Math.min(itemHeight / 2f, scrollOffset));
                invalidate();
                // This stub notifies on each item change while the finger is still moving, unlike
                // the library's WheelView, which reports the selection once the scroll has
                // settled.
                if (currentItem != old && onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(currentItem);
                }
                return true;
            // On release this stub snaps straight back to the current item with no fling or smooth
            // scroll, unlike the library, which flings and animates the wheel to the nearest item.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                scrollOffset = 0;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
