/*
 * Declares the view, presenter and model roles of the add-inspection screen. The view supplies the
 * selected photo and video paths and receives results or toast messages: configuration, dictionary
 * names, commit outcome, or the detail of an existing inspection. The presenter exposes the
 * screen's actions. The model performs the HTTP calls and reports back through NetCallback, taking
 * either a token with platform IP and port for queries, or a whole AKUser for upload, add and
 * replay.
 */
package com.mobile.widget.widget_inspection.business.addinspection.contract;

import com.mobile.base.ImpBasePresenter;
import com.mobile.base.ImpBaseView;
import com.mobile.cbgauthkit.bean.AKUser;
import com.mobile.cbgnetwork.BaseBean;
import com.mobile.cbgnetwork.NetCallback;
import com.mobile.widget.widget_inspection.bean.IKDictValueBean;
import com.mobile.widget.widget_inspection.bean.IKFileResultBean;
import com.mobile.widget.widget_inspection.bean.IKInspectionBean;
import com.mobile.widget.widget_inspection.bean.IKInspectionConfigBean;
import com.mobile.widget.widget_inspection.bean.IKInspectionDetailBean;

import java.util.ArrayList;
import java.util.List;

public interface IKAddInspectionContract {
    interface IKAddInspectionView extends ImpBaseView {
        List<String> getSelectPhotos();
        List<String> getSelectVideos();

        void onQueryInspectionSuccess(IKInspectionConfigBean bean);

        void onGetDictValuesSuccess(List<String> result);

        void onCommitSuccess(String s);

        void getInspectionDetailSuccess(IKInspectionDetailBean bean);

        void showToast(int stringId);

        void showToast(String content);
    }

    interface IKAddInspectionPresenter extends ImpBasePresenter {
        void queryInspectionInfo();

        void getDictValuesByTag();

        void onClickCommit(boolean isReplay, String processId, String inspectionId, IKInspectionBean bean);

        void queryReplayInfo(String inspectionId);

        String getDictValueName(int code);
    }

    interface IKAddInspectionModel {
        /**
         * In the shown implementation the request is skipped, and the callback is never called,
         * when the token or IP is empty or the port is negative.
         */
        void queryInspectionInfo(String token, String platformIp, int platformPort, NetCallback<BaseBean<IKInspectionConfigBean>> callback);

        void getDictValuesByTag(String token, String platformIp, int platformPort, NetCallback<BaseBean<ArrayList<IKDictValueBean>>> callback);

        /**
         * isPhoto picks the image or the video storage service id; the whole list is sent in one
         * batch upload request.
         */
        void uploadInspectionFiles(AKUser user, boolean isPhoto, List<String> selectedPhotos, NetCallback<BaseBean<ArrayList<IKFileResultBean>>> callback);


        void addInspectionInfo(AKUser user, IKInspectionBean bean, NetCallback<BaseBean<String>> callback);

        /**
         * Unlike addInspectionInfo, this needs the processId and inspectionId of the existing
         * record, which go into the request payload.
         */
        void replayInspection(AKUser user, String processId, String inspectionId, IKInspectionBean bean, NetCallback<BaseBean<String>> callback);

        void getDetailByInspectionId(String token, String platformIp, int platformPort, String inspectionId, NetCallback<BaseBean<IKInspectionDetailBean>> callback);
    }
}
