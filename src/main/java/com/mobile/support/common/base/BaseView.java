package com.mobile.support.common.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 界面 View 的基类：创建时依次加载布局（{@link #setInflate()}）、查找控件（{@link #initViews()}）、
 * 设置监听（{@link #addListener()}），数据通过 {@link #initData(Object...)} 传入，
 * 操作通过 delegate 交给控制器。点击事件统一转到 {@link #onClickListener(View)}
 */
public abstract class BaseView extends FrameLayout implements View.OnClickListener {

    protected Context context;
    /**
     * 加载后的布局根视图
     */
    protected View view;
    /**
     * 接收界面操作的控制器，由 {@link #setDelegate(Object)} 设置
     */
    protected Object delegate;

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setInflate();
        initViews();
        addListener();
    }

    /**
     * 加载布局，给 view 赋值
     */
    protected abstract void setInflate();

    /**
     * 查找控件
     */
    protected abstract void initViews();

    /**
     * 设置监听
     */
    protected abstract void addListener();

    /**
     * 点击事件
     */
    protected abstract void onClickListener(View v);

    /**
     * 传入界面数据
     */
    public abstract void initData(Object... data);

    public void setDelegate(Object delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(View v) {
        onClickListener(v);
    }
}
