/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.constant.RefreshState): the
 * states a refresh layout passes through; see SmartRefreshLayout.
 */
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    PullDownCanceled,
    Refreshing,
    RefreshFinish,
    PullUpToLoad,
    ReleaseToLoad,
    PullUpCanceled,
    Loading,
    LoadFinish
}
