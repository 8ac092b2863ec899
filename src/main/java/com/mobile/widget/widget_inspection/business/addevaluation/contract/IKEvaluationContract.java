/*
 * Defines the three roles of the evaluation screen. The view calls the presenter's
 * commitEvaluationOperation with the order's process instance id, upload id, comment and score.
 * The model's commitEvaluation takes the same values plus the token and user id, and reports back
 * through a NetCallback. The view then shows either onEvaluationSuccess or a toast.
 */
package com.mobile.widget.widget_inspection.business.addevaluation.contract;

import com.mobile.base.ImpBasePresenter;
import com.mobile.base.ImpBaseView;
import com.mobile.cbgnetwork.BaseBean;
import com.mobile.cbgnetwork.NetCallback;

/**
 * Contract of the evaluation screen: the reporter rates a handled order and comments on it.
 */
public interface IKEvaluationContract {

    interface IKEvaluationView extends ImpBaseView {
        void onEvaluationSuccess();

        void showToast(int stringId);

        void showToast(String content);
    }

    interface IKEvaluationPresenter extends ImpBasePresenter {
        void commitEvaluationOperation(String sProcessInstanceId, String sInspectionUploadId, String sEvaluateContent, int iEvaluateScore);
    }

    interface IKEvaluationModel {
        void commitEvaluation(String token, String userId, String sProcessInstanceId, String sInspectionUploadId,
                              String sEvaluateContent, int iEvaluateScore, NetCallback<BaseBean<String>> callback);
    }
}
