package com.mobile.widget.widget_inspection.business.inspectiondetail.contract;

import android.net.Uri;

import com.mobile.base.ImpBasePresenter;
import com.mobile.base.ImpBaseView;
import com.mobile.cbgnetwork.BaseBean;
import com.mobile.cbgnetwork.NetCallback;
import com.mobile.widget.widget_inspection.bean.IKCirculationHistoryBean;
import com.mobile.widget.widget_inspection.bean.IKDictValueBean;
import com.mobile.widget.widget_inspection.bean.IKInspectionDetailBean;

import java.util.ArrayList;

/**
 * 巡检详情-契约类
 */
public interface IKInspectionDetailContract {

    /**
     * Actions the detail screen asks for. getInspectionDetail loads the upload type dictionary,
     * then the detail, then the circulation history, in that order. The photo and video getters
     * only filter media kept from the last detail response. Before that response they return empty
     * lists.
     */
    interface IKInspectionDetailPresenter extends ImpBasePresenter {
        /**
         * 获取巡检详情
         *
         * @param inspectionId 巡检id
         */
        void getInspectionDetail(String inspectionId);

        /**
         * 根据任务id,获取图片列表
         *
         * @param taskId 任务id
         */
        ArrayList<Uri> getPhotosByTaskId(String taskId);

        /**
         * 根据任务id,获取视频列表
         *
         * @param taskId 任务id
         */
        ArrayList<Uri> getVideosByTaskId(String taskId);

        /**
         * 拨打电话
         *
         * @param phone 电话号码
         */
        void callPhone(String phone);
    }

    /**
     * Callbacks into the screen. getInspectionDetailSuccess always comes before
     * getCirculationHistorySuccess. The progress dialog is normally hidden once the history
     * request answers, or sooner if an earlier step fails.
     */
    interface IKInspectionDetailView extends ImpBaseView {
        /**
         * 获取巡检详情成功
         *
         * @param detailBean 巡检详情信息
         */
        void getInspectionDetailSuccess(IKInspectionDetailBean detailBean);

        /**
         * 获取历史流转记录成功
         *
         * @param circulationHistoryBeanList 巡检历史流转记录
         */
        void getCirculationHistorySuccess(ArrayList<IKCirculationHistoryBean> circulationHistoryBeanList);

        /**
         * 展示提示
         *
         * @param message 提示信息
         */
        void showToast(String message);

        /**
         * 展示提示
         *
         * @param stringResId 提示信息资源id
         */
        void showToast(int stringResId);
    }

    /**
     * Network calls for the detail screen. Transport errors, HTTP errors and empty bodies all
     * reach the caller as onFailed(-1).
     */
    interface IKInspectionDetailModel {
        /**
         * 获取巡检类型列表
         *
         * @param token        token
         * @param platformIp   平台ip
         * @param platformPort 平台端口号
         * @param callback     callback
         */
        void getDictValuesByTag(String token, String platformIp, int platformPort, NetCallback<BaseBean<ArrayList<IKDictValueBean>>> callback);

        /**
         * 获取巡检详情
         *
         * @param token        token
         * @param platformIp   平台ip
         * @param platformPort 平台端口号
         * @param inspectionId 巡检id
         * @param callback     callback
         */
        void getDetailByInspectionId(String token, String platformIp, int platformPort, String inspectionId, NetCallback<BaseBean<IKInspectionDetailBean>> callback);

        /**
         * 获取流程历史
         *
         * @param token     token
         * @param userId    无用
         * @param processId 流程id
         * @param callback  callback
         */
        void queryHisTaskByProcessId(String token, String userId, String processId, NetCallback<BaseBean<ArrayList<IKCirculationHistoryBean>>> callback);
    }
}
