package com.mobile.widget.widget_inspection;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The inquiry and inspection tests' lists: laid out on a phone-sized screen so their rows are bound.
 */
public final class InquiryTestSupport {
    private InquiryTestSupport() {
    }

    /**
     * Lays a list out on a phone-sized screen so its rows are bound.
     */
    public static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    public static View row(RecyclerView list, int position) {
        return laidOut(list).findViewHolderForAdapterPosition(position).itemView;
    }
}
