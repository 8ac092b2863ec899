/*
 * Validates and submits an inspection result report for the view, including the photos and videos
 * attached to it. queryInspectionInfo loads the server's limits and caches them, and onClickCommit
 * checks the entered report against them. onClickCommit then starts a chain that uploads photos
 * first and videos second, and each batch appends its returned files as resources to the shared
 * ikReportProcessBean. Only the final step of the chain calls onReportProcess to send the report.
 * Every network reply checks mView before touching it, because onDetach can clear it while a
 * request is in flight.
 */
package com.mobile.widget.widget_inspection.business.resultentry.presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.StringUtils;
import com.mobile.cbgauthkit.authkit.AKAuthManager;
import com.mobile.cbgauthkit.bean.AKUser;
import com.mobile.cbgnetwork.BaseBean;
import com.mobile.cbgnetwork.NetCallback;
import com.mobile.net.AMAppMacro;
import com.mobile.widget.widget_inspection.R;
import com.mobile.widget.widget_inspection.bean.IKFileResultBean;
import com.mobile.widget.widget_inspection.bean.IKInspectionConfigBean;
import com.mobile.widget.widget_inspection.bean.IKReportProcessBean;
import com.mobile.widget.widget_inspection.business.resultentry.contract.IKHandleResultEntryContract;
import com.mobile.widget.widget_inspection.business.resultentry.model.IKHandleResultEntryModel;
import com.mobile.widget.widget_inspection.common.InspectionEnum;

import java.util.ArrayList;
import java.util.List;

public class IKHandleResultEntryPresent implements IKHandleResultEntryContract.IKHandleResultEntryPresenter {

    private IKHandleResultEntryContract.IKHandleResultEntryView mView; // 当前View
    private IKHandleResultEntryContract.IKHandleResultEntryModel model;
    /**
     * Limits from the server, set only by a successful queryInspectionInfo while a view is
     * attached; while it is null, onClickCommit skips both minimum-count checks.
     */
    private IKInspectionConfigBean inspectionConfigBean;


    /**
     * Report for the current submission; upload callbacks read this field when they run, append
     * resources to its list and finally pass it to onReportProcess.
     */
    private IKReportProcessBean ikReportProcessBean;

    /**
     * Selections captured at commit time; the photo upload callback reads uploadVideos to decide
     * whether a video upload must still follow.
     */
    private List<String> uploadPhotos;
    private List<String> uploadVideos;

    /**
     * The model is created and owned here; the view reference stays until onDetach clears it.
     */
    public IKHandleResultEntryPresent(IKHandleResultEntryContract.IKHandleResultEntryView view) {
        mView = view;
        model = new IKHandleResultEntryModel();
    }


    @Override
    public void onDetach() {
        // Every callback below checks mView against null, so replies that arrive after detach
        // never reach the screen.
        mView = null;
    }

    @Override
    public boolean isViewAttach() {
        return mView != null;
    }

    @Override
    public void onClickCommit(IKReportProcessBean ikReportProcessBean) {
        // Checks run in a fixed order, description, then photo minimum, then video minimum, and
        // the first failure shows a message and stops without any upload.
        if (mView == null) return;

        this.ikReportProcessBean = ikReportProcessBean;

        // A null or empty comment is rejected before the selected files are read.
        if (TextUtils.isEmpty(ikReportProcessBean.getInspectionProcessParam().getsComment())) {
            mView.showMessage(R.string.ik_add_inspection_please_input_description);
            return;
        }

        uploadPhotos = mView.getSelectPhotos();
        uploadVideos = mView.getSelectVideos();

        // Example: with imgMin 2 and one photo selected, the photo limit message is shown with 2
        // filled in and nothing is uploaded; a null list counts as too few.
        if (inspectionConfigBean != null) {
            if (uploadPhotos == null || uploadPhotos.size() < inspectionConfigBean.getImgMin()) {
                mView.showMessage(
                        StringUtils.getString(R.string.ik_add_inspection_photo_min_limit, inspectionConfigBean.getImgMin()));
                return;
            }

            if (uploadVideos == null || uploadVideos.size() < inspectionConfigBean.getvMinNum()) {
                mView.showMessage(
                        StringUtils.getString(R.string.ik_add_inspection_video_min_limit, inspectionConfigBean.getvMinNum()));
                return;
            }
        }

        // Photos go first and their callback chains into the video upload. With nothing selected,
        // the report is sent directly with the empty resource list built by the view.
        if (uploadPhotos != null && uploadPhotos.size() > 0) {
            uploadInspectionFiles(true, uploadPhotos);
        } else if (uploadVideos != null && uploadVideos.size() > 0) {
            uploadInspectionFiles(false, uploadVideos);
        } else {
            onReportProcess(ikReportProcessBean);
        }

    }

    /**
     * Uploads one batch of a single kind and converts each returned file into a ResourceBean; it
     * returns without any message when the view is detached or no user is logged in.
     */
    private void uploadInspectionFiles(boolean isUploadPhoto, List<String> list) {
        if (!isViewAttach()) return;
        final AKUser userInfo = AKAuthManager.getInstance().getUserInfo();
        if (userInfo == null) return;

        if (mView != null) mView.showMyProgressDialog();
        model.uploadInspectionFiles(userInfo, isUploadPhoto, list, new NetCallback<BaseBean<ArrayList<IKFileResultBean>>>() {
            @Override
            public void onSuccessed(BaseBean<ArrayList<IKFileResultBean>> bean) {
                // Only API_COMMON_INF_OK counts as success; any other status shows the server's
                // message, hides the dialog and ends the chain without submitting.
                if (bean.getStatusCode().equals(AMAppMacro.API_COMMON_INF_OK)) {
                    ArrayList<IKFileResultBean> content = bean.getContent();
                    // A success status with no content is treated the same as a failed upload.
                    if (content == null) {
                        if (mView != null) {
                            mView.hiddenProgressDialog();
                            mView.showMessage(R.string.ik_add_inspection_upload_file_fail);
                        }
                        return;
                    }

                    // Appending keeps the resources from the photo pass when the video pass later
                    // adds its own to the same list.
                    ArrayList<IKReportProcessBean.ResourceBean> resourceList = ikReportProcessBean.getResourceList();
                    if (isUploadPhoto) {
                        for (int i = 0; i < content.size(); i++) {
                            IKReportProcessBean.ResourceBean resourceBean = new IKReportProcessBean.ResourceBean();
                            resourceBean.setsResourceUrl(content.get(i).getHttpPath());
                            // iNodeType is 0 for both photos and videos.
                            resourceBean.setsType(InspectionEnum.FileTypeFlag.PhotoType.getQueryFlagValue());
                            resourceBean.setiNodeType(0);
                            resourceBean.setsName(content.get(i).getFileName());
                            resourceBean.setsCreateUser(userInfo.getUserId());
                            resourceList.add(resourceBean);
                        }

                        // The video pass will call onReportProcess itself, so returning here keeps
                        // the report from being submitted twice.
                        if (uploadVideos != null && uploadVideos.size() > 0) {
                            uploadInspectionFiles(false, uploadVideos);
                            return;
                        }
                    } else {
                        for (int i = 0; i < content.size(); i++) {
                            IKReportProcessBean.ResourceBean resourceBean = new IKReportProcessBean.ResourceBean();
                            resourceBean.setsResourceUrl(content.get(i).getHttpPath());
                            resourceBean.setsType(InspectionEnum.FileTypeFlag.VideoType.getQueryFlagValue());
                            resourceBean.setiNodeType(0);
                            resourceBean.setsName(content.get(i).getFileName());
                            resourceBean.setsCreateUser(userInfo.getUserId());
                            resourceList.add(resourceBean);
                        }
                    }
                    // Reached after the video pass, or after the photo pass when no videos were
                    // selected.
                    onReportProcess(ikReportProcessBean);
                } else {
                    if (mView != null) {
                        mView.hiddenProgressDialog();
                        mView.showMessage(bean.getStatusMessage());
                    }
                }
            }

            @Override
            public void onFailed(int errorCode) {
                if (mView != null) {
                    mView.hiddenProgressDialog();
                    mView.showMessage(R.string.ik_add_inspection_upload_file_fail);
                }
            }
        });
    }

    @Override
    public void queryInspectionInfo() {
        // Same guards as the upload: detached view or no logged-in user returns without feedback.
        if (!isViewAttach()) return;
        final AKUser userInfo = AKAuthManager.getInstance().getUserInfo();
        if (userInfo == null) return;

        if (mView != null) mView.showMyProgressDialog();
        model.queryInspectionInfo(userInfo.getToken(), userInfo.getPlatformIP(), userInfo.getPlatformPort(),
                new NetCallback<BaseBean<IKInspectionConfigBean>>() {
                    @Override
                    public void onSuccessed(BaseBean<IKInspectionConfigBean> bean) {
                        if (mView != null) mView.hiddenProgressDialog();

                        if (bean.getStatusCode().equals(AMAppMacro.API_COMMON_INF_OK)) {
                            IKInspectionConfigBean content = bean.getContent();
                            if (content == null) {
                                if (mView != null)
                                    mView.showMessage(StringUtils.getString(R.string.ik_add_inspection_get_config_fail));
                                return;
                            }
                            // The config is cached only while a view is attached, so a reply after
                            // detach leaves inspectionConfigBean unchanged.
                            if (mView != null) {
                                inspectionConfigBean = content;
                                mView.onQueryInspectionSuccess(content);

                            }
                        } else {
                            if (mView != null) mView.showMessage(bean.getStatusMessage());
                        }
                    }

                    @Override
                    public void onFailed(int errorCode) {
                        if (mView != null) {
                            mView.hiddenProgressDialog();
                            mView.showMessage(StringUtils.getString(R.string.ik_add_inspection_get_config_fail));
                        }
                    }
                });
    }

    /**
     * 提交巡检上报信息
     *
     * @param ikReportProcessBean
     */
    private void onReportProcess(IKReportProcessBean ikReportProcessBean) {
        // Submits with the logged-in user's token and id; the progress dialog is shown again even
        // if the upload step left it showing.
        if (!isViewAttach()) return;
        final AKUser userInfo = AKAuthManager.getInstance().getUserInfo();
        if (userInfo == null) return;

        if (mView != null) mView.showMyProgressDialog();
        model.onClickCommit(userInfo.getToken(), userInfo.getUserId(), ikReportProcessBean, new NetCallback<BaseBean<Object>>() {

            @Override
            public void onSuccessed(BaseBean<Object> bean) {
                if (mView == null) return;
                mView.hiddenProgressDialog();
                // Unlike the upload callbacks, this one handles a null bean and reports it as a
                // failed submission.
                if (bean == null) {
                    mView.showMessage(R.string.ik_report_process_failed);
                    return;
                }

                if (bean.getStatusCode().equals(AMAppMacro.API_COMMON_INF_OK)) {
                    // The view closes the screen on success; the dialog was already hidden above.
                    mView.processSuccess();
                } else {
                    mView.showMessage(bean.getStatusMessage());
                }

            }

            @Override
            public void onFailed(int errorCode) {
                if (mView != null) {
                    mView.hiddenProgressDialog();
                    mView.showMessage(R.string.ik_report_process_failed);
                }
            }
        });
    }
}
