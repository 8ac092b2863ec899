package com.dranonix.baselibrary.basemvp;

import java.lang.ref.WeakReference;

/**
 * MVP 中 Presenter 的基类：以弱引用持有 View，界面销毁后 {@link #getView()} 返回 null
 */
public abstract class MvpBasePresenter<V extends IBaseView> {

    private WeakReference<V> viewReference;

    public void attachView(V view) {
        viewReference = new WeakReference<>(view);
    }

    public void detachView() {
        if (viewReference != null) {
            viewReference.clear();
            viewReference = null;
        }
    }

    /**
     * 当前连接的 View，未连接或已断开时为 null
     */
    public V getView() {
        return viewReference == null ? null : viewReference.get();
    }
}
