/*
 * Stand-in for the Android-PickerView library 3.x (com.bigkoo.pickerview, not served by the
 * registries): a small working replacement of the members this app calls.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.bigkoo.pickerview.view.BasePickerView;

import java.util.List;

/**
 * 条件选择器：一到三列滚轮。
 * setPicker 为联动列（第二列的数据随第一列的选中项而变，第三列随前两列），
 * setNPicker 为互不相关的三列。列表只保存引用，show 时按列表的当前内容显示。
 * 点"确定"回调 OnOptionsSelectListener.onOptionsSelect(第一列, 第二列, 第三列, 确定按钮)。
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener optionsSelectListener;
    private final WheelView wvOption1;
    private final WheelView wvOption2;
    private final WheelView wvOption3;

    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    private boolean linkage;

    private OptionsPickerView(Builder builder) {
        super(builder.context, builder.backgroundId, builder.bgColor, builder.titleBgColor, builder.titleText,
                builder.titleColor, builder.cancelColor, builder.submitColor);
        this.optionsSelectListener = builder.optionsSelectListener;
        wvOption1 = addWheel(builder.contentTextSize, builder.textColorCenter, builder.dividerColor);
        wvOption2 = addWheel(builder.contentTextSize, builder.textColorCenter, builder.dividerColor);
        wvOption3 = addWheel(builder.contentTextSize, builder.textColorCenter, builder.dividerColor);
        wvOption1.setCyclic(builder.cyclic1);
        wvOption2.setCyclic(builder.cyclic2);
        wvOption3.setCyclic(builder.cyclic3);
        wvOption1.setLabel(builder.label1);
        wvOption2.setLabel(builder.label2);
        wvOption3.setLabel(builder.label3);
        // Only the first wheel gets a starting item; the library's Builder also has
        // setSelectOptions overloads for the second and third wheels.
        wvOption1.setCurrentItem(builder.option1);

        wvOption1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (linkage) {
                    wvOption2.setCurrentItem(0);
                    wvOption3.setCurrentItem(0);
                    updateLinkedWheels();
                }
            }
        });
        wvOption2.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (linkage) {
                    wvOption3.setCurrentItem(0);
                    updateLinkedWheels();
                }
            }
        });
    }

    /**
     * 单列
     */
    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    /**
     * 联动的一到三列：options2Items.get(i) 是第一列第 i 项下的第二列，
     * options3Items.get(i).get(j) 是第一列第 i 项、第二列第 j 项下的第三列。
     */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.linkage = true;
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        wvOption1.setAdapter(new ArrayWheelAdapter<T>(options1Items));
        wvOption2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        wvOption3.setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        updateLinkedWheels();
    }

    /**
     * 互不联动的三列，为 null 的列不显示
     */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        this.linkage = false;
        wvOption1.setAdapter(new ArrayWheelAdapter<T>(options1Items));
        wvOption2.setAdapter(options2Items == null ? null : new ArrayWheelAdapter<T>(options2Items));
        wvOption3.setAdapter(options3Items == null ? null : new ArrayWheelAdapter<T>(options3Items));
        wvOption2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        wvOption3.setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
    }

    /**
     * 联动时按第一、二列的当前项给第二、三列换数据
     */
    private void updateLinkedWheels() {
        int i1 = wvOption1.getCurrentItem();
        if (options2Items != null) {
            List<T> items2 = i1 >= 0 && i1 < options2Items.size() ? options2Items.get(i1) : null;
            wvOption2.setAdapter(new ArrayWheelAdapter<T>(items2));
        }
        if (options3Items != null) {
            int i2 = wvOption2.getCurrentItem();
            List<List<T>> items3OfFirst = i1 >= 0 && i1 < options3Items.size() ? options3Items.get(i1) : null;
            List<T> items3 = items3OfFirst != null && i2 >= 0 && i2 < items3OfFirst.size() ? items3OfFirst.get(i2) : null;
            wvOption3.setAdapter(new ArrayWheelAdapter<T>(items3));
        }
    }

    /**
     * 显示前按列表的当前内容刷新各列（调用者可能在 setPicker 之后改了列表）
     */
    @Override
    public void show() {
        wvOption1.setCurrentItem(wvOption1.getCurrentItem());
        wvOption2.setCurrentItem(wvOption2.getCurrentItem());
        wvOption3.setCurrentItem(wvOption3.getCurrentItem());
        if (linkage) {
            updateLinkedWheels();
        }
        wvOption1.requestLayout();
        super.show();
    }

    @Override
    protected void returnData(View submitView) {
        if (optionsSelectListener != null) {
            optionsSelectListener.onOptionsSelect(wvOption1.getCurrentItem(), wvOption2.getCurrentItem(),
                    wvOption3.getCurrentItem(), submitView);
        }
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener optionsSelectListener;

        private float contentTextSize = 18;
        private int dividerColor = 0xFFD5D5D5;
        private int option1 = 0;
        private int bgColor = 0xFFFFFFFF;
        private int titleBgColor = 0xFFF5F5F5;
        private int titleColor = 0xFF000000;
        private String titleText = "";
        private int cancelColor = 0xFF057DFF;
        private int submitColor = 0xFF057DFF;
        private int textColorCenter = 0xFF2A2A2A;
        private int backgroundId = 0x66000000;
        private boolean cyclic1, cyclic2, cyclic3;
        private String label1, label2, label3;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.optionsSelectListener = listener;
        }

        /** 滚轮文字大小（sp） */
        public Builder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        /** 第一列默认选中项 */
        public Builder setSelectOptions(int option1) {
            this.option1 = option1;
            return this;
        }

        /** 滚轮区域背景色 */
        public Builder setBgColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        public Builder setTitleBgColor(int titleBgColor) {
            this.titleBgColor = titleBgColor;
            return this;
        }

        public Builder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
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

        /** 外部遮罩颜色 */
        public Builder setBackgroundId(int backgroundId) {
            this.backgroundId = backgroundId;
            return this;
        }

        public Builder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
            this.cyclic1 = cyclic1;
            this.cyclic2 = cyclic2;
            this.cyclic3 = cyclic3;
            return this;
        }

        /** 三列各自的单位文字 */
        public Builder setLabels(String label1, String label2, String label3) {
            this.label1 = label1;
            this.label2 = label2;
            this.label3 = label3;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
