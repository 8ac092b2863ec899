/*
 * Adapts Android's NumberPicker into a list-backed wheel. setViewAdapter turns the adapter's
 * entries into the picker's displayed strings, with adapter index i as picker value i. The
 * picker's scroll states are forwarded to the registered OnWheelScrollListeners, but only touch
 * scrolling and coming to rest are reported; a fling is reported only by its end.
 */
package com.mobile.widget.easy7.common.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel that picks one entry of a list (the playback day picker).
 */
public class DatePickWheelViewUtil extends NumberPicker {

    /**
     * Told when the wheel starts turning and when it comes to rest.
     */
    public interface OnWheelScrollListener {
        void onScrollingStarted(DatePickWheelViewUtil util);

        void onScrollingFinished(DatePickWheelViewUtil util);
    }

    /**
     * The entries of the wheel, shown as their text.
     */
    public class ArrayWheelAdapter<T> {
        private final Context context;
        private final T[] items;

        /**
         * As an inner class, it is created through a wheel, as wheel.new
         * ArrayWheelAdapter<>(context, items).
         */
        public ArrayWheelAdapter(Context context, T[] items) {
            this.context = context;
            this.items = items;
        }

        public int getItemsCount() {
            return items == null ? 0 : items.length;
        }

        public CharSequence getItemText(int index) {
            // A null array, an index outside it or a null entry all read as empty text.
            if (items == null || index < 0 || index >= items.length || items[index] == null) {
                return "";
            }
            return items[index].toString();
        }

        public Context getContext() {
            return context;
        }
    }

    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private ArrayWheelAdapter<?> viewAdapter;

    public DatePickWheelViewUtil(Context context) {
        this(context, null);
    }

    public DatePickWheelViewUtil(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Blocking descendant focus keeps the picker's text field from taking focus and opening
        // the keyboard, so the wheel can only be turned.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    // Iterating over a copy lets a listener add or remove listeners from inside
                    // its callback.
                    for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                        listener.onScrollingFinished(DatePickWheelViewUtil.this);
                    }
                } else if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                        listener.onScrollingStarted(DatePickWheelViewUtil.this);
                    }
                }
            }
        });
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        viewAdapter = adapter;
        int count = adapter == null ? 0 : adapter.getItemsCount();
        // An empty or null adapter still gets one blank entry, because the picker needs at least
        // one value; when count is above 0, entry 0 overwrites the blank.
        String[] values = new String[Math.max(count, 1)];
        values[0] = "";
        for (int i = 0; i < count; i++) {
            values[i] = adapter.getItemText(i).toString();
        }
        // Displayed values are cleared before the range changes and set again afterwards, so the
        // old array is never checked against a new, larger range.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(values.length - 1);
        setDisplayedValues(values);
    }

    public ArrayWheelAdapter<?> getViewAdapter() {
        return viewAdapter;
    }

    public void setCurrentItem(int index) {
        // With wrapping off, NumberPicker clamps an index outside 0..count-1 to the nearest end.
        setValue(index);
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        if (listener != null) {
            scrollingListeners.add(listener);
        }
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }
}
