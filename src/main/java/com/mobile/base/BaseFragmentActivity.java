/*
 * Gives activities a fixed startup order, a throttled click helper, a shared loading dialog and a
 * watermark. onCreate sets up the status bar and runs initVariables and initPresenter before the
 * layout is set. It then runs initView, addListener and loadData, and onDestroy ends with
 * onDetach. Unlike the fragment base, listeners here are added before data loads.
 */
package com.mobile.base;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.jakewharton.rxbinding3.view.RxView;
import com.mobile.cbgauthkit.util.WaterMarkForModuleUtil;
import com.mobile.support.common.common.StatusBarUtils;
import com.mobile.support.common.util.WaterMakerUtil;
import com.mobile.widget.dialog.LoadingDialog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public abstract class BaseFragmentActivity extends FragmentActivity {
    private LoadingDialog mLoadingDialog;
    private boolean useBuffer = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.with(this).init();
        initVariables();
        initPresenter();
        // initPresenter runs before this, so it cannot look up views from the layout, while
        // initView runs after and can.
        setContentView(getLayout());
        initView(savedInstanceState);
        addListener();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        onDetach();
    }


    protected abstract void initVariables();  //初始化变量
    public abstract int getLayout();
    protected abstract void initPresenter(); //初始化presenter
    protected abstract void initView(Bundle savedInstanceState);//初始化view
    protected abstract void loadData();//加载数据
    protected abstract void addListener();//添加监听
    protected abstract void onDetach(); //释放资源

    /**
     * 是否设置状态栏颜色
     */
    public boolean isStatusBarVisible() {
        return true;
    }

    /**
     * 设置状态栏颜色
     */
    private void setStatusBar() {
        StatusBarUtils.with(this).init();
    }

    /**
     * 状态栏的默认文字颜色
     */
    public boolean getStatusBarLightMode() {
        return true;
    }

    /**
     * 是否使用沉浸式状态栏
     */
    public boolean setStatusBarImmersion() {
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Checked on every start, including a return from the background, and the watermark is
        // added each time the check returns true.
        if (WaterMarkForModuleUtil.getWaterMaker(this)) {
            new WaterMakerUtil(this);
            WaterMakerUtil.addWaterMarkView(this, 12);
        }
    }

    /**
     * throttleFirst passes the first click and drops the rest for one second, so clicks at 0 ms,
     * 400 ms and 1200 ms reach the consumer at 0 and 1200 ms. The subscription lasts until the
     * returned Disposable is disposed.
     */
    public <T extends View> Disposable rxClick(T view, Consumer consumer) {
        return RxView.clicks(view)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(consumer);
    }

    public void showMyProgressDialog() {
        try {
            // Built once with this activity as context and not cancelable, then reused until
            // hiddenProgressDialog clears the field.
            if(mLoadingDialog == null) {
                mLoadingDialog = new LoadingDialog(this);
                mLoadingDialog.setTitle(null);
                mLoadingDialog.setCancelable(false);
            }

            if (!isFinishing()) {
                if (!mLoadingDialog.isShowing()) {
                    mLoadingDialog.show();
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public void hiddenProgressDialog() {
        try {
            if (mLoadingDialog != null) {
                if (mLoadingDialog.animation != null) {
                    mLoadingDialog.animation.reset();
                }

                mLoadingDialog.dismiss();
                // Dropping the instance makes the next show call build a new dialog.
                mLoadingDialog = null;
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

    }


}
