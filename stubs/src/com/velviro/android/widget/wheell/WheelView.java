/*
 * Stand-in for the android-wheel widget that the app carried under com.velviro.android.widget.wheell
 * (not served by the registries): a small working replacement of the members this app calls.
 */
package com.velviro.android.widget.wheell;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：显示当前条目及其上下的条目，手指上下拖动时逐条切换当前条目，
 * 当前条目改变时通知 OnWheelChangedListener。
 */
public class WheelView extends View {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    private static final int DEFAULT_ITEM_TEXT_SIZE = 14;   // sp
    private static final int DEFAULT_VALUE_TEXT_SIZE = 16;  // sp
    private static final int DEFAULT_ITEM_TEXT_COLOR = 0xFF999999;
    private static final int DEFAULT_VALUE_TEXT_COLOR = 0xFF111111;
    private static final int LINE_COLOR = 0xFFDDDDDD;

    private WheelAdapter adapter;
    private int currentItem = 0;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;

    private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    // 拖动中的偏移（像素），正数表示内容向下移动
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
        itemPaint.setTextAlign(Paint.Align.CENTER);
        itemPaint.setColor(DEFAULT_ITEM_TEXT_COLOR);
        itemPaint.setTextSize(sp(DEFAULT_ITEM_TEXT_SIZE));
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setColor(DEFAULT_VALUE_TEXT_COLOR);
        valuePaint.setTextSize(sp(DEFAULT_VALUE_TEXT_SIZE));
        linePaint.setColor(LINE_COLOR);
        linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
    }

    private float sp(int size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // 新数据比原来少时，当前条目落到最后一条
        int count = getItemsCount();
        if (count > 0 && currentItem >= count) {
            currentItem = count - 1;
        }
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    /**
     * 设置当前条目；没有数据时只记下下标。条目改变时通知监听器。
     */
    public void setCurrentItem(int index) {
        // With no items this stub only stores the index, and an index out of range is clamped;
        // android-wheel ignores both calls unless the wheel is cyclic.
        int count = getItemsCount();
        if (count == 0) {
            currentItem = index;
            return;
        }
        if (index < 0) {
            index = 0;
        } else if (index >= count) {
            index = count - 1;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            notifyChangingListeners(old, currentItem);
            invalidate();
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * @return 下标为 index 的条目文字，没有时为 null
     */
    public String getTextItem(int index) {
        return adapter == null ? null : adapter.getItem(index);
    }

    /**
     * 设置可见条目数（当前条目上下各 count/2 条）
     */
    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    /**
     * 当前条目文字大小（sp）
     */
    public void setValueTextSize(int size) {
        valuePaint.setTextSize(sp(size));
        requestLayout();
        invalidate();
    }

    /**
     * 其他条目文字大小（sp）
     */
    public void setItemTextSize(int size) {
        itemPaint.setTextSize(sp(size));
        requestLayout();
        invalidate();
    }

    /**
     * 当前条目文字颜色
     */
    public void setValueTextColor(int color) {
        valuePaint.setColor(color);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int getItemHeight() {
        float textSize = Math.max(itemPaint.getTextSize(), valuePaint.getTextSize());
        return (int) (textSize * 2.2f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxWidth = 0;
        int count = getItemsCount();
        for (int i = 0; i < count; i++) {
            String text = adapter.getItem(i);
            if (text != null) {
                maxWidth = Math.max(maxWidth, valuePaint.measureText(text));
            }
        }
        int wantedWidth = (int) maxWidth + getPaddingLeft() + getPaddingRight() + getItemHeight();
        int wantedHeight = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(wantedWidth, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(wantedHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemHeight = getItemHeight();
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // 当前条目上下的分隔线
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);

        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getItem(index);
            if (text == null) {
                continue;
            }
            Paint paint = i == 0 ? valuePaint : itemPaint;
            float y = centerY + i * itemHeight + scrollOffset;
            float baseline = y - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(text, centerX, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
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
                // 向下拖过半条切到上一条，向上拖过半条切到下一条
                while (scrollOffset > itemHeight / 2f && currentItem > 0) {
                    scrollOffset -= itemHeight;
                    setCurrentItem(currentItem - 1);
                }
                while (scrollOffset < -itemHeight / 2f && currentItem < getItemsCount() - 1) {
                    scrollOffset += itemHeight;
                    setCurrentItem(currentItem + 1);
                }
                // 到头后不再继续拖
                scrollOffset = Math.max(-itemHeight / 2f, Math.min(itemHeight / 2f, scrollOffset));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The wheel snaps straight back with no fling or settle animation, unlike
                // android-wheel, which flings and then scrolls to the nearest item.
                scrollOffset = 0;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
