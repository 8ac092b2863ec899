/*
 * Runs the visitor appointment detail screen. For each request it reads the logged-in user's
 * token, platform IP and port from AKAuthManager, calls the model, and turns each callback into
 * view calls such as progress dialogs, toasts, the empty view or a success callback. Loading the
 * detail sends two requests at once, for the appointment detail and the card types, and reports
 * success only once both completion flags are set and both results are non-null. The image-IP and
 * access-area requests feed their own view callbacks. The pass and return buttons share one model
 * call that differs only in its type code, and every view call is guarded by a null check on
 * mView.
 */
package com.mobile.widget.widget_visitor.appointmentdetail.presenter;

import com.mobile.cbgauthkit.authkit.AKAuthManager;
import com.mobile.cbgauthkit.bean.AKUser;
import com.mobile.cbgnetwork.BaseBean;
import com.mobile.cbgnetwork.NetCallback;
import com.mobile.net.AMAppMacro;
import com.mobile.widget.widget_visitor.R;
import com.mobile.widget.widget_visitor.appointmentdetail.bean.VMImageIpBean;
import com.mobile.widget.widget_visitor.appointmentdetail.bean.VMVisitorAppointmentDetailBean;
import com.mobile.widget.widget_visitor.appointmentdetail.bean.VMVisitorCardTypeBean;
import com.mobile.widget.widget_visitor.appointmentdetail.contract.VMVisitorAppointmentDetailContract;
import com.mobile.widget.widget_visitor.appointmentdetail.model.VMVisitorAppointmentDetailModel;
import com.mobile.widget.widget_visitor.vistoraccessarea.bean.VMAccessAreaBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

public class VMVisitorAppointmentDetailPresenter implements VMVisitorAppointmentDetailContract.VMVisitorAppointmentDetailPresenter {
    /**
     * Set only in the constructor and never cleared here; isViewAttach reports whether it is
     * non-null.
     */
    private VMVisitorAppointmentDetailContract.VMVisitorAppointmentDetailView mView;
    private VMVisitorAppointmentDetailContract.VMVisitorAppointmentDetailModel model;

    /**
     * Completion flags for the two parallel detail requests. Each success or failure callback sets
     * its own flag, and getDetailData resets both before sending.
     */
    private boolean isGetDetailEnd = false;
    private boolean isGetCardTypeEnd = false;

    /**
     * Results are held until checkIsGetSuccess sees both. Only the detail bean is cleared on each
     * load, so a card-type list from an earlier load stays until a new OK reply replaces it.
     */
    private VMVisitorAppointmentDetailBean vmVisitorAppointmentDetailBean;
    private List<VMVisitorCardTypeBean> vmVisitorCardTypeBeans;

    /**
     * Fixed id sent with every getImageIp request.
     */
    private String imageIpId="9f5555b2b05681bb440fa109e34a2044445";

    /**
     * Type code that onClickSureBtn sends to checkAppointment; onClickReturnBtn sends TYPE_RETURN
     * through the same call.
     */
    private final int TYPE_PASS = 3;//允许通过
    private final int TYPE_RETURN = 4;//驳回申请

    /**
     * The presenter builds its own model; only the view is supplied by the caller.
     */
    public VMVisitorAppointmentDetailPresenter(VMVisitorAppointmentDetailContract.VMVisitorAppointmentDetailView view){
        mView = view;
        model = new VMVisitorAppointmentDetailModel();
    }

    @Override
    public void getDetailData(String visitorAppointmentPlanId) {
        // With no view or no logged-in user it returns at once, so no dialog is opened and no
        // request is sent.
        if (!isViewAttach()) {
            return;
        }

        // The user is read again on each request, and its token, platform IP and port go to every
        // model call.
        AKUser akUser = AKAuthManager.getInstance().getUserInfo();
        if (akUser == null) {
            return;
        }
        if (mView != null) {
            mView.showMyProgressDialog();
        }
        // Both flags are reset before sending so that checkIsGetSuccess waits for this round's two
        // replies. Clearing the bean keeps an earlier appointment from being shown if the new one
        // comes back empty.
        isGetDetailEnd = false;
        isGetCardTypeEnd = false;
        vmVisitorAppointmentDetailBean = null;


        // The two requests do not wait for each other and either may finish first. Each success
        // callback therefore calls checkIsGetSuccess, and the later of the two does the reporting.
        model.getVisitorAppointmentDetail(akUser.getToken(), akUser.getPlatformIP(), akUser.getPlatformPort(),
                visitorAppointmentPlanId, new NetCallback<BaseBean<VMVisitorAppointmentDetailBean>>() {
                    @Override
                    public void onSuccessed(BaseBean<VMVisitorAppointmentDetailBean> data) {
                        // The flag is set before the status is read, so a non-OK reply still
                        // counts as finished.
                        isGetDetailEnd = true;
                        //连接成功
                        if (data.getStatusCode().equals(AMAppMacro.API_COMMON_INF_OK)) {
                            vmVisitorAppointmentDetailBean = data.getContent();
                            if (vmVisitorAppointmentDetailBean == null) {
                                if (mView != null) {
                                    mView.showToast(R.string.visitor_apponit_detail_get_fail);
                                    mView.showEmptyView();
                                }
                            }
                        } else {
                            // On a non-OK status the bean stays null, so checkIsGetSuccess hides
                            // the dialog but skips onGetDetailSuccess.
                            if (mView != null) {
                                mView.showToast(data.getStatusMessage());
                                mView.showEmptyView();
                            }
                        }
                        checkIsGetSuccess();
                    }

                    @Override
                    public void onFailed(int errorCode) {
                        // This path sets its flag without calling checkIsGetSuccess, so it hides
                        // the dialog itself.
                        isGetDetailEnd = true;
                        if (mView != null) {
                            mView.hiddenProgressDialog();
                            mView.showToast(R.string.visitor_apponit_detail_get_fail);
                            mView.showEmptyView();
                        }
                    }
                });


        model.getCardTypes(akUser.getToken(), akUser.getPlatformIP(), akUser.getPlatformPort(),
                new NetCallback<BaseBean<List<VMVisitorCardTypeBean>>>() {
                    @Override
                    public void onSuccessed(BaseBean<List<VMVisitorCardTypeBean>> data) {
                        isGetCardTypeEnd = true;
                        //连接成功
                        if (data.getStatusCode().equals(AMAppMacro.API_COMMON_INF_OK)) {
                            vmVisitorCardTypeBeans = data.getContent();
                            // Null content becomes an empty list, so the detail can still be shown
                            // with no card types and only a toast marks the gap.
                            if (vmVisitorCardTypeBeans == null) {
                                vmVisitorCardTypeBeans = Collections.emptyList();
                                if (mView != null) {
                                    mView.showToast(R.string.visitor_apponit_detail_get_fail);
                                }
                            }
                        } else {
                            if (mView != null) {
                                mView.showToast(data.getStatusMessage());
                            }
                        }
                        checkIsGetSuccess();
                    }

                    @Override
                    public void onFailed(int errorCode) {
                        isGetCardTypeEnd = true;
                        if (mView != null) {
                            mView.hiddenProgressDialog();
                            mView.showToast(R.string.visitor_apponit_detail_get_card_type_fail);
                        }
                    }
                });
    }

    /**
     * 获取图片上传地址Ip
     */
    @Override
    public void getImageIp() {
        // Unlike the other requests, this one opens no progress dialog.
        AKUser akUser = AKAuthManager.getInstance().getUserInfo();
        if (akUser == null) {
            return;
        }

        model.getImageIp(akUser.getToken(), akUser.getPlatformIP(), akUser.getPlatformPort(),
                imageIpId, new NetCallback<BaseBean<List<VMImageIpBean>>>() {

                    @Override
                    public void onSuccessed(BaseBean<List<VMImageIpBean>> data) {
                        //连接成功
                        if (data.getStatusCode().equals(AMAppMacro.API_COMMON_INF_OK)) {
                            List<VMImageIpBean> imageIpBeans=data.getContent();
                            VMImageIpBean  vmImageIpBean=null;
                            if (imageIpBeans != null && imageIpBeans.size()>0){
                                vmImageIpBean=imageIpBeans.get(0);
                                if (mView != null) {
                                    mView.onGetImageIpSuccess(vmImageIpBean);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailed(int errorCode) {
                        if (mView != null) {
                            mView.hiddenProgressDialog();
                            mView.showToast(R.string.visitor_apponit_detail_get_card_type_fail);
                        }
                    }
                });
    }

    /**
     * 获取进入权限列表
     */
    @Override
    public void getAccessAreaList(boolean isToSelectAccessArea) {
        // isToSelectAccessArea is not sent with the request; it is handed back unchanged to
        // getAccessAreaSuccess so the view can tell which action asked for the list.
        AKUser akUser = AKAuthManager.getInstance().getUserInfo();
        if (akUser == null) {
            return;
        }

        if (mView != null) {
            mView.showMyProgressDialog();
        }
        model.getAccessAreaList(akUser.getToken(), akUser.getPlatformIP(), akUser.getPlatformPort(),
                new NetCallback<BaseBean<ArrayList<VMAccessAreaBean>>>() {

                    @Override
                    public void onSuccessed(BaseBean<ArrayList<VMAccessAreaBean>> data) {
                        // The dialog is hidden first on every reply, whatever the status.
                        if (mView != null) {
                            mView.hiddenProgressDialog();
                        }

                        //连接成功
                        if (data.getStatusCode().equals(AMAppMacro.API_COMMON_INF_OK)) {
                            ArrayList<VMAccessAreaBean> AreaBeans = data.getContent();
                            if (AreaBeans == null) {
                                if (mView != null) {
                                    mView.showToast(R.string.visitor_apponit_detail_acess_area_fail);
                                }
                            } else {
                                if (mView != null) {
                                    mView.getAccessAreaSuccess(isToSelectAccessArea, AreaBeans);
                                }
                            }
                        } else {
                            if (mView != null) {
                                mView.showToast(data.getStatusMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailed(int errorCode) {
                        if (mView != null) {
                            mView.hiddenProgressDialog();
                            mView.showToast(R.string.visitor_apponit_detail_acess_area_fail);
                        }
                    }
                });
    }

    @Override
    public boolean isViewAttach() {
        // Only mView is checked, and nothing in this class sets it back to null.
        return mView != null;
    }

    @Override
    public void onDetach() {
    }

    @Override
    public String formatImageIp(String platformIp, int port, String imagePath) {
        // With no logged-in user the result is an empty string, even though no user field is read
        // below.
        AKUser akUser = AKAuthManager.getInstance().getUserInfo();
        if (akUser == null) {
            return "";
        }

        StringBuffer buffer = new StringBuffer();
        buffer.append(AKAuthManager.getInstance().getBaseUrl());
        if (imagePath.startsWith("http://") || imagePath.startsWith("https://")) {
            if (imagePath.startsWith("http://")) {
                buffer.append(imagePath.substring(5));
                return buffer.toString();
            } else if (imagePath.startsWith("https://")) {
                buffer.append(imagePath.substring(6));
                return buffer.toString();
            }
        }

        buffer.append("//");
        buffer.append(platformIp);
        buffer.append(":");
        buffer.append(port);
        buffer.append("/image/");
        buffer.append(imagePath);

        return buffer.toString();
    }


    @Override
    public void onClickReturnBtn(String appointmentId, ArrayList<VMAccessAreaBean> accessAreaBeans,String flowId) {
        // A null list is replaced with an empty one, so the loop below sends "[]" as the area
        // list.
        if (accessAreaBeans==null){
            accessAreaBeans=new ArrayList<>();
        }

        AKUser akUser = AKAuthManager.getInstance().getUserInfo();
        if (akUser == null) {
            return;
        }

        if (mView != null) {
            mView.showMyProgressDialog();
        }

        // Only each area's access org id is sent, as a JSON array string in list order; for
        // example, ids "a" and "b" become ["a","b"].
        JSONArray jsonArray=new JSONArray();
        for(int j=0;j<accessAreaBeans.size();j++){
            jsonArray.put(accessAreaBeans.get(j).getAccessOrgId());
        }

        // Same call as onClickSureBtn except for TYPE_RETURN. The reply's list content is not
        // read, only its status code.
        model.checkAppointment(akUser.getToken(), akUser.getPlatformIP(), akUser.getPlatformPort(),
                appointmentId, jsonArray.toString(), TYPE_RETURN,flowId, new NetCallback<BaseBean<ArrayList<String>>>() {
                    @Override
                    public void onSuccessed(BaseBean<ArrayList<String>> data) {
                        if (mView != null) {
                            mView.hiddenProgressDialog();
                        }

                        //连接成功
                        if (data.getStatusCode().equals(AMAppMacro.API_COMMON_INF_OK)) {
                            if (mView != null) {
                                mView.onReturnSuccess();
                            }
                        } else {
                            if (mView != null) {
                                mView.showToast(data.getStatusMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailed(int errorCode) {
                        if (mView != null) {
                            mView.hiddenProgressDialog();
                            mView.showToast(R.string.visitor_apponit_detail_return_fail);
                        }
                    }
                });
    }

    /**
     * 需要选择门禁后通过，或者不需要选择门禁后通过
     */
    @Override
    public void onClickSureBtn(String appointmentId, ArrayList<VMAccessAreaBean> accessAreaBeans,String flowId) {
        AKUser akUser = AKAuthManager.getInstance().getUserInfo();
        if (akUser == null) {
            return;
        }

        if (mView != null) {
            mView.showMyProgressDialog();
        }

        JSONArray jsonArray=new JSONArray();
        // A null list and an empty list both leave the array empty, so passing with no chosen
        // access areas sends "[]".
        if (accessAreaBeans!=null&&accessAreaBeans.size()>0) {
            for (int j = 0; j < accessAreaBeans.size(); j++) {
                jsonArray.put(accessAreaBeans.get(j).getAccessOrgId());
            }
        }

        model.checkAppointment(akUser.getToken(), akUser.getPlatformIP(), akUser.getPlatformPort(),
                appointmentId, jsonArray.toString(), TYPE_PASS,flowId, new NetCallback<BaseBean<ArrayList<String>>>() {
                    @Override
                    public void onSuccessed(BaseBean<ArrayList<String>> data) {
                        if (mView != null) {
                            mView.hiddenProgressDialog();
                        }

                        //连接成功
                        if (data.getStatusCode().equals(AMAppMacro.API_COMMON_INF_OK)) {
                            // Only an OK status reaches onPassSuccess; any other status shows the
                            // server's message and leaves the dialog hidden.
                            if (mView != null) {
                                mView.onPassSuccess();
                            }
                        } else {
                            if (mView != null) {
                                mView.showToast(data.getStatusMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailed(int errorCode) {
                        if (mView != null) {
                            mView.hiddenProgressDialog();
                            mView.showToast(R.string.visitor_apponit_detail_pass_fail);
                        }
                    }
                });
    }


    /**
     * Does nothing until both flags are set. It then hides the dialog and calls onGetDetailSuccess
     * only when both results are present. On a first load the card-type list is null here only if
     * its reply had a non-OK status.
     */
    private void checkIsGetSuccess() {
        if (isGetDetailEnd && isGetCardTypeEnd) {
            if (mView != null) {
                mView.hiddenProgressDialog();
            }
            if (vmVisitorAppointmentDetailBean != null && vmVisitorCardTypeBeans != null) {
                if (mView != null) {
                    mView.onGetDetailSuccess(vmVisitorAppointmentDetailBean, vmVisitorCardTypeBeans);
                }
            }
        }
    }

}
