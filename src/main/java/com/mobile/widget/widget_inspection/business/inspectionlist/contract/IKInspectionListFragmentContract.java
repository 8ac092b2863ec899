/*
 * Defines how the inspection list fragment's view, presenter and model talk to each other. The
 * presenter takes filter arguments through queryInspectionList or a request for dictionary values
 * and passes them to the model. It then reports back through the view's success, finish-refresh
 * and toast methods. Model results arrive asynchronously through a NetCallback that wraps a
 * BaseBean.
 */
package com.mobile.widget.widget_inspection.business.inspectionlist.contract;

import com.mobile.base.ImpBasePresenter;
import com.mobile.base.ImpBaseView;
import com.mobile.cbgnetwork.BaseBean;
import com.mobile.cbgnetwork.NetCallback;
import com.mobile.widget.widget_inspection.bean.IKDictValueBean;
import com.mobile.widget.widget_inspection.bean.IKInspectionRequestBean;
import com.mobile.widget.widget_inspection.bean.IKInspectionResponseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 接口定义类
 *
 */
public interface IKInspectionListFragmentContract {


    interface IKInspectionListFragmentView extends ImpBaseView {
        /**
         * 刷新列表
         */
        void onQueryInspectionSuccess(boolean bRefresh, ArrayList<IKInspectionResponseBean> arrays);

        /**
         * 获取字典值成功
         */
        void onGetDictValuesSuccess(List<IKDictValueBean> dictValues);

        /**
         * 关闭刷新控件
         */
        void finishRefreshOrLoad(boolean isRefresh);

        /**
         * The two overloads let the presenter pass either ready text or an Android string resource
         * id.
         */
        void showToast(String message);

        void showToast(int resId);
    }

    interface IKInspectionListFragmentPresenter extends ImpBasePresenter {
        /**
         * 查询列表
         */
        void queryInspectionList(boolean bMine, boolean isWait, String startTime, String endTime, String type, int regState);

        /**
         * 获取字典值
         */
        void getDictValuesByTag();
    }

    /**
     * Implemented by IKInspectionListFragmentModel, whose callbacks use -2 when no user is logged
     * in and -1 for any request failure.
     */
    interface IKInspectionListFragmentModel {

        /**
         * Pages come back as a list of lists of response beans; the implementation sends moduleKey
         * 2 requests to the started-task query instead.
         */
        void queryWaitTask(IKInspectionRequestBean queryBean, NetCallback<BaseBean<ArrayList<ArrayList<IKInspectionResponseBean>>>> callback);

        void queryMyDoneTask(IKInspectionRequestBean queryBean, NetCallback<BaseBean<ArrayList<ArrayList<IKInspectionResponseBean>>>> callback);

        /**
         * The implementation returns without calling back if the token or platform IP is empty or
         * the platform port is negative.
         */
        void getDictValuesByTag(String token, String platformIp, int platformPort, NetCallback<BaseBean<ArrayList<IKDictValueBean>>> netCallback);
    }

}
