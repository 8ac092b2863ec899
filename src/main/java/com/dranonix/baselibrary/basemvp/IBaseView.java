package com.dranonix.baselibrary.basemvp;

import android.content.Context;

/**
 * MVP 中 View 的基础接口
 */
public interface IBaseView {

    /**
     * 界面所在的 Context
     */
    Context getViewContext();

    /**
     * 界面是否仍然可用（未关闭），异步结果返回时据此决定是否更新界面
     */
    boolean isActive();
}
