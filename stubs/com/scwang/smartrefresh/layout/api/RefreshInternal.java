/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.RefreshInternal): what
 * a header or footer shows; see SmartRefreshLayout.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshInternal {

    /** The view the layout shows above (header) or below (footer) its content. */
    View getView();

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);

    /** Called when the refresh or load ends; returns how many milliseconds to keep showing before hiding. */
    int onFinish(RefreshLayout layout, boolean success);
}
