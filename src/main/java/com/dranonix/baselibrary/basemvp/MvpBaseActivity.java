/*
 * Base activity for an MVP screen. onCreate builds the presenter and attaches this activity as its
 * view first, then sets the layout from createContentView, then calls bindViews, bindListeners and
 * initViews in that order, so each later step can use mPresenter and the views found earlier.
 * onDestroy detaches the presenter before the activity is torn down, and isActive lets async
 * results skip screens that are closing.
 */
package com.dranonix.baselibrary.basemvp;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * MVP 界面的基类：创建 Presenter 并连接，设置布局后依次查找控件、设置监听、初始化界面；销毁时断开 Presenter
 */
public abstract class MvpBaseActivity<P extends MvpBasePresenter> extends AppCompatActivity implements IBaseView {

    /**
     * Null when createPresenter returned null; every use in this class checks for that first.
     */
    protected P mPresenter;

    /**
     * 创建 Presenter，可以返回 null
     */
    protected abstract P createPresenter(Bundle savedInstanceState);

    /**
     * 布局资源
     */
    protected abstract int createContentView(Bundle savedInstanceState);

    protected abstract void bindViews(Bundle savedInstanceState);

    protected abstract void bindListeners(Bundle savedInstanceState);

    protected abstract void initViews(Bundle savedInstanceState);

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is attached before setContentView, so bindViews and initViews can already
        // call into it.
        mPresenter = createPresenter(savedInstanceState);
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        setContentView(createContentView(savedInstanceState));
        bindViews(savedInstanceState);
        bindListeners(savedInstanceState);
        initViews(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public boolean isActive() {
        // This turns false as soon as finish() has been called, even before onDestroy runs.
        return !isFinishing() && !isDestroyed();
    }
}
