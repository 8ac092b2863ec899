/*
 * Defines the view, presenter and model interfaces for entering a handling result. The presenter
 * queries the inspection configuration and submits a report. The model exposes the matching
 * network calls, and each one reports back through a NetCallback. The view supplies selected photo
 * and video paths, shows messages, and is told when the configuration arrives and when submission
 * succeeds.
 */
package com.mobile.widget.widget_inspection.business.resultentry.contract;

import com.mobile.base.ImpBasePresenter;
import com.mobile.base.ImpBaseView;
import com.mobile.cbgauthkit.bean.AKUser;
import com.mobile.cbgnetwork.BaseBean;
import com.mobile.cbgnetwork.NetCallback;
import com.mobile.widget.widget_inspection.bean.IKFileResultBean;
import com.mobile.widget.widget_inspection.bean.IKInspectionConfigBean;
import com.mobile.widget.widget_inspection.bean.IKReportProcessBean;

import java.util.ArrayList;
import java.util.List;

public interface IKHandleResultEntryContract {

    interface IKHandleResultEntryView extends ImpBaseView {
        List<String> getSelectPhotos();

        /***
         * 获取已选阿视频
         * @return
         */
        List<String> getSelectVideos();

        /**
         * 展示消息
         * @param msg
         */
        void showMessage(int msg);

        /**
         * Text overload of showMessage, used alongside the int variant above.
         */
        void showMessage(String msg);

        void processSuccess();

        /***
         * 当成功查询巡查配置文件信息后调用
         */
        void onQueryInspectionSuccess(IKInspectionConfigBean bean);
    }

    interface IKHandleResultEntryPresenter extends ImpBasePresenter {

        /***
         * 查询巡检信息
         */
        void queryInspectionInfo();

        /**
         * Takes a report that is already built; the model's counterpart also needs a token and a
         * user id, which the presenter must supply.
         */
        void onClickCommit(IKReportProcessBean bean);

    }

    interface IKHandleResultEntryModel {

        /**
         * 查询巡检文件配置
         *
         * @param token
         * @param inspectionId
         * @param platform
         * @param callback
         */
        void queryInspectionInfo(String token, String inspectionId, int platform, NetCallback<BaseBean<IKInspectionConfigBean>> callback);

        /***
         * 上报处理结果
         */
        void onClickCommit(String token, String userId, IKReportProcessBean params, NetCallback<BaseBean<Object>> callback);


        /***
         * 上传文件
         * @param user
         * @param bool 如果true，表示上传的image
         * @param files
         * @param callback
         */
        void uploadInspectionFiles(AKUser user, boolean bool, List<String> files, NetCallback<BaseBean<ArrayList<IKFileResultBean>>> callback);
    }
}
