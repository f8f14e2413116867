/*
 * Stand-in for the Android-PickerView library 3.x (com.bigkoo.pickerview, not served by the
 * registries): a small working replacement of the members this app calls.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.bigkoo.pickerview.view.BasePickerView;

import java.util.Calendar;
import java.util.Date;

/**
 * 时间选择器：年、月、日、时、分、秒六列，setType 决定显示哪几列（不显示的列保持初始时间的值）。
 * 年月日限制在 setRangDate 的范围内，日数随年月变化。点"确定"回调选中的时间。
 */
public class TimePickerView extends BasePickerView {

    private final OnTimeSelectListener timeSelectListener;
    private final Calendar startDate;
    private final Calendar endDate;

    private final WheelView wvYear;
    private final WheelView wvMonth;
    private final WheelView wvDay;
    private final WheelView wvHour;
    private final WheelView wvMinute;
    private final WheelView wvSecond;

    private TimePickerView(Builder builder) {
        super(builder.context, builder.backgroundId, builder.bgColor, builder.titleBgColor, builder.titleText,
                builder.titleColor, builder.cancelColor, builder.submitColor);
        this.timeSelectListener = builder.timeSelectListener;
        this.startDate = builder.startDate;
        this.endDate = builder.endDate;

        WheelView[] wheels = new WheelView[6];
        for (int i = 0; i < 6; i++) {
            wheels[i] = addWheel(builder.contentSize, builder.textColorCenter, builder.dividerColor);
            wheels[i].setLabel(builder.labels[i]);
            wheels[i].isCenterLabel(builder.centerLabel);
            wheels[i].setVisibility(builder.type[i] ? View.VISIBLE : View.GONE);
        }
        wvYear = wheels[0];
        wvMonth = wheels[1];
        wvDay = wheels[2];
        wvHour = wheels[3];
        wvMinute = wheels[4];
        wvSecond = wheels[5];

        // 初始时间限制在范围内
        Calendar date = builder.date;
        if (date.before(startDate)) {
            date = startDate;
        } else if (date.after(endDate)) {
            date = endDate;
        }

        wvYear.setAdapter(new NumericWheelAdapter(startDate.get(Calendar.YEAR), endDate.get(Calendar.YEAR)));
        wvYear.setCurrentItem(indexOf(wvYear, date.get(Calendar.YEAR)));
        wvHour.setAdapter(new NumericWheelAdapter(0, 23));
        wvHour.setCurrentItem(date.get(Calendar.HOUR_OF_DAY));
        wvMinute.setAdapter(new NumericWheelAdapter(0, 59));
        wvMinute.setCurrentItem(date.get(Calendar.MINUTE));
        wvSecond.setAdapter(new NumericWheelAdapter(0, 59));
        wvSecond.setCurrentItem(date.get(Calendar.SECOND));
        updateMonths(date.get(Calendar.MONTH) + 1);
        updateDays(date.get(Calendar.DAY_OF_MONTH));

        wvYear.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateMonths(valueOf(wvMonth));
                updateDays(valueOf(wvDay));
            }
        });
        wvMonth.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateDays(valueOf(wvDay));
            }
        });
    }

    private static int valueOf(WheelView wheel) {
        return ((NumericWheelAdapter) wheel.getAdapter()).getItem(wheel.getCurrentItem());
    }

    private static int indexOf(WheelView wheel, int value) {
        return ((NumericWheelAdapter) wheel.getAdapter()).indexOf(value);
    }

    /**
     * 按选中的年份给月份列换范围（范围首尾年份的月份受限），尽量保持原来的月份
     */
    private void updateMonths(int month) {
        int year = valueOf(wvYear);
        int minMonth = year == startDate.get(Calendar.YEAR) ? startDate.get(Calendar.MONTH) + 1 : 1;
        int maxMonth = year == endDate.get(Calendar.YEAR) ? endDate.get(Calendar.MONTH) + 1 : 12;
        wvMonth.setAdapter(new NumericWheelAdapter(minMonth, maxMonth));
        wvMonth.setCurrentItem(indexOf(wvMonth, Math.max(month, minMonth)));
    }

    /**
     * 按选中的年月给日期列换范围（当月天数，范围首尾月份的日期受限），尽量保持原来的日期
     */
    private void updateDays(int day) {
        int year = valueOf(wvYear);
        int month = valueOf(wvMonth);
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year, month - 1, 1);
        int minDay = 1;
        int maxDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (year == startDate.get(Calendar.YEAR) && month == startDate.get(Calendar.MONTH) + 1) {
            minDay = startDate.get(Calendar.DAY_OF_MONTH);
        }
        if (year == endDate.get(Calendar.YEAR) && month == endDate.get(Calendar.MONTH) + 1) {
            maxDay = endDate.get(Calendar.DAY_OF_MONTH);
        }
        wvDay.setAdapter(new NumericWheelAdapter(minDay, maxDay));
        wvDay.setCurrentItem(indexOf(wvDay, Math.max(day, minDay)));
    }

    @Override
    protected void returnData(View submitView) {
        if (timeSelectListener != null) {
            Calendar cal = Calendar.getInstance();
            cal.clear();
            cal.set(valueOf(wvYear), valueOf(wvMonth) - 1, valueOf(wvDay),
                    valueOf(wvHour), valueOf(wvMinute), valueOf(wvSecond));
            timeSelectListener.onTimeSelect(cal.getTime(), submitView);
        }
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener timeSelectListener;

        /** 年、月、日、时、分、秒 各列是否显示 */
        private boolean[] type = new boolean[]{true, true, true, true, true, true};
        private String[] labels = new String[]{"年", "月", "日", "时", "分", "秒"};
        private boolean centerLabel = true;
        private int dividerColor = 0xFFD5D5D5;
        private float contentSize = 18;
        private Calendar date = Calendar.getInstance();
        private Calendar startDate;
        private Calendar endDate;
        private int bgColor = 0xFFFFFFFF;
        private int backgroundId = 0x66000000;
        private int titleBgColor = 0xFFF5F5F5;
        private int titleColor = 0xFF000000;
        private String titleText = "";
        private int cancelColor = 0xFF057DFF;
        private int submitColor = 0xFF057DFF;
        private int textColorCenter = 0xFF2A2A2A;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.timeSelectListener = listener;
            startDate = Calendar.getInstance();
            startDate.clear();
            startDate.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
            endDate = Calendar.getInstance();
            endDate.clear();
            endDate.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        }

        /** 年、月、日、时、分、秒 六列各自是否显示 */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        /** 六列各自的单位文字 */
        public Builder setLabel(String labelYear, String labelMonth, String labelDay,
                                String labelHours, String labelMins, String labelSeconds) {
            this.labels = new String[]{labelYear, labelMonth, labelDay, labelHours, labelMins, labelSeconds};
            return this;
        }

        /** true：只有当前项带单位文字；false：每项都带 */
        public Builder isCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        /** 滚轮文字大小（sp） */
        public Builder setContentSize(int contentSize) {
            this.contentSize = contentSize;
            return this;
        }

        /** 初始选中的时间 */
        public Builder setDate(Calendar date) {
            if (date != null) {
                this.date = date;
            }
            return this;
        }

        /** 可选的时间范围 */
        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            if (startDate != null) {
                this.startDate = startDate;
            }
            if (endDate != null) {
                this.endDate = endDate;
            }
            return this;
        }

        /** 外部遮罩颜色 */
        public Builder setBackgroundId(int backgroundId) {
            this.backgroundId = backgroundId;
            return this;
        }

        public Builder setTitleBgColor(int titleBgColor) {
            this.titleBgColor = titleBgColor;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        /** 当前项文字颜色 */
        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        /**
         * 选择器挂在哪个视图上。这里的选择器总是显示在覆盖当前界面的对话框窗口里，
         * 本应用只传 null（即当前界面）。
         */
        public Builder setDecorView(ViewGroup decorView) {
            // The argument is ignored in this stub, which always shows the picker in a full-screen
            // dialog, unlike the library, which attaches the picker to the given view, or to the
            // activity's decor view when it is null.
            return this;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
