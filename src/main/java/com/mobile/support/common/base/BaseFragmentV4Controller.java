/*
 * Base fragment that splits view creation into two steps for subclasses. onCreateView first asks
 * the subclass to read its arguments, then to build the view. It keeps that view so callers can
 * read or replace its FrameLayout parameters. Orientation hooks are empty defaults for subclasses
 * to override.
 */
package com.mobile.support.common.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.mobile.wiget.callback.MessageCallBackController;

/**
 * fragment的基类
 *
 */
public abstract class BaseFragmentV4Controller extends Fragment {

    /**
     * Null until onCreateView has run; the layout-param methods depend on it.
     */
    private View currentView;
    protected Context context;
    protected MessageCallBackController messageCallBack;

    /**
     * 获取传过来的数据
     */
    protected abstract void getBundleData();

    /**
     * 创建view
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    protected abstract View onCreateViewFunc(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * 设置当前View的LayoutParams
     *
     */
    public void setCurrentViewPararms(FrameLayout.LayoutParams params){
        // Needs onCreateView to have run first, because currentView is dereferenced without a
        // check.
        currentView.setLayoutParams(params);
    }

    /**
     * 获取当前View的LayoutParams
     * @return
     */
    public FrameLayout.LayoutParams getCurrentViewParams(){
        // Before the view exists this returns null instead of failing.
        if (currentView == null){
            return null;
        }
        return (FrameLayout.LayoutParams) currentView.getLayoutParams();
    }

    //横竖屏切换接口函数，子类按需重写
    public void changeOrientationSet(){

    }
    public void toLand(){

    }
    public void toPort(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState){
        // Arguments are read before the view is built, so onCreateViewFunc can use them.
        getBundleData();
        currentView = onCreateViewFunc(inflater, container, savedInstanceState);
        // The context comes from the created view, so it stays null until this point and requires
        // a non-null view from the subclass.
        context = currentView.getContext();
        return currentView;
    }


}
