/*
 * Drives the screen that files a new inspection report or a follow-up to an earlier one, between a
 * view, a model that makes the server calls, and the logged-in user from AKAuthManager. Setup
 * loads the upload config, whose minimum photo and video counts gate the submit, and the list of
 * report types, cached in a field. In the follow-up case queryReplayInfo chains config, types and
 * the earlier report's detail, and keeps the previous round's photo and video resources in fields.
 * onClickCommit later reads those fields to split the selection into kept files and new files. It
 * then uploads the photos, then the videos, then sends the report, each step starting from the
 * previous step's success callback.
 */
package com.mobile.widget.widget_inspection.business.addinspection.presenter;

import android.net.Uri;
import android.text.TextUtils;

import com.blankj.utilcode.util.StringUtils;
import com.mobile.cbgauthkit.authkit.AKAuthManager;
import com.mobile.cbgauthkit.bean.AKUser;
import com.mobile.cbgnetwork.BaseBean;
import com.mobile.cbgnetwork.NetCallback;
import com.mobile.net.AMAppMacro;
import com.mobile.widget.widget_inspection.R;
import com.mobile.widget.widget_inspection.bean.IKDictValueBean;
import com.mobile.widget.widget_inspection.bean.IKEventInspectionMessage;
import com.mobile.widget.widget_inspection.bean.IKFileResultBean;
import com.mobile.widget.widget_inspection.bean.IKInspectionBean;
import com.mobile.widget.widget_inspection.bean.IKInspectionConfigBean;
import com.mobile.widget.widget_inspection.bean.IKInspectionDetailBean;
import com.mobile.widget.widget_inspection.business.addinspection.contract.IKAddInspectionContract;
import com.mobile.widget.widget_inspection.business.addinspection.model.IKAddInspectionModel;
import com.mobile.widget.widget_inspection.common.InspectionEnum;
import com.mobile.widget.widget_inspection.util.StringCheckUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every callback checks mView again because onDetach can clear it while a request is in flight. A
 * late reply after detach skips all view calls but still updates fields such as ikDictValueBeans,
 * selectIKDictValueBean and allResourceList.
 */
public class IKAddInspectionPresenter implements IKAddInspectionContract.IKAddInspectionPresenter {


    /**
     * Cleared by onDetach. isViewAttach tests only this reference.
     */
    private IKAddInspectionContract.IKAddInspectionView mView;
    /**
     * Made once in the constructor; each server request in this class goes through it with the
     * user's token, platform IP and port.
     */
    private IKAddInspectionContract.IKAddInspectionModel model;
    /**
     * Cached report types, filled by getDictValuesByTag or queryReportType. Its order is the order
     * of the labels shown to the user, so a picked index is a position in this list.
     */
    private ArrayList<IKDictValueBean> ikDictValueBeans;
    /**
     * Set by getDictValueName, or in the follow-up case by matching the earlier report's upload
     * type. onClickCommit refuses to submit while it is null and writes its sCode into the bean as
     * the upload type.
     */
    private IKDictValueBean selectIKDictValueBean;
    /**
     * Stored only from a successful config reply while a view is attached. When it stays null,
     * onClickCommit skips both minimum-count checks.
     */
    private IKInspectionConfigBean inspectionConfigBean;
    /**
     * The bean passed to onClickCommit, kept so the upload callbacks can append resources to its
     * resource list and then submit it.
     */
    private IKInspectionBean uploadInspectionBean;

    /**
     * The photo and video paths to upload, read from the view at submit. In the follow-up case
     * they are narrowed to new files, and the photo upload callback reads uploadVideos to decide
     * whether a video upload follows.
     */
    private List<String> uploadPhotos;
    private List<String> uploadVideos;

    /**
     * Earlier resources the user kept in the selection. They are re-added to the resource list by
     * URL without being uploaded again.
     */
    private List<IKInspectionDetailBean.InspectionResource> notNeedUploadPhotos;
    private List<IKInspectionDetailBean.InspectionResource> notNeedUploadVideos;

    /**
     * Every resource of the earlier report from the detail reply. getPhotosByTaskId and
     * getVideosByTaskId filter it, so it must be set before they run.
     */
    private ArrayList<IKInspectionDetailBean.InspectionResource> allResourceList;
    /**
     * The earlier round's photo and video resources. They are rebuilt on each filter call and
     * matched by URL against the user's selection.
     */
    private ArrayList<IKInspectionDetailBean.InspectionResource> rePlayPhotoBeans;
    private ArrayList<IKInspectionDetailBean.InspectionResource> rePlayVideoBeans;

    /**
     * The URLs of the same resources, used for contains checks in getReplayAddPhotos and
     * getReplayAddVideos. They stay null until a follow-up detail has been filtered, and then
     * every selected file counts as new.
     */
    private ArrayList<String> rePlayPhotoFiles;
    private ArrayList<String> rePlayVideoFiles;

    public IKAddInspectionPresenter(IKAddInspectionContract.IKAddInspectionView mView) {
        this.mView = mView;
        model = new IKAddInspectionModel();
    }

    @Override
    public void queryInspectionInfo() {
        if (!isViewAttach()) {
            return;
        }
        AKUser loginUserBean = AKAuthManager.getInstance().getUserInfo();
        if (loginUserBean == null) {
            return;
        }
        if (mView != null) {
            mView.showMyProgressDialog();
        }
        model.queryInspectionInfo(loginUserBean.getToken(), loginUserBean.getPlatformIP(), loginUserBean.getPlatformPort(),
                new NetCallback<BaseBean<IKInspectionConfigBean>>() {
                    @Override
                    public void onSuccessed(BaseBean<IKInspectionConfigBean> networkRequestBean) {
                        if (mView != null) {
                            mView.hiddenProgressDialog();
                        }
                        // Only the OK status code counts as success. Any other code shows the
                        // server's own status message.
                        if (networkRequestBean.getStatusCode().equals(AMAppMacro.API_COMMON_INF_OK)) {
                            IKInspectionConfigBean inspectionConfigBean = networkRequestBean.getContent();
                            if (inspectionConfigBean == null) {
                                if (mView != null) {
                                    mView.showToast(R.string.ik_add_inspection_get_config_fail);
                                }
                                return;
                            }
                            if (mView != null) {
                                // The config is stored only while a view is attached, so a reply
                                // after onDetach leaves any earlier config in place.
                                IKAddInspectionPresenter.this.inspectionConfigBean = inspectionConfigBean;
                                mView.onQueryInspectionSuccess(inspectionConfigBean);
                            }
                        } else {
                            if (mView != null) {
                                mView.showToast(networkRequestBean.getStatusMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailed(int exceptionCode) {
                        if (mView != null) {
                            mView.hiddenProgressDialog();
                            mView.showToast(R.string.ik_add_inspection_get_config_fail);
                        }
                    }
                });
    }

    @Override
    public void getDictValuesByTag() {
        if (!isViewAttach()) {
            return;
        }
        if (ikDictValueBeans != null && ikDictValueBeans.size() > 0) {
            List<String> bottomDictValueData = getBottomDictValueData(ikDictValueBeans);
            if (mView != null) {
                mView.onGetDictValuesSuccess(bottomDictValueData);
            }
            return;
        }
        AKUser loginUserBean = AKAuthManager.getInstance().getUserInfo();
        if (loginUserBean == null) {
            return;
        }
        if (mView != null) {
            mView.showMyProgressDialog();
        }
        model.getDictValuesByTag(loginUserBean.getToken(), loginUserBean.getPlatformIP(), loginUserBean.getPlatformPort(),
                new NetCallback<BaseBean<ArrayList<IKDictValueBean>>>() {
                    @Override
                    public void onSuccessed(BaseBean<ArrayList<IKDictValueBean>> networkRequestBean) {
                        if (mView != null) {
                            mView.hiddenProgressDialog();
                        }
                        if (networkRequestBean.getStatusCode().equals(AMAppMacro.API_COMMON_INF_OK)) {
                            // The reply is written into the cache before the null check, so a null
                            // content leaves the cache null and the next call fetches again.
                            ikDictValueBeans = networkRequestBean.getContent();
                            if (ikDictValueBeans == null) {
                                if (mView != null) {
                                    mView.showToast(R.string.ik_add_inspection_get_type_fail);
                                }
                                return;
                            }
                            if (mView != null) {
                                // The labels come from getBottomDictValueData in cache order,
                                // which keeps list positions aligned with getDictValueName.
                                List<String> bottomDictValueData = getBottomDictValueData(ikDictValueBeans);
                                if (mView != null) {
                                    mView.onGetDictValuesSuccess(bottomDictValueData);
                                }
                            }
                        } else {
                            if (mView != null) {
                                mView.showToast(networkRequestBean.getStatusMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailed(int exceptionCode) {
                        if (mView != null) {
                            mView.hiddenProgressDialog();
                            mView.showToast(R.string.ik_add_inspection_get_type_fail);
                        }
                    }
                });
    }

    @Override
    public void onClickCommit(boolean isReplay, String processInstanceId, String inspectionId,
                              IKInspectionBean inspectionBean) {
        if (mView == null) {
            return;
        }
        uploadInspectionBean = inspectionBean;
        if (selectIKDictValueBean == null) {
            mView.showToast(R.string.ik_please_select_apply_type);
            return;
        }
        // The type code is written into the bean before the remaining checks, so a rejected submit
        // still leaves the code set.
        uploadInspectionBean.getInspection().setUploadType(selectIKDictValueBean.getsCode());
        if (TextUtils.isEmpty(uploadInspectionBean.getInspection().getUploadPosition())) {
            mView.showToast(R.string.ik_please_select_apply_position);
            return;
        }
        if (TextUtils.isEmpty(uploadInspectionBean.getInspection().getDescription())) {
            mView.showToast(R.string.ik_add_inspection_please_input_description);
            return;
        }
        if (TextUtils.isEmpty(uploadInspectionBean.getInspection().getContact())) {
            mView.showToast(R.string.ik_add_inspection_please_input_contact);
            return;
        }
        String contactPhone = uploadInspectionBean.getInspection().getContactPhone();
        if (TextUtils.isEmpty(contactPhone)) {
            mView.showToast(R.string.ik_add_inspection_please_input_phone);
            return;
        } else {
            // A phone number passes if it matches either the landline or the mobile check. It
            // fails only when both checks reject it.
            if (!StringCheckUtil.checkLandLinePhoneNum(contactPhone)
                    && !StringCheckUtil.checkMobilePhoneNum(contactPhone)) {
                mView.showToast(StringUtils.getString(R.string.ik_contactPhone_error));
                return;
            }
        }
        // The minimum counts are compared against the full selection, kept earlier files included,
        // because filtering to new files happens later. Example: imgMin 2, one kept photo and one
        // new photo gives size 2, which passes, and only one photo is uploaded.
        uploadPhotos = mView.getSelectPhotos();
        uploadVideos = mView.getSelectVideos();
        if (inspectionConfigBean != null) {
            if (uploadPhotos.size() < inspectionConfigBean.getImgMin()) {
                mView.showToast(StringUtils.getString(R.string.ik_add_inspection_photo_min_limit, inspectionConfigBean.getImgMin()));
                return;
            }
            if (uploadVideos.size() < inspectionConfigBean.getvMinNum()) {
                mView.showToast(StringUtils.getString(R.string.ik_add_inspection_video_min_limit, inspectionConfigBean.getvMinNum()));
                return;
            }
        }
        // 如果是补充问题，需要处理上一次的图片和上一次已经上传的图片，上一次上传的不需要上传,修改了的需要上传
        if (isReplay) {
            // Both kept lists are computed from the full selection, so they must run before
            // getReplayAddPhotos and getReplayAddVideos replace uploadPhotos and uploadVideos.
            notNeedUploadPhotos = getReplayNotUploadPhotos(uploadPhotos);
            notNeedUploadVideos = getReplayNotUploadVideos(uploadVideos);
            // This user may be null here. Kept resources then go out with no creator id, whereas
            // new uploads always carry one.
            AKUser loginUserBean = AKAuthManager.getInstance().getUserInfo();
            // Kept resources go into the same list that the upload callbacks append to, so the
            // submitted list holds kept files first and new uploads after them.
            ArrayList<IKInspectionBean.ResourceBean> needUploadResourceBeans = uploadInspectionBean.getResourceList();
            if (notNeedUploadPhotos != null && notNeedUploadPhotos.size() > 0) {
                for (int i = 0; i < notNeedUploadPhotos.size(); i++) {
                    IKInspectionBean.ResourceBean resourceBean = new IKInspectionBean.ResourceBean();
                    // A kept entry matched the selection by equality with its earlier URL, so that
                    // server URL is reused as is.
                    resourceBean.setsResourceUrl(notNeedUploadPhotos.get(i).getsResourceUrl());
                    // Kept files get the same type tags that uploadInspectionFiles sets for new
                    // uploads.
                    resourceBean.setsType(InspectionEnum.FileTypeFlag.PhotoType.getQueryFlagValue());
                    resourceBean.setiNodeType(0);
                    resourceBean.setsName(notNeedUploadPhotos.get(i).getsName());
                    if (loginUserBean != null) {
                        resourceBean.setsCreateUser(loginUserBean.getUserId());
                    }
                    needUploadResourceBeans.add(resourceBean);
                }
            }
            if (notNeedUploadVideos != null && notNeedUploadVideos.size() > 0) {
                for (int i = 0; i < notNeedUploadVideos.size(); i++) {
                    IKInspectionBean.ResourceBean resourceBean = new IKInspectionBean.ResourceBean();
                    resourceBean.setsResourceUrl(notNeedUploadVideos.get(i).getsResourceUrl());
                    resourceBean.setsType(InspectionEnum.FileTypeFlag.VideoType.getQueryFlagValue());
                    resourceBean.setiNodeType(0);
                    resourceBean.setsName(notNeedUploadVideos.get(i).getsName());
                    if (loginUserBean != null) {
                        resourceBean.setsCreateUser(loginUserBean.getUserId());
                    }
                    needUploadResourceBeans.add(resourceBean);
                }
            }
            // 新上传的文件
            uploadPhotos = getReplayAddPhotos(uploadPhotos);
            // From here the two fields hold only files absent from the earlier round, and those
            // are what the upload chain sends.
            uploadVideos = getReplayAddVideos(uploadVideos);
        }
        // 先传图片
        if (uploadPhotos.size() > 0) {
            // When photos exist, the video upload is started from the photo callback, so this one
            // entry covers both kinds.
            uploadInspectionFiles(isReplay, processInstanceId, inspectionId, true, uploadPhotos);
        } else if (uploadVideos.size() > 0) {
            // With no new photos, the chain starts directly at the videos and submits from their
            // callback.
            uploadInspectionFiles(isReplay, processInstanceId, inspectionId, false, uploadVideos);
        } else {
            // With nothing to upload, the report is sent at once. inspectionBean is the same
            // object as uploadInspectionBean, so kept resources added above are included.
            AKUser loginUserBean = AKAuthManager.getInstance().getUserInfo();
            if (loginUserBean == null) {
                return;
            }
            addInspectionInfo(isReplay, processInstanceId, inspectionId, inspectionBean);
        }
    }

    @Override
    public String getDictValueName(int position) {
        if (ikDictValueBeans != null && ikDictValueBeans.size() > position) {
            selectIKDictValueBean = ikDictValueBeans.get(position);
            return selectIKDictValueBean.getsValue();
        }
        return "";
    }

    @Override
    public boolean isViewAttach() {
        return mView != null;
    }

    @Override
    public void onDetach() {
        mView = null;
    }

    @Override
    public void queryReplayInfo(String procsinstId) {
        AKUser loginUserBean = AKAuthManager.getInstance().getUserInfo();
        if (loginUserBean == null) {
            return;
        }
        if (mView != null) {
            mView.showMyProgressDialog();
        }
        model.queryInspectionInfo(loginUserBean.getToken(), loginUserBean.getPlatformIP(), loginUserBean.getPlatformPort(),
                new NetCallback<BaseBean<IKInspectionConfigBean>>() {
                    @Override
                    public void onSuccessed(BaseBean<IKInspectionConfigBean> networkRequestBean) {
                        if (networkRequestBean.getStatusCode().equals(AMAppMacro.API_COMMON_INF_OK)) {
                            IKInspectionConfigBean inspectionConfigBean = networkRequestBean.getContent();
                            if (inspectionConfigBean == null) {
                                if (mView != null) {
                                    mView.hiddenProgressDialog();
                                    mView.showToast(R.string.ik_add_inspection_get_config_fail);
                                }
                                return;
                            }
                            if (mView != null) {
                                IKAddInspectionPresenter.this.inspectionConfigBean = inspectionConfigBean;
                                mView.onQueryInspectionSuccess(inspectionConfigBean);
                            }
                            // The chain continues even when the view has detached, so the type and
                            // detail fields still get filled.
                            queryReportType(procsinstId);
                        } else {
                            if (mView != null) {
                                mView.hiddenProgressDialog();
                                mView.showToast(networkRequestBean.getStatusMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailed(int exceptionCode) {
                        if (mView != null) {
                            mView.hiddenProgressDialog();
                            mView.showToast(R.string.ik_add_inspection_get_config_fail);
                        }
                    }
                });
    }

    private void queryReportType(String procsinstId) {
        // Always fetches again and replaces the cache, unlike getDictValuesByTag. The dialog stays
        // open on success because the detail request follows.
        AKUser loginUserBean = AKAuthManager.getInstance().getUserInfo();
        if (loginUserBean == null) {
            return;
        }
        model.getDictValuesByTag(loginUserBean.getToken(), loginUserBean.getPlatformIP(), loginUserBean.getPlatformPort(),
                new NetCallback<BaseBean<ArrayList<IKDictValueBean>>>() {
                    @Override
                    public void onSuccessed(BaseBean<ArrayList<IKDictValueBean>> networkRequestBean) {
                        if (networkRequestBean.getStatusCode().equals(AMAppMacro.API_COMMON_INF_OK)) {
                            ikDictValueBeans = networkRequestBean.getContent();
                            if (ikDictValueBeans == null) {
                                if (mView != null) {
                                    mView.hiddenProgressDialog();
                                    mView.showToast(R.string.ik_add_inspection_get_type_fail);
                                }
                                return;
                            }
                            // The detail is fetched only after the types are loaded, so its upload
                            // type code can be resolved to a type and a display name.
                            queryReplayDetail(procsinstId);
                        } else {
                            if (mView != null) {
                                mView.hiddenProgressDialog();
                                mView.showToast(networkRequestBean.getStatusMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailed(int exceptionCode) {
                        if (mView != null) {
                            mView.hiddenProgressDialog();
                            mView.showToast(R.string.ik_add_inspection_get_type_fail);
                        }
                    }
                });
    }

    private void queryReplayDetail(String procsinstId) {
        // Hides the dialog on every reply, which ends the chain started by queryReplayInfo.
        AKUser loginUserBean = AKAuthManager.getInstance().getUserInfo();
        if (loginUserBean == null) {
            return;
        }
        model.getDetailByInspectionId(loginUserBean.getToken(), loginUserBean.getPlatformIP(), loginUserBean.getPlatformPort(), procsinstId,
                new NetCallback<BaseBean<IKInspectionDetailBean>>() {
                    @Override
                    public void onSuccessed(BaseBean<IKInspectionDetailBean> networkRequestBean) {
                        if (mView != null) {
                            mView.hiddenProgressDialog();
                        }
                        if (networkRequestBean.getStatusCode().equals(AMAppMacro.API_COMMON_INF_OK)) {
                            IKInspectionDetailBean inspectionDetailBean = networkRequestBean.getContent();
                            if (inspectionDetailBean != null && inspectionDetailBean.getInspection() != null) {
                                // Each type whose code equals the report's upload type sets the
                                // selection and the display name; if several match, the last one
                                // wins. Setting the selection here lets a follow-up submit pass
                                // the type check without the user picking again.
                                if (ikDictValueBeans != null) {
                                    for (int i = 0; i < ikDictValueBeans.size(); i++) {
                                        IKDictValueBean ikDictValueBean = ikDictValueBeans.get(i);
                                        String sCode = ikDictValueBean.getsCode();
                                        if (sCode.equals(inspectionDetailBean.getInspection().getUploadType())) {
                                            selectIKDictValueBean = ikDictValueBean;
                                            inspectionDetailBean.getInspection().setUploadTypeName(ikDictValueBean.getsValue());
                                        }
                                    }
                                }
                                allResourceList = inspectionDetailBean.getResourceList();
                                ArrayList<Uri> rePlayPhotoUris;
                                ArrayList<Uri> rePlayVideoUris;
                                // The extend info is JSON whose lastTaskId names the earlier
                                // round. optString gives an empty string when the key is absent,
                                // and empty or unparsable info also falls back to an empty target.
                                // That target then matches only resources whose task id is an
                                // empty string.
                                String sExtendInfo = inspectionDetailBean.getInspection().getsExtendInfo();
                                if (TextUtils.isEmpty(sExtendInfo)) {
                                    rePlayPhotoUris = getPhotosByTaskId("");
                                    rePlayVideoUris = getVideosByTaskId("");
                                } else {
                                    try {
                                        JSONObject jsonObject = new JSONObject(sExtendInfo);
                                        rePlayPhotoUris = getPhotosByTaskId(jsonObject.optString("lastTaskId"));
                                        rePlayVideoUris = getVideosByTaskId(jsonObject.optString("lastTaskId"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        rePlayPhotoUris = getPhotosByTaskId("");
                                        rePlayVideoUris = getVideosByTaskId("");
                                    }
                                }
                                // The URIs let the view show the earlier round's files, and the
                                // same filter calls have just refilled the replay fields used at
                                // submit.
                                inspectionDetailBean.setPhotoUris(rePlayPhotoUris);
                                inspectionDetailBean.setVideoUris(rePlayVideoUris);
                                if (mView != null) {
                                    mView.getInspectionDetailSuccess(inspectionDetailBean);
                                }
                            } else if (mView != null) {
                                mView.showToast(R.string.ik_inspection_detail_get_fail);
                            }
                        } else {
                            if (mView != null) {
                                mView.showToast(networkRequestBean.getStatusMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailed(int exceptionCode) {
                        if (mView != null) {
                            mView.hiddenProgressDialog();
                            mView.showToast(R.string.ik_add_inspection_get_replay_fail);
                        }
                    }
                });
    }

    private ArrayList<Uri> getPhotosByTaskId(String targetId) {
        // Creates new replay lists on every call, dropping any earlier state. Returns URIs parsed
        // from the matching URLs in resource order.
        rePlayPhotoBeans = new ArrayList<>();
        rePlayPhotoFiles = new ArrayList<>();
        ArrayList<Uri> result = new ArrayList<>();
        if (allResourceList != null) {
            for (int i = 0; i < allResourceList.size(); i++) {
                IKInspectionDetailBean.InspectionResource iInspectionResource = allResourceList.get(i);
                String sType = iInspectionResource.getsType();
                String sResourceUrl = iInspectionResource.getsResourceUrl();
                String sTaskId = iInspectionResource.getsTaskId();
                // The constant is compared first, so a null type simply fails. A null task id also
                // fails, because targetId is never null here.
                if (InspectionEnum.FileTypeFlag.PhotoType.getQueryFlagValue().equals(sType) && targetId.equals(sTaskId)) {
                    rePlayPhotoBeans.add(iInspectionResource);
                    rePlayPhotoFiles.add(sResourceUrl);
                    Uri uri = Uri.parse(sResourceUrl);
                    result.add(uri);
                }
            }
        }
        return result;
    }

    private ArrayList<Uri> getVideosByTaskId(String targetId) {
        // Same filtering as getPhotosByTaskId, keyed on the video type flag and filling the video
        // replay fields.
        rePlayVideoBeans = new ArrayList<>();
        rePlayVideoFiles = new ArrayList<>();
        ArrayList<Uri> result = new ArrayList<>();
        if (allResourceList != null) {
            for (int i = 0; i < allResourceList.size(); i++) {
                IKInspectionDetailBean.InspectionResource iInspectionResource = allResourceList.get(i);
                String sType = iInspectionResource.getsType();
                String sResourceUrl = iInspectionResource.getsResourceUrl();
                String sTaskId = iInspectionResource.getsTaskId();
                if (InspectionEnum.FileTypeFlag.VideoType.getQueryFlagValue().equals(sType) && targetId.equals(sTaskId)) {
                    rePlayVideoBeans.add(iInspectionResource);
                    rePlayVideoFiles.add(sResourceUrl);
                    Uri uri = Uri.parse(sResourceUrl);
                    result.add(uri);
                }
            }
        }
        return result;
    }

    private List<IKInspectionDetailBean.InspectionResource> getReplayNotUploadPhotos(List<String> uploadPhotos) {
        // For each earlier photo, each selected path equal to its URL adds it. Example: earlier
        // URLs [A, B] and selection [B, C] give [B]. Returns an empty list when no follow-up
        // detail was loaded.
        List<IKInspectionDetailBean.InspectionResource> result = new ArrayList<>();
        if (rePlayPhotoBeans != null) {
            for (int i = 0; i < rePlayPhotoBeans.size(); i++) {
                for (int j = 0; j < uploadPhotos.size(); j++) {
                    String userSelectFile = uploadPhotos.get(j);
                    IKInspectionDetailBean.InspectionResource replayPhotoFile = rePlayPhotoBeans.get(i);
                    String replayResourceUrl = replayPhotoFile.getsResourceUrl();
                    if (userSelectFile.equals(replayResourceUrl)) {
                        result.add(rePlayPhotoBeans.get(i));
                    }
                }
            }
            return result;
        }
        return Collections.emptyList();
    }

    private List<IKInspectionDetailBean.InspectionResource> getReplayNotUploadVideos(List<String> uploadVideos) {
        // Video counterpart of getReplayNotUploadPhotos, matching selected paths against the
        // earlier videos' URLs.
        List<IKInspectionDetailBean.InspectionResource> result = new ArrayList<>();
        if (rePlayVideoBeans != null) {
            for (int i = 0; i < rePlayVideoBeans.size(); i++) {
                for (int j = 0; j < uploadVideos.size(); j++) {
                    String userSelectFile = uploadVideos.get(j);
                    IKInspectionDetailBean.InspectionResource replayVideoFile = rePlayVideoBeans.get(i);
                    String replayResourceUrl = replayVideoFile.getsResourceUrl();
                    if (userSelectFile.equals(replayResourceUrl)) {
                        result.add(rePlayVideoBeans.get(i));
                    }
                }
            }
            return result;
        }
        return Collections.emptyList();
    }

    private List<String> getReplayAddPhotos(List<String> uploadPhotos) {
        // Keeps only the selected paths not among the earlier URLs. Example: earlier [A, B] and
        // selection [B, C] give [C]. With no earlier data it returns the input list itself.
        List<String> result = new ArrayList<>();
        if (rePlayPhotoFiles != null) {
            for (int i = 0; i < uploadPhotos.size(); i++) {
                String uploadPhoto = uploadPhotos.get(i);
                if (!rePlayPhotoFiles.contains(uploadPhoto)) {
                    result.add(uploadPhoto);
                }
            }
            return result;
        }
        return uploadPhotos;
    }

    private List<String> getReplayAddVideos(List<String> uploadVideos) {
        // Video counterpart of getReplayAddPhotos. With no earlier video data it returns the input
        // list unchanged.
        List<String> result = new ArrayList<>();
        if (rePlayVideoFiles != null) {
            for (int i = 0; i < uploadVideos.size(); i++) {
                String uploadVideo = uploadVideos.get(i);
                if (!rePlayVideoFiles.contains(uploadVideo)) {
                    result.add(uploadVideo);
                }
            }
            return result;
        }
        return uploadVideos;
    }

    private void uploadInspectionFiles(boolean isReplay, String processInstanceId, String inspectionId,
                                       boolean isUploadPhoto, List<String> path) {
        if (!isViewAttach()) {
            return;
        }
        AKUser loginUserBean = AKAuthManager.getInstance().getUserInfo();
        if (loginUserBean == null) {
            return;
        }
        if (mView != null) {
            mView.showMyProgressDialog();
        }
        model.uploadInspectionFiles(loginUserBean, isUploadPhoto, path,
                new NetCallback<BaseBean<ArrayList<IKFileResultBean>>>() {
                    @Override
                    public void onSuccessed(BaseBean<ArrayList<IKFileResultBean>> networkRequestBean) {
                        if (networkRequestBean.getStatusCode().equals(AMAppMacro.API_COMMON_INF_OK)) {
                            ArrayList<IKFileResultBean> resultData = networkRequestBean.getContent();
                            if (resultData == null) {
                                if (mView != null) {
                                    mView.hiddenProgressDialog();
                                    mView.showToast(R.string.ik_add_inspection_upload_file_fail);
                                }
                                return;
                            }
                            // resource list of the inspection being submitted
                            ArrayList<IKInspectionBean.ResourceBean> needUploadResourceBeans = uploadInspectionBean.getResourceList();
                            if (isUploadPhoto) {
                                // Each server result becomes a resource with its HTTP path and
                                // file name, tagged as a photo and created by the user captured
                                // above.
                                for (int i = 0; i < resultData.size(); i++) {
                                    IKInspectionBean.ResourceBean resourceBean = new IKInspectionBean.ResourceBean();
                                    resourceBean.setsResourceUrl(resultData.get(i).getHttpPath());
                                    resourceBean.setsType(InspectionEnum.FileTypeFlag.PhotoType.getQueryFlagValue());
                                    resourceBean.setiNodeType(0);
                                    resourceBean.setsName(resultData.get(i).getFileName());
                                    resourceBean.setsCreateUser(loginUserBean.getUserId());
                                    needUploadResourceBeans.add(resourceBean);
                                }
                                // Returning here makes the submit happen once, from the video
                                // callback. uploadVideos is the field, which in the follow-up case
                                // already holds only new videos.
                                if (uploadVideos != null && uploadVideos.size() > 0) {
                                    uploadInspectionFiles(isReplay, processInstanceId, inspectionId, false, uploadVideos);
                                    return;
                                }
                            } else {
                                for (int i = 0; i < resultData.size(); i++) {
                                    IKInspectionBean.ResourceBean resourceBean = new IKInspectionBean.ResourceBean();
                                    resourceBean.setsResourceUrl(resultData.get(i).getHttpPath());
                                    resourceBean.setsType(InspectionEnum.FileTypeFlag.VideoType.getQueryFlagValue());
                                    resourceBean.setiNodeType(0);
                                    resourceBean.setsName(resultData.get(i).getFileName());
                                    resourceBean.setsCreateUser(loginUserBean.getUserId());
                                    needUploadResourceBeans.add(resourceBean);
                                }
                            }
                            // Reached after the last upload step. It sends uploadInspectionBean
                            // with kept and uploaded resources already in its list.
                            addInspectionInfo(isReplay, processInstanceId, inspectionId, uploadInspectionBean);
                        } else {
                            if (mView != null) {
                                mView.hiddenProgressDialog();
                                mView.showToast(networkRequestBean.getStatusMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailed(int exceptionCode) {
                        if (mView != null) {
                            mView.hiddenProgressDialog();
                            mView.showToast(R.string.ik_add_inspection_upload_file_fail);
                        }
                    }
                });
    }

    private void addInspectionInfo(boolean isReplay, String processInstanceId, String inspectionId,
                                   IKInspectionBean inspectionBean) {
        if (!isViewAttach()) {
            return;
        }
        AKUser loginUserBean = AKAuthManager.getInstance().getUserInfo();
        if (loginUserBean == null) {
            return;
        }
        if (mView != null) {
            mView.showMyProgressDialog();
        }
        if (!isReplay) {
            model.addInspectionInfo(loginUserBean, inspectionBean, new NetCallback<BaseBean<String>>() {
                @Override
                public void onSuccessed(BaseBean<String> networkRequestBean) {
                    if (mView != null) {
                        mView.hiddenProgressDialog();
                    }
                    if (networkRequestBean.getStatusCode().equals(AMAppMacro.API_COMMON_INF_OK)) {
                        if (mView != null) {
                            mView.onCommitSuccess(networkRequestBean.getContent());
                        }
                    } else {
                        if (mView != null) {
                            mView.showToast(networkRequestBean.getStatusMessage());
                        }
                    }
                }

                @Override
                public void onFailed(int exceptionCode) {
                    if (mView != null) {
                        mView.hiddenProgressDialog();
                        mView.showToast(R.string.ik_add_inspection_report_fail);
                    }
                }
            });
        } else {
            model.replayInspection(loginUserBean, processInstanceId, inspectionId, inspectionBean, new NetCallback<BaseBean<String>>() {
                @Override
                public void onSuccessed(BaseBean<String> networkRequestBean) {
                    if (mView != null) {
                        mView.hiddenProgressDialog();
                    }
                    if (networkRequestBean.getStatusCode().equals(AMAppMacro.API_COMMON_INF_OK)) {
                        // Posted only after a successful follow-up, and even if the view has
                        // detached. Because it is sticky, subscribers that register later still
                        // receive it.
                        IKEventInspectionMessage iEventInspectionMessage = new IKEventInspectionMessage();
                        EventBus.getDefault().postSticky(iEventInspectionMessage);
                        if (mView != null) {
                            mView.onCommitSuccess(networkRequestBean.getContent());
                        }
                    } else {
                        if (mView != null) {
                            mView.showToast(networkRequestBean.getStatusMessage());
                        }
                    }
                }

                @Override
                public void onFailed(int exceptionCode) {
                    if (mView != null) {
                        mView.hiddenProgressDialog();
                        mView.showToast(R.string.ik_add_inspection_report_fail);
                    }
                }
            });
        }
    }

    /*****************************************************************************************************
     *                                    私有方法
     *****************************************************************************************************/

    private List<String> getBottomDictValueData(ArrayList<IKDictValueBean> ikDictValueBeans) {
        // Maps each type to its display value in list order, so the index the user picks in these
        // labels is the position getDictValueName expects. A null or empty input gives an empty
        // list.
        if (ikDictValueBeans == null || ikDictValueBeans.size() == 0) {
            return new ArrayList<>();
        }
        List<String> result = new ArrayList<>();
        for (IKDictValueBean bean : ikDictValueBeans) {
            result.add(bean.getsValue());
        }
        return result;
    }
}
