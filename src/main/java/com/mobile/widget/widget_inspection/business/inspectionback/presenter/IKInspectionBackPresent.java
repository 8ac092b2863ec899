/*
 * Checks a send-back request, runs it through the model with the logged-in user's token and id,
 * and turns the result into calls on the view. The view reference is held until onDetach clears
 * it, and each callback checks that it is still attached before using it. A progress dialog is
 * shown just before the request and hidden in both callbacks.
 */
package com.mobile.widget.widget_inspection.business.inspectionback.presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.StringUtils;
import com.mobile.cbgauthkit.authkit.AKAuthManager;
import com.mobile.cbgauthkit.bean.AKUser;
import com.mobile.cbgnetwork.BaseBean;
import com.mobile.cbgnetwork.NetCallback;
import com.mobile.widget.widget_inspection.R;
import com.mobile.widget.widget_inspection.bean.InspectionProcessParam;
import com.mobile.widget.widget_inspection.business.inspectionback.contract.IKInspectionBackContract;
import com.mobile.widget.widget_inspection.business.inspectionback.model.IKInspectionBackModel;

public class IKInspectionBackPresent implements IKInspectionBackContract.IKInspectionBackPresenter {

    private IKInspectionBackContract.IKInspectionBackView mView;
    private IKInspectionBackContract.IKInspectionBackModel model;

    public IKInspectionBackPresent(IKInspectionBackContract.IKInspectionBackView mView) {
        this.mView = mView;
        model = new IKInspectionBackModel();
    }


    @Override
    public boolean isViewAttach() {
        return mView != null;
    }

    @Override
    public void inspectionSend(InspectionProcessParam inspectionProcessParam, int FromType) {

        if (!isViewAttach()) {
            return;
        }

        //判断备注是否为空
        if (TextUtils.isEmpty(inspectionProcessParam.getsComment())) {
            if (mView != null) {
                // An empty comment stops here, before any network call or progress dialog.
                mView.showMessage(StringUtils.getString(R.string.ik_Inspection_submission_info));
            }

            return;
        }

        AKUser loginUserBean = AKAuthManager.getInstance().getUserInfo();
        // With no logged-in user the method returns silently and shows no message.
        if (loginUserBean == null) {
            return;
        }
        if (mView != null) {
            mView.showMyProgressDialog();
        }
        model.inspectionSend(loginUserBean.getToken(), inspectionProcessParam, loginUserBean.getUserId(), FromType, new NetCallback<BaseBean<String>>() {
            @Override
            public void onSuccessed(BaseBean<String> inspectionProcessSubmitEntity) {
                // The view may have been detached while the request was running, for example after
                // the screen closed.
                if (!isViewAttach()) {
                    return;
                }
                if (mView != null) {
                    mView.hiddenProgressDialog();
                }
                if (inspectionProcessSubmitEntity == null) {
                    mView.showMessage(StringUtils.getString(R.string.ik_inspection_back_failed));
                    return;
                }
                // Only the status code API-COMMON-INF-OK counts as success. Any other code shows
                // the server's own status message.
                if (inspectionProcessSubmitEntity.getStatusCode().equals("API-COMMON-INF-OK")) {
                    mView.processSuccess();
                } else {
                    mView.showMessage(inspectionProcessSubmitEntity.getStatusMessage());
                }
            }

            @Override
            public void onFailed(int errorCode) {
                if (!isViewAttach()) {
                    return;
                }
                if (mView != null) {
                    mView.hiddenProgressDialog();
                    // Every failure shows the same generic text, and errorCode is not used.
                    mView.showMessage(StringUtils.getString(R.string.ik_inspection_back_failed));
                }
            }
        });

    }
    @Override
    public void onDetach() {
        mView = null;
    }
}
