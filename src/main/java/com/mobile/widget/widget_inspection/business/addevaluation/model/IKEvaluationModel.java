/*
 * Builds one JSON body that closes the order at its CHECK node and posts it with the token as a
 * header. Every outcome is folded into the caller's NetCallback: a non-null bean goes to
 * onSuccessed, and every other case goes to onFailed(-1). The EVALUATION value is written into
 * three places of the body so that the process, its extend values and the inspection record carry
 * the same state.
 */
package com.mobile.widget.widget_inspection.business.addevaluation.model;

import com.mobile.cbgauthkit.authkit.AKAuthManager;
import com.mobile.cbgnetwork.BaseBean;
import com.mobile.cbgnetwork.BaseModelContract;
import com.mobile.cbgnetwork.MyHttpCallback;
import com.mobile.cbgnetwork.NetCallback;
import com.mobile.support.common.util.TextUtil;
import com.mobile.widget.widget_inspection.business.addevaluation.contract.IKEvaluationContract;
import com.mobile.widget.widget_inspection.common.InspectionEnum;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts the reporter's evaluation to the handleProcess endpoint: the CHECK node of the order's
 * process, which finishes the order.
 */
public class IKEvaluationModel extends BaseModelContract implements IKEvaluationContract.IKEvaluationModel {

    @Override
    public void commitEvaluation(String token, String userId, String sProcessInstanceId, String sInspectionUploadId,
                                 String sEvaluateContent, int iEvaluateScore, final NetCallback<BaseBean<String>> callback) {
        // With no token nothing is posted and the callback reports a failure.
        if (TextUtil.isEmpty(token)) {
            // -1 is the only failure code this model ever passes, so callers cannot tell a missing
            // token from a network or server error.
            callback.onFailed(-1);
            return;
        }
        String url = AKAuthManager.getInstance().getBaseUrl() + "/pangu/inspection/handleProcess";
        // EVALUATION yields 5, and the same 5 is sent as iStatus, as extendValue.STATUS and as
        // inspection.status.
        int status = InspectionEnum.InspectionProcessFlag.EVALUATION.getQueryFlagValue();
        JSONObject postParam = new JSONObject();
        JSONObject payload = new JSONObject();
        try {
            payload.put("sInstanceId", sProcessInstanceId);
            payload.put("sUploadId", sInspectionUploadId);
            // The node sent is the string "CHECK", the last node of the workflow enum.
            payload.put("nodeId", InspectionEnum.InspectionTaskFlag.CHECK.getQueryFlagValue());
            payload.put("userId", userId);
            payload.put("sComment", sEvaluateContent);
            payload.put("iStatus", status);
            JSONObject extendValue = new JSONObject();
            extendValue.put("CHECK_FLAG", 1);
            extendValue.put("STATUS", status);
            payload.put("extendValue", extendValue);
            JSONObject inspection = new JSONObject();
            inspection.put("sId", sInspectionUploadId);
            inspection.put("status", status);
            // The score is sent only inside the inspection object, as appraiseResult, and is not
            // range-checked here.
            inspection.put("appraiseResult", iEvaluateScore);
            payload.put("inspection", inspection);
            postParam.put("payload", payload);
            postParam.put("sysId", "MIDDLE_GROUND");
        } catch (JSONException e) {
            // The exception is only printed, and the request below is still sent with whatever
            // fields were put before it.
            e.printStackTrace();
        }

        Map<String, String> headers = new HashMap<>();
        headers.put("token", token);
        // tool comes from BaseModelContract; the body is the serialized postParam, so payload and
        // sysId are its two top-level keys.
        tool.doPostByJsonType(url, headers, postParam.toString(), new MyHttpCallback<BaseBean<String>>() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailed(-1);
            }

            @Override
            public void onSuccess(Response response, BaseBean<String> bean) {
                // Only a null bean counts as failure; any code the bean itself carries is left to
                // the callback's receiver to read.
                if (bean != null) {
                    callback.onSuccessed(bean);
                } else {
                    callback.onFailed(-1);
                }
            }

            @Override
            public void onError(Response response, int errorCode) {
                // The HTTP error code is dropped in favour of -1.
                callback.onFailed(-1);
            }

            // No change is made to the outgoing request.
            @Override
            public void onBeforeRequest(Request request) {

            }
        }, this);
    }
}
