/*
 * Supplies the title count, one title view per index and an optional indicator, and tells
 * registered observers to rebuild through an Android DataSetObservable.
 */
package com.mobile.support.common.widget.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

/**
 * 导航的数据：标题个数、每个标题的视图和指示条
 */
public abstract class CommonNavigatorAdapter {

    private final DataSetObservable dataSetObservable = new DataSetObservable();

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    /**
     * 指示条，可以为 null
     */
    public abstract IPagerIndicator getIndicator(Context context);

    public final void registerDataSetObserver(DataSetObserver observer) {
        // DataSetObservable throws for a null observer or one already registered, so an observer
        // must be unregistered before it is registered again.
        dataSetObservable.registerObserver(observer);
    }

    public final void unregisterDataSetObserver(DataSetObserver observer) {
        dataSetObservable.unregisterObserver(observer);
    }

    /**
     * 标题变化后调用，导航重新生成
     */
    public final void notifyDataSetChanged() {
        dataSetObservable.notifyChanged();
    }
}
