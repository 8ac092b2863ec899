package com.mobile.widget.widget_visitor.appointmentdetail.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Vertical list laid out at its full height inside the detail page's scroll view: the page
 * scrolls, the list itself does not.
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
