/*
 * The same order as BaseController, on a FragmentActivity: platform onCreate, then getBundleData,
 * then onCreateFunc, so the screen is built from data already read.
 */
package com.mobile.support.common.base;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * 带 Fragment 的 Activity 的基类：先读取传入的数据，再创建界面
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    /**
     * 获取传过来的数据，在 {@link #onCreateFunc(Bundle)} 之前调用
     */
    protected abstract void getBundleData();

    /**
     * 创建界面
     */
    protected abstract void onCreateFunc(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getBundleData();
        onCreateFunc(savedInstanceState);
    }
}
