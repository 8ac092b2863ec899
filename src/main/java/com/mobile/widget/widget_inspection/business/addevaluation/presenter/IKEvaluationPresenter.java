/*
 * Submits an evaluation, made of free text and an integer score, for one process instance and
 * inspection upload on behalf of the signed-in user. The view calls commitEvaluationOperation. The
 * presenter reads the user from AKAuthManager, shows a progress dialog and passes the token and
 * user id to the model. When the response arrives it hides the dialog and either signals success
 * or shows a toast. onDetach clears mView, so each callback re-checks it before touching the view.
 */
package com.mobile.widget.widget_inspection.business.addevaluation.presenter;

import com.mobile.cbgauthkit.authkit.AKAuthManager;
import com.mobile.cbgauthkit.bean.AKUser;
import com.mobile.cbgnetwork.BaseBean;
import com.mobile.cbgnetwork.NetCallback;
import com.mobile.net.AMAppMacro;
import com.mobile.widget.widget_inspection.R;
import com.mobile.widget.widget_inspection.business.addevaluation.contract.IKEvaluationContract;
import com.mobile.widget.widget_inspection.business.addevaluation.model.IKEvaluationModel;

public class IKEvaluationPresenter implements IKEvaluationContract.IKEvaluationPresenter {
    private IKEvaluationContract.IKEvaluationView mView;
    private IKEvaluationContract.IKEvaluationModel model;

    public IKEvaluationPresenter(IKEvaluationContract.IKEvaluationView view) {
        mView = view;
        model = new IKEvaluationModel();
    }

    @Override
    public void onDetach() {
        mView = null;
    }

    @Override
    public boolean isViewAttach() {
        return mView != null;
    }

    /**
     * Returns with no feedback when the view is detached or no user is signed in; in either case
     * no dialog is shown and no request is made.
     */
    @Override
    public void commitEvaluationOperation(String sProcessInstanceId, String sInspectionUploadId, String sEvaluateContent, int iEvaluateScore) {
        if (!isViewAttach()) {
            return;
        }
        AKUser user = AKAuthManager.getInstance().getUserInfo();
        if (user == null) {
            return;
        }
        if (mView != null) {
            mView.showMyProgressDialog();
        }
        model.commitEvaluation(
                user.getToken(),
                user.getUserId(),
                sProcessInstanceId,
                sInspectionUploadId,
                sEvaluateContent,
                iEvaluateScore,
                new NetCallback<BaseBean<String>>() {
                    @Override
                    public void onSuccessed(BaseBean<String> data) {
                        if (mView != null) {
                            mView.hiddenProgressDialog();
                        }
                        // Only a status code equal to AMAppMacro.API_COMMON_INF_OK counts as
                        // success; any other code shows the server's own status message, and the
                        // screen stays open.
                        if (data.getStatusCode().equals(AMAppMacro.API_COMMON_INF_OK)) {
                            if (mView != null) {
                                mView.onEvaluationSuccess();
                            }
                        } else {
                            if (mView != null) {
                                mView.showToast(data.getStatusMessage());
                            }
                        }
                    }

                    // A failure brings no server message, so a fixed string resource is shown and
                    // errorCode is ignored.
                    @Override
                    public void onFailed(int errorCode) {
                        if (mView != null) {
                            mView.hiddenProgressDialog();
                            mView.showToast(R.string.ik_evaluation_comment_fail);
                        }
                    }
                }
        );
    }
}
