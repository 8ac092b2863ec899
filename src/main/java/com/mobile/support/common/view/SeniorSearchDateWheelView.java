/*
 * Wraps NumberPicker so that the index range 0..count-1 shows the adapter's item texts as
 * displayed values, and the current item is the picker's value. User scrolling fires the picker's
 * change listener, which passes the change to every registered wheel listener. setValue does not
 * notify, so setCurrentItem and setViewAdapter change the selection silently.
 */
package com.mobile.support.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择一项（用于日期等的逐列选择）：内容由 {@link ArrayWheelAdapter} 提供，选中项变化时通知监听者
 */
public class SeniorSearchDateWheelView extends NumberPicker {

    public interface OnWheelChangedListener {
        void onChanged(SeniorSearchDateWheelView wheel, int oldValue, int newValue);
    }

    /**
     * 滚轮的内容：一组项目，显示为各自的字符串
     */
    public class ArrayWheelAdapter<T> {
        /**
         * Because this is an inner class, the adapter is created through a wheel instance, for
         * example wheel.new ArrayWheelAdapter<>(context, items).
         */
        private final T[] items;

        public ArrayWheelAdapter(Context context, T[] items) {
            this.items = items;
        }

        public int getItemsCount() {
            return items == null ? 0 : items.length;
        }

        public String getItemText(int index) {
            return String.valueOf(items[index]);
        }
    }

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private ArrayWheelAdapter<?> viewAdapter;

    public SeniorSearchDateWheelView(Context context) {
        this(context, null);
    }

    public SeniorSearchDateWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Blocking focus for descendants stops the picker's inner text field from taking focus and
        // opening the keyboard.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Iterating over a copy lets a listener register another listener during dispatch
                // without a ConcurrentModificationException.
                for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                    listener.onChanged(SeniorSearchDateWheelView.this, oldVal, newVal);
                }
            }
        });
    }

    /**
     * 设置内容；原来选中的位置超出新内容时选中最后一项
     */
    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        viewAdapter = adapter;
        int count = adapter == null ? 0 : adapter.getItemsCount();
        int current = getValue();
        // Labels are cleared before the range changes, so the picker never pairs a new, larger
        // range with an old, shorter label array.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, count - 1));
        if (count > 0) {
            String[] labels = new String[count];
            for (int i = 0; i < count; i++) {
                labels[i] = adapter.getItemText(i);
            }
            setDisplayedValues(labels);
        }
        // Example: if item 10 is selected and the new adapter has 5 items, item 4 is selected; an
        // empty adapter leaves a single unlabelled value of 0.
        setValue(Math.min(current, Math.max(0, count - 1)));
    }

    public ArrayWheelAdapter<?> getViewAdapter() {
        return viewAdapter;
    }

    public int getCurrentItem() {
        return getValue();
    }

    /**
     * 选中第 index 项（超出范围时取最近的一项）
     */
    public void setCurrentItem(int index) {
        setValue(Math.max(getMinValue(), Math.min(getMaxValue(), index)));
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }
}
