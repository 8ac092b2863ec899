/*
 * Drives the inspection detail screen through a chain of three model requests: dictionary values,
 * then the inspection detail, then its circulation history. Each request starts only from the
 * success path of the one before. Two fields carry data between steps. The dictionary list
 * resolves the upload type's display name, and the resource list is filtered by task id into photo
 * and video URIs. Results and errors reach the view only while it is attached. The progress dialog
 * is hidden on the first failure or when the history request finishes.
 */
package com.mobile.widget.widget_inspection.business.inspectiondetail.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.mobile.cbgauthkit.authkit.AKAuthManager;
import com.mobile.cbgauthkit.bean.AKUser;
import com.mobile.cbgnetwork.BaseBean;
import com.mobile.cbgnetwork.NetCallback;
import com.mobile.net.AMAppMacro;
import com.mobile.widget.widget_inspection.R;
import com.mobile.widget.widget_inspection.bean.IKCirculationHistoryBean;
import com.mobile.widget.widget_inspection.bean.IKDictValueBean;
import com.mobile.widget.widget_inspection.bean.IKInspectionDetailBean;
import com.mobile.widget.widget_inspection.business.inspectiondetail.contract.IKInspectionDetailContract;
import com.mobile.widget.widget_inspection.business.inspectiondetail.model.IKInspectionDetailModel;
import com.mobile.widget.widget_inspection.common.InspectionEnum;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 巡检详情-P层,负责请求数据和处理请求回来的数据
 */
public class IKInspectionDetailPresenter implements IKInspectionDetailContract.IKInspectionDetailPresenter {
    /**
     * The context is used only to start the phone-call intent.
     */
    private Context context;
    private IKInspectionDetailContract.IKInspectionDetailView mView;
    private IKInspectionDetailContract.IKInspectionDetailModel model;
    /**
     * This holds the resource list of the most recently loaded detail. The photo and video lookups
     * read it, so they return empty lists until getDetailInfo has stored it.
     */
    private ArrayList<IKInspectionDetailBean.InspectionResource> allResourceList;

    /**
     * This is filled by the first request and read in getDetailInfo to turn the upload type code
     * into a display name.
     */
    private ArrayList<IKDictValueBean> ikDictValueBeans;

    /**
     * presenter构造
     *
     * @param context context
     * @param mView   mView
     */
    public IKInspectionDetailPresenter(Context context, IKInspectionDetailContract.IKInspectionDetailView mView) {
        this.context = context;
        this.mView = mView;
        // Each presenter creates its own model instance.
        this.model = new IKInspectionDetailModel();
    }

    @Override
    public boolean isViewAttach() {
        // The view stays non-null from construction until onDetach clears it.
        return mView != null;
    }

    /**
     * 获取巡检详情
     *
     * @param inspectionId 巡检id
     */
    @Override
    public void getInspectionDetail(String inspectionId) {
        // Without a logged-in user nothing is requested and the view receives no callback, so any
        // progress dialog it showed stays up.
        AKUser akUser = AKAuthManager.getInstance().getUserInfo();
        if (null == akUser) {
            return;
        }

        model.getDictValuesByTag(akUser.getToken(), akUser.getPlatformIP(), akUser.getPlatformPort(), new NetCallback<BaseBean<ArrayList<IKDictValueBean>>>() {
            @Override
            public void onSuccessed(BaseBean<ArrayList<IKDictValueBean>> result) {
                // A non-OK status shows the server's message. An OK status with null content is
                // treated as failing to get the types, and the chain stops there.
                if (result.getStatusCode().equals(AMAppMacro.API_COMMON_INF_OK)) {
                    ikDictValueBeans = result.getContent();
                    if (null == ikDictValueBeans) {
                        if (mView != null) {
                            mView.hiddenProgressDialog();
                            mView.showToast(R.string.ik_add_inspection_get_type_fail);
                        }
                    } else {
                        // The detail request is started only after the dictionary list is stored,
                        // so the type name can be resolved from it.
                        getDetailInfo(inspectionId);
                    }
                } else {
                    if (mView != null) {
                        mView.hiddenProgressDialog();
                        mView.showToast(result.getStatusMessage());
                    }
                }
            }

            @Override
            public void onFailed(int errorCode) {
                if (mView != null) {
                    mView.hiddenProgressDialog();
                    mView.showToast(R.string.ik_add_inspection_get_type_fail);
                }
            }
        });
    }

    private void getDetailInfo(String inspectionId) {
        AKUser akUser = AKAuthManager.getInstance().getUserInfo();
        if (null == akUser) {
            return;
        }

        model.getDetailByInspectionId(akUser.getToken(), akUser.getPlatformIP(), akUser.getPlatformPort(), inspectionId, new NetCallback<BaseBean<IKInspectionDetailBean>>() {
            @Override
            public void onSuccessed(BaseBean<IKInspectionDetailBean> result) {
                if (result.getStatusCode().equals(AMAppMacro.API_COMMON_INF_OK)) {
                    IKInspectionDetailBean inspectionDetailBean = result.getContent();
                    // A missing inspection object counts as a failed detail, because everything
                    // below reads from it.
                    if (null == inspectionDetailBean || null == inspectionDetailBean.getInspection()) {
                        if (mView == null) return;
                        mView.hiddenProgressDialog();
                        mView.showToast(R.string.ik_inspection_detail_get_fail);
                    } else {
                        // Every entry whose sCode equals the upload type writes its sValue as the
                        // name, so with duplicate codes the last match wins. With no match,
                        // uploadTypeName keeps whatever the bean arrived with.
                        if (ikDictValueBeans != null) {
                            for (int i = 0; i < ikDictValueBeans.size(); i++) {
                                IKDictValueBean ikDictValueBean = ikDictValueBeans.get(i);
                                if (ikDictValueBean.getsCode().equals(inspectionDetailBean.getInspection().getUploadType())) {
                                    inspectionDetailBean.getInspection().setUploadTypeName(ikDictValueBean.getsValue());
                                }
                            }
                        }
                        //取出所有媒体文件信息
                        allResourceList = inspectionDetailBean.getResourceList();
                        // The extend info is parsed as JSON, and only media tied to its lastTaskId
                        // are shown. For example, {"lastTaskId":"t1"} keeps only resources whose
                        // sTaskId is "t1". Empty extend info, a missing key (optString returns "")
                        // and unparsable JSON all fall back to resources whose task id is the
                        // empty string.
                        String processRet = inspectionDetailBean.getInspection().getsExtendInfo();
                        ArrayList<Uri> photoUris;
                        ArrayList<Uri> videoUris;
                        //无扩展信息时,按空taskId获取图片和视频列表
                        if (TextUtils.isEmpty(processRet)) {
                            photoUris = getPhotosByTaskId("");
                            videoUris = getVideosByTaskId("");
                        } else {
                            try {
                                JSONObject jsonObject = new JSONObject(processRet);
                                //根据lastTaskId获取图片和视频列表
                                photoUris = getPhotosByTaskId(jsonObject.optString("lastTaskId"));
                                videoUris = getVideosByTaskId(jsonObject.optString("lastTaskId"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                photoUris = getPhotosByTaskId("");
                                videoUris = getVideosByTaskId("");
                            }
                        }
                        inspectionDetailBean.setPhotoUris(photoUris);
                        inspectionDetailBean.setVideoUris(videoUris);

                        if (mView != null) {
                            // The detail is delivered while the progress dialog is still up, and
                            // the history request follows. The inspection id is passed on as the
                            // process id, and the dialog is hidden once that request answers.
                            mView.getInspectionDetailSuccess(inspectionDetailBean);
                        }

                        //继续请求历史流转情况
                        getCirculationHistory(inspectionId);
                    }
                } else {
                    // A non-OK status ends the chain here, and no history request is made.
                    if (mView != null) {
                        mView.hiddenProgressDialog();
                        mView.showToast(result.getStatusMessage());
                    }
                }
            }

            @Override
            public void onFailed(int errorCode) {
                if (mView != null) {
                    mView.hiddenProgressDialog();
                    mView.showToast(R.string.ik_inspection_detail_get_fail);
                }
            }
        });
    }

    /**
     * 根据任务id获取图片列表
     *
     * @param taskId 任务id
     * @return 图片列表
     */
    @Override
    public ArrayList<Uri> getPhotosByTaskId(String taskId) {
        // A resource is kept when its type equals the photo flag and its task id equals taskId
        // exactly, and results follow the resource list's order. A null sTaskId never matches.
        // taskId must be non-null because equals is called on it.
        ArrayList<Uri> uris = new ArrayList<>();
        if (allResourceList != null) {
            for (int i = 0; i < allResourceList.size(); i++) {
                IKInspectionDetailBean.InspectionResource inspectionResource = allResourceList.get(i);
                String type = inspectionResource.getsType();
                String sResourceUrl = inspectionResource.getsResourceUrl();
                String sTaskId = inspectionResource.getsTaskId();
                if (InspectionEnum.FileTypeFlag.PhotoType.getQueryFlagValue().equals(type) && taskId.equals(sTaskId)) {
                    uris.add(Uri.parse(sResourceUrl));
                }
            }
        }
        return uris;
    }

    /**
     * 根据任务id获取视频列表
     *
     * @param taskId 任务id
     * @return 视频列表
     */
    @Override
    public ArrayList<Uri> getVideosByTaskId(String taskId) {
        // This is the same filter as getPhotosByTaskId, with the video flag in place of the photo
        // flag.
        ArrayList<Uri> uris = new ArrayList<>();
        if (allResourceList != null) {
            for (int i = 0; i < allResourceList.size(); i++) {
                IKInspectionDetailBean.InspectionResource inspectionResource = allResourceList.get(i);
                String type = inspectionResource.getsType();
                String sResourceUrl = inspectionResource.getsResourceUrl();
                String sTaskId = inspectionResource.getsTaskId();
                if (InspectionEnum.FileTypeFlag.VideoType.getQueryFlagValue().equals(type) && taskId.equals(sTaskId)) {
                    uris.add(Uri.parse(sResourceUrl));
                }
            }
        }
        return uris;
    }

    private void getCirculationHistory(String processId) {
        AKUser akUser = AKAuthManager.getInstance().getUserInfo();
        if (null == akUser) {
            return;
        }
        model.queryHisTaskByProcessId(akUser.getToken(), akUser.getUserId(), processId, new NetCallback<BaseBean<ArrayList<IKCirculationHistoryBean>>>() {
            @Override
            public void onSuccessed(BaseBean<ArrayList<IKCirculationHistoryBean>> result) {
                // The dialog is hidden as soon as any response arrives, before the status is
                // checked, because this is the last request in the chain.
                if (mView != null) {
                    mView.hiddenProgressDialog();
                }
                if (result.getStatusCode().equals(AMAppMacro.API_COMMON_INF_OK)) {
                    ArrayList<IKCirculationHistoryBean> circulationHistoryBeans = result.getContent();
                    if (null == circulationHistoryBeans) {
                        if (mView != null) {
                            mView.showToast(R.string.ik_inspection_detail_get_his_task_fail);
                        }
                    } else {
                        // Entries with null or empty comments are removed in place through the
                        // iterator, which avoids a ConcurrentModificationException. For example,
                        // three records where one has no comments leave two.
                        Iterator<IKCirculationHistoryBean> iterator = circulationHistoryBeans.iterator();
                        while (iterator.hasNext()) {
                            IKCirculationHistoryBean historyBean = iterator.next();
                            //移除不用展示的数据
                            if (historyBean.getComments() == null || historyBean.getComments().size() == 0) {
                                iterator.remove();
                                continue;
                            }
                            //添加详情标识
                            String taskKey = historyBean.getTaskKey();
                            // Only the dispatch, handle and check steps are marked as having
                            // details, and every entry that is kept starts collapsed.
                            if (InspectionEnum.InspectionTaskFlag.DISPATCH.getQueryFlagValue().equals(taskKey)
                                    || InspectionEnum.InspectionTaskFlag.HANDLE.getQueryFlagValue().equals(taskKey)
                                    || InspectionEnum.InspectionTaskFlag.CHECK.getQueryFlagValue().equals(taskKey)) {
                                historyBean.setHaveDetail(true);
                            } else {
                                historyBean.setHaveDetail(false);
                            }

                            //默认不展开
                            historyBean.setExtend(false);
                        }

                        if (mView != null) {
                            // The view receives the response's own list after filtering, which may
                            // now be empty if no entry had comments.
                            mView.getCirculationHistorySuccess(circulationHistoryBeans);
                        }
                    }
                } else {
                    if (mView != null) {
                        mView.showToast(result.getStatusMessage());
                    }
                }
            }

            @Override
            public void onFailed(int errorCode) {
                if (mView != null) {
                    mView.hiddenProgressDialog();
                    mView.showToast(R.string.ik_inspection_detail_get_his_task_fail);
                }
            }
        });
    }

    /**
     * 拨打电话
     *
     * @param phone 电话号码
     */
    @Override
    public void callPhone(String phone) {
        // ACTION_CALL places the call directly instead of opening the dialer, so the app needs the
        // CALL_PHONE permission at runtime.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        context.startActivity(intent);
    }

    @Override
    public void onDetach() {
        // After this, every callback finds mView null and skips its UI updates. This method does
        // not cancel requests that are still in flight.
        mView = null;
    }
}
