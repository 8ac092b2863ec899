/*
 * Gives fragments a fixed setup order and a shared loading dialog. onCreateView runs
 * initVariables, inflates getLayout without attaching it, stores the context and runs
 * initPresenter. onViewCreated then runs initView, loadData and addListener, and onDestroy ends
 * with onMyDetach. Either show method builds the dialog lazily, and hiddenProgressDialog discards
 * it.
 */
package com.mobile.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.mobile.widget.dialog.LoadingDialog;

public  abstract class BaseFragment extends Fragment {
    /**
     * Set in onCreateView from getContext, so it stays null until the view has been created.
     */
    public Context context;
    public View view;
    private LoadingDialog mLoadingDialog;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initVariables();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(getLayout(), container,false);
        context = getContext();
        initPresenter();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        loadData();
        addListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the framework's own teardown, so subclass cleanup comes last.
        onMyDetach();
    }

    protected abstract void initVariables();  //初始化变量
    public abstract int getLayout();
    protected abstract void initPresenter(); //初始化presenter
    protected abstract void initView(@NonNull View view);//初始化view
    protected abstract void loadData();//加载数据
    protected abstract void addListener();//添加监听
    protected abstract void onMyDetach(); //释放资源

    public void showMyProgressDialog() {
        try {
            // The dialog is built once and reused while the field holds it, so the non-cancelable
            // setting stays until hiddenProgressDialog drops the instance.
            if(mLoadingDialog == null) {
                mLoadingDialog = new LoadingDialog(getActivity());
                mLoadingDialog.setTitle(null);
                mLoadingDialog.setCancelable(false);
            }

            if (!getActivity().isFinishing()) {
                if (!mLoadingDialog.isShowing()) {
                    mLoadingDialog.show();
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The flag only applies when this call creates the dialog, and an existing dialog keeps its
     * earlier setting: showMyProgressDialog(false) followed by showMyProgressDialog(true) stays
     * non-cancelable.
     */
    public void showMyProgressDialog(boolean cancelable) {
        try {
            if(mLoadingDialog == null) {
                mLoadingDialog = new LoadingDialog(getActivity());
                mLoadingDialog.setTitle(null);
                mLoadingDialog.setCancelable(cancelable);
            }

            if (getActivity() != null && !getActivity().isFinishing()) {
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
                // Clearing the field makes the next show call build a fresh dialog, so a new
                // cancelable flag takes effect.
                mLoadingDialog = null;
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

}
